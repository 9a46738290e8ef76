// Stand-in of React Native's host (see README): a JavaScript module that native code calls.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
