/*
 * Every show, hide and setup method goes through overlay(), so the overlay is inflated and
 * attached on demand. showError also hides loading, and a retry tap hides the error before calling
 * the subclass's onRetry.
 */
package com.zalveren.modforminecraft.xenthir.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.zalveren.modforminecraft.xenthir.R;

// The app's screens: a loading indicator and an error view with retry, overlaid on the content
public abstract class BaseActivity extends AppCompatActivity {

    private View overlay;

    public abstract void onRetry();

    // The overlay sits on top of whatever content is set (setContentView drops it; it comes back here)
    private View overlay() {
        if (this.overlay == null) {
            // Inflated with no parent, so the root's XML layout params are dropped; addView
            // supplies full-size ones.
            this.overlay = LayoutInflater.from(this).inflate(R.layout.base_overlay, null);
        }
        ViewGroup content = this.findViewById(android.R.id.content);
        if (this.overlay.getParent() == null) {
            content.addView(this.overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Already attached: moved to the top so views added to content later stay beneath it.
            this.overlay.bringToFront();
        }
        return this.overlay;
    }

    public void showLoading() {
        this.overlay().findViewById(R.id.base_loading).setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        this.overlay().findViewById(R.id.base_loading).setVisibility(View.GONE);
    }

    public void showError() {
        this.hideLoading();
        this.overlay().findViewById(R.id.base_error).setVisibility(View.VISIBLE);
    }

    public boolean isErrorShown() {
        // Reads the field directly, so it never inflates or attaches the overlay, and it is false
        // before overlay() has first run.
        return this.overlay != null && this.overlay.findViewById(R.id.base_error).getVisibility() == View.VISIBLE;
    }

    public void hideError() {
        this.overlay().findViewById(R.id.base_error).setVisibility(View.GONE);
    }

    /**
     * Must run for taps on the retry button to reach onRetry here; calling it again replaces the
     * listener.
     */
    public void setupRetry() {
        this.overlay().findViewById(R.id.base_retry).setOnClickListener(v -> {
            this.hideError();
            this.onRetry();
        });
    }
}
