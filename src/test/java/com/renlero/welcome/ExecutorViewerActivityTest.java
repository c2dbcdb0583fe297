/*
 * Tests ExecutorViewerActivity, which shows a bundled HTML document, chosen by the CONSENT_ACTION
 * extra, in a WebView. Errors are produced by calling the WebView's client directly through its
 * Robolectric shadow. A main-page error shows the retry message, a sub-resource error leaves the
 * page in place, and a certificate error raises a dialog that offers only cancel.
 */
package com.renlero.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExecutorViewerActivityTest {

    /**
     * Every viewer here is built from an intent that carries the action extra.
     */
    private static ExecutorViewerActivity open(int action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExecutorViewerActivity.class)
                .putExtra("CONSENT_ACTION", action);
        return Robolectric.buildActivity(ExecutorViewerActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheBundledDocumentOfTheActionAndFinishesForAnUnknownOne() {
        String[] titles = {"Terms of Service", "Privacy Policy"};
        String[] files = {"tos.html", "policy.html"};
        // Action 0 loads tos.html and action 1 loads policy.html, both from the asset folder, and
        // each sets the matching toolbar title.
        for (int action = 0; action < 2; action++) {
            ExecutorViewerActivity viewer = open(action);
            assertEquals(titles[action], ((TextView) viewer.findViewById("consent_toolbar_title")).getText().toString());
            WebView webView = (WebView) viewer.findViewById("consent_webview");
            assertEquals("file:///android_asset/" + files[action], shadowOf(webView).getLastLoadedUrl());
        }
        // Action 2 matches no document, so the activity finishes during setup.
        assertTrue(open(2).isFinishing());
    }

    @Test
    public void pageErrorShowsTheRetryMessageAndRetryLoadsAgain() {
        ExecutorViewerActivity viewer = open(1);
        WebView webView = (WebView) viewer.findViewById("consent_webview");
        View retry = viewer.findViewById("consent_layout_message_retry");
        assertEquals(View.GONE, retry.getVisibility());
        // The four-argument onReceivedError reports a page error: the retry layout appears and the
        // WebView is hidden.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", "file:///android_asset/policy.html");
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        // Retry hides the message again and reloads the same asset URL.
        viewer.findViewById("consent_tv_retry").performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("file:///android_asset/policy.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aSubResourceErrorKeepsThePageAndABrokenCertificateIsNeverLoaded() {
        ExecutorViewerActivity viewer = open(1);
        WebView webView = (WebView) viewer.findViewById("consent_webview");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An error whose request is not for the main frame changes neither the WebView's
        // visibility nor the retry layout.
        failSubResource(client, webView);
        assertEquals(View.GONE, viewer.findViewById("consent_layout_message_retry").getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());

        List<String> answers = new ArrayList<>();
        // The handler records which answer the activity gives to the expired-certificate error.
        client.onReceivedSslError(webView, new SslErrorHandler() {
            public void proceed() {
                answers.add("proceed");
            }

            public void cancel() {
                answers.add("cancel");
            }
        }, new SslError(SslError.SSL_EXPIRED,
                new SslCertificate("example.com", "Test CA", "01/01/2020", "01/01/2021"), "https://example.com/"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button is hidden, leaving cancel as the only choice; pressing it reaches
        // the handler exactly once.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(Collections.singletonList("cancel"), answers);
    }

    // A style sheet of the page fails to load
    public static void failSubResource(WebViewClient client, WebView webView) {
        // isForMainFrame returning false marks this request as a sub-resource. The error code -2
        // and the description match those of the page error in the retry test.
        client.onReceivedError(webView, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("https://example.com/style.css");
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        }, new WebResourceError() {
            public int getErrorCode() {
                return -2;
            }

            public CharSequence getDescription() {
                return "offline";
            }
        });
    }
}
