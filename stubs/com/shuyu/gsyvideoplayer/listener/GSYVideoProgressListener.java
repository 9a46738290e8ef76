// Plain stand-in of the video player (see README; a player is not rebuilt): told of the playing progress.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
  void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
