package com.renlero.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExecutorViewerActivityTest {

    private static ExecutorViewerActivity open(int action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExecutorViewerActivity.class)
                .putExtra("CONSENT_ACTION", action);
        return Robolectric.buildActivity(ExecutorViewerActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheBundledDocumentOfTheActionAndFinishesForAnUnknownOne() {
        String[] titles = {"Terms of Service", "Privacy Policy"};
        String[] files = {"tos.html", "policy.html"};
        for (int action = 0; action < 2; action++) {
            ExecutorViewerActivity viewer = open(action);
            assertEquals(titles[action], ((TextView) viewer.findViewById("consent_toolbar_title")).getText().toString());
            WebView webView = (WebView) viewer.findViewById("consent_webview");
            assertEquals("file:///android_asset/" + files[action], shadowOf(webView).getLastLoadedUrl());
        }
        assertTrue(open(2).isFinishing());
    }

    @Test
    public void pageErrorShowsTheRetryMessageAndRetryLoadsAgain() {
        ExecutorViewerActivity viewer = open(1);
        WebView webView = (WebView) viewer.findViewById("consent_webview");
        View retry = viewer.findViewById("consent_layout_message_retry");
        assertEquals(View.GONE, retry.getVisibility());
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", "file:///android_asset/policy.html");
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        viewer.findViewById("consent_tv_retry").performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("file:///android_asset/policy.html", shadowOf(webView).getLastLoadedUrl());
    }
}
