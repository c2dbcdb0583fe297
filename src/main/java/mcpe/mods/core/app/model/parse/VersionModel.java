package mcpe.mods.core.app.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

// A game version that items can be filtered by
@ParseClassName("Version")
public class VersionModel extends ParseObject {

    public String getName() {
        return getString("name");
    }
}
