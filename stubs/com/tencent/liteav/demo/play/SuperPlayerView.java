// Plain stand-in of the video player (see README; a player is not rebuilt): keeps the state a player would (the model it
// plays, where it starts, its play mode, its controls) without playing anything. Its reports go
// through the IControllerInterface and the OnSuperPlayerViewCallback that it holds, which a test
// plays.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.play.controller.IControllerInterface;

public class SuperPlayerView extends FrameLayout {
  public static final int PLAYMODE_WINDOW = 1;
  public static final int PLAYMODE_FULLSCREEN = 2;
  public static final int PLAYMODE_FLOAT = 3;

  public final VodController mVodController = new VodController();
  public SuperPlayerModel mCurrentModel;
  public String mVideoType;
  public boolean mDisableNextButton;
  public boolean mAutoPlay;
  public int mStartTime;
  public boolean mPlaying;
  private int mPlayMode = PLAYMODE_WINDOW;
  private OnSuperPlayerViewCallback mPlayerViewCallback;
  private IControllerInterface mControllerInterface;

  public SuperPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) { mPlayerViewCallback = callback; }
  public OnSuperPlayerViewCallback getPlayerViewCallback() { return mPlayerViewCallback; }
  public void setIControllerInterface(IControllerInterface controllerInterface) { mControllerInterface = controllerInterface; }
  public IControllerInterface getIControllerInterface() { return mControllerInterface; }
  public void setVideoType(String videoType) { mVideoType = videoType; }
  public void setDisableNextButton(boolean disable) { mDisableNextButton = disable; }
  public void setAutoPlay(boolean autoPlay) { mAutoPlay = autoPlay; }
  public void setInitStatusChangeButtonDrawable(boolean playing) { mVodController.playingIcon = playing; }
  public void setStartTime(int seconds) { mStartTime = seconds; }
  public int getPlayMode() { return mPlayMode; }

  public void playWithModel(SuperPlayerModel model) {
    mCurrentModel = model;
    mVodController.position = mStartTime;
    mPlaying = mAutoPlay;
  }

  public void onPause() { mPlaying = false; }
  public void onResume() { mPlaying = true; }
  public void release() { mPlaying = false; }

  public void resetPlayer() {
    mCurrentModel = null;
    mVodController.position = 0;
  }

  /**
   * Float mode is only recorded in this stub, with no float window and no onStartFloatWindowPlay
   * call, and fullscreen changes no screen orientation; SuperPlayerView opens the float window and
   * rotates the screen for fullscreen.
   */
  public void requestPlayMode(int playMode, String from) {
    if (playMode != mPlayMode) {
      mPlayMode = playMode;
      if (playMode == PLAYMODE_FULLSCREEN) {
        mPlayerViewCallback.onStartFullScreenPlay();
      } else if (playMode == PLAYMODE_WINDOW) {
        mPlayerViewCallback.onStopFullScreenPlay();
      }
    }
  }

  public void requstPlayFullScreenFromJs() {
    requestPlayMode(PLAYMODE_FULLSCREEN, "fromJs");
  }

  /** The player's controls. */
  public class VodController {
    public boolean backHidden;
    public boolean shareHidden;
    public boolean definitionSwitchHidden;
    public boolean playingIcon;
    public int position;
    public String visitors;

    public void hideBackButton() { backHidden = true; }
    public void hideShareButton() { shareHidden = true; }
    public void hideDefinitionSwitchButton(boolean hide) { definitionSwitchHidden = hide; }
    public void pause(String from) { mPlaying = false; }
    public void resume(String from) { mPlaying = true; }
    public void seekTo(int seconds) { position = seconds; }
    public void setVisitors(String visitors) { this.visitors = visitors; }
  }

  public interface OnSuperPlayerViewCallback {
    void onStartFullScreenPlay();
    void onStopFullScreenPlay();
    void onClickFloatCloseBtn();
    void onClickSmallReturnBtn();
    void onStartFloatWindowPlay();
  }
}
