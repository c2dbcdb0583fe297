/*
 * Exercises the list screen against a live server. Each test opens MainActivity for a content
 * kind, waits through Screens.settle until loading has finished, and compares the sorted titles
 * the adapter holds. The tests cover the version filter dialog opened from the toolbar, loading a
 * second page on scrolling, opening the detail screen with the tapped item's data, and the menu's
 * rate, share and back actions.
 */
package mcpe.mods.core.app;

import static mcpe.mods.core.app.Screens.adapter;
import static mcpe.mods.core.app.Screens.settle;
import static mcpe.mods.core.app.Screens.sorted;
import static mcpe.mods.core.app.Screens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseQuery;
import com.zalveren.modforminecraft.xenthir.R;
import com.zalveren.modforminecraft.xenthir.activitys.DetailActivity;
import com.zalveren.modforminecraft.xenthir.activitys.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mcpe.mods.core.app.model.parse.ConfigModel;
import mcpe.mods.core.app.model.parse.ModelType;
import mcpe.mods.core.app.model.parse.content.ContentModel;

// The item list, its version filter, menu and back, and the detail screen, against the running Parse Server
@RunWith(RobolectricTestRunner.class)
public class ItemListTest {
    /**
     * Set again before each test by Screens.setUp, which also grants the network state permission
     * and registers Picasso's provider.
     */
    private Application app;

    @Before
    public void setUp() {
        app = Screens.setUp();
    }

    private MainActivity start(Intent intent) throws InterruptedException {
        // setClass replaces whatever target the intent had, so callers pass only extras.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent.setClass(app, MainActivity.class))
                .setup().get();
        settle(activity);
        return activity;
    }

    private MainActivity start(ModelType type) throws InterruptedException {
        return start(new Intent().putExtra("modelType", type));
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.item_list);
    }

    @Test
    public void listShowsTheKindsItemsAndTheChosenVersionFiltersThem() throws Exception {
        // Fetches the MAPS config from the server, so the screen gets a ConfigModel from the
        // server rather than one built by hand.
        ConfigModel maps = Screens.find(ParseQuery.getQuery(ConfigModel.class).whereEqualTo("type", "MAPS")).get(0);
        MainActivity activity = start(new Intent().putExtra("modelType", ModelType.MAPS).putExtra("configModel", maps));
        assertEquals("Maps", activity.getSupportActionBar().getTitle());
        assertEquals(sorted("Sample Map One", "Sample Map Two", "Sample Map Three"), titles(list(activity)));

        // Two taps before the versions arrive still open one dialog
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.sort, 0);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.sort, 0);
        FragmentManager fm = activity.getSupportFragmentManager();
        Screens.await(activity, () -> fm.findFragmentByTag("versionDialog") != null);
        // Both taps were made before the dialog existed, yet exactly one fragment with the
        // versionDialog tag may result.
        assertEquals(1, fm.getFragments().stream().filter(f -> "versionDialog".equals(f.getTag())).count());
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag("versionDialog");
        ListView versions = ((AlertDialog) dialog.getDialog()).getListView();
        // The dialog's first entry must be 1.21.
        assertEquals("1.21", versions.getItemAtPosition(0));
        // The 1.19 entry is found by its text, not by a fixed position; if it is absent, no click
        // happens and the title check below fails.
        for (int i = 0; i < versions.getCount(); i++) {
            if ("1.19".equals(versions.getItemAtPosition(i))) {
                versions.performItemClick(null, i, i);
            }
        }
        settle(activity);
        // Filtering by 1.19 drops Sample Map One from the three maps.
        assertEquals(sorted("Sample Map Two", "Sample Map Three"), titles(list(activity)));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        MainActivity activity = start(ModelType.SKINS);
        // Scrolling to the last item of the first page triggers the second, so all four skins show
        // and the adapter's page is 2.
        Screens.scrollToEnd(activity, list(activity));
        assertEquals(sorted("Sample Skin One", "Sample Skin Two", "Sample Skin Three", "Sample Skin Four"),
                titles(list(activity)));
        assertEquals(2, adapter(list(activity)).getCurrentPage());
    }

    @Test
    public void aTapOpensTheDetailWithThatItemsData() throws Exception {
        MainActivity activity = start(ModelType.MODS);
        list(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // Read from the adapter as the item at the tapped position 1.
        ContentModel item = adapter(list(activity)).getItems().get(1);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        settle(detail);
        assertEquals(item.getTitle(), text(detail, R.id.detail_title));
        assertEquals(item.getDescription(), text(detail, R.id.detail_description));
        // The versions line joins the item's versions with commas; for example, versions 1.20 and
        // 1.21 give "Versions: 1.20, 1.21".
        assertEquals("Versions: " + String.join(", ", item.getVersions()), text(detail, R.id.detail_versions));
        assertEquals(item.getDownloads() + " downloads", text(detail, R.id.detail_downloads));
    }

    private static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rateFallsBackToTheWebShareSendsTheTextAndBackPopsFragmentsFirst() throws Exception {
        MainActivity activity = start(ModelType.MODS);
        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // A made-up browser resolves VIEW of the store address, so that intent can start while
        // activity checking is on.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        // With checking on, starting an intent that nothing resolves fails, so the rate action can
        // only succeed through the web address.
        shadowOf(app).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.rate_app);
        assertEquals(Uri.parse(store), shadowOf(app).getNextStartedActivity().getData());

        // Checking is turned off again so the share intent starts without a registered handler.
        shadowOf(app).checkActivities(false);
        shadowOf(activity).clickMenuItem(R.id.share_app);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        FragmentManager fm = activity.getSupportFragmentManager();
        // Puts a blank fragment on the back stack so the first back has something to pop.
        fm.beginTransaction().replace(R.id.main_container, new Fragment()).addToBackStack(null).commit();
        settle(activity);
        activity.onBackPressed();
        settle(activity);
        assertEquals(0, fm.getBackStackEntryCount());
        assertFalse(activity.isFinishing());
        // With the back stack empty, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
