/*
 * Exposes the Aliyun CloudPushService to JavaScript as the native module "PushModule". The device
 * id is returned directly. The account and alias calls wrap the SDK's CommonCallback, so onSuccess
 * resolves the promise with the response and onFailed rejects it with the SDK's error code and
 * message.
 */
package com.brivirix.alipush.module;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

public class PushModule extends BaseJavaModule {
  private CloudPushService pushService ;
  public PushModule(ReactApplicationContext reactContext) {
    super();
    // The service instance is fetched once at construction and shared by every method below.
    pushService = PushServiceFactory.getCloudPushService();
  }
  @Override
  public String getName() {
    return "PushModule";
  }

  //获取设备id
  @ReactMethod
  public void getDeviceId(Promise promise){
    // Resolves immediately with the id the service returns; no callback is involved.
    String id = pushService.getDeviceId();
    promise.resolve(id);
  }

  /**
   * 绑定账号
   * @param account
   * @param promise
   */
  @ReactMethod
  public void bindAccount(String account, final Promise promise){
    // The promise is settled from inside the SDK callback, so the JS call completes only when the
    // SDK reports back.
    pushService.bindAccount(account,new CommonCallback() {
      @Override
      public void onSuccess(String response) {
        promise.resolve(response);
      }
      @Override
      public void onFailed(String errorCode, String errorMessage) {
        promise.reject(errorCode,errorMessage);
      }
    });
  }

  /**
   * 解除绑定账号
   * @param promise
   */
  @ReactMethod
  public void unbindAccount(final Promise promise){
    // Uses the same promise wiring as bindAccount, but needs no account argument.
    pushService.unbindAccount(new CommonCallback() {
      @Override
      public void onSuccess(String response) {
        promise.resolve(response);
      }
      @Override
      public void onFailed(String errorCode, String errorMessage) {
        promise.reject(errorCode,errorMessage);
      }
    });
  }

  @ReactMethod
  public void addAlias(String alias, final  Promise promise) {
    // Aliases follow the same callback-to-promise pattern, and the onSuccess response string
    // reaches JS unchanged.
    pushService.addAlias(alias, new CommonCallback() {
      @Override
      public void onSuccess(String response) {
        promise.resolve(response);
      }
      @Override
      public void onFailed(String errorCode, String errorMessage) {
        promise.reject(errorCode,errorMessage);
      }
    });
  }

  @ReactMethod
  public void removeAlias(String alias, final  Promise promise) {
    pushService.removeAlias(alias, new CommonCallback() {
      @Override
      public void onSuccess(String response) {
        promise.resolve(response);
      }
      @Override
      public void onFailed(String errorCode, String errorMessage) {
        promise.reject(errorCode,errorMessage);
      }
    });
  }

}
