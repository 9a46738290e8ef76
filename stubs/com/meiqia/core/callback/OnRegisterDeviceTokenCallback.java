// Replacement of the chat service (see README): the answer to a request.
package com.meiqia.core.callback;

public interface OnRegisterDeviceTokenCallback extends OnFailureCallBack {
  void onSuccess();
}
