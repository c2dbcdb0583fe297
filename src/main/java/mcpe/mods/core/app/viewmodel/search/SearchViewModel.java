package mcpe.mods.core.app.viewmodel.search;

import android.text.TextUtils;

import androidx.lifecycle.SavedStateHandle;

import com.parse.ParseQuery;

import java.util.List;
import java.util.regex.Pattern;

import mcpe.mods.core.app.model.parse.content.ContentModel;
import mcpe.mods.core.app.viewmodel.base.ItemsViewModel;

// The search screen: the kind's items whose title holds the text, in any case
public class SearchViewModel extends ItemsViewModel {
    private String text;
    private boolean restored;

    public SearchViewModel(SavedStateHandle state) {
        super(state);
    }

    // A saved list shown again: the next search of the same screen keeps it instead of loading its first page
    public void restoreItems(List<ContentModel> items) {
        if (!items.isEmpty()) {
            setResults(items);
            this.restored = true;
        }
    }

    public void search(String text) {
        if (this.restored) {
            this.restored = false;
            this.text = text;
            queryChanged(text);
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.text = text;
        reload(text);
    }

    public String getCategory() {
        return modelType.getCategory();
    }

    @Override
    protected void filter(ParseQuery<ContentModel> query) {
        query.whereMatches("title", Pattern.quote(text), "i");
    }
}
