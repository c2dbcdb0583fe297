/*
 * Shows one stored message whose body is a URL, loading that address into a WebView. onCreate
 * reads the message id from the intent, loads the row from MessageDatabase, marks it read,
 * configures the WebView, loads the URL and starts listening for connectivity changes. When the
 * body is empty, an error layout is shown and none of that setup runs. A page error swaps the
 * WebView for the empty layout, and a later connectivity broadcast calls onRetry to load the URL
 * again. onDestroy unregisters the receiver and tears down the WebView.
 */
package valvinex.message;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Show Message Detail with WebView
 */

public class MessageDetailActivity extends BaseActivity {
    public final static String EXTRA_TITLE = "msc_title";
    public final static String EXTRA_ID = "msc_id";
    /**
     * Log tag used by the two onReceivedError overrides.
     */
    private final String TAG = "MessageDetailActivity";
    private View layoutEmpty;
    private ProgressBar pbLoading;
    private WebView wvContent;
    private Message message;
    /**
     * Stays null when the body is empty, which unregisterNetworkReceiver checks before
     * unregistering.
     */
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected String toolbarTitle() {
        return getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    protected int layoutId() {
        return Util.getLayout(this, "msc_activity_message_detail");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics are recorded before the views exist, so an error in the message lookup does
        // not skip tracking.
        trackEvent();
        initViews();
        handleMessage();
    }

    private void initViews() {
        wvContent = (WebView) findViewById(Util.getViewId(this, "msc_detail_wv_content"));
        pbLoading = (ProgressBar) findViewById(Util.getViewId(this, "msc_detail_pb_loading"));
        layoutEmpty = findViewById(Util.getViewId(this, "msc_detail_layout_empty"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current page each time the activity comes back to the foreground.
        if (wvContent != null) {
            wvContent.reload();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
        destroyWebView();
    }

    private void trackEvent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        MessageAnalytics messageAnalytics = MessageCenter.get(this).getMessageAnalytics();
        // Both opened events are tracked only when fromNoti is true and MessageCenter provides an
        // analytics object.
        if (fromNoti && messageAnalytics != null) {
            messageAnalytics.trackNotificationOpened();
            messageAnalytics.trackMessageFirstOpened();
        }
    }

    private void handleMessage() {
        // When the extra is absent the id is 0, and getMessageById returns an empty Message unless
        // a row with that id exists.
        int messageId = getIntent().getIntExtra(EXTRA_ID, 0);
        MessageDatabase messageDatabase = MessageDatabase.getInstance();
        message = messageDatabase.getMessageById(messageId);
        // An empty body covers both a missing row and a message with no content, and both show the
        // error layout.
        if (TextUtils.isEmpty(message.getBody())) {
            showErrorLayout();
            return;
        }
        // The read flag is written before loading, so the message counts as read even if the page
        // later fails.
        message.setRead(true);
        messageDatabase.updateStatusRead(message);
        initWebview();
        loadContent();
        registerNetworkReceiver();
    }

    private void showErrorLayout() {
        layoutEmpty.setVisibility(View.VISIBLE);
        TextView tvError = (TextView) findViewById(Util.getViewId(this, "msc_detail_tv_error"));
        tvError.setText(getString(Util.getString(this, "msc_detail_error_message")));
    }

    private void initWebview() {
        wvContent.setInitialScale(63);
        WebSettings settings = wvContent.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(false);
        settings.setNeedInitialFocus(false);
        // Text zoom scales with the system font size, for example a fontScale of 1.15 gives 200 ×
        // 1.15 = 230 percent.
        float textZoom = 200 * getResources().getConfiguration().fontScale;
        settings.setTextZoom((int) textZoom);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pbLoading.setVisibility(View.GONE);
                view.loadUrl("javascript:(function() { document.getElementById('footer').style.display='none'; document.getElementById('header').style.display='none';})()");
                if (layoutEmpty.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
                view.loadUrl("javascript:(function() { document.getElementById('footer').style.display='none'; document.getElementById('header').style.display='none';})()");
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.i(TAG, "onReceivedError: [1] " + error.getErrorCode() + ", " + error.getDescription());
                if (request.isForMainFrame()) {
                    handleWebViewError(view);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.i(TAG, "onReceivedError: [2]");
                handleWebViewError(view);
            }

            // Loading about:blank clears the failed page, and showing the empty layout gives the
            // user the same state that onRetry later clears.
            private void handleWebViewError(WebView view) {
                try {
                    view.loadUrl("about:blank");
                    view.setVisibility(View.GONE);
                    pbLoading.setVisibility(View.GONE);
                    layoutEmpty.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           final SslErrorHandler handler,
                                           SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Delegates to the string overload so both API levels use the same scheme check.
                return shouldOverrideUrlLoading(wvContent, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // Links with an http or https scheme open in an external activity and are not
                // loaded in this WebView; other schemes use default handling.
                if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    /**
     * Called by NetworkChangeReceiver; while offline the empty layout stays visible and nothing is
     * loaded.
     */
    public void onRetry() {
        if (isNetworkAvailable()) {
            layoutEmpty.setVisibility(View.GONE);
            loadContent();
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    private boolean isNetworkAvailable() {
        boolean isAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // A network that is still connecting also counts as available.
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                isAvailable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAvailable;
    }

    private void loadContent() {
        try {
            // The message body is used directly as the URL to load.
            wvContent.loadUrl(message.getBody());
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void registerNetworkReceiver() {
        try {
            networkChangeReceiver = new NetworkChangeReceiver();
            registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterNetworkReceiver() {
        try {
            if (networkChangeReceiver != null) {
                unregisterReceiver(networkChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void destroyWebView() {
        try {
            if(wvContent == null) {
                return;
            }
            // The WebView is removed from its parent before destroy, so the view hierarchy no
            // longer holds the destroyed instance.
            wvContent.removeAllViews();
            ((ViewManager) wvContent.getParent()).removeView(wvContent);
            wvContent.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered only after a non-empty message loads, and reacts to CONNECTIVITY_ACTION
     * broadcasts by retrying once a network is up.
     */
    final class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNetworkAvailable()) {
                onRetry();
            }
        }
    }
}
