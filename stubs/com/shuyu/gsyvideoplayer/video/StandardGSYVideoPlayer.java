// Plain stand-in of the video player (see README; a player is not rebuilt): keeps the state a player would (url, title,
// start position, looping, playing or paused) without playing anything. It shows its subclass's
// layout (getLayoutId) and finds the views with the ids title, back and fullscreen in it. The
// player's own reports (prepared, progress, completion) are what a test plays through report*.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

public abstract class StandardGSYVideoPlayer extends FrameLayout {
  public static final int CURRENT_STATE_NORMAL = 0;
  public static final int CURRENT_STATE_PLAYING = 2;
  public static final int CURRENT_STATE_PAUSE = 5;

  private String mUrl;
  private long mSeekOnStart;
  private boolean mLooping;
  private int mCurrentState = CURRENT_STATE_NORMAL;
  private GSYVideoProgressListener mProgressListener;
  private GSYSampleCallBack mVideoAllCallBack;

  public StandardGSYVideoPlayer(Context context) {
    super(context);
    inflate(context, getLayoutId(), this);
  }

  public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, getLayoutId(), this);
  }

  public abstract int getLayoutId();

  private <T extends View> T find(String name) {
    return findViewById(getResources().getIdentifier(name, "id", getContext().getPackageName()));
  }

  public TextView getTitleTextView() { return find("title"); }
  public ImageView getBackButton() { return find("back"); }
  public ImageView getFullscreenButton() { return find("fullscreen"); }

  public boolean setUp(String url, boolean cacheWithPlay, String title) {
    mUrl = url;
    getTitleTextView().setText(title);
    return true;
  }

  public void setThumbImageView(View view) {
    addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  /**
   * The flag is ignored in this stub; in GSYVideoPlayer it turns the player's touch gestures on or
   * off.
   */
  public void setIsTouchWiget(boolean isTouchWiget) { }
  public void setEnlargeImageRes(int res) { getFullscreenButton().setImageResource(res); }
  public void setSeekOnStart(long seekOnStart) { mSeekOnStart = seekOnStart; }
  public void setLooping(boolean looping) { mLooping = looping; }
  public void setGSYVideoProgressListener(GSYVideoProgressListener listener) { mProgressListener = listener; }
  public void setVideoAllCallBack(GSYSampleCallBack callBack) { mVideoAllCallBack = callBack; }

  public String getUrl() { return mUrl; }
  public long getSeekOnStart() { return mSeekOnStart; }
  public boolean isLooping() { return mLooping; }
  public int getCurrentState() { return mCurrentState; }

  /**
   * This stub plays nothing and goes straight to playing; GSYVideoPlayer first enters its
   * preparing state and reaches playing only once the media is prepared.
   */
  public void startPlayLogic() {
    mCurrentState = CURRENT_STATE_PLAYING;
    GSYVideoManager.started(this);
  }

  public void onVideoPause() {
    if (mCurrentState == CURRENT_STATE_PLAYING) {
      mCurrentState = CURRENT_STATE_PAUSE;
    }
  }

  public void onVideoResume() {
    onVideoResume(true);
  }

  /**
   * The seek flag is ignored here; GSYVideoPlayer, when it is true, seeks back to the position
   * saved at pause.
   */
  public void onVideoResume(boolean seek) {
    if (mCurrentState == CURRENT_STATE_PAUSE) {
      mCurrentState = CURRENT_STATE_PLAYING;
    }
  }

  public void release() {
    mCurrentState = CURRENT_STATE_NORMAL;
  }

  public void reportPrepared() {
    if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl);
  }

  public void reportProgress(int progress, int secProgress, int currentPosition, int duration) {
    if (mProgressListener != null) mProgressListener.onProgress(progress, secProgress, currentPosition, duration);
  }

  public void reportAutoComplete() {
    if (mLooping) {
      startPlayLogic();
    } else {
      mCurrentState = CURRENT_STATE_NORMAL;
      if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl);
    }
  }
}
