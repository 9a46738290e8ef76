// Plain stand-in of the video player (see README; a player is not rebuilt): told when the video is prepared, completes
// or is stopped; each does nothing unless overridden.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
  public void onPrepared(String url, Object... objects) {
  }

  public void onAutoComplete(String url, Object... objects) {
  }

  public void onClickStop(String url, Object... objects) {
  }
}
