// Stand-in of React Native's host (see README): the developer settings.
package com.facebook.react.devsupport;

public class DevInternalSettings {
  private boolean mRemoteJSDebugEnabled;

  public boolean isRemoteJSDebugEnabled() {
    return mRemoteJSDebugEnabled;
  }

  public void setRemoteJSDebugEnabled(boolean remoteJSDebugEnabled) {
    mRemoteJSDebugEnabled = remoteJSDebugEnabled;
  }
}
