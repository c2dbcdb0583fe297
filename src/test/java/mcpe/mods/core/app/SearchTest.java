/*
 * Tests the search screen the way it is really reached: setUp opens the skins list, picks the
 * search item in its toolbar and builds SearchActivity from the intent that click started. Each
 * query is submitted through the SearchView and settled, then the sorted titles are compared. The
 * first test also pages, recreates the activity and taps a result; the second checks an empty
 * result and leaving by collapsing.
 */
package mcpe.mods.core.app;

import static mcpe.mods.core.app.Screens.adapter;
import static mcpe.mods.core.app.Screens.settle;
import static mcpe.mods.core.app.Screens.sorted;
import static mcpe.mods.core.app.Screens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.modforminecraft.xenthir.R;
import com.zalveren.modforminecraft.xenthir.activitys.DetailActivity;
import com.zalveren.modforminecraft.xenthir.activitys.MainActivity;
import com.zalveren.modforminecraft.xenthir.activitys.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import mcpe.mods.core.app.model.detail.DetailItem;
import mcpe.mods.core.app.model.parse.ModelType;

// The search screen, opened from the list screen's menu, against the running Parse Server
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Kept as a controller so the first test can recreate the activity.
     */
    private ActivityController<SearchActivity> controller;

    @Before
    public void setUp() throws Exception {
        Application app = Screens.setUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("modelType", ModelType.SKINS)).setup().get();
        settle(main);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_search, 0);
        // Building from the started intent carries over the extras the list screen put in it.
        controller = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle(controller.get());
    }

    private MenuItem searchItem() {
        return ((Toolbar) controller.get().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
    }

    private RecyclerView list() {
        return controller.get().findViewById(R.id.recyclerView);
    }

    private void search(String text) throws InterruptedException {
        ((SearchView) searchItem().getActionView()).setQuery(text, true);
        settle(controller.get());
    }

    @Test
    public void queryFindsTheKindsMatchingTitlesPagedKeptOnRecreationAndATapOpensTheDetail() throws Exception {
        // The search field opens already expanded.
        assertTrue(searchItem().isActionViewExpanded());
        search("");
        assertEquals(0, list().getAdapter().getItemCount());
        // An empty query clears the list without showing the nothing-found toast that the other
        // test expects.
        assertNull(ShadowToast.getLatestToast());

        // Matching ignores case here: "SKIN T" finds Two and Three.
        search("SKIN T");
        assertEquals(sorted("Sample Skin Two", "Sample Skin Three"), titles(list()));

        search("sample skin");
        // The four matches span two pages, so the list must be scrolled to its end to load the
        // second.
        Screens.scrollToEnd(controller.get(), list());
        assertEquals(sorted("Sample Skin One", "Sample Skin Two", "Sample Skin Three", "Sample Skin Four"),
                titles(list()));
        assertEquals(2, adapter(list()).getCurrentPage());

        // After recreation, both the results and the query text must be restored.
        controller.recreate();
        settle(controller.get());
        assertEquals(sorted("Sample Skin One", "Sample Skin Two", "Sample Skin Three", "Sample Skin Four"),
                titles(list()));
        assertEquals("sample skin", ((SearchView) searchItem().getActionView()).getQuery().toString());

        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped result as a parcelable DetailItem.
        assertEquals(adapter(list()).getItems().get(0).getTitle(),
                ((DetailItem) detail.getParcelableExtra("detailItem")).getTitle());
    }

    @Test
    public void noMatchShowsNothingFoundAndCollapsingLeaves() throws Exception {
        search("skin .");
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals("Nothing found!", ShadowToast.getTextOfLatestToast());

        searchItem().collapseActionView();
        // Collapsing the search field finishes the screen.
        assertTrue(controller.get().isFinishing());
    }
}
