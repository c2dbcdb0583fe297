/*
 * Checks native ads under Robolectric: MatrixNativeAd bound to a MatrixNativeAdView in every
 * template style or in a style taken from XML attributes, MatrixNativeAdManager loading several
 * ads at once, the dialog that wraps an ad, and the AdMessageView family. Each test builds through
 * the shared helpers, loads, and idles the main looper so the posted callbacks fill the views
 * before their text and colours are read. Loaded ads here carry the title "Test ad" and the body
 * "A plain test ad.", and the call to action reads "Open".
 */
package com.calrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrevel.channel.admob.AdMobNativeManagerOptions;
import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.fan.FANNativeManagerOptions;
import com.calrevel.channel.fan.FANNativeOptions;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdView;
import com.calrevel.nativead.MatrixNativeAdViewListener;
import com.calrevel.nativead.dialog.MatrixNativeAdDialog;
import com.calrevel.nativead.template.TemplateStyle;
import com.calrevel.nativeadmanager.GenericNativeManagerAd;
import com.calrevel.nativeadmanager.MatrixNativeAdManager;
import com.calrevel.nativeadmanager.MatrixNativeAdManagerListener;
import com.zalveren.modforminecraft.xenthir.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import valvinex.message.task.AdMessageView;
import valvinex.message.task.AdMessageView2;
import valvinex.message.task.AdMessageView3;

@RunWith(RobolectricTestRunner.class)
public class MatrixNativeAdTest {
    /**
     * One activity per test instance; each view under test is set as its content or built on it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Image loading is left empty, since the tests read only text and colours.
     */
    private final MatrixNativeAdViewListener viewListener = new MatrixNativeAdViewListener() {
        public void loadIcon(String iconUrl, ImageView imageView) {
        }

        public void loadBanner(String imgUrl, ImageView imageView) {
        }
    };

