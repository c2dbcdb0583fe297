/*
 * Finds the GridRecyclerView with id recyclerView in an inflated custom_recycler_activity root;
 * the field is null when that id is missing.
 */
package mcpe.mods.core.app.databinding;

import android.view.View;

import com.zalveren.modforminecraft.xenthir.R;

import mcpe.mods.core.app.view.GridRecyclerView;

// Binding of layout custom_recycler_activity
public class CustomRecyclerActivityBinding {
    public final GridRecyclerView recyclerView;

    public CustomRecyclerActivityBinding(View root) {
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }
}
