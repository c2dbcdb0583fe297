/*
 * Displays a single native ad: building the view measures the screen width for a media area,
 * inflates a layout picked by a remote config value, hides the ad root and starts a MatrixNativeAd
 * load that reports back to this view. onAdLoaded fills a GAD-channel ad's headline, call to
 * action, icon, body and media into a new UnifiedNativeAdView and shows it, and a click reloads so
 * the same binding runs again. A failed load or any exception during setup or binding hides the
 * whole view.
 */
package valvinex.message.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevel.Channel;
import com.calrevel.channel.admob.AdMobNativeCalreVel;
import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.rxconfig.app.RxConfigApp;
import com.rxconfig.app.RxConfigNode;

public class AdMessageView2 extends LinearLayout implements MatrixNativeAdListener {

    private MatrixNativeAd matrixNativeAd;
    /**
     * Holds the UnifiedNativeAdView wrapper; kept INVISIBLE until the first ad arrives, so it
     * takes space but shows nothing.
     */
    private LinearLayout mLayoutRootAd;
    private LinearLayout mNativeAdChoiceView;
    private ImageView mAdIcon;
    private Button mNativeCTA;
    private TextView mNativeTitle;
    private TextView mNativeBody;
    private LinearLayout mLayoutMediaview;
    /**
     * Asset block moved into every new wrapper; since a view has one parent at a time, it is
     * detached before each move.
     */
    private LinearLayout mLayoutContentAd;
    /**
     * Width in pixels; left at 0 when the metrics lookup throws, which gives the media area a
     * height of 0.
     */
    private int mScreenWidth;

    public AdMessageView2(Context context) {
        super(context);
        initView();
    }

    public AdMessageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdMessageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called by each constructor. Views are looked up before sizing and hiding, and loadAd runs
     * last so callbacks find the fields set. An unknown layout name makes getIdentifier return 0,
     * inflate throws and the view becomes GONE.
     */
    private void initView() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            mScreenWidth = displayMetrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // get config
            String adType = RxConfigApp.getNode(getContext(), "node2").getString("extra_msc_type", "default");

            // get layout
            int layoutId = getResources().getIdentifier(TextUtils.equals(adType, "banner")?"msc_ad_banner" : "msc_ad_nobanner", "layout", getContext().getPackageName());

            inflate(getContext(), layoutId, this);

            // getId resolves each id by name. Body and media get null checks later, but root,
            // content, title, CTA and ad-choice views are used unchecked, so a layout missing one
            // of them falls into the GONE path.
            mAdIcon = findViewById(getId("native_ad_icon"));
            mNativeTitle = findViewById(getId("native_ad_title"));
            mNativeBody = findViewById(getId("native_ad_body"));
            mNativeCTA = findViewById(getId("native_cta"));
            mNativeAdChoiceView = findViewById(getId("native_adchoice_view"));
            mLayoutContentAd = findViewById(getId("layout_content_ad"));
            mLayoutRootAd = findViewById(getId("root_ad_view"));
            mLayoutMediaview = findViewById(getId("native_layout_media"));

