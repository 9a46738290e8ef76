// Stand-in of React Native's host (see README): the props that JavaScript sets on a view.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReadableMap;

public class ReactStylesDiffMap {
  final ReadableMap mBackingMap;

  public ReactStylesDiffMap(ReadableMap props) {
    mBackingMap = props;
  }
}
