/*
 * Adds to RecyclerView only a way to switch it to a GridLayoutManager with a given column count
 * and orientation.
 */
package mcpe.mods.core.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// A RecyclerView laid out as a grid
public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGridLayout(int spanCount, int orientation) {
        // Installs a new non-reversed grid manager each call, replacing any earlier layout
        // manager.
        setLayoutManager(new GridLayoutManager(getContext(), spanCount, orientation, false));
    }
}
