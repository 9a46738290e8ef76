/*
 * Runs under JUnit or as a plain program: main hands the class to JUnitCore, which still honours
 * the Robolectric runner, and the test prints module names, then component names, then the
 * bridge's JavaScript calls.
 */
package com.lorrolia;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in Robolectric and prints what the React host exposes to JavaScript. */
@RunWith(RobolectricTestRunner.class)
public class Start {

  public static void main(String[] args) {
    // The process exits with 0 only when no test failed, otherwise with 1.
    System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
  }

  @Test
  public void start() {
    JsSide.launch();
    CatalystInstance bridge = JsSide.bridge();
    for (NativeModule module : bridge.getNativeModules()) {
      System.out.println("native module: " + module.getName());
    }
    for (ViewManager manager : bridge.getViewManagers()) {
      System.out.println("component: " + manager.getName());
    }
    System.out.println("JavaScript got: " + bridge.getJSCalls());
  }
}
