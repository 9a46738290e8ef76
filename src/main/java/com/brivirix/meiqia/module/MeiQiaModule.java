/*
 * Exposes customer-chat operations to React Native JavaScript under the module name MeiQiaAndroid.
 * Every method except open gets the MQManager through getMQManager and forwards to it, turning the
 * SDK's success and failure callbacks into JavaScript callbacks. Each SDK failure passes only its
 * message string to JavaScript and drops the numeric code. open instead installs the Glide image
 * loader and starts the chat screen from the current activity.
 */
package com.brivirix.meiqia.module;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meiqia.core.MQManager;
import com.meiqia.core.bean.MQAgent;
import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnClientOnlineCallback;
import com.meiqia.core.callback.OnGetMessageListCallback;
import com.meiqia.core.callback.OnRegisterDeviceTokenCallback;
import com.meiqia.core.callback.SimpleCallback;
import com.meiqia.meiqiasdk.imageloader.MQImage;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.brivirix.meiqia.imageloader.MQGlideImageLoader4;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 美洽客服
 */

public class MeiQiaModule extends ReactContextBaseJavaModule {

    public MeiQiaModule(ReactApplicationContext reactContext) {
        super(reactContext);
  }

  @Override
  public String getName() {
    return "MeiQiaAndroid";
  }

  @ReactMethod
  public void open(String code, String name, Callback successCallback, Callback errorCallback) {
      try {
          // 配置图片加载器，图片加载方式尽量保持在整个应用中统一，因此如果应用自身内部有定义加载器，尽量重用
          MQImage.setImageLoader(new MQGlideImageLoader4());
          Activity activity = getCurrentActivity();
          // Without a current activity nothing is started and neither callback is invoked, so the
          // JavaScript side gets no reply.
          if(activity != null){
              HashMap<String, String> info = new HashMap<>();
              info.put("name", name);
              Intent intent;
              // A null code opens the chat without a customized id; otherwise code is passed as
              // the customized id. The name always goes in as client info under the key name.
              if(code == null){
                  intent = new MQIntentBuilder(activity).setClientInfo(info).build();
              }else{
                  intent = new MQIntentBuilder(activity).setClientInfo(info).setCustomizedId(code).build();
              }

              // REORDER_TO_FRONT brings an already running instance of the chat activity to the
              // front instead of stacking another copy.
              intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
              activity.startActivity(intent);
              successCallback.invoke();
          }


      }catch (Exception e){
          e.printStackTrace();
          // Any exception while building or starting the intent reaches JavaScript as an error
          // callback with no arguments.
          errorCallback.invoke();
      }
    }

  @ReactMethod
  public void openService(){
    getMQManager().openMeiqiaService();
  }
  @ReactMethod
  public void closeService(){
    getMQManager().closeMeiqiaService();

  }
  @ReactMethod
  public void clientOnlineWithCustomizedId(String clientId, final Callback success, final Callback error){
    getMQManager().setClientOnlineWithCustomizedId(clientId, new OnClientOnlineCallback() {
      @Override
      public void onSuccess(MQAgent mqAgent, String customizedId, List<MQMessage> list) {
        // JavaScript receives the customized id and only the number of messages in the returned
        // list, not the messages themselves.
        success.invoke(customizedId, list.size());
      }

      @Override
      public void onFailure(int i, String s) {
        error.invoke(s);
      }
    });
  }
  @ReactMethod
  public void clientOffline(){
    getMQManager().setClientOffline();
  }

  @ReactMethod
  public void setCurrentClient(String clientId, final Callback ok, final Callback error){
    getMQManager().setCurrentClient(clientId, new SimpleCallback() {
      @Override
      public void onSuccess() {
        ok.invoke();
      }

      @Override
      public void onFailure(int i, String s) {
        error.invoke(s);
      }
    });
  }

  @ReactMethod
  public void getCurrentClientId(Callback callback){
    // Replies through the callback straight away with whatever id the manager currently holds.
    callback.invoke(getMQManager().getCurrentClientId());
  }

  @ReactMethod
  public void getUnreadMessagesCount(String clientId, final Callback ok, final Callback error){

      getMQManager().getUnreadMessages(clientId, new OnGetMessageListCallback() {
        @Override
        public void onSuccess(List<MQMessage> list) {
            ok.invoke(list.size());
        }

        @Override
        public void onFailure(int i, String s) {
          error.invoke(s);
        }
      });
  }

  @ReactMethod
  public void getUnreadMessages(final Callback ok, final Callback error){

    // Asks the service for one message, passing the current time in milliseconds. The first
    // message's content is returned, or an empty string when the list is empty, so JavaScript gets
    // a string either way.
    getMQManager().getMQMessageFromService(new Date().getTime(), 1, new OnGetMessageListCallback() {
      @Override
      public void onSuccess(List<MQMessage> list) {
        if(list.size() > 0){
          ok.invoke(list.get(0).getContent());
        }else{
          ok.invoke("");
        }
      }

      @Override
      public void onFailure(int i, String s) {
        error.invoke(s);
      }
    });
  }

  @ReactMethod
  public void registerDeviceToken(String deviceToken, final Callback ok, final Callback error){
    getMQManager().registerDeviceToken(deviceToken, new OnRegisterDeviceTokenCallback() {
      @Override
      public void onSuccess() {
          ok.invoke();
      }

      @Override
      public void onFailure(int i, String s) {
        error.invoke(s);
      }
    });
  }
  private MQManager getMQManager() {
      // The module keeps no manager field; each call asks MQManager.getInstance with the React
      // application context.
      return MQManager.getInstance(super.getReactApplicationContext());
  }
}
