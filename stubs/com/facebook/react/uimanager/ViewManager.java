// Stand-in of React Native's host (see README): makes a native view for JavaScript, sets its
// props through the @ReactProp setters and takes its commands.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

import javax.annotation.Nullable;

public abstract class ViewManager<T extends View> implements NativeModule {
  public T createView(ThemedReactContext reactContext) {
    T view = createViewInstance(reactContext);
    addEventEmitters(reactContext, view);
    return view;
  }

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  protected void addEventEmitters(ThemedReactContext reactContext, T view) {
  }

  public void updateProperties(T viewToUpdate, ReactStylesDiffMap props) {
    ReadableMap map = props.mBackingMap;
    for (Method method : getClass().getMethods()) {
      ReactProp prop = method.getAnnotation(ReactProp.class);
      if (prop == null || !map.hasKey(prop.name())) {
        continue;
      }
      Class<?> type = method.getParameterTypes()[1];
      // Only boolean and String setters get their own type in this stub, and any other parameter
      // gets the prop as a map, whereas React Native also reads numbers and arrays.
      Object value = type == boolean.class ? map.getBoolean(prop.name())
          : type == String.class ? map.getString(prop.name()) : map.getMap(prop.name());
      try {
        method.invoke(this, viewToUpdate, value);
      } catch (ReflectiveOperationException e) {
        throw new RuntimeException("Error while updating prop " + prop.name(), e);
      }
    }
  }

  public @Nullable Map<String, Integer> getCommandsMap() {
    return null;
  }

  public void receiveCommand(T root, int commandId, @Nullable ReadableArray args) {
  }

  public @Nullable Map getExportedCustomBubblingEventTypeConstants() {
    return null;
  }

  public @Nullable Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    return null;
  }
}
