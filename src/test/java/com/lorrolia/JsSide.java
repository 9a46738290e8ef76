package com.lorrolia;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
