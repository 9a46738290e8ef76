/*
 * Wraps a CustomVideo player inside a RelativeLayout for a React Native screen. Construction
 * inflates the layout, finds the player, and reads the TRANSITION flag from the current activity's
 * intent. It then sets up the cover image and orientation helper, registers for host lifecycle
 * callbacks, and either prepares a shared-element enter transition or starts playback at once.
 * Most public methods forward straight to the player or toggle child views found by id, and the
 * React host's resume and pause drive the player's. onBackPressed first leaves landscape
 * fullscreen, then releases all videos and closes the activity.
 */
package com.selmerex.gsy;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.transition.Transition;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.uimanager.ThemedReactContext;
import com.selmerex.gsy.video.CustomVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class GsyVideoPlayerView extends RelativeLayout implements LifecycleEventListener {

  /**
   * Player from the inflated layout; the view manager also reaches this field directly to toggle
   * the back button.
   */
  CustomVideo customVideo;
  /**
   * Copied from the hosting activity's intent extra TRANSITION; false when the extra is absent.
   */
  private boolean isTransition;
  private Transition transition;
  /**
   * Built in init for the activity and player; onBackPressed reads its screen type to decide
   * whether a press only leaves fullscreen.
   */
  OrientationUtils orientationUtils;
  Context context = null;
  Activity activity = null;
  CustomImageView coverImageView = null;

  /**
   * Intent extra key read in instance; a true value selects the shared-element enter path in
   * initTransition.
   */
  public static final String TRANSITION = "TRANSITION";

  /**
   * Transition name given to the player, so a shared element with the same name on the launching
   * screen can animate into it.
   */
  public static final String IMG_TRANSITION = "IMG_TRANSITION";

  public GsyVideoPlayerView(Context context) {
    super(context);
    instance(context);
  }

  public GsyVideoPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    instance(context);
  }

  public GsyVideoPlayerView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    instance(context);
  }

  /**
   * All three constructors call this once. The cast assumes the view is built with a
   * ThemedReactContext, and getCurrentActivity must return an activity because its intent is read
   * right away.
   */
  public void instance(Context context){
    this.context = context;
    this.activity = ((ThemedReactContext) context).getCurrentActivity();
    // Inflating with this as root puts the layout's children directly into this view. The layout
    // must contain video_player as a CustomVideo.
    LayoutInflater.from(context).inflate(R.layout.gsy_video_player_view, this);
    customVideo = findViewById(R.id.video_player);
    isTransition = activity.getIntent().getBooleanExtra(TRANSITION, false);
    // init needs customVideo and isTransition already set, so it runs last.
    init(context);
  }

  private void init(Context context) {
    customVideo.getTitleTextView().setVisibility(View.VISIBLE);

    customVideo.getBackButton().setVisibility(View.VISIBLE);

    //封面图
    coverImageView = new CustomImageView(context);
    coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // The cover view is kept in coverImageView so setThumbImageView can later load a URL into it.
    customVideo.setThumbImageView(coverImageView);
    customVideo.setIsTouchWiget(true);
    orientationUtils = new OrientationUtils(activity, customVideo);
    ((ThemedReactContext) context).addLifecycleEventListener(this);

    // On the non-transition path this starts playback immediately, before any src has been applied
    // through setUp.
    initTransition();
  }

  /**
   * Sets the start offset and fullscreen icon before handing url, cache flag and title to the
   * player.
   */
  public void setUp(String url, boolean cacheWithPlay, String title, long seekOnStart) {
    customVideo.setEnlargeImageRes(R.drawable.fullscreen);
    customVideo.setSeekOnStart(seekOnStart);
    customVideo.setUp(url, cacheWithPlay, title);
  }

  public void setLooping(boolean looping) {
    customVideo.setLooping(looping);
  }

  /**
   * Unlike setUp, this calls startPlayLogic right after storing the offset.
   */
  public void setSeekOnStart(long seekOnStart){
    customVideo.setSeekOnStart(seekOnStart);
    customVideo.startPlayLogic();
  }

  public void videoPause(){
    customVideo.onVideoPause();
  }

  public void videoResume(boolean seek) {
    customVideo.onVideoResume(seek);
  }

  public void setGSYVideoProgressListener(GSYVideoProgressListener listener){
    customVideo.setGSYVideoProgressListener(listener);
  }

  public void setFullscreenButtonOnClickListener(OnClickListener listener){
    customVideo.getFullscreenButton().setOnClickListener(listener);
  }

  public void setOnClickBackButtonListener(OnClickListener listener){
    customVideo.getBackButton().setOnClickListener(listener);
  }

  public void setOnShareClick(OnClickListener listener){
    customVideo.onShare(listener);
  }

  public void setThumbImageView(String url){
    coverImageView.setImageURL(url);
  }

  public void startPlayLogic(){
    customVideo.startPlayLogic();
  }

  public void setVideoAllCallBack(GSYSampleCallBack callBack){
    customVideo.setVideoAllCallBack(callBack);
  }

  public void setTitle(String title){
    ((TextView)customVideo.findViewById(R.id.title)).setText(title);
  }

  public void showShare(){
    customVideo.findViewById(R.id.share).setVisibility(VISIBLE);
  }

  public void hideShare(){
    customVideo.findViewById(R.id.share).setVisibility(GONE);
  }

  public void showFullScreen(){
    customVideo.findViewById(R.id.fullscreen).setVisibility(VISIBLE);
  }

  public void hideFullScreen(){
    customVideo.findViewById(R.id.fullscreen).setVisibility(GONE);
  }

  /**
   * Clears the callback set by the view manager before the static releaseAllVideos call on the
   * shared GSYVideoManager.
   */
  public void destory(){
    customVideo.setVideoAllCallBack(null);
    GSYVideoManager.releaseAllVideos();
  }

  /**
   * While the orientation helper reports landscape, a press only clicks the fullscreen button
   * and stops. Only a later press releases the player and leaves.
   */
  public void onBackPressed() {
    //先返回正常状态
    if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      // onBackPressed returns here, leaving the player and activity as they are until the next
      // press.
      customVideo.getFullscreenButton().performClick();
      return;
    }
    customVideo.setVideoAllCallBack(null);
    //释放所有
    GSYVideoManager.releaseAllVideos();

    //退出动画
    if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // With a shared-element enter, the activity's own back handling runs so the reverse
      // transition can play.
      activity.onBackPressed();
    } else {
      // new Handler() binds to the calling thread's looper, so this must run on a thread that has
      // one, such as the UI thread; the activity then finishes after 500 ms with a fade.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          activity.finish();
          activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
      }, 500);
    }
  }

  /**
   * Shared-element transitions need API 21 (LOLLIPOP). The enter transition is postponed, the
   * player is named, and the transition is started again; playback is not started on this path.
   */
  private void initTransition() {
    if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      activity.postponeEnterTransition();
      ViewCompat.setTransitionName(customVideo, IMG_TRANSITION);
      activity.startPostponedEnterTransition();
    } else {
      customVideo.startPlayLogic();
    }
  }



  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  /**
   * Resumes playback when the React host activity resumes; onHostPause below pauses it to match.
   */
  @Override
  public void onHostResume() {
    if (customVideo != null) {
      customVideo.onVideoResume();
    }
  }

  @Override
  public void onHostPause() {
    if (customVideo != null) {
      customVideo.onVideoPause();
    }
  }

  /**
   * Nothing is released here; release happens only in destory or onBackPressed.
   */
  @Override
  public void onHostDestroy() {
  }
}