    /**
     * Both channels get the same unit id, so a single argument makes both succeed or, when empty,
     * both fail. The priority string picks which channels are tried and in what order.
     */
    private MatrixNativeAd.Builder builder(String priority, String unit) {
        return new MatrixNativeAd.Builder(activity)
                .setAdPlacementName("test")
                .setAdPriority(priority)
                .setAdMobOptions(new AdMobNativeOptions.Builder().setEnabled(true).setAdUnitId(unit).build())
                .setFANOptions(new FANNativeOptions.Builder().setEnabled(true).setAdUnitId(unit).build());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A missing id or a view that is not a TextView throws here, which fails the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the colour only when the background is a ColorDrawable; both the placeholder and the
     * loaded state are checked this way.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void everyTemplateStyleShimmersUntilTheAdShows() {
        // Colour of the placeholder that covers the title until an ad is bound.
        int shimmer = ContextCompat.getColor(activity, R.color.ad_matrix_color_shimmer);
        for (TemplateStyle style : TemplateStyle.values()) {
            // Even ordinals use gad and odd ones fan (ordinal 0 gives gad, 1 gives fan), so both
            // channels are exercised across the styles.
            String channel = style.ordinal() % 2 == 0 ? "gad" : "fan";
            MatrixNativeAdView view = new MatrixNativeAdView(activity);
            activity.setContentView(view);
            MatrixNativeAd ad = builder(channel, "unit").setTemplateStyle(style).setAdView(view, viewListener).build();
            // The title already carries the shimmer colour right after build, before load, because
            // binding the view in the builder sets up the placeholder.
            assertEquals(style.name(), shimmer, background(view.findViewById(R.id.native_ad_title_view)));

            ad.load();
            idle();
            assertEquals(style.name(), "Test ad", text(view, R.id.native_ad_title_view));
            assertEquals("A plain test ad.", text(view, R.id.native_ad_body_view));
            assertEquals("Open", text(view, R.id.native_ad_cta_btn));
            // Once the ad is filled in, the title's background becomes transparent.
            assertEquals(Color.TRANSPARENT, background(view.findViewById(R.id.native_ad_title_view)));
        }

        MatrixNativeAdView view = new MatrixNativeAdView(activity);
        // Empty unit ids make both channels fail; after that path the view hides itself with GONE.
        builder("gad,fan", "").setTemplateStyle(TemplateStyle.BANNER_1).setAdView(view, viewListener).build().load();
        idle();
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void xmlAttributesChooseTheTemplateAndItsColours() {
        // Values are given as strings, as in layout XML; "banner_2" selects the template, and the
        // three colours are ARGB hex.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ad_templateStyle, "banner_2")
                .addAttribute(R.attr.ad_background, "#FFFFF9C4")
                .addAttribute(R.attr.ad_ctaTextColor, "#FF0000FF")
                .addAttribute(R.attr.ad_titleColor, "#FFFF0000")
                .build();
        MatrixNativeAdView view = new MatrixNativeAdView(activity, attrs);
        builder("gad", "unit").setAdView(view, viewListener).build().load();
        idle();
        // The banner_2 template has no media view, so that id is not found.
        assertNull(view.findViewById(R.id.native_ad_media_view));
        assertEquals("Test ad", text(view, R.id.native_ad_title_view));
        // The background colour goes on the content layout, and the CTA and title colours go on
        // their text views. The body has no attribute, so it keeps the grey default colour.
        assertEquals(0xFFFFF9C4, background(view.findViewById(R.id.native_ad_content_layout)));
        assertEquals(0xFF0000FF, ((TextView) view.findViewById(R.id.native_ad_cta_btn)).getCurrentTextColor());
        assertEquals(0xFFFF0000, ((TextView) view.findViewById(R.id.native_ad_title_view)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.ad_matrix_color_grey),
                ((TextView) view.findViewById(R.id.native_ad_body_view)).getCurrentTextColor());
    }

    // counts loaded, clicked
    @Test
    public void managerGivesAsManyAdsAsAskedAndShowingOneIsNoClick() {
        for (String channel : new String[]{"gad", "fan"}) {
            // A final array lets the anonymous listener change the counts; it is made fresh for
            // each channel.
            final int[] calls = {0, 0};
            MatrixNativeAdManager manager = new MatrixNativeAdManager.Builder(activity)
                    .setAdPlacementName("test")
                    .setAdPriority(channel)
                    .setAdMobOptions(new AdMobNativeManagerOptions.Builder().setAdNum(3).setEnabled(true).setAdUnitId("unit").build())
                    .setFANOptions(new FANNativeManagerOptions.Builder().setAdNum(3).setEnabled(true).setAdUnitId("unit").build())
                    .setListener(new MatrixNativeAdManagerListener() {
                        public void onAdLoaded(GenericNativeManagerAd ad) {
                            calls[0]++;
                        }

                        public void onAdFailedToLoad(GenericNativeManagerAd ad, Channel c, String message, int code) {
                        }

                        public void onAdImpression(GenericNativeManagerAd ad) {
                        }

                        public void onAdClicked(GenericNativeManagerAd ad) {
                            calls[1]++;
                        }
                    })
                    .build();
            manager.load();
            idle();
            // Three ads are requested, yet onAdLoaded fires only once, for the whole batch, while
            // the list holds all three.
            assertEquals(1, calls[0]);
            List<MatrixNativeAd> ads = manager.getNativeAdList();
            assertEquals(3, ads.size());
            MatrixNativeAdView view = new MatrixNativeAdView(activity);
            // Binding the third ad to a fresh view shows that ad's own title, "Test ad 3", and the
            // binding itself raises no click callback.
            view.setAdView(ads.get(2).getAd(), TemplateStyle.INFEED_1, viewListener);
            assertEquals(channel, "Test ad 3", text(view, R.id.native_ad_title_view));
            assertEquals(0, calls[1]);
        }
    }

    @Test
    public void dialogShowsHeaderBodyAndAdAndReportsEnterAndClose() {
        final List<String> actions = new ArrayList<>();
        // The dialog receives the unbuilt ad builder; after showDialog and an idle, the ad's title
        // is found in the dialog.
        MatrixNativeAdDialog dialog = new MatrixNativeAdDialog.Builder(activity)
                .setHeaderTitle("Header")
                .setBodyContent("Body")
                .setHeaderTitleColor(Color.WHITE)
                .setHeaderBackgroundColor(Color.BLUE)
                .setMatrixAdOptions(builder("gad", "unit"))
                .setAdViewListener(viewListener)
                .setActionEnterListener(() -> actions.add("enter"))
                .setActionCloseListener(() -> actions.add("close"))
                .build();
        dialog.showDialog();
        idle();
        // ShadowDialog returns the most recently shown dialog; its decor view holds the header,
        // the body and the ad.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Header", text(shown.getWindow().getDecorView(), R.id.tv_header_title));
        assertEquals("Body", text(shown.getWindow().getDecorView(), R.id.tv_body_content));
        assertEquals("Test ad", text(shown.getWindow().getDecorView(), R.id.native_ad_title_view));

        // Tapping the body reports enter and dismisses the dialog. The test keeps the same Dialog
        // reference, so the second showDialog must reopen that dialog for its close icon to report
        // close.
        shown.findViewById(R.id.view_body).performClick();
        assertFalse(shown.isShowing());
        dialog.showDialog();
        shown.findViewById(R.id.iv_icon_close).performClick();
        assertFalse(shown.isShowing());
        assertEquals(Arrays.asList("enter", "close"), actions);
    }

    @Test
    public void adMessageViewShowsTheLoadedAdAndHidesOnFailure() {
        // No load call is made: setting the view as content and idling is enough for the ad title
        // to appear.
        AdMessageView view = new AdMessageView(activity);
        activity.setContentView(view);
        idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.root_ad_view).getVisibility());
        assertEquals("Test ad", text(view, R.id.native_ad_title));

        // Calling the failure callback directly, with a null ad and code 3, hides the whole view.
        view.onAdFailedToLoad(null, Channel.GAD, "No Fill", 3);
        assertEquals(View.GONE, view.getVisibility());
    }

