// Stand-in of React Native's host (see README): the bridge between native code and JavaScript.
// It holds the native modules and view managers that JavaScript sees, and keeps each call made
// into JavaScript, in order, for the JavaScript side (a test, the start example) to read.
package com.facebook.react.bridge;

import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CatalystInstance {
  private final List<NativeModule> mNativeModules;
  private final List<ViewManager> mViewManagers;
  private final List<JSCall> mJSCalls = new CopyOnWriteArrayList<>();

  public CatalystInstance(List<NativeModule> nativeModules, List<ViewManager> viewManagers) {
    mNativeModules = nativeModules;
    mViewManagers = viewManagers;
  }

  public List<NativeModule> getNativeModules() {
    return mNativeModules;
  }

  public List<ViewManager> getViewManagers() {
    return mViewManagers;
  }

  public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
    for (NativeModule module : mNativeModules) {
      if (nativeModuleInterface.isInstance(module)) {
        return nativeModuleInterface.cast(module);
      }
    }
    return null;
  }

  public void callFunction(String module, String method, Object... arguments) {
    mJSCalls.add(new JSCall(module, method, Arrays.asList(arguments)));
  }

  public List<JSCall> getJSCalls() {
    return mJSCalls;
  }

  /** One call into JavaScript: module.method(arguments). */
  public static final class JSCall {
    public final String module;
    public final String method;
    public final List<Object> arguments;

    JSCall(String module, String method, List<Object> arguments) {
      this.module = module;
      this.method = method;
      this.arguments = arguments;
    }

    @Override
    public String toString() {
      return module + "." + method + arguments;
    }
  }
}
