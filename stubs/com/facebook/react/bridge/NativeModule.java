// Stand-in of React Native's host (see README): a module that JavaScript calls by its name.
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();
}
