/*
 * Sets up the app process. It starts the Fresco image pipeline with a separate small-image cache
 * folder, hooks the chat SDK's lifecycle callback and local-broadcast receiver, and creates the
 * notification channel for chat alerts. It also owns the single ReactNativeHost. Native code
 * reaches JavaScript through sendEvent, which looks up the host's current React context on every
 * call, so an event emitted before that context exists is lost.
 */
package com.lorrolia;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.brivirix.meiqia.receiver.CustomMeiQiaActivityLifecycleCallBack;
import com.brivirix.meiqia.receiver.MeiQiaReceiver;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meiqia.meiqiasdk.util.MQConfig;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  /**
   * Created once with the application, so getReactNativeHost always hands out this same host and
   * its instance manager.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      // Developer support follows the build's debuggable flag. MainActivity reads the same value
      // to decide whether to show the floating developer menu.
      return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // LorroLiaPackage is the only package listed, so its modules and view managers are the app's
      // whole native surface.
      return Collections.<ReactPackage>singletonList(new LorroLiaPackage());
    }
  };

  @Override
  public void onCreate() {
    super.onCreate();
    // The small image cache gets its own folder, so that its size is not counted with the main one.
    ImagePipelineFactory.initialize(ImagePipelineConfig.newBuilder(this)
        .setSmallImageDiskCacheConfig(DiskCacheConfig.newBuilder(this).setBaseDirectoryName("image_small_cache").build())
        .build());

    // The SDK gets this callback at startup, before any chat screen can open. MeiQiaTest sees a
    // chat screen's create and destroy arrive as onMeiqiaChatCreated and onMeiqiaChatDestoryed
    // events.
    MQConfig.setActivityLifecycleCallback(new CustomMeiQiaActivityLifecycleCallBack(this));
    // The receiver is registered with LocalBroadcastManager, so it hears these three actions only
    // from inside the app process, never as system-wide broadcasts.
    IntentFilter chatActions = new IntentFilter("new_msg_received_action");
    chatActions.addAction("agent_inputting_action");
    chatActions.addAction("agent_change_action");
    LocalBroadcastManager.getInstance(this).registerReceiver(new MeiQiaReceiver(), chatActions);
    // MeiQiaReceiver posts its notifications on channel "1".
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Notification channels exist only from Android O on; older versions post without one, so
      // the call is skipped there.
      getSystemService(NotificationManager.class).createNotificationChannel(
          new NotificationChannel("1", "客服消息", NotificationManager.IMPORTANCE_HIGH));
    }
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  /**
   * Returns null until the instance manager has created a React context, so every caller must
   * handle null.
   */
  public ReactContext getReactContext() {
    return mReactNativeHost.getReactInstanceManager().getCurrentReactContext();
  }

  /**
   * Emits a device event to JavaScript; before the React context exists there is no listener, and
   * the event is dropped.
   */
  public void sendEvent(String eventName, WritableMap params) {
    // The context is read fresh on each call. An event sent while it is null is neither queued nor
    // retried.
    ReactContext reactContext = getReactContext();
    if (reactContext != null) {
      reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
  }
}
