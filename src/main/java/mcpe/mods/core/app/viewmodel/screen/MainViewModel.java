/*
 * Runs the list screen for one content kind and an optional game-version filter. The kind and the
 * config row come from the screen's saved state, and attachFragments puts ItemListFragment in
 * main_container. refresh and setVersion both restart paging from page 1 through reload. Each
 * query the base builds passes through filter, which adds the version condition. getOrdering loads
 * the server's version names once for the version picker.
 */
package mcpe.mods.core.app.viewmodel.screen;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.parse.ParseQuery;
import com.zalveren.modforminecraft.xenthir.R;

import java.util.Collections;
import java.util.List;

import mcpe.mods.core.app.fragment.ItemListFragment;
import mcpe.mods.core.app.model.parse.ConfigModel;
import mcpe.mods.core.app.model.parse.ModelType;
import mcpe.mods.core.app.model.parse.VersionModel;
import mcpe.mods.core.app.model.parse.content.ContentModel;
import mcpe.mods.core.app.model.sort.Ordering;
import mcpe.mods.core.app.viewmodel.base.BackPressHandler;
import mcpe.mods.core.app.viewmodel.base.ItemsViewModel;

// The list screen: the chosen kind's items, optionally only those for one game version
public class MainViewModel extends ItemsViewModel implements BackPressHandler {
    private final ConfigModel configModel;
    /**
     * Null until the first getOrdering call, and reset to null when that load fails.
     */
    private MutableLiveData<Ordering> ordering;
    /**
     * Null means no version filter; setVersion sets it, and refresh reuses it.
     */
    private String version;

    public MainViewModel(SavedStateHandle state) {
        super(state);
        // Read from the "configModel" saved-state entry and may be null, which setActionBar
        // handles.
        this.configModel = state.get("configModel");
    }

    /**
     * Changes the kind for later loads only; nothing is reloaded here.
     */
    public void setModelType(ModelType modelType) {
        this.modelType = modelType;
    }

    public void attachFragments(FragmentManager fm) {
        fm.beginTransaction().replace(R.id.main_container, new ItemListFragment()).commit();
    }

    // The category's title: its config row's, else the kind's name
    public void setActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            // Prefers the config row's title; without a row, a kind such as SKINS shows "skins".
            actionBar.setTitle(configModel != null ? configModel.getTitle() : modelType.getCategory());
        }
    }

    // The first page, for the list shown (again)
    public void refresh() {
        // Reloads with the current filter, so returning to the list keeps the chosen version.
        reload(version);
    }

    // The game versions on the server, loaded on first use
    public LiveData<Ordering> getOrdering() {
        if (ordering == null) {
            MutableLiveData<Ordering> versions = new MutableLiveData<>();
            // Stored before the query runs, so later calls share this LiveData instead of starting
            // a second load.
            ordering = versions;
            ParseQuery.getQuery(VersionModel.class).orderByDescending("name").findInBackground((models, e) -> {
                if (e != null) {
                    // Clearing the field makes the next call retry; the LiveData already handed
                    // out gets no value.
                    ordering = null;
                    return;
                }
                String[] names = new String[models.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = models.get(i).getName();
                }
                // Names keep the query's descending order by name, and the array is sized from the
                // result.
                versions.setValue(new Ordering(names));
            });
        }
        return ordering;
    }

    public void setVersion(String version) {
        this.version = version;
        // A new version starts a new query: the list resets and page 1 loads with the new filter.
        reload(version);
    }

    @Override
    protected void filter(ParseQuery<ContentModel> query) {
        if (version != null) {
            List<String> versions = Collections.singletonList(version);
            // Matches items whose versions array holds the chosen version; with no version set,
            // the query is left unfiltered.
            query.whereContainedIn("versions", versions);
        }
    }
}
