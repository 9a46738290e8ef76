/*
 * Plays video with the GSY standard player's controls but inflates the app's own custom_video
 * layout. Callers can attach a click handler to that layout's share view.
 */
package com.selmerex.gsy.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selmerex.gsy.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player with its own controls: title, back, fullscreen and share.
 */
public class CustomVideo extends StandardGSYVideoPlayer {

  public CustomVideo(Context context) {
    super(context);
  }

  public CustomVideo(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public int getLayoutId() {
    return R.layout.custom_video;
  }

  /**
   * Uses View.setOnClickListener, so each call replaces whatever listener the share view had
   * before.
   */
  public void onShare(View.OnClickListener listener) {
    findViewById(R.id.share).setOnClickListener(listener);
  }
}
