// Replacement of the push service (see README): gives the app's one push service.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
  private static final CloudPushService sCloudPushService = new CloudPushService();

  public static CloudPushService getCloudPushService() {
    return sCloudPushService;
  }
}
