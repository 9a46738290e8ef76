// Stand-in of React Native's host (see README): the application that owns a ReactNativeHost.
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
