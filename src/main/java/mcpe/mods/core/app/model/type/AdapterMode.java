package mcpe.mods.core.app.model.type;

// The screen an ItemListAdapter serves: a category's list or the search results
public enum AdapterMode {
    LIST,
    SEARCHABLE
}
