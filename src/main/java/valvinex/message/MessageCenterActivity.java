/*
 * Screen that lists stored messages, with buttons to mark all as read and to delete all after a
 * confirm dialog. BaseActivity reads the notification flag and inflates the layout first. onCreate
 * then loads the ad, builds the list, prepares the dialog, registers for refresh broadcasts and
 * finally handles a notification launch. While the screen exists, each broadcast from
 * MessageCenter.handleMessage re-reads the list. The adapter's fill and empty callbacks switch
 * between the list and the empty layout.
 */
package valvinex.message;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MessageCenterActivity extends BaseActivity {
  private final String TAG = "MessageCenterActivity";

  private RecyclerView rvMessage;
  private View layoutEmpty;

  private MessageAdapter messageAdapter;
  private AlertDialog confirmDeleteDialog;
  /**
   * Created with the activity and used for both registering and unregistering, so the same
   * instance must be used on both sides.
   */
  private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (messageAdapter != null) {
        messageAdapter.refresh();
      }
    }
  };

  private MessageDetailDialog messageDetailDialog;

  @Override
  protected String toolbarTitle() {
    return getString(Util.getString(this, "msc_center_toolbar_title"));
  }

  @Override
  protected int layoutId() {
    return Util.getLayout(this, "msc_activity_message_center");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initAd calls MessageCenter.get, which on first use runs MessageDatabase.init before
    // initViews builds the adapter that reads the database.
    initAd();
    initViews();
    initConfirmDialog();
    registerBroadcastReceiver();
    // Must come after initViews, because it refreshes messageAdapter.
    handleFromNoti();
  }

  @Override
  protected void onPause() {
    // Both dialogs are closed on pause, so neither stays up on a screen the user has left.
    if (confirmDeleteDialog != null && confirmDeleteDialog.isShowing()) {
      confirmDeleteDialog.dismiss();
    }
    if (messageDetailDialog != null) {
      messageDetailDialog.dismiss();
    }
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // Matches the registration in onCreate; after this, refresh broadcasts no longer reach the
    // adapter.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    super.onDestroy();
  }

  private void initViews() {
    rvMessage = (RecyclerView) findViewById(Util.getViewId(this, "msc_center_rv_message"));
    layoutEmpty = findViewById(Util.getViewId(this, "msc_center_layout_empty"));
    View ivRemoveAll = findViewById(Util.getViewId(this, "msc_remove_all"));
    View ivReadAll = findViewById(Util.getViewId(this, "msc_read_all"));
    ivReadAll.setOnClickListener(this);
    ivReadAll.setVisibility(View.VISIBLE);
    ivRemoveAll.setOnClickListener(this);
    ivRemoveAll.setVisibility(View.VISIBLE);
    initRecyclerView();
  }

  private void initRecyclerView() {
    messageAdapter = new MessageAdapter(this);
    messageAdapter.setOnNumberItemChangedListener(new MessageAdapter.OnNumberItemChangedListener() {
      @Override
      public void fill() {
        hideEmptyLayout();
      }

      @Override
      public void empty() {
        showEmptyLayout();
      }
    });
    rvMessage.setHasFixedSize(true);
    rvMessage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    rvMessage.setAdapter(messageAdapter);
    rvMessage.setNestedScrollingEnabled(false);
    new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
      @Override
      public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        return false;
      }

      @Override
      public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        messageAdapter.deleteItem(holder.getAdapterPosition(), rvMessage);
      }
    }).attachToRecyclerView(rvMessage);
    // Sets the first state by hand, because the adapter's listener fires only on later changes.
    checkShowEmptyLayout();
  }

  private void initAd() {
    ViewGroup layoutAd = (ViewGroup) findViewById(Util.getViewId(this, "msc_center_layout_ad"));
    AdLoader adLoader = MessageCenter.get(this).getAdLoader();
    if (adLoader != null) {
      adLoader.load(layoutAd);
    }
  }

  private void registerBroadcastReceiver() {
    LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
        new IntentFilter(MessageCenterService.class.getSimpleName()));
  }

  private void initConfirmDialog() {
    confirmDeleteDialog = new AlertDialog.Builder(this)
        .setTitle(Util.getString(this, "msc_delete_dialog_title"))
        .setMessage(Util.getString(this, "msc_delete_dialog_message"))
        .setNegativeButton(Util.getString(this, "msc_delete_dialog_negative"), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            confirmDeleteDialog.dismiss();
          }
        })
        .setPositiveButton(Util.getString(this, "msc_delete_dialog_positive"), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            // deleteAll clears the database and the list, and its empty callback then shows the
            // empty layout.
            messageAdapter.deleteAll();
          }
        }).create();
  }

  private void checkShowEmptyLayout() {
    if (messageAdapter.getItemCount() > 0) {
      hideEmptyLayout();
    } else {
      showEmptyLayout();
    }
    invalidateOptionsMenu();
  }

  private void showEmptyLayout() {
    layoutEmpty.setVisibility(View.VISIBLE);
    rvMessage.setVisibility(View.GONE);
    invalidateOptionsMenu();
  }

  private void hideEmptyLayout() {
    layoutEmpty.setVisibility(View.GONE);
    rvMessage.setVisibility(View.VISIBLE);
    invalidateOptionsMenu();
  }

  private void handleFromNoti() {
    final Intent intent = getIntent();
    if (intent == null || !fromNoti) {
      return;
    }
    MessageAnalytics messageAnalytics = MessageCenter.get(this).getMessageAnalytics();
    if (messageAnalytics != null) {
      messageAnalytics.trackNotificationOpened();
      messageAnalytics.trackMessageFirstOpened();
    }
    // A missing id extra falls back to 0.
    int messageId = intent.getIntExtra(MessageDetailActivity.EXTRA_ID, 0);
    final MessageDatabase messageDatabase = MessageDatabase.getInstance();
    final Message message = messageDatabase.getMessageById(messageId);
    // A notification launch always uses the dialog for a message with a body, even when a row tap
    // would open the detail screen for a URL body. The message is first marked read and the list
    // refreshed so the row is no longer bold.
    if (!TextUtils.isEmpty(message.getBody())) {
      message.setRead(true);
      messageDatabase.updateStatusRead(message);
      messageAdapter.refresh();
      messageDetailDialog = new MessageDetailDialog(this, message);
      messageDetailDialog.show();
    }
  }

  @Override
  public void onClick(View v) {
    // super handles the back button; the two action ids are then checked one after the other.
    super.onClick(v);
    if (v.getId() == Util.getViewId(this, "msc_read_all")) {
      messageAdapter.markAllAsRead();
    }
    if (v.getId() == Util.getViewId(this, "msc_remove_all")) {
      confirmDeleteDialog.show();
    }
  }

}
