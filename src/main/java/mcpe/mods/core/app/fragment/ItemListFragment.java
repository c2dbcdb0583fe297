/*
 * Hosts the list screen's grid and wires it to the activity's MainViewModel. The adapter's scroll
 * listener asks the model for pages, and the model's LiveData streams feed page numbers, new items
 * and query resets back to the adapter. Finally the fragment calls refresh to load the first page.
 */
package mcpe.mods.core.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.modforminecraft.xenthir.R;

import mcpe.mods.core.app.adapter.list.ItemListAdapter;
import mcpe.mods.core.app.model.type.AdapterMode;
import mcpe.mods.core.app.view.GridRecyclerView;
import mcpe.mods.core.app.viewmodel.screen.MainViewModel;

// The list screen's items, from the activity's MainViewModel
public class ItemListFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Scoped to the activity, so the model, with its kind and chosen version, is shared with
        // the activity and outlives this view.
        MainViewModel viewModel = ViewModelProviders.of(requireActivity()).get(MainViewModel.class);
        ItemListAdapter adapter = new ItemListAdapter(AdapterMode.LIST, viewModel.getItemListener());
        GridRecyclerView recyclerView = view.findViewById(R.id.item_list);
        // Column count comes from the item kind, for example two for skins.
        recyclerView.setGridLayout(viewModel.getSpanCount(), RecyclerView.VERTICAL);
        recyclerView.setAdapter(adapter);
        // Installs the scroll listener that requests further pages from the model's item listener.
        adapter.attachTo(recyclerView);
        // The model posts page numbers before the items of that page, so paging state is current
        // when rows arrive.
        viewModel.getPageUpdates().observe(getViewLifecycleOwner(), adapter::updatePage);
        viewModel.getResults().observe(getViewLifecycleOwner(), adapter::addItems);
        // Any new query empties the adapter, so results from the next first page do not land after
        // old rows.
        viewModel.getQueryChanges().observe(getViewLifecycleOwner(), query -> adapter.reset());
        // Runs on every view creation: refresh reports a query change, which resets the adapter,
        // and then loads page 1.
        viewModel.refresh();
    }
}
