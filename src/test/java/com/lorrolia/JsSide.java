package com.lorrolia;

import com.facebook.react.bridge.CatalystInstance;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Plays the JavaScript side of the app: starts it and reads what native code sent to it. */
public class JsSide {

  public static MainActivity launch() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  public static MainApplication app() {
    return (MainApplication) RuntimeEnvironment.getApplication();
  }

  public static CatalystInstance bridge() {
    return app().getReactContext().getCatalystInstance();
  }

  /** The arguments of the last call into JavaScript that names this event, or null. */
  public static List<Object> event(String name) {
    List<CatalystInstance.JSCall> calls = bridge().getJSCalls();
    for (int i = calls.size() - 1; i >= 0; i--) {
      if (calls.get(i).arguments.contains(name)) {
        return calls.get(i).arguments;
      }
    }
    return null;
  }
}
