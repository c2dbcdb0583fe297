package mcpe.mods.core.app.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

// The per-category config the categories screen shows: the ModelType name it belongs to and its label
@ParseClassName("Config")
public class ConfigModel extends ParseObject {

    public String getType() {
        return getString("type");
    }

    public String getTitle() {
        return getString("title");
    }
}
