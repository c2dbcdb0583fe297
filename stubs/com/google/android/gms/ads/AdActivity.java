// Stand-in for com.google.android.gms.ads.AdActivity of Google Mobile Ads (SDK not available here):
// a plain full-screen interstitial with a "Close" button; closing it tells the ad that opened it.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's AdActivity shows ads and is started by the SDK itself, with no public start method;
 * this stub is a plain title-and-Close screen that the stub ads open through start.
 */
public class AdActivity extends Activity {
    private static final String EXTRA_TITLE = "ad_title";
    private static final String EXTRA_KEY = "ad_key";
    private static final SparseArray<Runnable> onClose = new SparseArray<>();
    private static int nextKey;

    public static void start(Context context, Class<? extends AdActivity> activity, String title, Runnable closed) {
        int key = ++nextKey;
        onClose.put(key, closed);
        Intent intent = new Intent(context, activity).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_KEY, key);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        title.setTextColor(Color.BLACK);
        title.setTextSize(24);
        layout.addView(title);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        layout.addView(close);
        setContentView(layout);
    }

    @Override
    public void finish() {
        super.finish();
        int key = getIntent().getIntExtra(EXTRA_KEY, 0);
        Runnable closed = onClose.get(key);
        onClose.remove(key);
        if (closed != null) closed.run();
    }
}
