package com.lorrolia.utils;

import android.content.Context;

import com.facebook.react.bridge.WritableMap;
import com.lorrolia.MainApplication;

public class CommonUtils {

  /**
   * Sends a device event to JavaScript from any context of the app.
   */
  public static void sendEvent(Context context, String eventName, WritableMap params) {
    ((MainApplication) context.getApplicationContext()).sendEvent(eventName, params);
  }
}
