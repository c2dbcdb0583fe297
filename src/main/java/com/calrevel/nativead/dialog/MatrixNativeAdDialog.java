/*
 * Builds an AlertDialog around an inflated view with a header icon and title, a body area, a close
 * icon and a native ad placeholder. The nested Builder collects content, colors and listeners, and
 * the private constructor builds the dialog at once. When an ad builder is given, the ad is bound
 * to the placeholder and loaded right away, and this object takes over as the ad's listener,
 * passing each callback on to the listener the ad had before. Close and body taps call their
 * listener and then dismiss; showDialog shows the dialog and destroy releases the ad.
 */
package com.calrevel.nativead.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrevel.CalreVelLogger;
import com.calrevel.Channel;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.calrevel.nativead.MatrixNativeAdView;
import com.calrevel.nativead.MatrixNativeAdViewListener;
import com.calrevel.util.ResourceUtil;

public class MatrixNativeAdDialog implements MatrixNativeAdListener {

    /**
     * Stores the builder and context before building, because buildDialog reads both. Any
     * exception is logged and swallowed, so build() still returns an instance whose dialog may be
     * null; showDialog then calls buildDialog again.
     */
    private MatrixNativeAdDialog(Builder builder) {
        try {
            this.builder = builder;
            this.context = this.builder.context;
            buildDialog();
        } catch (Exception e) {
            CalreVelLogger.getInstance(context).log(e);
        }
    }

