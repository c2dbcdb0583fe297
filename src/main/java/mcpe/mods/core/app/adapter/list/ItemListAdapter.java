/*
 * Shows ContentModel items as image-and-title cells and requests further pages as the user
 * scrolls. The host calls attachTo, which installs a scroll listener that calls
 * onLoadMore(currentPage + 1) once the last item is visible. The pageRequested flag blocks repeat
 * requests until updatePage reports the loaded page, and addItems appends that page's rows. reset
 * empties the list and goes back to page 1 of 1 when a new query starts, and each cell's click
 * goes to the listener's onItemClick.
 */
package mcpe.mods.core.app.adapter.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zalveren.modforminecraft.xenthir.R;

import java.util.ArrayList;
import java.util.List;

import mcpe.mods.core.app.model.parse.content.ContentModel;
import mcpe.mods.core.app.model.type.AdapterMode;

// Items of one kind in a grid, loaded a page at a time: reaching the end of the list asks the listener for the next page
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.Holder> {

    /**
     * Receives clicks on cells and requests for a further page; pages are numbered from 1.
     */
    public interface ItemListener {
        void onItemClick(View view, ContentModel item);

        void onLoadMore(int page);
    }

    private final List<ContentModel> items = new ArrayList<>();
    private final ItemListener listener;
    /**
     * Both start at 1, so no further page is requested until setPages or updatePage makes
     * totalPages larger than currentPage.
     */
    private int currentPage = 1;
    private int totalPages = 1;
    /**
     * Set when a request goes out and cleared by updatePage or reset, so scrolling sends at most
     * one request per page.
     */
    private boolean pageRequested;

    public ItemListAdapter(AdapterMode mode, ItemListener listener) {
        this.listener = listener;
    }

    public void setPages(int currentPage, int totalPages) {
        this.currentPage = currentPage;
        this.totalPages = totalPages;
    }

    // Asks for the next page once the last item is on screen
    public void attachTo(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Assumes a LinearLayoutManager; GridRecyclerView's GridLayoutManager is a
                // subclass, so its grids pass the cast.
                LinearLayoutManager layout = (LinearLayoutManager) view.getLayoutManager();
                // Example: currentPage 1, totalPages 2 and 3 items; once position 2 is visible, 2
                // >= 3 - 1 holds and page 2 is requested. An empty list never triggers a request.
                if (!pageRequested && currentPage < totalPages && !items.isEmpty()
                        && layout.findLastVisibleItemPosition() >= items.size() - 1) {
                    pageRequested = true;
                    listener.onLoadMore(currentPage + 1);
                }
            }
        });
    }

    // The page just loaded and the number of pages known
    public void updatePage(Pair<Integer, Integer> page) {
        // Clearing the flag before taking the new numbers lets the next scroll to the end request
        // the page after this one.
        this.pageRequested = false;
        setPages(page.first, page.second);
    }

    public void addItems(List<ContentModel> newItems) {
        // The old size is where the new rows begin: 3 items plus 3 new ones are reported as
        // inserted at positions 3 to 5.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    /**
     * Drops every row and the paging state; a full-data change is reported because no range of
     * rows is left.
     */
    public void reset() {
        items.clear();
        pageRequested = false;
        setPages(1, 1);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it bypass the insert
     * notifications.
     */
    public List<ContentModel> getItems() {
        return items;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ContentModel item = items.get(position);
        holder.title.setText(item.getTitle());
        String image = item.getImageUrl();
        // An empty path is turned into null, because Picasso rejects an empty path; a null one
        // just shows the placeholder.
        Picasso.get().load(TextUtils.isEmpty(image) ? null : image)
                .placeholder(R.drawable.item_placeholder).into(holder.image);
        // The listener is set again on every bind because a recycled holder can show a different
        // item.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.item_image);
            this.title = itemView.findViewById(R.id.item_title);
        }
    }
}
