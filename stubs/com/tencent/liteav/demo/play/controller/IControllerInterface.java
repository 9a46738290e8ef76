// Plain stand-in of the video player (see README; a player is not rebuilt): told of the player's reports and of its
// controls being used.
package com.tencent.liteav.demo.play.controller;

public interface IControllerInterface {
  void onFullscreenButtonOnClickListener();
  void onSmallScreenButtonOnClickListener();
  void onPause();
  void onResume();
  void onLiveReadyToPlay();
  void onVodReadyToPlay();
  void onShare();
  void onProgress(long current, long max);
  void onPlayCompleted();
  void onClickBack();
  void onPlayNext();
  void onClose();
  void onUseMobileNet();
  void onUseWifi();
  void onNoNet();
  void onVodBeginPlay();
}
