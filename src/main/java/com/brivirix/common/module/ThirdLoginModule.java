/*
 * Starts a third-party login through the Umeng social SDK and reports its progress to JavaScript
 * as device events. login converts the type string to a SHARE_MEDIA platform and asks the SDK for
 * that user's platform info on the current activity. Each UMAuthListener callback then emits one
 * of onThirdLoginStart, onThirdLoginComplete, onThirdLoginError or onThirdLoginCancel, always
 * carrying the platform name.
 */
package com.brivirix.common.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 *  三方登录
 *
 */
public class ThirdLoginModule extends ReactContextBaseJavaModule {
  /**
   * Kept so the listener callbacks can still reach the JS event emitter after login has returned.
   */
  private ReactApplicationContext reactApplicationContext;

  public ThirdLoginModule(ReactApplicationContext reactContext) {
    super(reactContext);
    reactApplicationContext = reactContext;
  }

  @ReactMethod
  public void login(String type) {
    // The call returns at once and results arrive only as events, so JS has to subscribe before
    // calling login.
    UMShareAPI.get(getReactApplicationContext()).getPlatformInfo(getCurrentActivity(), SHARE_MEDIA.convertToEmun(type), new UMAuthListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {
        WritableMap params = Arguments.createMap();
        params.putString("platform", share_media.toString());
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onThirdLoginStart", params);
      }
      @Override
      public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        WritableMap params = Arguments.createMap();
        params.putString("platform", share_media.toString());
        WritableMap otherInfo = Arguments.createMap();
        // Every entry of the SDK's user-info map is copied as a string into otherInfo, so its keys
        // are whatever the platform returned.
        for(Map.Entry<String, String> kv:map.entrySet()){
          otherInfo.putString(kv.getKey(), kv.getValue());
        }
        params.putMap("otherInfo", otherInfo);
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onThirdLoginComplete", params);
      }

      @Override
      public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        WritableMap params = Arguments.createMap();
        params.putString("platform", share_media.toString());
        // Only the throwable's message is sent; the int code argument is dropped.
        params.putString("msg", throwable.getMessage());
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onThirdLoginError", params);
      }
      @Override
      public void onCancel(SHARE_MEDIA share_media, int i) {
        WritableMap params = Arguments.createMap();
        params.putString("platform", share_media.toString());
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onThirdLoginCancel", params);
      }
    });
  }

  @Override
  public String getName() {
    return "ThirdLoginAndorid";
  }
}
