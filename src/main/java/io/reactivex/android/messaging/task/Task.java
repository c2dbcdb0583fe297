/*
 * A task plug-in of the messaging library: built with the context and the payload of one push
 * message, which the task host then runs through execute, on its service when runOnService says so.
 */
package io.reactivex.android.messaging.task;

import android.content.Context;

import io.reactivex.android.messaging.MessagePayload;

public abstract class Task {
  protected final Context context;
  protected final MessagePayload messagePayload;

  public Task(Context context, MessagePayload messagePayload) {
    this.context = context;
    this.messagePayload = messagePayload;
  }

  public abstract void execute();

  public abstract boolean runOnService();
}
