/*
 * Wraps a SuperPlayerView in a layout that adds a cover image, a loading spinner and live tips,
 * all driven from React Native prop maps and commands. initView inflates the layout, sets the
 * shared player config and registers a network receiver. The receiver's wifi, mobile and
 * no-network events are passed on to the IControllerInterface given to
 * setViedeoControllerInterface, as are clicks on the back and small-return buttons. Each of those
 * calls uses the interface directly, so it must be set before any of those events arrive.
 * setVideoInfos builds a SuperPlayerModel and starts playback; vodVideoPrepared later swaps the
 * spinner for the pause overlay, and doDestroyVideo releases the player and unregisters the
 * receiver.
 */
package com.lorrolia.videoCommon;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.lorrolia.R;
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.controller.IControllerInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class LorroLiaVideoView extends LinearLayout implements SuperPlayerView.OnSuperPlayerViewCallback,
    NetWorkChangReceiver.onNetStateChangeListener, View.OnClickListener {
  public SuperPlayerView mSuperPlayerView;
  private Context mContext;
  /**
   * 第一帧页面信息
   */
  public View mFontCoverViewLayout;
  public ImageView mFontCoverView;
  public ImageView mFontCoverViewBack;
  public ImageView mFontCoverViewPause;
  private IControllerInterface mIControllerInterface;
  private NetWorkChangReceiver mNetWorkChangReceiver;
  /**
   * 正在播放的视频地址
   */
  private String mPlayingPath;
  private ProgressBar mPrepareLoading;
  private boolean noNetWork;

  private boolean comFromNoNetWork;
  public TextView mLoadingTips;

  public LorroLiaVideoView(Context context) {
    super(context);
    initView(context);
  }

  public LorroLiaVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public LorroLiaVideoView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    mContext = context;
    View view = LayoutInflater.from(context).inflate(R.layout.plus_city_video, this);
    mSuperPlayerView = view.findViewById(R.id.main_super_player_view);
    mFontCoverViewLayout = view.findViewById(R.id.font_cover_view_layout);
    mFontCoverView = view.findViewById(R.id.font_cover_view);
    mFontCoverViewBack = view.findViewById(R.id.font_cover_view_back);
    mFontCoverViewPause = view.findViewById(R.id.font_cover_view_pause);
    mPrepareLoading = view.findViewById(R.id.vod_prepare_loading);
    mLoadingTips = view.findViewById(R.id.loading_tips);
    mFontCoverViewBack.setOnClickListener(this);
    // getInstance returns one shared config, so these values reach beyond this view to any player
    // that reads the same config.
    SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
    prefs.enableFloatWindow = false;
    SuperPlayerGlobalConfig.TXRect rect = new SuperPlayerGlobalConfig.TXRect();
    rect.x = 0;
    rect.y = 0;
    rect.width = 810;
    rect.height = 540;
    prefs.floatViewRect = rect;
    prefs.maxCacheItem = 5;
    prefs.enableHWAcceleration = true;
    prefs.renderMode = 1;
    // Routes the player's float, full-screen and return-button events to the overrides below.
    mSuperPlayerView.setPlayerViewCallback(this);
    initNetStateChangeReceiver();
  }

  private void initNetStateChangeReceiver() {
    //通过intentFilter 注册广播接收者
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    mNetWorkChangReceiver = new NetWorkChangReceiver(this);
    // Registered on the context given at construction. It is unregistered in
    // onClickSmallReturnBtn and in doDestroyVideo.
    mContext.registerReceiver(mNetWorkChangReceiver, intentFilter);
  }

  public void setVideoInfos(ReadableMap videoInfos) {
    String playingPath = videoInfos.getString("url");
    // Acts only when the url is non-empty and differs from the current one, so a repeated prop
    // update with the same url does not restart playback.
    if (!playingPath.equals(mPlayingPath) && !TextUtils.isEmpty(playingPath)) {
      mPlayingPath = playingPath;
      videoInfos.getBoolean("cacheWithPlay");
      String videoName = videoInfos.getString("title");
      int seek = videoInfos.getInt("position");
      List<SuperPlayerModel.SuperPlayerURL> videoList =
          handlerMultiURLs(videoInfos.getArray("multiURLs"));
      boolean isDisableShare = videoInfos.getBoolean("disableShare");
      boolean autoPlay = videoInfos.getBoolean("autoPlay");
      boolean disableNextBtn = videoInfos.getBoolean("disableNextBtn");
      boolean isLiving = videoInfos.getBoolean("isLiving");
      String videoType = videoInfos.getString("videoType");
      // Only the circle and OfflineVideo types hide the cover layout before playback starts.
      if ("circle".equals(videoType) || "OfflineVideo".equals(videoType)) {
        mFontCoverViewLayout.setVisibility(GONE);
      }
      mSuperPlayerView.setVideoType(videoType);
      if (isDisableShare) {
        mSuperPlayerView.mVodController.hideShareButton();
      }
      // The back button stays hidden unless the map explicitly sets disableBackBtn to false.
      boolean disableBackBtn = true;
      if (videoInfos.hasKey("disableBackBtn")) {
        disableBackBtn = videoInfos.getBoolean("disableBackBtn");
      }

      if (disableBackBtn) {
        mSuperPlayerView.mVodController.hideBackButton();
      }
      SuperPlayerModel playerModel = new SuperPlayerModel();
      playerModel.url = playingPath;
      playerModel.title = videoName;

      // A list is attached only when it has two or more entries; with one entry or none the model
      // plays just the single url, and the definition-switch flag passed is true only in the multi
      // case.
      if (videoList.size() > 1) {
        playerModel.multiURLs = videoList;
        mSuperPlayerView.mVodController.hideDefinitionSwitchButton(true);
      } else {
        mSuperPlayerView.mVodController.hideDefinitionSwitchButton(false);
      }
      mSuperPlayerView.setDisableNextButton(disableNextBtn);
      mSuperPlayerView.setAutoPlay(autoPlay);
      mSuperPlayerView.setInitStatusChangeButtonDrawable(autoPlay);
      // position is in milliseconds and setStartTime takes whole seconds, so 90500 becomes 90.
      // Live streams get no start time and show the tips text instead of the spinner.
      if (!isLiving) {
        mSuperPlayerView.setStartTime(seek / 1000);
        mPrepareLoading.setVisibility(VISIBLE);
      }else{
        mLoadingTips.setVisibility(VISIBLE);
      }
      int min = 1000;
      int max = 10000;
      // nextInt(9000) gives 0 to 8999, and adding 1001 gives a visitor count from 1001 to 10000.
      int randomNum = new Random().nextInt(max - min) + min+1;
      doSetLiveVisitors(""+randomNum);
      mSuperPlayerView.playWithModel(playerModel);
    }
  }

  /**
   * Turns a JS array of name/url maps into player URL entries in the same order; an empty array
   * gives an empty list.
   */
  private List<SuperPlayerModel.SuperPlayerURL> handlerMultiURLs(ReadableArray videoList) {
    List<SuperPlayerModel.SuperPlayerURL> mineVideoList = new ArrayList<>();
    if (videoList.size() > 0) {
      ArrayList<Object> objects = videoList.toArrayList();
      for (int i = 0; i < objects.size(); i++) {
        // Each element must convert to a HashMap with String values, or these casts throw
        // ClassCastException.
        HashMap hashMap = (HashMap) objects.get(i);
        String videoName = (String) hashMap.get("name");
        String videoUrl = (String) hashMap.get("url");
        mineVideoList.add(new SuperPlayerModel.SuperPlayerURL(videoUrl, videoName));
      }
    }
    return mineVideoList;
  }

  public void setViedeoControllerInterface(IControllerInterface iControllerInterface) {
    mSuperPlayerView.setIControllerInterface(iControllerInterface);
    // Kept so the callback overrides below can forward events to it.
    mIControllerInterface = iControllerInterface;
  }

  /**
   * 暂停播放
   */
  public void doPause() {
    mSuperPlayerView.mVodController.pause("fromJs");
  }

  /**
   * 继续播放
   */
  public void doResume() {
    // The cover image's visibility decides whether its whole layout is hidden before resuming.
    if (mFontCoverView.getVisibility() == VISIBLE) {
      mFontCoverViewLayout.setVisibility(GONE);
    }
    mSuperPlayerView.mVodController.resume("fromJs");
  }

  /**
   * 页面onPause 的时候，需要同时调用这个方法
   */
  public void doPauseWithPagePause() {
    mSuperPlayerView.onPause();
  }

  /***
   *  页面onResume 的时候，需要同时调用这个方法
   */
  public void doResumeWithPageResume() {
    mSuperPlayerView.onResume();
  }

  public void setFontCoverView(String url) {
    // Glide loads the image asynchronously, so the cover may appear after this returns.
    Glide.with(mContext).load(url).into(mFontCoverView);
  }

  public void doDestroyVideo() {
    // mContext must be an Activity. A brightness of -1 hands control of screen brightness back to
    // the system.
    Window window = ((Activity) mContext).getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    if (attributes != null) {
      attributes.screenBrightness = -1;
    }

    if (window != null) {
      window.setAttributes(attributes);
    }
    // The player is released first, and resetPlayer runs only when the player is not in float
    // mode.
    mSuperPlayerView.release();
    if (mSuperPlayerView.getPlayMode() != SuperPlayerView.PLAYMODE_FLOAT) {
      mSuperPlayerView.resetPlayer();
    }
    // Catching IllegalArgumentException lets this run after onClickSmallReturnBtn has already
    // unregistered the receiver.
    try {
      mContext.unregisterReceiver(mNetWorkChangReceiver);
    } catch (IllegalArgumentException e) {
    }
  }

  public void doPlayWidowsModel() {
    mSuperPlayerView.requestPlayMode(SuperPlayerView.PLAYMODE_WINDOW, "fromJs");
  }

  public void doPlayFullScreenModel() {
    mSuperPlayerView.requstPlayFullScreenFromJs();
  }

  public void doSetSeekOnStart(double time) {
    // time is in milliseconds and is truncated to whole seconds, so 1500.0 becomes 1.
    mSuperPlayerView.mVodController.seekTo((int) (time / 1000));
  }

  public void doSetLiveVisitors(String visitors) {
    mSuperPlayerView.mVodController.setVisitors(visitors);
  }

  /**
   * The full-screen and float callbacks are left empty, so they change nothing in this view.
   */
  @Override public void onStartFullScreenPlay() {

  }

  @Override public void onStopFullScreenPlay() {

  }

  @Override public void onClickFloatCloseBtn() {

  }

  @Override public void onClickSmallReturnBtn() {
    mIControllerInterface.onClickBack();
    // unregisterReceiver throws IllegalArgumentException if the receiver is already unregistered.
    // Catching it keeps repeated back clicks, or a click after destroy, from crashing.
    try {
      mContext.unregisterReceiver(mNetWorkChangReceiver);
    } catch (IllegalArgumentException e) {
    }
  }

  @Override public void onStartFloatWindowPlay() {

  }

  /**
   * These three pass the receiver's network events straight to the controller interface.
   */
  @Override public void onUseMobileNet() {
    mIControllerInterface.onUseMobileNet();
  }

  @Override public void onUseWifiNet() {
    mIControllerInterface.onUseWifi();
  }

  @Override public void onNoNetWork() {
    mIControllerInterface.onNoNet();
  }

  @Override public void onClick(View v) {
    // Only the back image on the cover is registered with this listener.
    if (v.getId() == R.id.font_cover_view_back) {
      mIControllerInterface.onClickBack();
    }
  }

  /**
   * Starts the per-frame relayout and swaps the spinner for the pause overlay. A tap on that
   * overlay hides the cover, resumes the player and notifies the controller.
   */
  public void vodVideoPrepared() {
    relayout();
    mPrepareLoading.setVisibility(GONE);
    mFontCoverViewPause.setVisibility(VISIBLE);
    mFontCoverViewPause.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        mFontCoverViewLayout.setVisibility(GONE);
        mSuperPlayerView.onResume();
        mIControllerInterface.onResume();
      }
    });
  }

  /**
   * Forces each child to exactly this view's measured size at the origin, then fires global-layout
   * listeners so views that depend on them see the new bounds.
   */
  private void relayout() {
    Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
      @Override public void doFrame(long frameTimeNanos) {
        for (int i = 0; i < getChildCount(); i++) {
          View child = getChildAt(i);
          child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
              MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
          child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        getViewTreeObserver().dispatchOnGlobalLayout();
        // Posting again from inside doFrame makes this run on every frame from then on, not just
        // once.
        Choreographer.getInstance().postFrameCallback(this);
      }
    });
  }
}
