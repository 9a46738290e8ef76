// Replacement of the version checker (see README): turns the server's answer into the update
// dialog's data, or null for no dialog.
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
  UIData onRequestVersionSuccess(String result);

  void onRequestVersionFailure(String message);
}
