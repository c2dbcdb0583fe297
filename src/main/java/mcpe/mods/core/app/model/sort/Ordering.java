package mcpe.mods.core.app.model.sort;

// What the list can be narrowed to: the game versions on the server
public class Ordering {
    private final String[] versions;

    public Ordering(String[] versions) {
        this.versions = versions;
    }

    public String[] getVersions() {
        return versions;
    }
}
