// Replacement of the chat service (see README): the answer to a request.
package com.meiqia.core.callback;

public interface SimpleCallback extends OnFailureCallBack {
  void onSuccess();
}
