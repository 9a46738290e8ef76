// Stand-in of React Native's host (see README): the promise that the bridge hands to a native
// method, settled through JavaScript's resolve and reject functions.
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
  private final Callback mResolve;
  private final Callback mReject;

  public PromiseImpl(Callback resolve, Callback reject) {
    mResolve = resolve;
    mReject = reject;
  }

  @Override
  public void resolve(Object value) {
    mResolve.invoke(value);
  }

  @Override
  public void reject(String code, String message) {
    WritableMap error = Arguments.createMap();
    error.putString("code", code);
    error.putString("message", message);
    mReject.invoke(error);
  }
}
