// Replacement of the version checker (see README): told when an update is forced.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
  void onShouldForceUpdate();
}
