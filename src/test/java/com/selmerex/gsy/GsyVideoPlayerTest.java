/*
 * Drives the RCTGsyVideoPlayer component through its view manager and checks the wrapped
 * customVideo player and the events sent to JavaScript, each expected to carry the view id first.
 * The activity is kept as an ActivityController so a test can pause it or change its orientation.
 * The main looper is moved forward by hand to check delayed work.
 */
package com.selmerex.gsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.lorrolia.JsSide;
import com.lorrolia.MainActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GsyVideoPlayerTest {
  private final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
  private final GsyVideoPlayerViewManager manager = (GsyVideoPlayerViewManager) JsSide.component("RCTGsyVideoPlayer");
  private final GsyVideoPlayerView view = JsSide.createView("RCTGsyVideoPlayer", main.get());

  private void command(String name, Object... args) {
    manager.receiveCommand(view, manager.getCommandsMap().get(name), JavaOnlyArray.of(args));
  }

  @Test
  public void propsAndCommandsReachThePlayer() {
    manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("hideBack", false,
        "src", JavaOnlyMap.of("url", "http://127.0.0.1/v.mp4", "cacheWithPlay", true, "title", "T", "position", 3000))));
    assertEquals("http://127.0.0.1/v.mp4", view.customVideo.getUrl());
    assertEquals("T", view.customVideo.getTitleTextView().getText().toString());
    // Position goes to seekOnStart unchanged, 3000 in and 3000 out, with no conversion from
    // milliseconds.
    assertEquals(3000, view.customVideo.getSeekOnStart());
    assertEquals(View.VISIBLE, view.customVideo.getBackButton().getVisibility());
    // A props map can hold only hideBack; true must give GONE rather than INVISIBLE.
    manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("hideBack", true)));
    assertEquals(View.GONE, view.customVideo.getBackButton().getVisibility());

    command("looping", true);
    assertTrue(view.customVideo.isLooping());
    command("setTitle", "T2");
    assertEquals("T2", view.customVideo.getTitleTextView().getText().toString());
    command("hideShare");
    assertEquals(View.GONE, view.findViewById(R.id.share).getVisibility());
    command("showShare");
    assertEquals(View.VISIBLE, view.findViewById(R.id.share).getVisibility());
    command("pause");
    assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, view.customVideo.getCurrentState());
    command("resume", true);
    assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, view.customVideo.getCurrentState());
    // Pausing the activity itself must pause playback, not only the pause command.
    main.pause();
    assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, view.customVideo.getCurrentState());
  }

  @Test
  public void shareAndProgressAreSentWithTheViewId() {
    view.setId(11);
    view.findViewById(R.id.share).performClick();
    assertEquals(11, JsSide.event("onShare").get(0));
    // The four values are expected under progress, secProgress, currentPosition and duration in
    // the payload map, which is the event's third element.
    view.customVideo.reportProgress(10, 20, 3000, 30000);
    List<Object> progress = JsSide.event("onProgress");
    assertEquals(11, progress.get(0));
    ReadableMap values = (ReadableMap) progress.get(2);
    // Joining the four values into one list string checks all of them in a single assertion with a
    // readable failure.
    assertEquals("[10, 20, 3000, 30000]", Arrays.asList(values.getInt("progress"), values.getInt("secProgress"),
        values.getInt("currentPosition"), values.getInt("duration")).toString());
  }

  @Test
  public void backPressLeavesLandscapeThenReleasesAndFinishes() {
    main.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    // In landscape, back must only ask JavaScript to leave full screen through onClickFullscreen
    // and keep the video playing.
    view.onBackPressed();
    assertEquals("onClickFullscreen", JsSide.event("onClickFullscreen").get(1));
    assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, view.customVideo.getCurrentState());

    main.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // In portrait, back must release the player to its normal state and finish the activity later.
    view.onBackPressed();
    assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL, view.customVideo.getCurrentState());
    // Finishing is delayed: not yet at 400 ms, and done once 500 ms have passed.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    assertFalse(main.get().isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertTrue(main.get().isFinishing());
  }
}
