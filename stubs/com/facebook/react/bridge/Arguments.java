// Stand-in of React Native's host (see README): makes the maps that native code hands to
// JavaScript.
package com.facebook.react.bridge;

import android.os.Bundle;

public class Arguments {
  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  public static WritableMap fromBundle(Bundle bundle) {
    JavaOnlyMap map = new JavaOnlyMap();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      map.putString(key, value == null ? null : value.toString());
    }
    return map;
  }
}
