/*
 * Receives push messages from Firebase. It reads a JSON array under the "data" key, parses it into
 * Message objects with Gson, and passes any non-empty list to MessageCenter.handleMessage. When
 * the messaging token changes, it subscribes all stored topics again.
 */
package valvinex.message;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MessageCenterService extends FirebaseMessagingService {
  private final String TAG = "MessageCenterService";

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);
    // A payload without this key gives null, and Gson returns null for null input, so the check
    // below returns early.
    String jsonList = remoteMessage.getData().get("data");
    Gson gson = new Gson();
    // The anonymous TypeToken subclass holds the generic List<Message> type so Gson can build the
    // right element class.
    Type listType = new TypeToken<List<Message>>() {
    }.getType();
    List<Message> messages = gson.fromJson(jsonList, listType);
    if (messages == null || messages.isEmpty()) {
      return;
    }
    MessageCenter.get(this).handleMessage(this, messages);
  }

  @Override
  public void onNewToken(String token) {
    super.onNewToken(token);
    Log.i("MessageCenterService", "onNewToken: " + token);
    // Subscribes every topic again under the new token, including ones the host app added at
    // runtime.
    MessageCenter.get(this).subscribeChannels();
  }
}
