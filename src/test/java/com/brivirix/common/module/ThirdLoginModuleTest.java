/*
 * Checks that logging in through a platform the device lacks sends onThirdLoginStart and then
 * onThirdLoginError, both carrying the platform name.
 */
package com.brivirix.common.module;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReadableMap;
import com.lorrolia.JsSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginModuleTest {

  @Test
  public void loginSendsStartThenErrorWithThePlatform() {
    JsSide.launch();
    JsSide.app().getReactContext().getNativeModule(ThirdLoginModule.class).login("WEIXIN");
    assertEquals("WEIXIN", ((ReadableMap) JsSide.event("onThirdLoginStart").get(1)).getString("platform"));
    ReadableMap error = (ReadableMap) JsSide.event("onThirdLoginError").get(1);
    assertEquals("WEIXIN", error.getString("platform"));
    // The error message names the platform and says it is not installed on this device.
    assertEquals("WEIXIN is not installed on this device", error.getString("msg"));
  }
}
