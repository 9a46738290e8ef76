/*
 * Starts the app from MainActivity and checks what the bridge exposes: the current activity, the
 * native module and view manager names in registration order, and the LorroLia start call. A
 * second test sends an event through CommonUtils from the application context and expects it on
 * the bridge with the same payload.
 */
package com.lorrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ViewManager;
import com.lorrolia.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

  @Test
  public void startsFromManifestAndExposesThePackage() {
    MainActivity activity = JsSide.launch();
    // The React context must track the launched activity as its current one.
    assertSame(activity, JsSide.app().getReactContext().getCurrentActivity());
    List<String> names = new ArrayList<>();
    for (NativeModule module : JsSide.bridge().getNativeModules()) {
      names.add(module.getName());
    }
    for (ViewManager manager : JsSide.bridge().getViewManagers()) {
      names.add(manager.getName());
    }
    // The names come from each module's getName rather than its class, and they are the strings
    // JavaScript uses. The six modules come first, then the two view managers.
    assertEquals(Arrays.asList("PushModule", "CommonAndroid", "HttpCache", "ThirdLoginAndorid", "Download", "MeiQiaAndroid", "RCTGsyVideoPlayer", "LorroLiaVideoAndroid"), names);
    // The app start call names the main component LorroLia.
    assertEquals("LorroLia", JsSide.event("LorroLia").get(0));
  }

  @Test
  public void commonUtilsEventReachesJavaScript() {
    JsSide.launch();
    WritableMap payload = Arguments.createMap();
    payload.putString("k", "v");
    CommonUtils.sendEvent(JsSide.app(), "someEvent", payload);
    assertEquals(Arrays.asList("someEvent", payload), JsSide.event("someEvent"));
  }
}