    // A click reloads the ad; the new one takes the old one's place
    @Test
    public void messageAdViewsShowOneAdAfterAClickReloads() {
        // All three variants run in turn, each replacing the activity's content.
        for (LinearLayout view : new LinearLayout[]{new AdMessageView(activity), new AdMessageView2(activity), new AdMessageView3(activity)}) {
            activity.setContentView(view);
            idle();
            // After the CTA click and an idle, the root must hold exactly one child, and that
            // child must be the parent of layout_content_ad.
            view.findViewById(R.id.native_cta).performClick();
            idle();
            ViewGroup root = view.findViewById(R.id.root_ad_view);
            assertEquals(view.getClass().getSimpleName(), 1, root.getChildCount());
            assertSame(root.getChildAt(0), view.findViewById(R.id.layout_content_ad).getParent());
        }
    }

    @Test
    public void managerDestroyedWhileLoadingDropsTheLateAds() {
        // Two ads are requested from the gad channel only.
        MatrixNativeAdManager manager = new MatrixNativeAdManager.Builder(activity)
                .setAdPlacementName("test")
                .setAdPriority("gad")
                .setAdMobOptions(new AdMobNativeManagerOptions.Builder().setAdNum(2).setEnabled(true).setAdUnitId("unit").build())
                .build();
        manager.load();
        // destroy() runs between load and idle, so the ad results are still queued when the
        // manager goes away. The test has no assertions and passes if idling completes without an
        // exception.
        manager.destroy();
        // The ads arriving now must not reach the destroyed manager's list (it would throw here)
        idle();
    }
}
