/*
 * Runs a splash screen that fades in the app logo and name, preloads one splash ad chosen by the
 * remote config, and then leads to StartActivity. The fade sequence ends either in a short wait
 * followed by showAd, once the policy has been accepted, or in the policy panel, whose start
 * button records acceptance and calls showAd. showAd prefers a loaded native ad shown in the ad
 * layout, then a loaded interstitial, and otherwise opens the main screen. Lifecycle callbacks
 * finish the path: returning after an interstitial or a native ad click, the skip button, and back
 * with a loaded native ad all go through startMain, which also finishes this activity.
 */
package com.renlero.welcome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevel.Channel;
import com.calrevel.GenericAd;
import com.calrevel.channel.admob.AdMobInterstitialOptions;
import com.calrevel.channel.admob.AdMobNativeCalreVel;
import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.fan.FANNativeCalreVel;
import com.calrevel.channel.fan.FANNativeOptions;
import com.calrevel.interstitial.MatrixInterstitialAd;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalveren.modforminecraft.xenthir.activitys.StartActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself so the start and skip buttons share one handler, which tells
 * them apart by resource id.
 */
public class ExecutorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preference key for the consent flag; absent or false means the policy panel follows the
     * fades, true means the ad follows automatically.
     */
    private static final String KEY_POLICY = "spl_agree_policy";

    private SharedPreferences defaultSharedPreferences;
    private RelativeLayout rootViewSplash;
    private View rootViewSplashAd;
    private View viewSplashLogo;
    private TextView tvSplashAppName;
    private View viewSplashPolicy;
    /**
     * Created with the activity on the main thread, so the delayed showAd runs on the UI thread
     * and can touch views.
     */
    private Handler handler = new Handler();
    /**
     * Cleared in onPause and set again in onResume, so showAd opens the interstitial only while
     * this activity is in the foreground.
     */
    private boolean isAllowShowInterAd = true;
    /**
     * Set when the interstitial is shown and consumed by the next onResume, which treats that
     * return as the ad being closed.
     */
    private boolean isSplashInterShowed = false;
    /**
     * One set for the logo and name fades, kept as a field so onDestroy can drop its end listener.
     */
    private AnimatorSet splAnimator = new AnimatorSet();
    /**
     * preloadAd builds at most one of this and matrixNativeAd per run; the other stays null, which
     * showAd, onResume and onBackPressed all check for.
     */
    private MatrixInterstitialAd splashInterstitial;

    private MatrixNativeAd matrixNativeAd;
    private LinearLayout layoutAdChoicesContainer;
    private ImageView nativeIconView;
    private Button nativeAdCallToAction;
    private TextView nativeAdTitle;
    private TextView nativeAdBody;
    private FrameLayout layoutRootMediaView;
    private LinearLayout layoutMediaView;
    /**
     * Screen width in pixels, read in initSplashAdView; it stays 0 if reading the display metrics
     * fails.
     */
    private int mScreenWidth;
    private LinearLayout layoutRootContentAd;
    private LinearLayout layoutContentAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        initView();
    }

    /***
     * Init view
     */
    private void initView() {
        // Any failure while inflating the layout or binding the views skips the splash and opens
        // the main screen straight away.
        try {
            setContentView("ex_splash_activity");
            initSplashAdView();
        } catch (Exception e) {
            e.printStackTrace();
            startMain();
        }
    }


    private void showApplicationName(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            // A labelRes of 0 means the label is not a string resource, so the raw label is used;
            // if that is null too, the exception is caught and the name text is left as it was.
            tvSplashAppName.setText(stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Init splash ad view
     *
     * @throws Exception exception
     */
    private void initSplashAdView() throws Exception {
        // Read first because the animation end listener and onClick both use the consent flag
        // through it.
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        rootViewSplash = (RelativeLayout) findViewById("appadx_splash_view");
        viewSplashLogo = findViewById("appadx_iv_logo");

        tvSplashAppName = (TextView) findViewById("appadx_iv_app_name");
        viewSplashPolicy = findViewById("appadx_layout_policy");

        // A failure to fill in the agreement text is only logged and does not stop the splash.
        try {
            ConsentSdk.instance().inflateAgreementString(this, (TextView) findViewById("appadx_text_policy"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById("appadx_view_start").setOnClickListener(this);
        findViewById("appadx_btn_skip_ad").setOnClickListener(this);


        showApplicationName(this);

        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            mScreenWidth = displayMetrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ads Layout Init
        rootViewSplashAd = findViewById("layout_view_ad");
        layoutRootContentAd = (LinearLayout) findViewById("layout_ad_root");
        layoutRootMediaView = (FrameLayout) findViewById("layout_banner_view");
        layoutMediaView = (LinearLayout) findViewById("native_layout_media");
        nativeIconView = (ImageView) findViewById("native_icon_view");
        nativeAdTitle = (TextView) findViewById("native_ad_title");
        nativeAdBody = (TextView) findViewById("native_ad_body");
        nativeAdCallToAction = (Button) findViewById("native_cta");
        layoutAdChoicesContainer = (LinearLayout) findViewById("native_adchoice_view");
        layoutContentAd = (LinearLayout) findViewById("layout_content_ad");
        // Give the media view a 16:9 aspect ratio based on the screen width
        layoutRootMediaView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (mScreenWidth / 16) * 9));
        // The height set above divides before it multiplies: a width of 1080 gives 1080 / 16 = 67,
        // times 9 = 603 pixels rather than 607; a width of 0 gives a height of 0.
        layoutRootMediaView.requestLayout();

        // Loading starts before the fades, giving the ad about 3000 ms of animation, plus the 2000
        // ms wait for returning users, before showAd checks it.
        preloadAd();

        // The logo and the app name each fade in over 1500 ms, one after the other, so the end
        // listener fires after about 3000 ms.
        splAnimator.playSequentially(alphaView(viewSplashLogo), alphaView(tvSplashAppName));
        splAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // With consent already stored, the ad follows after a 2000 ms wait posted on the
                // handler.
                if (defaultSharedPreferences.getBoolean(KEY_POLICY, false)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAd();
                        }
                    }, 2000);
                } else {
                    // Without consent the flow stops here until the start button is tapped; the
                    // policy panel fades in over 1500 ms.
                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playSequentially(alphaView(viewSplashPolicy));
                    animatorSet.start();
                }
            }
        });
        splAnimator.start();
    }

    private void preloadAd() {
        // The config value is mapped to a splash type; INTERSTITIAL loads an interstitial, while
        // TEXT and every other type load a native ad.
        switch (SplashType.getType(MngntApp.get().getConfig().getSplashType())) {
            case INTERSTITIAL:
                preloadInterstitialAd();
                break;
            case TEXT:
                preloadNativeAd();
                break;
            default:
                preloadNativeAd();
                break;
        }
    }

    private void preloadInterstitialAd() {
        // Nothing is built when the splash interstitial is off in the config, leaving
        // splashInterstitial null so showAd falls through to the main screen.
        if (MngntApp.get().getConfig().isLiveITSplash()) {
            AdMobInterstitialOptions adMobOptions = new AdMobInterstitialOptions.Builder()
                    .setEnabled(MngntApp.get().getConfig().isLiveAMInterSplash())
                    .setAdUnitId(MngntApp.get().getConfig().getAMInterIdSplash())
                    .build();
            MatrixInterstitialAd.Builder builder = new MatrixInterstitialAd.Builder(this)
                    .setAdPriority(MngntApp.get().getConfig().getAdPriority())
                    .setAdMobOptions(adMobOptions);
            splashInterstitial = builder.build();
            splashInterstitial.load();
        }
    }

    private void preloadNativeAd() {
        ILoadConfigRepo config = MngntApp.get().getConfig();
        // When enabled, AdMob and FAN options are both passed, each with its own enabled flag and
        // unit id, along with the config's priority; the listener only forwards a loaded ad and
        // logs failures.
        if (config.isLiveNTSplash()) {
            AdMobNativeOptions adMobNativeOptions = new AdMobNativeOptions.Builder()
                    .setEnabled(config.isLiveAMNativeSplash())
                    .setAdUnitId(config.getAMNativeIdSplash())
                    .build();
            FANNativeOptions fanNativeOptions = new FANNativeOptions.Builder()
                    .setAdUnitId(config.getFANNativeSplashId())
                    .setEnabled(config.isLiveFANNativeSplashId())
                    .build();
            MatrixNativeAd.Builder builder = new MatrixNativeAd.Builder(this)
                    .setAdPriority(config.getAdPriority())
                    .setAdMobOptions(adMobNativeOptions)
                    .setFANOptions(fanNativeOptions)
                    .setListener(new MatrixNativeAdListener() {
                        @Override
                        public void onAdLoaded(GenericNativeAd ad) {
                            // Fills the ad views as soon as a channel delivers; whether they are
                            // shown is decided later by showAd.
                            ExecutorActivity.this.onAdLoaded(ad);
                        }

                        @Override
                        public void onAdImpression(GenericNativeAd ad) {

                        }

                        @Override
                        public void onAdClicked(GenericNativeAd ad) {

                        }

                        @Override
                        public void onAdFailedToLoad(GenericNativeAd ad, Channel errorChannel, String errorMessage, int errorCode) {
                            // A failure is only logged here; what follows depends on what
                            // isAdLoaded reports when showAd runs.
                            Log.i("AdManager", "onAdFailedToLoad Channel = " +
                                    errorChannel.getName() + " message:  " + errorMessage);
                        }
                    });
            matrixNativeAd = builder.build();
            matrixNativeAd.load();
        }
    }

    /**
     * Binds the delivered ad to the shared title, body, call-to-action, icon and media views,
     * branching on its channel; any other channel leaves the views untouched.
     */
    private void onAdLoaded(GenericAd ad) {
        switch (ad.getChannel()) {
            case FAN:
                NativeAd nativeAd = ((FANNativeCalreVel) ad).getNativeAd();
                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // A fresh media view replaces whatever the media container held before.
                MediaView mediaView = new MediaView(this);
                mediaView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                layoutMediaView.removeAllViews();
                layoutMediaView.addView(mediaView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                // Registers the root ad layout with the media and icon views, and makes only the
                // call-to-action button clickable.
                nativeAd.registerViewForInteraction(
                        layoutRootContentAd,
                        mediaView,
                        nativeIconView,
                        clickableViews);

                AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
                layoutAdChoicesContainer.removeAllViews();
                layoutAdChoicesContainer.addView(adChoicesView);
                break;
            case GAD:
                // Clears views an earlier FAN ad may have added before the AdMob layout is built.
                layoutMediaView.removeAllViews();
                layoutAdChoicesContainer.removeAllViews();

                UnifiedNativeAd unifiedNativeAd = ((AdMobNativeCalreVel) ad).getNativeAd();
                // Set the text.
                nativeAdTitle.setText(unifiedNativeAd.getHeadline());
                nativeAdBody.setText(unifiedNativeAd.getBody());
                nativeAdCallToAction.setText(unifiedNativeAd.getCallToAction());

                UnifiedNativeAdView unifiedNativeAdView = new UnifiedNativeAdView(this);
                unifiedNativeAdView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                com.google.android.gms.ads.formats.MediaView admobMediaView = new com.google.android.gms.ads.formats.MediaView(this);
                layoutMediaView.addView(admobMediaView,
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));

                // Set the Icon
                com.google.android.gms.ads.formats.NativeAd.Image icon = unifiedNativeAd.getIcon();
                // The icon is optional; without a drawable the icon view keeps its previous image.
                if (icon != null && icon.getDrawable() != null) {
                    nativeIconView.setImageDrawable(icon.getDrawable());
                }

                unifiedNativeAdView.setHeadlineView(nativeAdTitle);
                unifiedNativeAdView.setMediaView(admobMediaView);
                unifiedNativeAdView.setCallToActionView(nativeAdCallToAction);
                unifiedNativeAdView.setBodyView(nativeAdBody);
                unifiedNativeAdView.setIconView(nativeIconView);
                unifiedNativeAdView.setNativeAd(unifiedNativeAd);

                // A view can have only one parent, so layoutContentAd is detached from its current
                // parent before being wrapped; addView would throw IllegalStateException
                // otherwise.
                final ViewGroup nativeAdLayout = (ViewGroup) layoutContentAd.getParent();
                if (nativeAdLayout != null) {
                    nativeAdLayout.removeView(layoutContentAd);
                }

                unifiedNativeAdView.addView(layoutContentAd);
                // The wrapper, now holding the ad content, is placed in the root ad layout.
                layoutRootContentAd.addView(unifiedNativeAdView);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Exceptions from either branch are only logged, so a failed tap leaves the user on the
        // splash.
        try {
            // Ids are looked up by resource name at runtime, matching the names bound in
            // initSplashAdView.
            if (v.getId() == ResourceUtil.getViewId("appadx_view_start")) {
                // Analytics is caught on its own so a failure there cannot stop consent from being
                // saved.
                try {
                    FirebaseAnalytics.getInstance(this).logEvent("accept_policy", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // apply writes to disk in the background, but the value is in memory at once, so
                // later reads in this process see true.
                defaultSharedPreferences.edit().putBoolean(KEY_POLICY, true).apply();
                showAd();
            } else if (v.getId() == ResourceUtil.getViewId("appadx_btn_skip_ad")) {
                startMain();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ObjectAnimator alphaView(final View view) {
        // Fades from fully transparent to opaque over 1500 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        alpha.setDuration(1500);
        alpha.addListener(new AppAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is switched on only as the fade starts, so the view appears at alpha
                // 0 instead of showing before its turn in the sequence.
                view.setVisibility(View.VISIBLE);
            }
        });
        return alpha;
    }

    private void showAd() {
        // A loaded native ad wins: the splash is hidden and the ad layout shown, and this activity
        // stays open until the user skips, presses back or returns after a click.
        if (matrixNativeAd != null && matrixNativeAd.isAdLoaded()) {
            rootViewSplashAd.setVisibility(View.VISIBLE);
            rootViewSplash.setVisibility(View.GONE);
        } else if (splashInterstitial != null && splashInterstitial.isAdLoaded() && isAllowShowInterAd) {
            splashInterstitial.show();
            isSplashInterShowed = true;

            // The splash content is removed behind the interstitial so it is not seen again when
            // the ad closes.
            rootViewSplash.removeAllViews();
        } else {
            // With neither ad ready, the app goes on directly.
            startMain();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adInterOnResume();
        adNativeOnResume();
    }

    private void adInterOnResume() {
        // Allows the interstitial again, undoing onPause.
        isAllowShowInterAd = true;
        if (splashInterstitial != null && isSplashInterShowed) {
            // Reset before startMain so a later resume cannot start the main screen a second time.
            isSplashInterShowed = false;
            startMain();
        }
    }

    private void adNativeOnResume() {
        // Returning after a native ad click moves on to the main screen instead of leaving the ad
        // up.
        if (matrixNativeAd != null && matrixNativeAd.isAdClicked()) {
            startMain();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Don't show the interstitial while the activity is paused
        isAllowShowInterAd = false;
    }

    @Override
    protected void onDestroy() {
        // Leaving during the splash stops the pending way on to the ad or the main screen
        splAnimator.removeAllListeners();
        // A null token removes every pending runnable on this handler, including the delayed
        // showAd.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startMain() {
        // Finishing removes the splash from the back stack, so back from the main screen does not
        // return here.
        startActivity(new Intent(ExecutorActivity.this, StartActivity.class));
        this.finish();

    }

    @Override
    public void onBackPressed() {
        // With a loaded native ad and stored consent, back goes to the main screen; otherwise it
        // behaves as usual and closes the splash.
        if (matrixNativeAd != null && matrixNativeAd.isAdLoaded()
                && defaultSharedPreferences.getBoolean(KEY_POLICY, false)) {
            startMain();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Start activity in a new task
     *
     * @param context context
     * @param index   unused
     */
    public static void start(Context context, String index) {
        // NEW_TASK is required when the context is not an activity, such as the application
        // context.
        Intent intent = new Intent(context, ExecutorActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
