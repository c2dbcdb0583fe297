/*
 * Tests the categories screen against a live server. A successful load fills the grid with one
 * cell per ModelType, and tapping a cell shows the start interstitial before opening the list. A
 * failed load shows an error view that retry and back handle. The helpers poll the main looper for
 * server results, and parseServer swaps the SDK's static server address to force failures, which
 * the second test restores in a finally block.
 */
package com.zalveren.modforminecraft.xenthir.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calrevel.interstitial.MatrixInterstitialAd;
import com.google.android.gms.ads.AdActivity;
import com.rxconfig.app.RxConfigApp;
import com.zalveren.modforminecraft.xenthir.R;

import mcpe.mods.core.app.model.parse.ConfigModel;
import mcpe.mods.core.app.model.parse.ModelType;
import mcpe.mods.core.app.view.GridRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.function.BooleanSupplier;

// The categories screen against the running Parse Server (server/start.sh)
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Runs up to 200 rounds of idling the main looper and sleeping 50 ms, about ten seconds, so
     * background network threads can deliver their results; a condition that is still false after
     * that fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static GridRecyclerView grid(StartActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static boolean filled(StartActivity activity) {
        GridRecyclerView grid = grid(activity);
        // The grid counts as filled when the adapter holds one item per ModelType constant.
        return grid.getAdapter() != null && grid.getAdapter().getItemCount() == ModelType.values().length;
    }

    private static String label(StartActivity activity, int position) {
        // The cell's item view is itself the TextView, and a holder exists only for positions that
        // are already laid out.
        return ((TextView) grid(activity).findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    // Points the Parse SDK at the given server (a closed port makes every call fail) and sets its retry delay
    private static void parseServer(String url, long retryDelay) throws Exception {
        // Both members are static in the SDK, so the change holds for every later Parse call in
        // the process until it is set back.
        Field server = Class.forName("com.parse.ParseRESTCommand").getDeclaredField("server");
        server.setAccessible(true);
        server.set(null, new URL(url));
        Method delay = Class.forName("com.parse.ParseRequest").getMethod("setDefaultInitialRetryDelay", long.class);
        delay.setAccessible(true);
        delay.invoke(null, retryDelay);
    }

    private static void back(StartActivity activity, boolean leaves) {
        // leaves says whether this press should finish the activity.
        activity.onBackPressed();
        assertEquals(leaves, activity.isFinishing());
    }

    @Test
    public void categoriesFillTheGridAndATapShowsTheAdThenTheList() throws Exception {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();
        await(() -> filled(activity));
        // The loading indicator must be hidden once the grid is filled.
        assertEquals(View.GONE, activity.findViewById(R.id.base_loading).getVisibility());
        assertEquals("Mods", label(activity, 0));
        assertEquals("Add-ons", label(activity, 5));

        // the start interstitial (loaded by then) shows first; the list opens once it is closed
        grid(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The interstitial opens as AdActivity; finishing it and then pausing and resuming the
        // categories screen acts as the user closing it.
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        Robolectric.buildActivity(AdActivity.class, ad).setup().get().finish();
        controller.pause().resume();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Position 1 is the Maps category, passed on both as the enum extra and as its
        // ConfigModel.
        assertEquals(ModelType.MAPS, main.getSerializableExtra("modelType"));
        assertEquals("Maps", ((ConfigModel) main.getParcelableExtra("configModel")).getTitle());

        // the remote config fetched on start gives the next start its interstitial unit id
        await(() -> !RxConfigApp.get().getNode1().getEString("gad_it_start").isEmpty());
        StartActivity next = Robolectric.buildActivity(StartActivity.class).setup().get();
        // startInterstitial is private, so it is read by reflection from a freshly started screen.
        Field field = StartActivity.class.getDeclaredField("startInterstitial");
        field.setAccessible(true);
        MatrixInterstitialAd interstitial = (MatrixInterstitialAd) field.get(next);
        assertEquals("start-interstitial-unit", interstitial.getAd().getAdUnitId());
    }

    @Test
    public void aFailedLoadShowsTheErrorRetryLoadsAndBackTwiceLeaves() throws Exception {
        // The configured address is saved so every exit path can restore it.
        String url = RuntimeEnvironment.getApplication().getString(R.string.parse_server_url);
        try {
            // Port 1 on the loopback address refuses connections, and a 1 ms retry delay lets the
            // failing retries end quickly.
            parseServer("http://127.0.0.1:1/parse/", 1);
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            await(activity::isErrorShown);
            assertEquals(View.GONE, activity.findViewById(R.id.base_loading).getVisibility());
            // The real server is put back before the retry, so the retry succeeds and clears the
            // error.
            parseServer(url, 1000);
            activity.findViewById(R.id.base_retry).performClick();
            await(() -> filled(activity));
            assertFalse(activity.isErrorShown());
            // The first back only warns with a toast; the second one finishes the activity.
            back(activity, false);
            assertEquals("Press Back Button again to exit", ShadowToast.getTextOfLatestToast());
            back(activity, true);

            // back on the error view hides it first
            parseServer("http://127.0.0.1:1/parse/", 1);
            StartActivity failed = Robolectric.buildActivity(StartActivity.class).setup().get();
            await(failed::isErrorShown);
            // Here the first back closes the error view instead of leaving.
            back(failed, false);
            assertFalse(failed.isErrorShown());
            back(failed, true);
        } finally {
            // The address is restored even when an assertion fails, because the static server
            // address outlives this test.
            parseServer(url, 1000);
        }
    }
}
