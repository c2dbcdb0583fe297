package mcpe.mods.core.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.PicassoProvider;
import com.zalveren.modforminecraft.xenthir.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import mcpe.mods.core.app.adapter.list.ItemListAdapter;
import mcpe.mods.core.app.model.parse.content.ContentModel;

// What the list and search tests share: the host's part, waiting for the server, the titles a list shows
final class Screens {

    static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        return app;
    }

    static void settle(Activity activity) throws InterruptedException {
        await(activity, () -> true);
    }

    // Runs the main looper (frames included) until done and the screen's loading indicator has been gone a while
    static void await(Activity activity, BooleanSupplier done) throws InterruptedException {
        for (int i = 0, quiet = 0; quiet < 8 || !done.getAsBoolean(); i++) {
            assertTrue("still loading", i < 300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            View loading = activity.findViewById(R.id.base_loading);
            quiet = loading != null && loading.getVisibility() == View.VISIBLE ? 0 : quiet + 1;
        }
    }

    static <T extends ParseObject> List<T> find(ParseQuery<T> query) throws InterruptedException {
        List<List<T>> found = new ArrayList<>();
        query.findInBackground((objects, e) -> found.add(objects));
        for (int i = 0; i < 200 && found.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return found.get(0);
    }

    static ItemListAdapter adapter(RecyclerView list) {
        return (ItemListAdapter) list.getAdapter();
    }

    // The titles shown, sorted (items of one server batch share their creation time)
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (ContentModel item : adapter(list).getItems()) {
            titles.add(item.getTitle());
        }
        Collections.sort(titles);
        return titles;
    }

    static List<String> sorted(String... titles) {
        List<String> list = new ArrayList<>(List.of(titles));
        Collections.sort(list);
        return list;
    }

    // Brings the last item on screen and lets the next page load
    static void scrollToEnd(Activity activity, RecyclerView list) throws InterruptedException {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(activity);
    }
}
