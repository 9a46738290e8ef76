// Stand-in of React Native's host (see README): the base of the native modules.
package com.facebook.react.bridge;

public abstract class BaseJavaModule implements NativeModule {
}
