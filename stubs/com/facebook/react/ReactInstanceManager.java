// Stand-in of React Native's host (see README): makes the React context from the packages, runs
// the attached root views' apps in it and hands it the current activity.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.DevSupportManagerImpl;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
  private final Context mApplicationContext;
  private final List<ReactPackage> mPackages;
  private final List<ReactRootView> mAttachedRootViews = new ArrayList<>();
  private ReactContext mCurrentReactContext;
  private Activity mCurrentActivity;
  private final DevSupportManagerImpl mDevSupportManager = new DevSupportManagerImpl(this);

  ReactInstanceManager(Context applicationContext, List<ReactPackage> packages) {
    mApplicationContext = applicationContext;
    mPackages = packages;
  }

  public DevSupportManagerImpl getDevSupportManager() {
    return mDevSupportManager;
  }

  public ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  /** Makes a new React context from the packages; here it is made at once, on this thread. */
  public void createReactContextInBackground() {
    ReactApplicationContext reactContext = new ReactApplicationContext(mApplicationContext);
    List<NativeModule> modules = new ArrayList<>();
    List<ViewManager> viewManagers = new ArrayList<>();
    for (ReactPackage reactPackage : mPackages) {
      modules.addAll(reactPackage.createNativeModules(reactContext));
      viewManagers.addAll(reactPackage.createViewManagers(reactContext));
    }
    reactContext.initializeWithInstance(new CatalystInstance(modules, viewManagers));
    if (mCurrentReactContext != null) {
      mCurrentReactContext.onHostDestroy();
    }
    mCurrentReactContext = reactContext;
    if (mCurrentActivity != null) {
      reactContext.onHostResume(mCurrentActivity);
    }
    for (ReactRootView rootView : mAttachedRootViews) {
      runApplication(rootView);
    }
  }

  public void attachRootView(ReactRootView rootView) {
    mAttachedRootViews.add(rootView);
    if (mCurrentReactContext == null) {
      createReactContextInBackground();
    } else {
      runApplication(rootView);
    }
  }

  private void runApplication(ReactRootView rootView) {
    WritableMap appParams = Arguments.createMap();
    if (rootView.getAppProperties() != null) {
      appParams.putMap("initialProps", Arguments.fromBundle(rootView.getAppProperties()));
    }
    mCurrentReactContext.getCatalystInstance()
        .callFunction("AppRegistry", "runApplication", rootView.getJSModuleName(), appParams);
  }

  /**
   * Unlike React Native, which keeps the activity and resumes the context once one exists, this
   * stub uses the context at once, so resuming before any context is made throws a
   * NullPointerException.
   */
  public void onHostResume(Activity activity) {
    mCurrentActivity = activity;
    mCurrentReactContext.onHostResume(activity);
  }

  /**
   * The activity argument is ignored in this stub, whereas React Native first checks that it is
   * the current activity.
   */
  public void onHostPause(Activity activity) {
    mCurrentReactContext.onHostPause();
  }

  public void onHostDestroy(Activity activity) {
    if (activity == mCurrentActivity) {
      mCurrentActivity = null;
      mCurrentReactContext.onHostDestroy();
    }
  }
}
