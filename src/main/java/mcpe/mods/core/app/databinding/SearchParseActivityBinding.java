/*
 * Finds the toolbar and the GridRecyclerView in an inflated search_parse_activity root once, so
 * callers need not repeat the lookups; a missing id leaves its field null.
 */
package mcpe.mods.core.app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zalveren.modforminecraft.xenthir.R;

import mcpe.mods.core.app.view.GridRecyclerView;

// Binding of layout search_parse_activity
public class SearchParseActivityBinding {
    public final Toolbar toolbar;
    public final GridRecyclerView recyclerView;

    public SearchParseActivityBinding(View root) {
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }
}
