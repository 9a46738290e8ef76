// Stand-in of React Native's host (see README): an error that the bridge reports to JavaScript.
package com.facebook.react.bridge;

public class JSApplicationIllegalArgumentException extends RuntimeException {
  public JSApplicationIllegalArgumentException(String detailMessage) {
    super(detailMessage);
  }
}
