/*
 * Finds the toolbar in an inflated main_activity_pager root once; the field stays null when the
 * root has no view with that id.
 */
package mcpe.mods.core.app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zalveren.modforminecraft.xenthir.R;

// Binding of layout main_activity_pager
public class MainActivityPagerBinding {
    public final Toolbar toolbar;

    public MainActivityPagerBinding(View root) {
        this.toolbar = root.findViewById(R.id.toolbar);
    }
}
