/*
 * Holds one message, both as Gson parses it from a push payload and as it is stored and shown.
 * Only the fields with short serialized keys come from the payload. The id, read flag and time are
 * filled in locally by MessageCenter.handleMessage when a message arrives.
 */
package valvinex.message;

import com.google.gson.annotations.SerializedName;

public class Message {
  /**
   * Assigned from the database insert, and replaced again when a deleted message is re-added.
   */
  private int id;
  @SerializedName("title")
  private String title;
  @SerializedName("icon")
  private String icon;
  @SerializedName("body")
  private String body;
  @SerializedName("ntitle")
  private String notiTitle;
  @SerializedName("fclick")
  private boolean forceClick;
  @SerializedName("slabel")
  private boolean showLabel;
  /**
   * Both forced on receipt: the message is marked unread and stamped with the current time in
   * milliseconds, whatever the payload held.
   */
  private boolean isRead;
  private long time;

  /**
   * Gson needs this no-argument constructor to build instances from the payload.
   */
  public Message() {
  }

  int getId() {
    return id;
  }

  void setId(int id) {
    this.id = id;
  }

  String getTitle() {
    return title;
  }

  void setTitle(String title) {
    this.title = title;
  }

  String getIcon() {
    return icon;
  }

  void setIcon(String icon) {
    this.icon = icon;
  }

  String getBody() {
    return body;
  }

  void setBody(String body) {
    this.body = body;
  }

  public String getNotiTitle() {
    return notiTitle;
  }

  boolean isForceClick() {
    return forceClick;
  }

  boolean isShowLabel() {
    return showLabel;
  }

  void setShowLabel(boolean showLabel) {
    this.showLabel = showLabel;
  }

  boolean isRead() {
    return isRead;
  }

  void setRead(boolean read) {
    isRead = read;
  }

  long getTime() {
    return time;
  }

  void setTime(long time) {
    this.time = time;
  }

  @Override
  public String toString() {
    return "Message{" +
        "id=" + id +
        ", title='" + title + '\'' +
        ", icon='" + icon + '\'' +
        ", body='" + body + '\'' +
        ", notiTitle='" + notiTitle + '\'' +
        ", forceClick=" + forceClick +
        ", showLabel=" + showLabel +
        ", isRead=" + isRead +
        ", time=" + time +
        '}';
  }
}