    private void buildDialog() {
        // This local AlertDialog.Builder shadows the builder field, so in this method the dialog
        // settings are read through this.builder while the bare name builder means the AlertDialog
        // one.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Inflated with no parent and not attached, since the view is handed to the AlertDialog
        // through setView at the end.
        dialogView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "layout_dialog_template"), null, false);

        // The cast needs the layout to declare a MatrixNativeAdView at the ad_placeholder id; the
        // ad is bound to this view below.
        adView = (MatrixNativeAdView) dialogView.findViewById(ResourceUtil.getId(context, "ad_placeholder"));
        AppCompatImageView ivIconClose = (AppCompatImageView) dialogView.findViewById(ResourceUtil.getId(context, "iv_icon_close"));
        ivIconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The close listener runs before the dismiss; if it throws, the exception is
                    // logged and the dismiss is skipped. The isShowing check means a tap on a
                    // hidden dialog does not dismiss it again.
                    if (MatrixNativeAdDialog.this.builder != null && MatrixNativeAdDialog.this.builder.actionCloseListener != null) {
                        MatrixNativeAdDialog.this.builder.actionCloseListener.onActionClose();
                    }

                    if (MatrixNativeAdDialog.this.dialog != null && MatrixNativeAdDialog.this.dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    CalreVelLogger.getInstance(MatrixNativeAdDialog.this.context).log(e);
                }
            }
        });
        View bodyView = dialogView.findViewById(ResourceUtil.getId(context, "view_body"));
        bodyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tapping the body area is the enter action and keeps the same
                    // listener-then-dismiss order as the close icon.
                    if (MatrixNativeAdDialog.this.builder != null && MatrixNativeAdDialog.this.builder.actionEnterListener != null) {
                        MatrixNativeAdDialog.this.builder.actionEnterListener.onActionEnter();
                    }

                    if (MatrixNativeAdDialog.this.dialog != null && MatrixNativeAdDialog.this.dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    CalreVelLogger.getInstance(MatrixNativeAdDialog.this.context).log(e);
                }
            }
        });

        AppCompatImageView ivHeaderIcon = (AppCompatImageView) dialogView.findViewById(ResourceUtil.getId(context, "iv_header_icon"));
        View viewHeader = dialogView.findViewById(ResourceUtil.getId(context, "view_header"));
        AppCompatImageView ivBodyIcon = (AppCompatImageView) dialogView.findViewById(ResourceUtil.getId(context, "iv_body_icon"));
        TextView tvHeaderTitle = (TextView) dialogView.findViewById(ResourceUtil.getId(context, "tv_header_title"));
        TextView tvBodyContent = (TextView) dialogView.findViewById(ResourceUtil.getId(context, "tv_body_content"));

        // These values are applied whether or not they were set; an unset color field is 0, which
        // as an ARGB color int is fully transparent.
        ivHeaderIcon.setImageResource(this.builder.headerIconRes);
        viewHeader.setBackgroundColor(this.builder.headerBackgroundColor);
        ivBodyIcon.setImageResource(this.builder.bodyIconRes);
        tvHeaderTitle.setTextColor(this.builder.headerTitleColor);

        if (this.builder.headerTitle != null) {
            tvHeaderTitle.setText(this.builder.headerTitle);
        }

        // When both setBodyContent overloads were called, the String wins and the Spanned is
        // ignored.
        if (this.builder.bodyContent != null) {
            tvBodyContent.setText(this.builder.bodyContent);
        } else if (this.builder.bodySpanned != null) {
            tvBodyContent.setText(this.builder.bodySpanned);
        }

        // The ad exists only when setMatrixAdOptions was called; otherwise ad and listener stay
        // null and the placeholder is not bound.
        if (this.builder.adBuilder != null) {
            this.ad = this.builder.adBuilder
                    .setAdView(this.adView, this.builder.adViewListener)
                    .build();
            // The ad's own listener is saved before this object replaces it, so the overrides
            // below can forward every callback to it. Reversing these two lines would save this
            // object as its own listener, and each callback would call itself until the stack
            // overflows.
            this.listener = this.ad.getListener();
            this.ad.setListener(this);
            // Loading starts while the dialog is being built, before showDialog is called.
            this.ad.load();
        }

        builder.setView(dialogView);
        dialog = builder.create();
    }

    /**
     * Releases only the ad; the dialog is not dismissed here.
     */
    public void destroy() {
        if (this.ad != null)
            this.ad.destroy();
    }

    /**
     * Each callback is passed on to the saved listener, which is null when the ad had none.
     */
    @Override
    public void onAdClicked(GenericNativeAd ad) {
        if (this.listener != null) this.listener.onAdClicked(ad);
    }

    @Override
    public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String description, int code) {
        if (this.listener != null)
            this.listener.onAdFailedToLoad(ad, channel, description, code);
    }

    @Override
    public void onAdImpression(GenericNativeAd ad) {
        if (this.listener != null) this.listener.onAdImpression(ad);
    }

    @Override
    public void onAdLoaded(GenericNativeAd ad) {
        if (this.listener != null) this.listener.onAdLoaded(ad);
    }

    /**
     * A null dialog means the build in the constructor failed; calling buildDialog again inflates
     * a fresh view and, when an ad builder is set, builds and loads another ad.
     */
    public void showDialog() {
        if (dialog == null) buildDialog();
        dialog.show();
    }

    /**
     * Every setter returns this for chaining, and build() at once inflates the view and starts any
     * ad load.
     */
    public static class Builder {

        private MatrixNativeAd.Builder adBuilder;
        private MatrixNativeAdViewListener adViewListener;
        private OnActionEnterListener actionEnterListener;
        private OnActionCloseListener actionCloseListener;
        private Context context;
        private int headerIconRes;
        private int bodyIconRes;
        private int headerBackgroundColor, headerTitleColor;
        private String headerTitle, bodyContent;
        private Spanned bodySpanned;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public MatrixNativeAdDialog build() {
            return new MatrixNativeAdDialog(this);
        }

        public Builder setActionCloseListener(@NonNull OnActionCloseListener actionCloseListener) {
            this.actionCloseListener = actionCloseListener;
            return this;
        }

        public Builder setActionEnterListener(@NonNull OnActionEnterListener actionEnterListener) {
            this.actionEnterListener = actionEnterListener;
            return this;
        }

        public Builder setAdViewListener(@NonNull MatrixNativeAdViewListener adViewListener) {
            this.adViewListener = adViewListener;
            return this;
        }

        public Builder setBodyContent(@NonNull Spanned bodySpanned) {
            this.bodySpanned = bodySpanned;
            return this;
        }

        public Builder setBodyContent(@NonNull String bodyContent) {
            this.bodyContent = bodyContent;
            return this;
        }

        public Builder setBodyIcon(@NonNull @DrawableRes int bodyIconRes) {
            this.bodyIconRes = bodyIconRes;
            return this;
        }

        public Builder setHeaderBackgroundColor(@NonNull @ColorInt int headerBackgroundColor) {
            this.headerBackgroundColor = headerBackgroundColor;
            return this;
        }

        public Builder setHeaderIcon(@NonNull @DrawableRes int headerIconRes) {
            this.headerIconRes = headerIconRes;
            return this;
        }

        public Builder setHeaderTitle(@NonNull String headerTitle) {
            this.headerTitle = headerTitle;
            return this;
        }

        public Builder setHeaderTitleColor(@NonNull @ColorInt int headerTitleColor) {
            this.headerTitleColor = headerTitleColor;
            return this;
        }

        public Builder setMatrixAdOptions(@NonNull MatrixNativeAd.Builder adBuilder) {
            this.adBuilder = adBuilder;
            return this;
        }
    }

    public interface OnActionCloseListener {
        void onActionClose();
    }

    public interface OnActionEnterListener {
        void onActionEnter();
    }

    private MatrixNativeAd ad;
    private Builder builder;
    private Context context;
    private Dialog dialog;
    private MatrixNativeAdView adView;
    private View dialogView;
    // to receive callback from original listener of MatrixNativeAd
    private MatrixNativeAdListener listener;
}
