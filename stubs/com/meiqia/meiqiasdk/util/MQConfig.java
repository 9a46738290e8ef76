// Replacement of the chat service (see README): where the app registers its chat screen lifecycle
// callback.
package com.meiqia.meiqiasdk.util;

import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;

public class MQConfig {
  private static MQActivityLifecycleCallback sActivityLifecycleCallback;

  public static void setActivityLifecycleCallback(MQActivityLifecycleCallback callback) {
    sActivityLifecycleCallback = callback;
  }

  public static MQActivityLifecycleCallback getActivityLifecycleCallback() {
    return sActivityLifecycleCallback;
  }
}
