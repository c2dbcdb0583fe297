/*
 * instance() returns null until init runs; init keeps the application context and replaces any
 * earlier instance. inflateAgreementString fills the agreement template with both titles and makes
 * each title a link to the viewer.
 */
package com.renlero.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Agreement shown on the splash: one sentence linking the terms of service and the privacy policy,
 * each opened in {@link ExecutorViewerActivity}.
 */
public class ConsentSdk {
    private static ConsentSdk sInstance;
    private final Context context;

    private ConsentSdk(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        sInstance = new ConsentSdk(context.getApplicationContext());
    }

    public static ConsentSdk instance() {
        return sInstance;
    }

    public void inflateAgreementString(final Activity activity, TextView textView) {
        String terms = context.getString(ResourceUtil.getString("consent_term_of_services_title"));
        String policy = context.getString(ResourceUtil.getString("consent_privacy_policy_title"));
        // The agreement resource receives the terms title as the first format argument and the
        // policy title as the second.
        String text = context.getString(ResourceUtil.getString("consent_agreement"), terms, policy);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Terms are found with indexOf and the policy with lastIndexOf, so a title repeated in the
        // text links its first or last occurrence; a title absent from the text gives -1, and
        // setSpan then throws.
        addLink(activity, builder, text.indexOf(terms), terms.length(), 0);
        addLink(activity, builder, text.lastIndexOf(policy), policy.length(), 1);
        textView.setText(builder);
        // Without LinkMovementMethod the text view would not pass taps on to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // action: 0 = terms of service, 1 = privacy policy
    private void addLink(final Activity activity, SpannableStringBuilder builder, int start, int length,
                         final int action) {
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Started from the activity, not the stored application context, so no new-task
                // flag is needed.
                activity.startActivity(new Intent(activity, ExecutorViewerActivity.class)
                        .putExtra("CONSENT_ACTION", action)
                        .putExtra("CS_FONT_SCALE", 100f)
                        .putExtra("CS_USE_ZOOM", false)
                        .putExtra("CONSENT_DOC_URL", ""));
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
