/*
 * Runs the ExecutorActivity splash screen under Robolectric, with the ad config replaced through
 * MngntApp. The tests cover the policy agreement on first start and its skip on the next start, a
 * native splash ad driven by the remote config, and an interstitial splash ad. The agreement flag
 * lives in the default shared preferences. Views are looked up by resource name, and main-looper
 * time is moved forward in 100 ms steps so the delayed start and the ad loads can run.
 */
package com.renlero.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.parse.ParseConfig;
import com.zalveren.modforminecraft.xenthir.activitys.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExecutorActivityTest {

    // Config node1 values for AppAdConfig, as pairs key, value
    private static void useConfig(String... pairs) {
        // Keys not given read as an empty string, so useConfig() with no pairs leaves every key
        // empty. An odd number of arguments throws ArrayIndexOutOfBoundsException.
        final Map<String, String> node = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            node.put(pairs[i], pairs[i + 1]);
        }
        // The config source is replaced on the app singleton, so activities built after this call
        // use it; getKey ignores the method argument.
        MngntApp.get().setLoadConfigRepo(new AppAdConfig(RuntimeEnvironment.getApplication()) {
            @Override
            public String getKey(String method, String key) {
                return node.containsKey(key) ? node.get(key) : "";
            }
        });
    }

    /**
     * commit() writes synchronously, so the agreement is stored before the activity is built and
     * the agreement screen is skipped.
     */
    private static void acceptPolicy() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("spl_agree_policy", true).commit();
    }

    // Lets the 2 s delay before the ad and the ad loads run
    private static void idle(long millis) throws InterruptedException {
        // Each step idles 100 ms of main-looper time, so 2000 ms means 20 steps; the short real
        // sleep lets work on other threads post its results.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(2);
        }
    }

    private static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started; Robolectric removes the returned intent, so each
        // call sees the next one.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstRunAsksForTheAgreementAndTheNextStartSkipsIt() throws Exception {
        // All config keys are empty, so no ad path applies.
        useConfig();
        // Robolectric's Choreographer runs the fade-ins to their end while the activity is set up
        ExecutorActivity splash = Robolectric.buildActivity(ExecutorActivity.class).setup().get();
        // The activity's own findViewById(String) looks views up by resource name.
        assertEquals(1f, splash.findViewById("appadx_iv_logo").getAlpha(), 0f);
        assertEquals(View.VISIBLE, splash.findViewById("appadx_layout_policy").getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById("appadx_splash_view").getVisibility());
        assertEquals(View.GONE, splash.findViewById("layout_view_ad").getVisibility());
        assertEquals("Add-ons for Minecraft", ((TextView) splash.findViewById("appadx_iv_app_name")).getText().toString());

        TextView text = (TextView) splash.findViewById("appadx_text_policy");
        Spanned agreement = (Spanned) text.getText();
        // The agreement text holds exactly two clickable spans, in order: terms, then privacy
        // policy.
        ClickableSpan[] links = agreement.getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"Terms of Service", "Privacy Policy"};
        for (int action = 0; action < 2; action++) {
            assertEquals(titles[action], agreement.subSequence(agreement.getSpanStart(links[action]),
                    agreement.getSpanEnd(links[action])).toString());
            // Span i opens ExecutorViewerActivity with CONSENT_ACTION i: 0 for terms and 1 for
            // privacy.
            links[action].onClick(text);
            Intent viewer = shadowOf(splash).getNextStartedActivity();
            assertEquals(ExecutorViewerActivity.class.getName(), viewer.getComponent().getClassName());
            assertEquals(action, viewer.getIntExtra("CONSENT_ACTION", -1));
        }

        // Pressing start goes on to StartActivity and finishes the splash screen.
        splash.findViewById("appadx_view_start").performClick();
        assertEquals(StartActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());

        // The second start finds the agreement stored, does not show the policy layout and starts
        // nothing at once. StartActivity follows only after 2000 ms of idling.
        ExecutorActivity again = Robolectric.buildActivity(ExecutorActivity.class).setup().get();
        assertNotEquals(View.VISIBLE, again.findViewById("appadx_layout_policy").getVisibility());
        assertNull(nextStarted(again));
        idle(2000);
        assertEquals(StartActivity.class.getName(), nextStarted(again));
    }

    // The remote config of the running server (server/data.json) asks for the native splash ad
    @Test
    public void nativeSplashAdFromTheServerConfigShowsAndSkipGoesOn() throws Exception {
        // ParseConfig.get() fetches the remote config before the unmodified AppAdConfig is
        // installed.
        ParseConfig.get();
        MngntApp.get().setLoadConfigRepo(new AppAdConfig(RuntimeEnvironment.getApplication()));
        acceptPolicy();
        ExecutorActivity splash = Robolectric.buildActivity(ExecutorActivity.class).setup().get();
        // 2500 ms covers the 2 s delay plus the ad load.
        idle(2500);
        assertEquals(View.VISIBLE, splash.findViewById("layout_view_ad").getVisibility());
        assertEquals(View.GONE, splash.findViewById("appadx_splash_view").getVisibility());
        // The ad title is filled in and nothing has started: the splash waits on the ad until skip
        // is pressed.
        assertNotEquals("", ((TextView) splash.findViewById("native_ad_title")).getText().toString());
        assertNull(nextStarted(splash));

        splash.findViewById("appadx_btn_skip_ad").performClick();
        assertEquals(StartActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void interstitialSplashAdShowsAndTheReturnGoesOn() throws Exception {
        // The keys choose the interstitial splash type, enable it and its AdMob unit, and make gad
        // the only channel.
        useConfig("splashType", "interstitial", "liveITSplash", "true", "liveAMInterSplash", "true",
                "AMInterIdSplash", "splash-interstitial-unit", "adPriority", "gad");
        acceptPolicy();
        ActivityController<ExecutorActivity> controller = Robolectric.buildActivity(ExecutorActivity.class).setup();
        idle(2500);
        // The interstitial opens AdActivity instead of going straight to StartActivity.
        assertEquals("com.google.android.gms.ads.AdActivity", nextStarted(controller.get()));

        // Pausing and resuming models the return from the ad's activity; only then is
        // StartActivity started.
        controller.pause().resume();
        assertEquals(StartActivity.class.getName(), nextStarted(controller.get()));
    }
}
