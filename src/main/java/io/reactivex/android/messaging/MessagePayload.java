/*
 * The data of one push message as the messaging library hands it to a task: its key/value pairs
 * in a Bundle.
 */
package io.reactivex.android.messaging;

import android.os.Bundle;

public class MessagePayload {
  private final Bundle payload;

  public MessagePayload(Bundle payload) {
    this.payload = payload;
  }

  public Bundle getPayload() {
    return payload;
  }
}
