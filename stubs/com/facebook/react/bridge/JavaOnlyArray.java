// Stand-in of React Native's host (see README): a ReadableArray kept in Java.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JavaOnlyArray implements ReadableArray {
  private final List<Object> mBackingList;

  private JavaOnlyArray(Object... values) {
    mBackingList = Arrays.asList(values);
  }

  public static JavaOnlyArray of(Object... values) {
    return new JavaOnlyArray(values);
  }

  static Object toJava(Object value) {
    if (value instanceof ReadableMap) {
      return ((ReadableMap) value).toHashMap();
    }
    return value instanceof ReadableArray ? ((ReadableArray) value).toArrayList() : value;
  }

  @Override public int size() { return mBackingList.size(); }
  @Override public boolean getBoolean(int index) { return (Boolean) mBackingList.get(index); }
  @Override public double getDouble(int index) { return ((Number) mBackingList.get(index)).doubleValue(); }
  @Override public int getInt(int index) { return ((Number) mBackingList.get(index)).intValue(); }
  @Override public String getString(int index) { return (String) mBackingList.get(index); }

  @Override
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> list = new ArrayList<>();
    for (Object value : mBackingList) {
      list.add(toJava(value));
    }
    return list;
  }
}
