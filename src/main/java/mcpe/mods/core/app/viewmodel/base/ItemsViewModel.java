package mcpe.mods.core.app.viewmodel.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.parse.ParseQuery;
import com.zalveren.modforminecraft.xenthir.activitys.DetailActivity;

import java.util.ArrayList;
import java.util.List;

import mcpe.mods.core.app.adapter.list.ItemListAdapter;
import mcpe.mods.core.app.model.detail.DetailItem;
import mcpe.mods.core.app.model.parse.ModelType;
import mcpe.mods.core.app.model.parse.content.ContentModel;

// Items of one kind from the Parse Server, newest first, a page at a time (the list and the search screens)
public abstract class ItemsViewModel extends ViewModel {
    // Items per request: the list asks for the next one when its end shows
    static final int PAGE_SIZE = 3;

    protected ModelType modelType;
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private MutableLiveData<List<ContentModel>> results = new MutableLiveData<>();
    private MutableLiveData<Pair<Integer, Integer>> pageUpdates = new MutableLiveData<>();
    private MutableLiveData<String> queryChanges = new MutableLiveData<>();
    private ParseQuery<ContentModel> current;

    private final ItemListAdapter.ItemListener itemListener = new ItemListAdapter.ItemListener() {
        @Override
        public void onItemClick(View view, ContentModel item) {
            Context context = view.getContext();
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("detailItem", new DetailItem(item));
            context.startActivity(intent);
        }

        @Override
        public void onLoadMore(int page) {
            load(page);
        }
    };

    // The kind comes from the screen's "modelType" extra
    protected ItemsViewModel(SavedStateHandle state) {
        this.modelType = state.get("modelType");
    }

    // Narrows the query to the screen's current choice
    protected abstract void filter(ParseQuery<ContentModel> query);

    // A new query began: the screen drops its items
    protected void queryChanged(String query) {
        this.queryChanges.setValue(query);
    }

    // A new query and its first page
    protected void reload(String query) {
        queryChanged(query);
        load(1);
    }

    @SuppressWarnings("unchecked")
    private void load(int page) {
        ParseQuery<ContentModel> query = (ParseQuery<ContentModel>) ParseQuery.getQuery(modelType.getModelClass());
        filter(query);
        query.orderByDescending("createdAt").addDescendingOrder("objectId");
        query.setSkip((page - 1) * PAGE_SIZE);
        query.setLimit(PAGE_SIZE + 1);
        if (this.current != null) {
            this.current.cancel();
        }
        this.current = query;
        this.loading.setValue(true);
        query.findInBackground((items, e) -> {
            if (query != this.current) {
                return;
            }
            this.current = null;
            this.loading.setValue(false);
            if (e == null) {
                boolean more = items.size() > PAGE_SIZE;
                this.pageUpdates.setValue(new Pair<>(page, more ? page + 1 : page));
                this.results.setValue(more ? new ArrayList<>(items.subList(0, PAGE_SIZE)) : items);
            }
        });
    }

    // Shows the given items as the loaded ones
    protected void setResults(List<ContentModel> items) {
        this.results.setValue(items);
    }

    public ItemListAdapter.ItemListener getItemListener() {
        return itemListener;
    }

    public int getSpanCount() {
        return modelType.getSpanCount();
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<List<ContentModel>> getResults() {
        return results;
    }

    public LiveData<Pair<Integer, Integer>> getPageUpdates() {
        return pageUpdates;
    }

    public LiveData<String> getQueryChanges() {
        return queryChanges;
    }

    // Drops the running query and the loaded pages (the screen is gone)
    public void clear() {
        if (this.current != null) {
            this.current.cancel();
            this.current = null;
        }
        this.loading.setValue(false);
        this.results = new MutableLiveData<>();
        this.pageUpdates = new MutableLiveData<>();
        this.queryChanges = new MutableLiveData<>();
    }
}
