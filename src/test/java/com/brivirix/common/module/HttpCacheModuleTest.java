/*
 * Tests that HttpCacheModule's size adds up Fresco's main and small-image disk caches and the
 * Glide disk cache folder, and that clearing brings the total to zero. One PromiseImpl writes both
 * resolved and rejected values into settled[0].
 */
package com.brivirix.common.module;

import static org.junit.Assert.assertEquals;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.react.bridge.PromiseImpl;
import com.lorrolia.JsSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HttpCacheModuleTest {
  private final Object[] settled = new Object[1];
  private final PromiseImpl promise = new PromiseImpl(args -> settled[0] = args[0], args -> settled[0] = args[0]);

  @Test
  public void sizeSumsTheCachesAndClearEmptiesThem() throws Exception {
    JsSide.launch();
    HttpCacheModule module = JsSide.app().getReactContext().getNativeModule(HttpCacheModule.class);
    ImagePipelineFactory fresco = ImagePipelineFactory.getInstance();
    // 100 + 20 + 3 bytes give the expected 123.0. The Glide file sits in a subfolder, so the size
    // must count nested files too.
    fresco.getMainFileCache().insert(new SimpleCacheKey("main"), out -> out.write(new byte[100]));
    fresco.getSmallImageFileCache().insert(new SimpleCacheKey("small"), out -> out.write(new byte[20]));
    File glide = new File(JsSide.app().getCacheDir(), "image_manager_disk_cache/sub");
    glide.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(glide, "img"))) {
      out.write(new byte[3]);
    }

    module.getCacheSize(promise);
    assertEquals(123.0, settled[0]);

    // clearCache resolves with its message straight away, but the size only reaches 0.0 later, so
    // it is polled on the main looper until it does.
    module.clearCache(promise);
    assertEquals("清除成功!", settled[0]);
    JsSide.idleUntil(() -> {
      module.getCacheSize(promise);
      return Double.valueOf(0).equals(settled[0]);
    });
  }
}
