// Plain stand-in of the video player (see README; a player is not rebuilt): the screen type is the activity's requested
// orientation: 0 landscape, 1 portrait.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
  private final Activity mActivity;

  public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
    mActivity = activity;
  }

  public int getScreenType() {
    return mActivity.getRequestedOrientation();
  }
}
