/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (the Firebase SDK is not served). No
 * push service is reached: each topic subscription is written to the Android log.
 */
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
  private static final String TAG = "FirebaseMessaging";
  private static FirebaseMessaging instance;

  public static synchronized FirebaseMessaging getInstance() {
    if (instance == null) {
      instance = new FirebaseMessaging();
    }
    return instance;
  }

  public void subscribeToTopic(String topic) {
    Log.i(TAG, "subscribeToTopic: " + topic);
  }
}
