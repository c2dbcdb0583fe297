/*
 * Events reported to the host app: batch received, notification opened and message first opened.
 */
package valvinex.message;

public interface MessageAnalytics {
  void trackMessageReceived();

  void trackNotificationOpened();

  void trackMessageFirstOpened();
}