            // Height is 9/16 of the screen width using integer math: 720 / 16 = 45, times 9 = 405
            // pixels.
            if (mLayoutMediaview != null) {
                mLayoutMediaview.setLayoutParams(
                        new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                mScreenWidth / 16 * 9
                        )
                );
                mLayoutMediaview.requestLayout();
            }

            // INVISIBLE, not GONE, keeps the space reserved until onAdLoaded sets VISIBLE.
            mLayoutRootAd.setVisibility(View.INVISIBLE);

            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            setVisibility(View.GONE);
        }
    }

    /**
     * Takes the unit id from gad_nt_home and an enabled flag defaulting to true; when the id is
     * empty or null a fixed unit id is used. The load starts immediately with this view as
     * listener.
     */
    private void loadAd() {
        RxConfigNode node1 = RxConfigApp.get().getNode1();
        String nativeAdId = node1.getEString("gad_nt_home");
        boolean nativeAdLive = node1.getBool("gad_nt_home_live", true);

        AdMobNativeOptions option = new AdMobNativeOptions.Builder()
                .setEnabled(nativeAdLive)
                .setAdUnitId(TextUtils.isEmpty(nativeAdId)?"ca-app-pub-0000000000000000/0000000000":nativeAdId)
                .build();

        MatrixNativeAd.Builder builder = new MatrixNativeAd.Builder(getContext())
                .setAdPriority("gad")
                .setListener(this);

        builder.setAdMobOptions(option);

        matrixNativeAd = builder.build();
        matrixNativeAd.load();
    }

    private int getId(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    public void onAdImpression(GenericNativeAd genericNativeAd) {

    }

    @Override
    public void onAdClicked(GenericNativeAd genericNativeAd) {
        // A click asks for a new ad, which the next onAdLoaded binds into a fresh wrapper; a
        // reload failure is only logged and the current ad stays visible.
        try {
            matrixNativeAd.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(GenericNativeAd genericNativeAd) {
        // Only the GAD channel gets bound; other channels still make the root VISIBLE without new
        // content. Any exception, for example a null required view or a failed cast, hides the
        // whole view.
        try {
            mLayoutRootAd.setVisibility(View.VISIBLE);
            switch (genericNativeAd.getChannel()) {
                case GAD :
                    mNativeAdChoiceView.removeAllViews();

                    // The cast assumes GAD-channel ads are AdMobNativeCalreVel; another class
                    // throws and the view goes GONE.
                    UnifiedNativeAd ad = ((AdMobNativeCalreVel) genericNativeAd).getNativeAd();
                    mNativeTitle.setText(ad.getHeadline());
                    mNativeCTA.setText(ad.getCallToAction());

                    UnifiedNativeAdView unifiedNativeAdView = new UnifiedNativeAdView(getContext());
                    unifiedNativeAdView.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));

                    NativeAd.Image icon = ad.getIcon();
                    // If the ad has no icon, the icon view keeps its earlier image, possibly the
                    // previous ad's icon after a reload.
                    if (icon != null && icon.getDrawable() != null) {
                        mAdIcon.setImageDrawable(icon.getDrawable());
                    }

                    // set mediaview
                    if (mLayoutMediaview != null) {
                        // Removes the old MediaView so each ad gets exactly one new MediaView
                        // filling the 16:9 area.
                        mLayoutMediaview.removeAllViews();
                        MediaView mediaView = new MediaView(getContext());

                        mLayoutMediaview.addView(
                                mediaView,
                                new LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                )
                        );
                        unifiedNativeAdView.setMediaView(mediaView);
                    }

                    // Body is optional: a layout without it skips both setting the text and
                    // registering the view.
                    if (mNativeBody != null) {
                        mNativeBody.setText(ad.getBody());
                        unifiedNativeAdView.setBodyView(mNativeBody);
                    }

                    unifiedNativeAdView.setHeadlineView(mNativeTitle);
                    unifiedNativeAdView.setCallToActionView(mNativeCTA);
                    unifiedNativeAdView.setIconView(mAdIcon);
                    unifiedNativeAdView.setNativeAd(ad);

                    // Each view has a single parent, so the content block is detached before
                    // addView; otherwise addView throws IllegalStateException.
                    ViewGroup parent = (ViewGroup) mLayoutContentAd.getParent();

                    if (parent != null) {
                        parent.removeView(mLayoutContentAd);
                        // A reloaded ad replaces the wrapper of the one before
                        if (parent instanceof UnifiedNativeAdView) {
                            mLayoutRootAd.removeView(parent);
                        }
                    }

                    unifiedNativeAdView.addView(mLayoutContentAd);
                    mLayoutRootAd.addView(unifiedNativeAdView);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String eMessage, int code) {
        // A failed load hides the view entirely; no retry is made here.
        setVisibility(View.GONE);
    }
}
