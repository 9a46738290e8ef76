// Stand-in of React Native's host (see README): the context that native modules and views run
// in: its bridge, its current activity and the listeners of that activity's lifecycle.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {
  private final CopyOnWriteArraySet<LifecycleEventListener> mLifecycleEventListeners = new CopyOnWriteArraySet<>();
  private CatalystInstance mCatalystInstance;
  /**
   * This stub holds the activity strongly, whereas React Native keeps it in a WeakReference.
   */
  private Activity mCurrentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public void initializeWithInstance(CatalystInstance catalystInstance) {
    mCatalystInstance = catalystInstance;
  }

  public CatalystInstance getCatalystInstance() {
    return mCatalystInstance;
  }

  public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
    return mCatalystInstance.getNativeModule(nativeModuleInterface);
  }

  /** Each call on the returned module goes to JavaScript as module.method(arguments). */
  public <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
    return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class[] {jsInterface},
        (proxy, method, args) -> {
          mCatalystInstance.callFunction(jsInterface.getSimpleName(), method.getName(),
              args == null ? new Object[0] : args);
          return null;
        }));
  }

  public Activity getCurrentActivity() {
    return mCurrentActivity;
  }

  /**
   * In this stub, a listener added while the host is resumed gets no onHostResume, unlike React
   * Native, which calls it at once.
   */
  public void addLifecycleEventListener(LifecycleEventListener listener) {
    mLifecycleEventListeners.add(listener);
  }

  public void onHostResume(Activity activity) {
    mCurrentActivity = activity;
    for (LifecycleEventListener listener : mLifecycleEventListeners) {
      listener.onHostResume();
    }
  }

  public void onHostPause() {
    for (LifecycleEventListener listener : mLifecycleEventListeners) {
      listener.onHostPause();
    }
  }

  public void onHostDestroy() {
    mCurrentActivity = null;
    for (LifecycleEventListener listener : mLifecycleEventListeners) {
      listener.onHostDestroy();
    }
  }
}
