// Stand-in of React Native's host (see README): told when the host activity resumes, pauses or
// is destroyed.
package com.facebook.react.bridge;

public interface LifecycleEventListener {
  void onHostResume();

  void onHostPause();

  void onHostDestroy();
}
