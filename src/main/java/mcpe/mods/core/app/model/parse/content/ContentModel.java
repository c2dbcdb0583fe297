/*
 * Base for each item kind's Parse subclass; it reads the shared columns title, description, image,
 * versions and downloads.
 */
package mcpe.mods.core.app.model.parse.content;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

// An add-on item of any kind, as the server keeps it
public abstract class ContentModel extends ParseObject {

    public String getTitle() {
        return getString("title");
    }

    public String getDescription() {
        return getString("description");
    }

    public String getImageUrl() {
        return getString("image");
    }

    public List<String> getVersions() {
        List<String> versions = getList("versions");
        // A missing versions column becomes an empty list, so callers can join or copy it without
        // a null check.
        return versions != null ? versions : new ArrayList<>();
    }

    public int getDownloads() {
        return getInt("downloads");
    }
}
