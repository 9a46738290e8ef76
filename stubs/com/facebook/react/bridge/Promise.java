// Stand-in of React Native's host (see README): a JavaScript promise handed to a native method.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(String code, String message);
}
