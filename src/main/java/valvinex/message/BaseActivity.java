/*
 * Base screen that reads the "from_noti" intent extra, inflates the layout a subclass names, and
 * wires a toolbar back button and title looked up by resource name. When the screen was opened
 * from a notification and the host app has registered a main activity, going back returns to that
 * main activity instead of the previous screen.
 */
package valvinex.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

abstract class BaseActivity extends Activity implements View.OnClickListener {

  /**
   * Set during onCreate before the layout is inflated, so subclasses can read it in their own
   * onCreate after calling super.
   */
  protected boolean fromNoti;

  protected abstract String toolbarTitle();

  @LayoutRes
  protected abstract int layoutId();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before setContentView and initToolbar; the order is what lets subclass setup steps
    // rely on fromNoti.
    handleIntentMessage();
    setContentView(layoutId());
    initToolbar();
  }

  private void handleIntentMessage() {
    final Intent intent = getIntent();
    if (intent == null) {
      return;
    }
    fromNoti = intent.getBooleanExtra(MessageNotification.EXTRA_FROM_NOTI, false);
  }

  private void initToolbar() {
    View btBack = findViewById(Util.getViewId(this, "msc_bt_back"));
    btBack.setOnClickListener(this);
    TextView tvTitle = (TextView) findViewById(Util.getViewId(this, "msc_toolbar_title"));
    tvTitle.setText(toolbarTitle());
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == Util.getViewId(this, "msc_bt_back")) {
      onBackPressed();
    }
  }

  @Override
  public void onBackPressed() {
    final Class mainActivity = MessageCenter.get(this).getMainActivity();
    // If no main activity was configured, the back action falls through to normal behaviour even
    // when the screen came from a notification.
    if (fromNoti && mainActivity != null) {
      Intent mainIntent = new Intent(this, mainActivity);
      // CLEAR_TOP reuses an existing main activity and drops the screens above it, so the back
      // stack is not stacked twice.
      mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(mainIntent);
      finish();
      return;
    }
    super.onBackPressed();
  }
}
