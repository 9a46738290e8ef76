/*
 * Tests that download is exposed to JavaScript and writes the body fetched from fromUrl into
 * toFile. The log records resolve and reject calls in the order they happen. A call without toFile
 * is rejected and never reaches the server, while a full call resolves with null and writes the
 * file later.
 */
package com.brivirix.download.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.lorrolia.JsSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadModuleTest {

  @Test
  public void downloadsFromUrlToFile() throws Exception {
    // The method must carry @ReactMethod; without it the bridge does not expose the method to
    // JavaScript.
    assertNotNull(DownloadModule.class.getMethod("download", ReadableMap.class, Promise.class).getAnnotation(ReactMethod.class));
    JsSide.launch();
    DownloadModule module = JsSide.app().getReactContext().getNativeModule(DownloadModule.class);
    File file = new File(JsSide.app().getFilesDir(), "app.apk");
    List<String> log = new ArrayList<>();
    PromiseImpl promise = new PromiseImpl(JsSide.record(log, "queued"), JsSide.record(log, "rejected"));
    try (MockWebServer server = new MockWebServer()) {
      server.enqueue(new MockResponse().setBody("apk bytes"));
      // This call lacks toFile and is rejected with code error and a NullPointerException message.
      // The server's single counted request shows it never sent a request.
      module.download(JavaOnlyMap.of("fromUrl", server.url("/app.apk").toString()), promise);
      module.download(JavaOnlyMap.of("fromUrl", server.url("/app.apk").toString(), "toFile", file.getPath()), promise);
      // The file is written after the call returns, so the test runs the looper until the file
      // exists.
      JsSide.idleUntil(file::exists);
      assertEquals("apk bytes", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
      assertEquals(1, server.getRequestCount());
      assertEquals("[rejected[{code=error, message=java.lang.NullPointerException}], queued[null]]", log.toString());
    }
  }
}
