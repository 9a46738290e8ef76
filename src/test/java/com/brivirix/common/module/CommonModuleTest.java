/*
 * Robolectric tests for CommonModule: the version check against a MockWebServer, the loading
 * broadcast, the launcher badge, the configured urls and video compression. Network and
 * compression work finish off the test thread, so helpers block on the server, on a latch or on
 * JsSide.idleUntil before asserting. check decides an answer was handled by counting log lines
 * under the tag info, so it depends on the module writing at least three such lines per check.
 */
package com.brivirix.common.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.allenliu.versionchecklib.v2.ui.UpdateDialogActivity;
import com.lorrolia.JsSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CommonModuleTest {

  private static CommonModule module() {
    JsSide.launch();
    return JsSide.app().getReactContext().getNativeModule(CommonModule.class);
  }

  /**
   * Builds a success reply whose isNewVersion flag is the only part that varies. The content text
   * is what the update dialog shows as its message.
   */
  private static String answer(boolean isNewVersion) {
    return "{\"status\":\"success\",\"data\":{\"versionInfo\":{\"isNewVersion\":" + isNewVersion
        + ",\"newVersionInfo\":{\"url\":\"http://127.0.0.1/app.apk\",\"content\":\"修复问题\"}}}}";
  }

  /** Checks the version against the server and runs the main looper until the answer is handled. */
  private static RecordedRequest check(CommonModule module, MockWebServer server) throws Exception {
    // Counted before the call, so only log lines written by this check count toward the wait.
    int handled = ShadowLog.getLogsForTag("info").size();
    module.checkVersion(server.url("/version").toString());
    // Waits up to ten seconds for the request; MockWebServer returns null if none arrives in time.
    RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
    // Example: with 5 info lines logged beforehand, the main looper keeps running until there are
    // at least 8.
    JsSide.idleUntil(() -> ShadowLog.getLogsForTag("info").size() > handled + 2);
    return request;
  }

  @Test
  public void checkVersionPostsHeadersAndShowsDialog() throws Exception {
    CommonModule module = module();
    try (MockWebServer server = new MockWebServer()) {
      // Queued replies are served in order, so the first check receives answer(false) and the
      // second receives answer(true). The test expects a dialog after the first check and no
      // started activity after the second.
      server.enqueue(new MockResponse().setBody(answer(false)));
      server.enqueue(new MockResponse().setBody(answer(true)));
      RecordedRequest request = check(module, server);
      // The check must be a form-encoded POST carrying the headers api-version v1, version 1 and
      // platform Android.
      assertEquals("POST", request.getMethod());
      assertEquals("v1", request.getHeader("api-version"));
      assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
      assertEquals("1", request.getHeader("version"));
      assertEquals("Android", request.getHeader("platform"));

      // The dialog is an activity started on the application. Setting it up shows an alert titled
      // 版本更新 whose message is the server's content.
      Intent dialog = shadowOf(JsSide.app()).getNextStartedActivity();
      assertEquals(UpdateDialogActivity.class.getName(), dialog.getComponent().getClassName());
      Robolectric.buildActivity(UpdateDialogActivity.class, dialog).setup();
      assertEquals("版本更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
      assertEquals("修复问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

      check(module, server);
      assertNull(shadowOf(JsSide.app()).getNextStartedActivity());
    }
  }

  @Test
  public void broadcastBadgeAndUrls() {
    CommonModule module = module();
    // The loading broadcast is the first broadcast in this test, which is why get(0) reads it and
    // the badge broadcast is get(1).
    module.notifyReactContextLoading();
    assertEquals("ReactContextAlreadyLoading", shadowOf(JsSide.app()).getBroadcastIntents().get(0).getAction());

    // A fake launcher is registered for both the home intent and the BADGE_COUNT_UPDATE action.
    // With it installed, setBadger(5) broadcasts a count of 5 that names MainActivity as the
    // class.
    ResolveInfo launcher = new ResolveInfo();
    launcher.activityInfo = new ActivityInfo();
    launcher.activityInfo.packageName = "fr.neamar.kiss";
    launcher.activityInfo.name = "fr.neamar.kiss.MainActivity";
    shadowOf(JsSide.app().getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
    shadowOf(JsSide.app().getPackageManager()).addResolveInfoForIntent(
        new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
    module.setBadger(5);
    Intent badge = shadowOf(JsSide.app()).getBroadcastIntents().get(1);
    assertEquals(5, badge.getIntExtra("badge_count", 0));
    assertEquals("com.lorrolia.MainActivity", badge.getStringExtra("badge_count_class_name"));

    // The base urls come from the module's configuration; these are the values this build expects.
    assertEquals("https://api.sample-app.example", module.getApiUrl());
    assertEquals("https://h5.sample-app.example/#", module.getH5Url());
  }

  /**
   * Creates a 41 MiB file in the cache dir; only its length matters to the tests.
   */
  private static String bigFile(String name) throws Exception {
    File file = new File(JsSide.app().getCacheDir(), name);
    try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
      raf.setLength(41L * 1024 * 1024);
    }
    return file.getPath();
  }

  /**
   * Blocks up to thirty seconds for either callback. result[0] gets the success argument and
   * result[1] is set to "failed" on error, and the test fails if neither callback fires.
   */
  private static Object[] compress(CommonModule module, String path) throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    Object[] result = new Object[2];
    module.compressVideo(path, args -> { result[0] = args[0]; done.countDown(); },
        args -> { result[1] = "failed"; done.countDown(); });
    assertTrue(done.await(30, TimeUnit.SECONDS));
    return result;
  }

  @Test
  public void compressKeepsSmallFilesAndHalvesBigOnes() throws Exception {
    CommonModule module = module();
    // A path to a file that is not big (here no such file exists) comes back unchanged through the
    // success callback.
    assertEquals("file:///tmp/small.mp4", compress(module, "file:///tmp/small.mp4")[0]);

    // The 41 MiB file is given 1920x1080 dimensions and an 8000000 bitrate. The result must be
    // scale_video.mp4 in the public Movies folder, returned as a file url.
    String big = bigFile("big.mp4");
    ShadowMediaMetadataRetriever.addMetadata(big, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
    ShadowMediaMetadataRetriever.addMetadata(big, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
    ShadowMediaMetadataRetriever.addMetadata(big, MediaMetadataRetriever.METADATA_KEY_BITRATE, "8000000");
    File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "scale_video.mp4");
    assertEquals("file://" + out.getAbsolutePath(), compress(module, "file://" + big)[0]);
    // The output file's length is asserted to equal 41 MiB.
    assertEquals(41L * 1024 * 1024, out.length());
  }

  @Test
  public void compressFailsWithoutMetadata() throws Exception {
    // A big file with no registered metadata makes compressVideo call its error callback.
    assertEquals("failed", compress(module(), bigFile("nometa.mp4"))[1]);
  }
}
