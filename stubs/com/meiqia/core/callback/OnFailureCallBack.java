// Replacement of the chat service (see README): told why a request failed.
package com.meiqia.core.callback;

public interface OnFailureCallBack {
  void onFailure(int code, String message);
}
