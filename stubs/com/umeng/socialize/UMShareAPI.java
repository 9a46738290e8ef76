// Plain stand-in of the social sign-in service (see README). Signing in goes through the
// platform's own app, which this device does not have, so every sign-in starts and then fails
// with an error that says so.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
  public static final int ACTION_GET_PROFILE = 2;

  public static UMShareAPI get(Context context) {
    return new UMShareAPI();
  }

  public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    listener.onStart(platform);
    listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " is not installed on this device"));
  }
}
