/*
 * Searches items of a category and shows the results in a paged grid, through an ItemListAdapter
 * fed by SearchViewModel. A submitted query goes to the view model, which emits results, page
 * updates, query changes and loading state that are observed here. New results are appended to the
 * adapter, and a query change clears it first. Across recreation the listed items, query and page
 * counters are saved in onSaveInstanceState and restored in onCreate. restoringState then makes
 * the next query-change event skip the reset, so the restored list survives.
 */
package com.zalveren.modforminecraft.xenthir.activitys;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.zalveren.modforminecraft.xenthir.R;

import mcpe.mods.core.app.adapter.list.ItemListAdapter;
import mcpe.mods.core.app.databinding.SearchParseActivityBinding;
import mcpe.mods.core.app.model.type.AdapterMode;
import mcpe.mods.core.app.util.Analytics;
import mcpe.mods.core.app.viewmodel.search.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    private SearchView searchView;
    private SearchViewModel viewModel;
    private ItemListAdapter adapter;
    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; each pair must match for state to
     * come back.
     */
    private String listKey = "searchListKey";
    private String queryKey = "queryStringKey";
    private String pageKey = "searchCurrentPageKey";
    private String totalPagesKey = "searchTotalPageKey";
    /**
     * Last submitted query. It is saved with the state and written back into the search field when
     * the menu is built.
     */
    private String query = "";
    /**
     * Both counters start at 1 and change only when restored from saved state; the adapter keeps
     * the live values.
     */
    private int currentPage = 1;
    private int totalPages = 1;
    /**
     * True from a restore until the first query-change event, which it consumes instead of
     * clearing the adapter.
     */
    private boolean restoringState;

    @Override
    public void onRetry() {

    }

    private void search(String text) {
        viewModel.search(text);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_parse_activity);
        this.viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        if (savedInstanceState != null) {
            // Items go back into the view model and the saved query is searched again.
            // restoringState then makes the first query-change event leave the adapter untouched.
            ArrayList items = savedInstanceState.getParcelableArrayList(this.listKey);
            this.viewModel.restoreItems(items);
            this.query = savedInstanceState.getString(this.queryKey);
            this.viewModel.search(this.query);
            this.currentPage = savedInstanceState.getInt(this.pageKey, 1);
            this.totalPages = savedInstanceState.getInt(this.totalPagesKey, 1);
            this.restoringState = true;
        }
        // The binding's setContentView replaces the content set above, and all views used below
        // come from this binding.
        SearchParseActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.search_parse_activity);
        binding.toolbar.setNavigationIcon(R.drawable.outline_arrow_back_white_24);
        this.setSupportActionBar(binding.toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle("Search...");
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Item clicks go to the listener supplied by the view model.
        this.adapter = new ItemListAdapter(AdapterMode.SEARCHABLE, this.viewModel.getItemListener());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setGridLayout(this.viewModel.getSpanCount(), 1);
        // The restored page counters, or the defaults 1 and 1, reach the adapter before it is
        // attached.
        this.adapter.setPages(this.currentPage, this.totalPages);
        binding.recyclerView.setAdapter(this.adapter);
        this.adapter.attachTo(binding.recyclerView);
        this.viewModel.getPageUpdates().observe(this, page -> this.adapter.updatePage(page));
        this.viewModel.getResults().observe(this, results -> {
            // An empty result shows a toast, but addItems still runs with the empty list.
            if (results.isEmpty()) {
                Toast.makeText(this, "Nothing found!", Toast.LENGTH_LONG).show();
            }

            this.adapter.addItems(results);
        });
        // A new query clears the old results before its own arrive. During a restore this is
        // skipped once so the restored list stays.
        this.viewModel.getQueryChanges().observe(this, res -> {
            if (this.restoringState) {
                this.restoringState = false;
            } else {
                this.adapter.reset();
            }
        });
        this.viewModel.getLoading().observe(this, (Boolean isLoading) -> {
            if (isLoading) {
                this.showLoading();
            } else {
                this.hideLoading();
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.search_activity, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            this.searchView = (SearchView) searchItem.getActionView();
            this.searchView.setOnQueryTextListener(this);
            // The search field opens at once and shows the current query. false means the query is
            // not submitted again.
            searchItem.expandActionView();
            this.searchView.setQuery(this.query, false);
            searchItem.setOnActionExpandListener(new SearchExpandListener(this));
        }

        return super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy() {
        this.viewModel.clear();
        super.onDestroy();
    }

    @Override
    public boolean onQueryTextSubmit(String search) {
        // Stored even when empty, so the same text is saved and shown again after recreation.
        this.query = search;
        if (this.searchView != null) {
            this.searchView.clearFocus();
        }

        // An empty submission is reported as handled, with no search and no analytics event.
        // Returning false for a real query lets SearchView also run its default action.
        if (search.isEmpty()) {
            return true;
        } else {
            this.search(search);
            Bundle params = new Bundle();
            // For example, the query "castle" with the category "maps" is logged as "castle
            // (maps)".
            params.putString("search_term", search + " (" + this.viewModel.getCategory() + ")");
            Analytics.logEvent(this, Analytics.Event.SEARCH, params);
            return false;
        }
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Typing alone does nothing; a search runs only on submit.
        return false;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter's items are copied into an ArrayList because putParcelableArrayList needs
        // one, and each item must be Parcelable.
        List currentList = this.adapter.getItems();
        ArrayList items = new ArrayList<>(currentList.size());
        items.addAll(currentList);
        outState.putParcelableArrayList(this.listKey, items);
        outState.putString(this.queryKey, this.query);
        // Page counters are read from the adapter, since page updates may have moved them since
        // onCreate.
        outState.putInt(this.pageKey, this.adapter.getCurrentPage());
        outState.putInt(this.totalPagesKey, this.adapter.getTotalPages());
    }
}
