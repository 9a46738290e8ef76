// Stand-in of React Native's host (see README): the developer support. Its options dialog
// reloads or toggles remote JS debugging; a reload makes the React context again from the
// packages.
package com.facebook.react.devsupport;

import android.app.AlertDialog;

import com.facebook.react.ReactInstanceManager;

public class DevSupportManagerImpl {
  private final ReactInstanceManager mReactInstanceManager;
  private final DevInternalSettings mDevSettings = new DevInternalSettings();

  public DevSupportManagerImpl(ReactInstanceManager reactInstanceManager) {
    mReactInstanceManager = reactInstanceManager;
  }

  public DevInternalSettings getDevSettings() {
    return mDevSettings;
  }

  public void handleReloadJS() {
    mReactInstanceManager.createReactContextInBackground();
  }

  public void showDevOptionsDialog() {
    String debug = mDevSettings.isRemoteJSDebugEnabled() ? "Stop Remote JS Debugging" : "Debug JS Remotely";
    new AlertDialog.Builder(mReactInstanceManager.getCurrentReactContext().getCurrentActivity())
        .setItems(new String[] {"Reload", debug}, (dialog, which) -> {
          if (which == 1) {
            mDevSettings.setRemoteJSDebugEnabled(!mDevSettings.isRemoteJSDebugEnabled());
          }
          handleReloadJS();
        })
        .show();
  }
}
