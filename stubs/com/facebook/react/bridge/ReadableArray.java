// Stand-in of React Native's host (see README): an array that JavaScript passed in.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
  int size();

  boolean getBoolean(int index);

  double getDouble(int index);

  int getInt(int index);

  String getString(int index);

  ArrayList<Object> toArrayList();
}
