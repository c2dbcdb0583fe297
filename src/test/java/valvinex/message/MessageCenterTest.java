/*
 * Tests the message center. A push arrives at MessageCenterService as a RemoteMessage whose data
 * entry is a JSON array of messages; the messages are stored unread in MessageDatabase, raise one
 * notification and refresh an open MessageCenterActivity. setUp resets the process-wide center,
 * database and log before TaskMessage.init, so each test starts from its own application.
 * Analytics events and topic subscriptions are checked through the lines they log. Later tests
 * cover list order, read styling, read-all and delete-all, swipe with undo, row icons, the web
 * detail screen and the button and icon views.
 */
package valvinex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.renlero.welcome.ExecutorActivity;
import com.renlero.welcome.ExecutorViewerActivityTest;
import com.zalveren.modforminecraft.xenthir.R;

import io.reactivex.android.messaging.MessagePayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import valvinex.message.task.MesssageButton;
import valvinex.message.task.MesssageIcon;
import valvinex.message.task.NotiMessageExecuteTask;
import valvinex.message.task.TaskMessage;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // The center and its database are process-wide: join them to this test's app as MyApplication does.
    ReflectionHelpers.setStaticField(MessageCenter.class, "instance", null);
    ReflectionHelpers.setStaticField(MessageDatabase.class, "instance", null);
    // The log is cleared first, so the topic and analytics lines checked later come only from this
    // test's init and actions.
    ShadowLog.clear();
    TaskMessage.init(app);
  }

  /**
   * Runs the main-thread work that pushes and clicks post, such as list refreshes.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void push(String json) {
    // A new service is set up for each push, and the message's data map holds the JSON under the
    // key "data".
    Robolectric.setupService(MessageCenterService.class)
        .onMessageReceived(new RemoteMessage(Collections.singletonMap("data", json)));
    idle();
  }

  /**
   * Returns the log texts of the given tag in the order they were logged.
   */
  private List<String> logs(String tag) {
    List<String> messages = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      messages.add(item.msg);
    }
    return messages;
  }

  private Notification onlyNotification() {
    List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
        .getAllNotifications();
    // A later push must replace the notification, not add another: two messages in one push
    // followed by a third still leave one.
    assertEquals(1, all.size());
    return all.get(0);
  }

  private static TextView title(View row) {
    return row.findViewById(R.id.msc_item_tv_title);
  }

  private static View row(RecyclerView rv, String title) {
    // Only rows already laid out have holders, so the searched title must be on screen.
    for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
      View row = rv.findViewHolderForAdapterPosition(i).itemView;
      if (title.equals(title(row).getText().toString())) {
        return row;
      }
    }
    throw new AssertionError("no row " + title);
  }

  @Test
  public void pushStoresUnreadNotifiesTheLastAndRefreshesTheOpenCenter() {
    MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
    View empty = center.findViewById(R.id.msc_center_layout_empty);
    RecyclerView rv = center.findViewById(R.id.msc_center_rv_message);
    assertEquals(View.VISIBLE, empty.getVisibility());

    push("[{\"title\":\"First\",\"body\":\"hello\"},{\"title\":\"Second\",\"body\":\"https://example.com/a\"}]");
    assertEquals(2, MessageCenter.get(app).countMessage(false));
    assertEquals(2, rv.getAdapter().getItemCount());
    assertEquals(View.GONE, empty.getVisibility());
    Notification notification = onlyNotification();
    // The notification text is the title of the last message in the push, and its title is the
    // app's default string. The web address body makes the notification open
    // MessageDetailActivity.
    assertEquals("Second", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals(app.getString(R.string.msc_noti_title),
        notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    Intent open = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
    assertTrue(logs("FirebaseAnalytics").contains("logEvent: MSC_RECEIVED"));

    // The messaging library's task host hands a payload to the task; a text body opens the center.
    Bundle data = new Bundle();
    data.putString("data", "[{\"title\":\"Third\",\"ntitle\":\"News\",\"body\":\"plain words\"}]");
    // Runs the task directly, without the service, as the messaging library would when it hands
    // the task a payload.
    new NotiMessageExecuteTask(app, new MessagePayload(data)).execute();
    assertEquals(3, MessageCenter.get(app).countMessage(false));
    notification = onlyNotification();
    // ntitle, when present, replaces the default notification title.
    assertEquals("News", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    open = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(MessageCenterActivity.class.getName(), open.getComponent().getClassName());

    // Opened from that notification, the center shows the message in the dialog and marks it read.
    Robolectric.buildActivity(MessageCenterActivity.class, open).setup();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    // The unread count drops from 3 to 2, so only one message was marked read.
    assertEquals(2, MessageCenter.get(app).countMessage(false));
    assertTrue(logs("FirebaseAnalytics").contains("logEvent: MSC_NOTI_OPENED"));
  }

  @Test
  public void startSubscribesDefaultTopicsAndMinecraftAndANewTokenSubscribesAgain() throws Exception {
    String pkg = app.getPackageName();
    PackageInfo info = app.getPackageManager().getPackageInfo(pkg, 0);
    // init in setUp logged these subscriptions; here the locale topics are en, US and en_US.
    assertTrue(logs("FirebaseMessaging").containsAll(topics("all", pkg, pkg + "_" + info.versionCode,
        pkg + "_" + info.versionName, "unknown", pkg + "_unknown", "en", "US", "en_US", "minecraft")));

    ShadowLog.clear();
    // A new token subscribes again; only a subset of the topics is checked here.
    Robolectric.setupService(MessageCenterService.class).onNewToken("token-2");
    assertTrue(logs("FirebaseMessaging").containsAll(topics("all", pkg, "en_US", "minecraft")));
  }

  private static List<String> topics(String... names) {
    List<String> lines = new ArrayList<>();
    for (String name : names) {
      lines.add("subscribeToTopic: " + name);
    }
    return lines;
  }

  @Test
  public void centerListsNewestFirstUnreadBoldMarksAllReadAndDeletesAllOnlyAfterConfirm() throws Exception {
    push("[{\"title\":\"Old\",\"body\":\"a\"}]");
    // The short pause gives the two pushes distinct times, so the newest-first order is fixed.
    Thread.sleep(5);
    push("[{\"title\":\"New\",\"body\":\"b\"}]");
    // Index 1 is Old, because the database lists messages newest first.
    Message old = MessageDatabase.getInstance().getAllMessage().get(1);
    old.setRead(true);
    MessageDatabase.getInstance().updateStatusRead(old);

    MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
    idle();
    RecyclerView rv = center.findViewById(R.id.msc_center_rv_message);
    assertSame(row(rv, "New"), rv.findViewHolderForAdapterPosition(0).itemView);
    // Unread titles are bold and read ones are normal.
    assertSame(Typeface.DEFAULT_BOLD, title(row(rv, "New")).getTypeface());
    assertSame(Typeface.DEFAULT, title(row(rv, "Old")).getTypeface());

    center.findViewById(R.id.msc_read_all).performClick();
    idle();
    assertEquals(0, MessageCenter.get(app).countMessage(false));
    assertSame(Typeface.DEFAULT, title(row(rv, "New")).getTypeface());

    center.findViewById(R.id.msc_remove_all).performClick();
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(confirm.isShowing());
    // Nothing is deleted until the dialog's positive button is pressed.
    assertEquals(2, MessageDatabase.getInstance().getAllMessage().size());
    confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertTrue(MessageDatabase.getInstance().getAllMessage().isEmpty());
    assertEquals(View.VISIBLE, center.findViewById(R.id.msc_center_layout_empty).getVisibility());
  }

  @Test
  public void swipeDeletesOneAndUndoPutsItBack() {
    push("[{\"title\":\"Keep\",\"body\":\"a\"},{\"title\":\"Swiped\",\"body\":\"b\"}]");
    MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
    idle();
    RecyclerView rv = center.findViewById(R.id.msc_center_rv_message);
    // The swipe handler is the first item decoration; its callback is taken out so onSwiped can be
    // called without a touch gesture.
    ItemTouchHelper.Callback swipe = ReflectionHelpers.getField(rv.getItemDecorationAt(0), "mCallback");

    // A swipe removes the message from the list and the database at once.
    swipe.onSwiped(rv.getChildViewHolder(row(rv, "Swiped")), ItemTouchHelper.LEFT);
    idle();
    assertEquals(1, rv.getAdapter().getItemCount());
    assertEquals(1, MessageDatabase.getInstance().getAllMessage().size());

    // The snackbar's action is the undo.
    center.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
    idle();
    assertEquals(2, rv.getAdapter().getItemCount());
    assertEquals(2, MessageDatabase.getInstance().getAllMessage().size());
    row(rv, "Swiped");

    // Undo after all are deleted puts the swiped last row back alone.
    String last = title(rv.findViewHolderForAdapterPosition(1).itemView).getText().toString();
    // Swipes the row at position 1, whose title was saved above for the final check.
    swipe.onSwiped(rv.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
    idle();
    center.findViewById(R.id.msc_remove_all).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    center.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
    idle();
    assertEquals(1, rv.getAdapter().getItemCount());
    assertEquals(1, MessageDatabase.getInstance().getAllMessage().size());
    row(rv, last);
  }

  @Test
  public void aRowReusedForAMessageWithoutIconShowsTheDefaultIcon() {
    push("[{\"title\":\"Plain\",\"body\":\"a\"},{\"title\":\"Pictured\",\"body\":\"b\",\"icon\":\"https://example.com/i.png\"}]");
    // The stub loader paints any url red, so a red drawable shows the icon was loaded.
    MessageCenter.get(app).setImageLoader((view, url) -> view.setImageDrawable(new ColorDrawable(Color.RED)));
    MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
    idle();
    RecyclerView rv = center.findViewById(R.id.msc_center_rv_message);
    RecyclerView.Adapter adapter = rv.getAdapter();
    // One spare holder bound twice reproduces a recycled row.
    RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
    ImageView icon = holder.itemView.findViewById(R.id.msc_item_iv_icon);
    adapter.bindViewHolder(holder, rv.getChildAdapterPosition(row(rv, "Pictured")));
    assertTrue(icon.getDrawable() instanceof ColorDrawable);
    adapter.bindViewHolder(holder, rv.getChildAdapterPosition(row(rv, "Plain")));
    // Binding a message without an icon must reset the image to the default resource rather than
    // keep the red one.
    assertEquals(R.drawable.msc_ic_icon_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void urlBodyOpensTheDetailScreenMarkedReadAndTextBodyOpensTheDialog() {
    push("[{\"title\":\"Text\",\"body\":\"just words\"},{\"title\":\"Link\",\"body\":\"https://example.com/page\"}]");
    MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
    idle();
    RecyclerView rv = center.findViewById(R.id.msc_center_rv_message);

    row(rv, "Link").performClick();
    Intent detail = shadowOf(center).getNextStartedActivity();
    assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
    // Opening a link row marks it read and logs the first-open event.
    assertEquals(1, MessageCenter.get(app).countMessage(true));
    assertTrue(logs("FirebaseAnalytics").contains("logEvent: MSC_FIRST_OPENED"));
    MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
    WebView web = screen.findViewById(R.id.msc_detail_wv_content);
    // The detail screen loads the body's address in its WebView.
    assertEquals("https://example.com/page", shadowOf(web).getLastLoadedUrl());
    assertEquals(View.GONE, screen.findViewById(R.id.msc_detail_layout_empty).getVisibility());

    row(rv, "Text").performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals("Text", ((TextView) dialog.findViewById(R.id.msc_dialog_title)).getText().toString());
    // Showing the text message in the dialog marks it read as well, leaving no unread messages.
    assertEquals(0, MessageCenter.get(app).countMessage(false));
  }

  @Test
  public void detailAllowsNoMixedContentAndOnlyAFailedPageSwapsForTheEmptyLayout() {
    push("[{\"title\":\"Link\",\"body\":\"https://example.com/page\"}]");
    Intent intent = new Intent(app, MessageDetailActivity.class)
        .putExtra("msc_id", MessageDatabase.getInstance().getAllMessage().get(0).getId());
    MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
    WebView web = screen.findViewById(R.id.msc_detail_wv_content);
    View empty = screen.findViewById(R.id.msc_detail_layout_empty);
    // The WebView never loads http content inside an https page.
    assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

    WebViewClient client = shadowOf(web).getWebViewClient();
    // A failed sub-resource, produced by another test's helper, must not show the empty layout.
    ExecutorViewerActivityTest.failSubResource(client, web);
    assertEquals(View.GONE, empty.getVisibility());

    // An error reported for the page followed by the page finishing swaps the WebView for the
    // empty layout.
    client.onReceivedError(web, -2, "offline", "https://example.com/page");
    client.onPageFinished(web, "about:blank");
    assertEquals(View.VISIBLE, empty.getVisibility());
    assertEquals(View.GONE, web.getVisibility());
  }

  @Test
  public void emptyDetailShowsTheErrorAndBackFromANotificationGoesToTheMainActivity() {
    Intent intent = new Intent(app, MessageDetailActivity.class)
        .putExtra("from_noti", true).putExtra("msc_id", 42).putExtra("msc_title", "Gone");
    MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
    assertEquals(View.VISIBLE, screen.findViewById(R.id.msc_detail_layout_empty).getVisibility());
    assertEquals(app.getString(R.string.msc_detail_error_message),
        ((TextView) screen.findViewById(R.id.msc_detail_tv_error)).getText().toString());

    screen.findViewById(R.id.msc_bt_back).performClick();
    Intent main = shadowOf(screen).getNextStartedActivity();
    // Opened from a notification, back starts ExecutorActivity and finishes the detail screen.
    assertEquals(ExecutorActivity.class.getName(), main.getComponent().getClassName());
    assertTrue(screen.isFinishing());
  }

  @Test
  public void messageButtonAndIconOpenTheCenter() {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    // Each view, when clicked, starts MessageCenterActivity from its host activity.
    new MesssageButton(host).performClick();
    assertEquals(MessageCenterActivity.class.getName(),
        shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    new MesssageIcon(host).performClick();
    assertEquals(MessageCenterActivity.class.getName(),
        shadowOf(host).getNextStartedActivity().getComponent().getClassName());
  }
}
