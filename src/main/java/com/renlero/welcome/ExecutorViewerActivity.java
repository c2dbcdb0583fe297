/*
 * Shows a terms-of-service or privacy-policy document in a WebView and switches to a retry panel
 * when the load fails. onCreate reads the intent extras, binds the views, configures the WebView,
 * loads the document and registers a connectivity receiver, in that order; any exception closes
 * the screen. The document is either a bundled asset picked by the action extra or a
 * Base64-encoded http/https URL from the extras. Load errors blank the WebView and show the retry
 * panel, and a connectivity broadcast or onRetry reloads the document once a network is available.
 */
package com.renlero.welcome;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExecutorViewerActivity extends BaseActivity {
    private LinearLayout loadingView;
    private TextView tvTitle;
    private WebView webView;
    private boolean useZoom = false;
    /**
     * Text size as a percentage of the system size; it defaults to 100 when the extra is absent.
     */
    private float webViewFontScale;
    /**
     * 0 selects terms of service and 1 the privacy policy; a missing extra gives -1, which closes
     * the screen.
     */
    private int action;
    /**
     * Base64-encoded document URL from the extras, or the empty string when none was given.
     */
    private String docUrl;
    private LinearLayout layoutMessageRetry;
    private View viewRetry;
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the title needs action, the WebView settings need the font scale and
        // zoom flag, and the client must be set before the first load.
        try {
            setContentView("ex_activity_viewer");
            processExtraData();
            initViews();
            initWebview();
            loadConsentDocument();
            registerNetworkReceiver();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("ExecutorViewerActivity", " " + e.getMessage());
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A reload happens on every resume, including the first one right after onCreate has
        // started the load.
        if (webView != null) {
            this.webView.reload();
        } else {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver goes before the WebView, so a late connectivity broadcast cannot start a
        // load on a destroyed view.
        unregisterNetworkReceiver();
        destroyWebView();
    }

    private void registerNetworkReceiver() {
        try {
            networkChangeReceiver = new NetworkChangeReceiver();
            // If registration fails, the error is only logged: the document still shows, but it is
            // not reloaded automatically.
            registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterNetworkReceiver() {
        try {
            // The field is still null when onCreate threw before registration ran.
            if (networkChangeReceiver != null) {
                unregisterReceiver(networkChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any connectivity broadcast that arrives while a network is up goes through onRetry, so the
     * document is reloaded even if it was already showing.
     */
    final class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNetworkAvailable()) {
                onRetry(viewRetry);
            }
        }
    }

    private void processExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            this.finish();
            return;
        }
        webViewFontScale = extras.getFloat("CS_FONT_SCALE", 100);
        useZoom = extras.getBoolean("CS_USE_ZOOM", false);
        action = extras.getInt("CONSENT_ACTION", -1);
        docUrl = extras.getString("CONSENT_DOC_URL");
        // Turning null into the empty string lets getDocumentUrl and loadConsentDocument call
        // string methods on it without a null check.
        if (TextUtils.isEmpty(docUrl)) {
            docUrl = "";
        }
    }

    private void initViews() throws Exception {
        tvTitle = (TextView) findViewById("consent_toolbar_title");
        webView = (WebView) findViewById("consent_webview");
        loadingView = (LinearLayout) findViewById("consent_layout_loading");
        layoutMessageRetry = (LinearLayout) findViewById("consent_layout_message_retry");
        viewRetry = findViewById("consent_tv_retry");
        findViewById("back_button").setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ExecutorViewerActivity.this.finish();
                    }
                });
        // set title: 0 = terms of service, 1 = privacy policy
        switch (action) {
            case 0:
                tvTitle.setText(ResourceUtil.getString("consent_term_of_services_title"));
                break;
            case 1:
                tvTitle.setText(ResourceUtil.getString("consent_privacy_policy_title"));
                break;
            // finish() does not stop onCreate, so the WebView setup and the load attempt still run
            // for an unknown action.
            default:
                this.finish();
                break;
        }
    }

    private void initWebview() {
        // The page starts at 63 percent zoom and fills the width through the wide viewport set
        // below.
        this.webView.setInitialScale(63);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(false);
        // Network images are not fetched, so remote documents show text only.
        webSettings.setBlockNetworkImage(true);
        webSettings.setNeedInitialFocus(false);
        // The extra is multiplied by the system font scale, and the cast truncates the result: 120
        // with a system scale of 1.1 gives a text zoom of 132.
        float scale = webViewFontScale * getResources().getConfiguration().fontScale;
        webSettings.setTextZoom((int) scale);
        webSettings.setBuiltInZoomControls(useZoom);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(true);
        // JavaScript is needed for the javascript: URLs in onPageFinished that hide the page's
        // header and footer.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
                ExecutorViewerActivity.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementById('footer').style.display='none'; " +
                        "document.getElementById('header').style.display='none';" +
                        "})()");
                // During an error the retry panel is already visible, so the about:blank page
                // loaded by handleWebViewError keeps the WebView hidden.
                if (layoutMessageRetry.getVisibility() != View.VISIBLE) {
                    ExecutorViewerActivity.this.webView.setVisibility(View.VISIBLE);
                }
                // The same hiding script runs again once the WebView may have become visible.
                ExecutorViewerActivity.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementById('footer').style.display='none'; " +
                        "document.getElementById('header').style.display='none';" +
                        "})()");
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError error) {
                // Only failures of the main document switch to the retry panel; failed images,
                // scripts and other subresources are ignored.
                if (req.isForMainFrame()) {
                    handleWebViewError(view);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The older callback sends every error it reports to the retry panel.
                handleWebViewError(view);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // A page with a broken certificate is never loaded; the dialog only tells why
                handler.cancel();
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ExecutorViewerActivity.this);
                    String message = "SSL Certificate error.";
                    // Any other primary error keeps the generic message.
                    switch (error.getPrimaryError()) {
                        case SslError.SSL_UNTRUSTED:
                            message = "The certificate authority is not trusted.";
                            break;
                        case SslError.SSL_EXPIRED:
                            message = "The certificate has expired.";
                            break;
                        case SslError.SSL_IDMISMATCH:
                            message = "The certificate Hostname mismatch.";
                            break;
                        case SslError.SSL_NOTYETVALID:
                            message = "The certificate is not yet valid.";
                            break;
                    }
                    builder.setTitle("SSL Certificate Error").setMessage(message)
                            .setNegativeButton("Cancel", null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(webView, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // Tapped http and https links open in an external app, and returning true keeps
                // the current document in the WebView. Other schemes get the default handling.
                if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                    ExecutorViewerActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, uri)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * The View argument is not read. With a network, the panel is hidden and the document loads
     * from scratch; without one, the panel is shown.
     */
    @SuppressWarnings("unused")
    public void onRetry(View view) {
        if (isNetworkAvailable()) {
            layoutMessageRetry.setVisibility(View.GONE);
            loadConsentDocument();
        } else {
            layoutMessageRetry.setVisibility(View.VISIBLE);
        }
    }


    private void destroyWebView() {
        try {
            if (webView == null) return;
            // The WebView is detached from its parent before destroy(). A null parent or a parent
            // that is not a ViewManager raises an exception, which is swallowed.
            webView.removeAllViews();
            ((ViewManager) webView.getParent()).removeView(webView);
            webView.destroy();
        } catch (Exception ignored) {
        }
    }

    private String getDocumentUrl() throws IOException {
        if (!TextUtils.isEmpty(docUrl)) {
            return docUrl;
        }
        String fileName = "";
        switch (action) {
            case 0:
                fileName = "tos.html";
                break;
            case 1:
                fileName = "policy.html";
                break;
        }
        if (TextUtils.isEmpty(fileName)) {
            throw new IOException("File name is empty");
        }
        AssetManager assetManager = getResources().getAssets();
        // list("") returns only the names at the top of the assets folder, so files in subfolders
        // are never found.
        List<String> fileList = Arrays.asList(assetManager.list(""));
        // When the asset is missing, the empty docUrl is returned, and loadConsentDocument rejects
        // it and closes the screen.
        return fileList.contains(fileName) ? "file:///android_asset/" + fileName : docUrl;
    }

    // Load document: bundled assets directly, otherwise a Base64-encoded URL
    private void loadConsentDocument() {
        try {
            String url = getDocumentUrl();
            // Any URL with the asset prefix is loaded as is, without Base64 decoding, including
            // one passed in the extra.
            if (url.startsWith("file:///android_asset/")) {
                webView.loadUrl(url);
                return;
            }
            if (isValidUrl(url)) {
                // The decoded bytes become text in the platform default charset, and only http or
                // https results are loaded.
                String decodedUrl = new String(Base64.decode(url, Base64.DEFAULT));
                String scheme = Uri.parse(decodedUrl).getScheme();
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    throw new IOException("Invalid URL");
                }
                webView.loadUrl(decodedUrl);
            } else {
                throw new IOException("Invalid URL");
            }
        } catch (Exception e) {
            // Any failure here closes the screen: an unknown action, a missing asset, invalid
            // Base64 or a wrong scheme.
            this.finish();
        }
    }

    private void handleWebViewError(WebView view) {
        // The view argument is ignored. Loading about:blank replaces any error page before the
        // WebView and spinner are hidden.
        this.webView.loadUrl("about:blank");
        webView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        layoutMessageRetry.setVisibility(View.VISIBLE);
    }

    // Checks that the string is valid Base64
    private boolean isValidUrl(String encodeUrl) {
        // The whole string must be groups of four standard Base64 characters, and only the last
        // group may end in = or ==. Whitespace, line breaks and the URL-safe - and _ fail, as does
        // a six-character string such as abcdef, because its last two characters have no padding.
        String regex = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(encodeUrl);
        return m.find();
    }


    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // A network that is still connecting counts as available, and any exception from the
            // lookup counts as no network.
            return netInfo != null && netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
