// Stand-in of React Native's host (see README): a JavaScript function handed to a native method.
package com.facebook.react.bridge;

public interface Callback {
  void invoke(Object... args);
}
