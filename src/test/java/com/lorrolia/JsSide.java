package com.lorrolia;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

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

  /** The view manager that the host exposes under this component name. */
  public static ViewManager component(String name) {
    for (ViewManager manager : bridge().getViewManagers()) {
      if (manager.getName().equals(name)) {
        return manager;
      }
    }
    return null;
  }

  /** A view of that component, made as the host makes it on the activity. */
  @SuppressWarnings("unchecked")
  public static <T> T createView(String component, Activity activity) {
    return (T) component(component).createView(
        new ThemedReactContext((ReactApplicationContext) app().getReactContext(), activity));
  }

  /** A JavaScript callback that adds name[arguments] to the log when it is invoked. */
  public static Callback record(List<String> log, String name) {
    return args -> log.add(name + Arrays.asList(args));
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

  /** Runs the main looper until done holds, for at most ten seconds. */
  public static void idleUntil(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }
}
