/*
 * Process-wide entry point the host app configures. The first get builds the instance: it sets up
 * the message database and collects a default topic set from the package, version, install source
 * and locale. It then subscribes those topics with Firebase Cloud Messaging and creates the
 * notification channel. Optional collaborators such as the image loader, analytics, ad loader and
 * main activity, plus the notification switch, are set through chained setters. handleMessage
 * stores incoming messages, may post a notification and broadcasts a refresh to the message center
 * screen.
 */
package valvinex.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MessageCenter {
  private static MessageCenter instance;
  private final String TAG = "MessageCenter";

  private Set<String> channels;
  private boolean showNoti = true;
  private MessageImageLoader imageLoader;
  private MessageAnalytics messageAnalytics;
  private AdLoader adLoader;
  private Class mainActivity;

  private MessageCenter(Context context) {
    MessageDatabase.init(context);
    initDefaultChannels(context);
    subscribeChannels();
    MessageNotification.createNotificationChannel(context);
  }

  /**
   * Locking on the class means threads that call this at once for the first time all get a single
   * instance. Only the first caller's context is used; later contexts are ignored.
   */
  public static MessageCenter get(Context context) {
    synchronized (MessageCenter.class) {
      if (instance == null) instance = new MessageCenter(context);
      return instance;
    }
  }

  private void initDefaultChannels(Context context) {
    // A LinkedHashSet keeps insertion order and drops repeats. For language "en" and country "US"
    // it adds "en", "US" and "en_US", and a value equal to an earlier one is stored only once.
    channels = new LinkedHashSet<>();
    String packageName = context.getPackageName();
    String installSource = Util.getInstallSource(context);
    String language = Locale.getDefault().getLanguage();
    String country = Locale.getDefault().getCountry();
    channels.add("all");
    channels.add(packageName);
    channels.add(packageName + "_" + Util.getVersionCode(context));
    channels.add(packageName + "_" + Util.getVersionName(context));
    channels.add(installSource);
    channels.add(packageName + "_" + installSource);
    channels.add(language);
    channels.add(country);
    channels.add(language + "_" + country);
  }

  /**
   * Re-subscribes every stored topic, including ones added later through the public overload. The
   * verified form is used only to filter names; the raw name is what gets subscribed.
   */
  synchronized void subscribeChannels() {
    for (String channel : channels) {
      String verifiedChannel = Util.verifyChannel(channel);
      if (!TextUtils.isEmpty(verifiedChannel) &&
          !TextUtils.equals("_", verifiedChannel) &&
          !TextUtils.equals(" ", verifiedChannel)) {
        FirebaseMessaging.getInstance().subscribeToTopic(channel);
      }
    }
  }

  /**
   * Accepted names are also kept in the set, so they are subscribed again after a token change.
   * Rejected names are neither kept nor subscribed.
   */
  public synchronized MessageCenter subscribeChannels(String... channels) {
    for (String channel : channels) {
      String verifiedChannel = Util.verifyChannel(channel);
      if (!TextUtils.isEmpty(verifiedChannel) &&
          !TextUtils.equals("_", verifiedChannel) &&
          !TextUtils.equals(" ", verifiedChannel)) {
        this.channels.add(channel);
        FirebaseMessaging.getInstance().subscribeToTopic(channel);
      }
    }
    return this;
  }

  boolean isShowNoti() {
    return showNoti;
  }

  /**
   * Settings live only in this in-memory instance, so they return to their defaults whenever the
   * process starts fresh.
   */
  public MessageCenter setShowNoti(boolean showNoti) {
    this.showNoti = showNoti;
    return this;
  }

  /**
   * A null context is ignored, and no screen opens.
   */
  public static void open(Context context) {
    if (context == null) {
      return;
    }
    context.startActivity(new Intent(context, MessageCenterActivity.class));
  }

  MessageImageLoader getImageLoader() {
    return imageLoader;
  }

  public MessageCenter setImageLoader(MessageImageLoader imageLoader) {
    this.imageLoader = imageLoader;
    return this;
  }

  MessageAnalytics getMessageAnalytics() {
    return messageAnalytics;
  }

  public MessageCenter setMessageAnalytics(MessageAnalytics messageAnalytics) {
    this.messageAnalytics = messageAnalytics;
    return this;
  }

  AdLoader getAdLoader() {
    return adLoader;
  }

  public MessageCenter setAdLoader(AdLoader adLoader) {
    this.adLoader = adLoader;
    return this;
  }

  Class getMainActivity() {
    return mainActivity;
  }

  public MessageCenter setMainActivity(Class mainActivity) {
    this.mainActivity = mainActivity;
    return this;
  }

  /**
   * Every message is forced unread, stamped with the receipt time, inserted, and given its new row
   * id. Only the last message gets a notification: for a batch of three, only the third is shown.
   */
  public void handleMessage(Context context, List<Message> messages) {
    if (messages == null || messages.isEmpty()) {
      return;
    }

    MessageCenter center = MessageCenter.get(context);
    MessageAnalytics messageAnalytics = center.getMessageAnalytics();
    if (messageAnalytics != null) {
      messageAnalytics.trackMessageReceived();
    }

    for (Message message : messages) {
      message.setRead(false);
      message.setTime(System.currentTimeMillis());
      int id = MessageDatabase.getInstance().addMessage(message);
      message.setId(id);
    }

    if (center.isShowNoti()) {
      MessageNotification.showNotification(context, messages.get(messages.size() - 1));
    }

    refreshMessageCenter(context);
  }

  private void refreshMessageCenter(Context context) {
    // The action is the simple class name "MessageCenterService", which matches the filter
    // MessageCenterActivity registers. A local broadcast reaches only receivers in this process.
    Intent intent = new Intent(MessageCenterService.class.getSimpleName());
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  public long countMessage(boolean isRead) {
    // The read status is passed to the database as 1 for read and 0 for unread.
    return MessageDatabase.getInstance().countMessageByStatus(isRead ? 1 : 0);
  }

  public static String getProcessName(Context context) {
    return Util.getProcessName(context);
  }
}
