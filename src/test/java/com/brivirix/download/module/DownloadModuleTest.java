package com.brivirix.download.module;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.JavaOnlyMap;
import com.lorrolia.JsSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadModuleTest {

  @Test
  public void downloadsFromUrlToFile() throws Exception {
    JsSide.launch();
    DownloadModule module = JsSide.app().getReactContext().getNativeModule(DownloadModule.class);
    File file = new File(JsSide.app().getFilesDir(), "app.apk");
    try (MockWebServer server = new MockWebServer()) {
      server.enqueue(new MockResponse().setBody("apk bytes"));
      module.download(JavaOnlyMap.of("fromUrl", server.url("/app.apk").toString()), null);
      module.download(JavaOnlyMap.of("fromUrl", server.url("/app.apk").toString(), "toFile", file.getPath()), null);
      JsSide.idleUntil(file::exists);
      assertEquals("apk bytes", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
      assertEquals(1, server.getRequestCount());
    }
  }
}
