/*
 * Runs the app once inside Robolectric the way a device launch would, and records what each screen
 * shows. The test picks a start activity and fills its intent with typed extras taken from system
 * properties. It then shows that activity and up to three activities opened one after another;
 * each is settled by running the main looper and real time, printed as its visible texts and drawn
 * to a PNG. KeptDataApplication copies target/start-data into the app's data directory before the
 * real onCreate, and the test copies the data directory back at the end, so that directory carries
 * state between runs.
 */
package com.zalveren.modforminecraft.xenthir;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalveren.modforminecraft.xenthir.activitys.MyApplication;
import com.squareup.picasso.PicassoProvider;

import mcpe.mods.core.app.model.parse.ModelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

/**
 * Starts the app in its host, Robolectric, as a user would: the real MyApplication, then the launcher (or the
 * activity named by -Dstart.activity) with the extras of -Dstart.extras ("name=value name=value"), follows the
 * activities it starts, and writes a PNG of each window to target/screens/ with the texts on screen.
 * -Dstart.tap=idName clicks that view once the first screen has settled. The app's data is kept in
 * target/start-data between runs, as a device keeps it between launches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStart.KeptDataApplication.class)
public class AppStart {

    /**
     * The path is relative, so it resolves against the working directory of the test run; on the
     * first run it does not exist and copy leaves the app's data empty.
     */
    private static final File DATA = new File("target/start-data");

    // The real application, started on the data it kept from the last run
    public static class KeptDataApplication extends MyApplication {
        @Override
        public void onCreate() {
            try {
                // The copy runs before super.onCreate so the application's own start-up already
                // reads the kept files.
                copy(DATA.toPath(), getDataDir().toPath());
            } catch (IOException e) {
                // onCreate cannot throw checked exceptions, so a failed copy aborts the run as an
                // unchecked one.
                throw new UncheckedIOException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET");
        // Creates and registers Picasso's provider under an authority built from the package name,
        // so it exists in this host before any screen loads images through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");

        Intent intent = new Intent(app, Class.forName(activityName(app, System.getProperty("start.activity", ""))));
        // A blank property gives one empty token, which has no '=' and is skipped. Each token
        // splits at its first '=', so "url=a=b" gives the name "url" and the value "a=b".
        for (String pair : System.getProperty("start.extras", "").trim().split("\\s+")) {
            if (pair.contains("=")) {
                putExtra(intent, pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        String tap = System.getProperty("start.tap", "");
        // At most four screens are followed; the loop ends early once a shown activity started
        // nothing, because getNextStartedActivity then returns null.
        for (int hop = 0; intent != null && hop < 4; hop++) {
            Activity activity = show(intent);
            if (hop == 0 && !tap.isEmpty()) {
                activity.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName())).performClick();
                settle();
                // Captures the screen again after the tap; the class name is the same, so its PNG
                // replaces the one taken before.
                show(activity);
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
        // This runs only if the loop finished without an exception, so a failed run leaves the
        // kept data from before untouched.
        copy(app.getDataDir().toPath(), DATA.toPath());
    }

    private static Activity show(Intent intent) throws Exception {
        // setup drives the activity through create, start and resume and makes it visible before
        // it is settled and captured.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        settle();
        show(activity);
        return activity;
    }

    /**
     * Texts are printed first, and the window is drawn only when the decor view has a nonzero
     * laid-out size, because a bitmap of zero width or height cannot be created. Files are named
     * by the activity's simple class name, so two screens of one class share one file.
     */
    private static void show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(root);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("-> " + file);
        }
    }

    // Lets the main looper, its clock and the background work (server calls) run for a while.
    private static void settle() {
        // 120 rounds advance the looper clock by 12 seconds in total, while the 50 ms sleeps give
        // other threads about 6 seconds of real time.
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again; the loop still runs to its end.
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof WebView) {
            // Robolectric draws no web page: its address stands for it
            System.out.println("   [web page " + ((WebView) view).getUrl() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String activityName(Application app, String name) throws Exception {
        if (name.isEmpty()) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
        }
        for (ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Matches either the full name or a dotted suffix, so "StartActivity" finds
            // com.zalveren.modforminecraft.xenthir.activitys.StartActivity; the first matching
            // manifest entry wins.
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        // An unmatched name is passed through unchanged, so a full class name that is not in the
        // manifest still reaches Class.forName.
        return name;
    }

    private static void putExtra(Intent intent, String name, String value) {
        // The checks run in order: "-5" becomes int -5, exactly "true" or "false" becomes a
        // boolean, and the name of a ModelType constant such as "MAPS" becomes that enum. Anything
        // else, including "True", stays a String.
        if (value.matches("-?\\d+")) {
            intent.putExtra(name, Integer.parseInt(value));
        } else if (value.equals("true") || value.equals("false")) {
            intent.putExtra(name, Boolean.parseBoolean(value));
        } else if (Stream.of(ModelType.values()).anyMatch(type -> type.name().equals(value))) {
            intent.putExtra(name, ModelType.valueOf(value));
        } else {
            intent.putExtra(name, value);
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk lists each directory before its contents, so directories exist before
            // files are copied into them. Existing targets are overwritten, and extra files
            // already in the target are kept.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
