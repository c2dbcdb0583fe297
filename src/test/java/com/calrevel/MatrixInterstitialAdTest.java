/*
 * Drives MatrixInterstitialAd under Robolectric. Each test builds the ad through the shared load
 * helper and idles the main looper so the queued callbacks run. It then checks the ad's flags
 * against the event strings the listener recorded, in order. The first test walks the priority
 * list through a load, a fallback, a total failure and a disabled placement. The second shows one
 * ad per channel, closes the opened activity and reloads. The third checks that the appwall ends
 * with no ad.
 */
package com.calrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.calrevel.appwall.MatrixAppwallAd;
import com.calrevel.channel.admob.AdMobInterstitialOptions;
import com.calrevel.channel.fan.FANInterstitialOptions;
import com.calrevel.interstitial.GenericInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAdListener;
import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MatrixInterstitialAdTest {
    /**
     * Each test instance builds its own activity, and every ad in the test is built on it, so
     * shadowOf(activity) sees the activities those ads start.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Events as text such as "loaded gad" or "failed fan 1001", in arrival order. The load helper
     * clears the list, so each assertion sees one load's events only.
     */
    private final List<String> events = new ArrayList<>();

    private final MatrixInterstitialAdListener listener = new MatrixInterstitialAdListener() {
        public void onAdLoaded(GenericInterstitialAd ad) {
            events.add("loaded " + ad.getChannel().getName());
        }

        // Failures are recorded under the channel passed to the callback, not the ad's own
        // channel, with the numeric code appended.
        public void onAdFailedToLoad(GenericInterstitialAd ad, Channel channel, String message, int code) {
            events.add("failed " + channel.getName() + " " + code);
        }

        public void onAdImpression(GenericInterstitialAd ad) {
            events.add("impression");
        }

        public void onAdClicked(GenericInterstitialAd ad) {
            events.add("clicked");
        }

        public void onAdDismissed(GenericInterstitialAd ad) {
            events.add("dismissed");
        }
    };

    /**
     * Enables both channels with the given unit ids; in these tests an empty id makes that channel
     * fail. The enabled flag switches the whole placement on or off.
     */
    private MatrixInterstitialAd load(String priority, String gadUnit, String fanUnit, boolean enabled) {
        MatrixInterstitialAd ad = new MatrixInterstitialAd.Builder(activity)
                .setAdPlacementName("test")
                .setAdPriority(priority)
                .setEnabled(enabled)
                .setAdMobOptions(new AdMobInterstitialOptions.Builder().setEnabled(true).setAdUnitId(gadUnit).build())
                .setFANOptions(new FANInterstitialOptions.Builder().setEnabled(true).setAdUnitId(fanUnit).build())
                .setListener(listener)
                .build();
        // Cleared after build and right before load, so only the callbacks of this load are
        // counted.
        events.clear();
        ad.load();
        // Results arrive as posted main-looper work; without idling, isAdLoaded and the event list
        // would not yet reflect the load.
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    @Test
    public void loadsByChannelPriorityFallsBackAndReportsAllFailOnce() {
        // With "gad,fan" the gad channel is tried first; its unit loads, so fan is never asked and
        // no failure is recorded.
        assertTrue(load("gad,fan", "gad-unit", "fan-unit", true).isAdLoaded());
        assertEquals(Arrays.asList("loaded gad"), events);

        // An empty gad unit makes gad report code 3, and the next channel in priority order, fan,
        // then loads.
        assertTrue(load("gad,fan", "", "fan-unit", true).isAdLoaded());
        assertEquals(Arrays.asList("failed gad 3", "loaded fan"), events);

        // When both channels fail, each reports its own code. Then one more failure carrying
        // ERROR_CODE_ALL_FAIL follows, under fan, the last channel tried.
        assertFalse(load("gad,fan", "", "", true).isAdLoaded());
        assertEquals(Arrays.asList("failed gad 3", "failed fan 1001", "failed fan " + MatrixAd.ERROR_CODE_ALL_FAIL), events);

        // A disabled placement yields a single failure with ERROR_CODE_PLACEMENT_DISABLE under
        // gad, the first priority channel, and no per-channel result.
        load("gad,fan", "gad-unit", "fan-unit", false);
        assertEquals(Arrays.asList("failed gad " + MatrixAd.ERROR_CODE_PLACEMENT_DISABLE), events);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void showOpensTheStandInWhoseCloseButtonDismissesThenReloadLoadsAgain() {
        // Each row pairs a one-channel priority with the activity class that show() is expected to
        // start.
        Object[][] cases = {{"gad", AdActivity.class}, {"fan", AudienceNetworkActivity.class}};
        for (Object[] c : cases) {
            MatrixInterstitialAd ad = load((String) c[0], "gad-unit", "fan-unit", true);
            ad.show();
            assertTrue(ad.isAdShowed());
            // The next started intent is read from the shared activity's shadow, and its component
            // names the class that was opened.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), intent.getComponent().getClassName());

            // Building the activity from that intent runs it as it would be shown. Its content
            // view's first child is a layout whose second child is the Close button.
            Activity shown = Robolectric.buildActivity((Class<Activity>) c[1], intent).setup().get();
            ViewGroup layout = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
            Button close = (Button) layout.getChildAt(1);
            assertEquals("Close", close.getText().toString());
            // Clicking Close finishes the activity; by then the listener has recorded the load,
            // the impression and the dismissal, in that order.
            close.performClick();
            assertTrue(shown.isFinishing());
            assertEquals(Arrays.asList("loaded " + c[0], "impression", "dismissed"), events);

            // reload() does not clear the event list, so the fresh load lands at index 3. It also
            // resets isAdShowed to false.
            ad.reload();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ad.isAdShowed());
            assertTrue(ad.isAdLoaded());
            assertEquals("loaded " + c[0], events.get(3));
        }
    }

    // No channel offers an appwall: every channel is passed over and no ad is made
    @Test
    public void appwallEndsInTheAllFailPath() {
        // Only AdMob options are set, yet after the load getChannel reports FAN while getAd stays
        // null.
        MatrixAppwallAd appwall = new MatrixAppwallAd.Builder(activity)
                .setAdPlacementName("test")
                .setAdMobOptions(new AdMobInterstitialOptions.Builder().setEnabled(true).setAdUnitId("unit").build())
                .build();
        appwall.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(appwall.getAd());
        assertEquals(Channel.FAN, appwall.getChannel());
        assertFalse(appwall.isAdLoaded());
    }
}
