/*
 * Posts a system notification for a new message and creates the notification channel that the
 * notification needs on Android O and above. showNotification decides which screen to open from
 * the message body: a body that parses as a URL opens MessageDetailActivity, and any other body
 * opens MessageCenterActivity. The intent carries the from-notification flag, the title and the id
 * that MessageDetailActivity reads. createNotificationChannel should run before showNotification
 * on newer platforms so that CHANNEL_ID exists.
 */
package valvinex.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.net.MalformedURLException;
import java.net.URL;

class MessageNotification {
    private final static String CHANNEL_ID = "MESSAGE_CENTER";
    private final static String CHANNEL_NAME = "Message Center";
    /**
     * Used both as the notification id and as the PendingIntent request code, so each new message
     * replaces the previous notification and, through FLAG_UPDATE_CURRENT, its intent extras.
     */
    private final static int NOTI_ID = 100519;
    final static String EXTRA_FROM_NOTI = "from_noti";

    static void createNotificationChannel(Context context) {
        // Channels exist only from API 26 on; earlier versions need no setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void showNotification(Context context, Message message) {
        Intent intent;
        try {
            // Only the URL parse matters; its result is discarded, and a MalformedURLException
            // picks the message list screen instead of the detail screen.
            new URL(message.getBody());
            intent = new Intent(context, MessageDetailActivity.class);
        } catch (MalformedURLException e) {
            intent = new Intent(context, MessageCenterActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_FROM_NOTI, true);
        intent.putExtra(MessageDetailActivity.EXTRA_TITLE, message.getTitle());
        intent.putExtra(MessageDetailActivity.EXTRA_ID, message.getId());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTI_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The message title becomes the notification's body text, while its notification title, or
        // a string resource when that is empty, becomes the heading.
        String contentText = message.getTitle();
        String contentTitle = message.getNotiTitle();
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(Util.getDrawable(context, "msc_ic_noti"))
                .setContentTitle(TextUtils.isEmpty(contentTitle) ? context.getString(Util.getString(context, "msc_noti_title")) : contentTitle)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setOngoing(message.isForceClick())
                .setContentIntent(pendingIntent)
                .build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(NOTI_ID, notification);
    }
}
