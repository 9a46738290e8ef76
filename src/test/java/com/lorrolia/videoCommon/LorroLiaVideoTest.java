/*
 * Drives the LorroLiaVideoAndroid component through its view manager, as React Native would. Props
 * and commands must change fields of the wrapped SuperPlayerView, and player callbacks and
 * connectivity broadcasts must come back as events for JavaScript. JUnit builds a new instance for
 * each test, so each test gets its own activity and view. The main looper moves only when a test
 * idles it.
 */
package com.lorrolia.videoCommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.lorrolia.JsSide;
import com.lorrolia.MainActivity;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LorroLiaVideoTest {
  private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
  private final LorroLiaVideoViewManager manager = (LorroLiaVideoViewManager) JsSide.component("LorroLiaVideoAndroid");
  private final LorroLiaVideoView view = JsSide.createView("LorroLiaVideoAndroid", main);
  private final SuperPlayerView player = view.mSuperPlayerView;

  /**
   * Builds the props update for one videoInfo map with fixed defaults, such as position 90500 and
   * autoPlay true. more is read in name/Boolean pairs, so ("disableBackBtn", false) adds that key,
   * and an odd count throws ArrayIndexOutOfBoundsException.
   */
  private static ReactStylesDiffMap videoInfo(String url, String title, JavaOnlyArray multiURLs, Object... more) {
    JavaOnlyMap info = JavaOnlyMap.of("url", url, "cacheWithPlay", false, "title", title, "position", 90500,
        "multiURLs", multiURLs, "disableShare", false, "autoPlay", true, "disableNextBtn", false, "isLiving", false);
    for (int i = 0; i < more.length; i += 2) {
      info.putBoolean((String) more[i], (Boolean) more[i + 1]);
    }
    return new ReactStylesDiffMap(JavaOnlyMap.of("videoInfo", info));
  }

  @Test
  public void videoInfoPlaysAModel() {
    manager.updateProperties(view, videoInfo("http://127.0.0.1/a.mp4", "A", JavaOnlyArray.of(JavaOnlyMap.of("name", "HD", "url", "h"))));
    SuperPlayerModel played = player.mCurrentModel;
    assertEquals("http://127.0.0.1/a.mp4", played.url);
    assertEquals("A", played.title);
    assertNull(played.multiURLs);
    // Position 90500 is expected as a start time of 90, so milliseconds become whole seconds
    // (90500 / 1000 = 90).
    assertEquals(90, player.mStartTime);
    // videoInfo sets no disableBackBtn, so the back button is expected hidden by default; the
    // second view below sets it false to show it.
    assertTrue(player.mVodController.backHidden);
    manager.updateProperties(view, videoInfo("http://127.0.0.1/a.mp4", "again", JavaOnlyArray.of()));
    // The same url with a new title must keep the same model object, so a repeat update does not
    // load the video again.
    assertSame(played, player.mCurrentModel);

    LorroLiaVideoView other = JsSide.createView("LorroLiaVideoAndroid", main);
    manager.updateProperties(other, videoInfo("http://127.0.0.1/b.mp4", "B", JavaOnlyArray.of(
        JavaOnlyMap.of("name", "HD", "url", "h"), JavaOnlyMap.of("name", "SD", "url", "s")), "disableBackBtn", false));
    assertEquals("s", other.mSuperPlayerView.mCurrentModel.multiURLs.get(1).url);
    assertFalse(other.mSuperPlayerView.mVodController.backHidden);
  }

  /**
   * Sends a command the way the bridge does: its id is looked up by name in the manager's commands
   * map, and args go as one JavaScript array.
   */
  private void command(String name, Object... args) {
    manager.receiveCommand(view, manager.getCommandsMap().get(name), JavaOnlyArray.of(args));
  }

  @Test
  public void commandsReachThePlayerAndReportsReachJavaScript() {
    manager.updateProperties(view, videoInfo("http://127.0.0.1/a.mp4", "A", JavaOnlyArray.of()));
    command("pause");
    assertFalse(player.mPlaying);
    command("resume");
    assertTrue(player.mPlaying);
    // JavaScript numbers arrive as doubles; 30500.0 is expected as position 30, dropping the
    // fraction of a second.
    command("setSeekOnStart", 30500.0);
    assertEquals(30, player.mVodController.position);
    command("setLiveVisitors", "77");
    assertEquals("77", player.mVodController.visitors);

    // Each event is expected to carry this view id first, the event name second and a payload map
    // third.
    view.setId(5);
    player.getIControllerInterface().onProgress(3, 60);
    List<Object> progress = JsSide.event("onProgress");
    assertEquals(5, progress.get(0));
    assertEquals(3, ((ReadableMap) progress.get(2)).getInt("current"));
    assertEquals(60, ((ReadableMap) progress.get(2)).getInt("duration"));
    player.getIControllerInterface().onVodReadyToPlay();
    assertEquals(View.VISIBLE, view.mFontCoverViewPause.getVisibility());
    assertEquals(5, JsSide.event("onVodPrepared").get(0));
  }

  /**
   * Makes the shadowed ConnectivityManager report a connected network of this type, or none for
   * null, broadcasts the change and idles the main looper so receivers run before the caller
   * checks.
   */
  private void network(Integer type) {
    ConnectivityManager connectivity = (ConnectivityManager) JsSide.app().getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(connectivity).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    JsSide.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void networkChangesAreSent() {
    network(ConnectivityManager.TYPE_WIFI);
    assertEquals("onUseWifi", JsSide.event("onUseWifi").get(1));
    network(ConnectivityManager.TYPE_MOBILE);
    assertEquals("onUseMobileNet", JsSide.event("onUseMobileNet").get(1));
    network(null);
    // Loss of the network is reported late: nothing after 1900 ms, and onNoNet once 2000 ms have
    // passed.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
    assertNull(JsSide.event("onNoNet"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals("onNoNet", JsSide.event("onNoNet").get(1));

    network(null);
    network(ConnectivityManager.TYPE_WIFI);
    // The count is taken after wifi returns; no new call over the next 2000 ms means the pending
    // no-network report was dropped.
    int calls = JsSide.bridge().getJSCalls().size();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    assertEquals(calls, JsSide.bridge().getJSCalls().size());
    command("destroy");
    // After destroy, a network change must add no call, so the view has stopped listening.
    network(ConnectivityManager.TYPE_WIFI);
    assertEquals(calls, JsSide.bridge().getJSCalls().size());
  }
}
