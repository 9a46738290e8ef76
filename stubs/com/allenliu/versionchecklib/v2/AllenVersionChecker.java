// Replacement of the version checker (see README): where a version request starts.
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.RequestVersionBuilder;

public class AllenVersionChecker {
  private static final AllenVersionChecker sInstance = new AllenVersionChecker();

  public static AllenVersionChecker getInstance() {
    return sInstance;
  }

  public RequestVersionBuilder requestVersion() {
    return new RequestVersionBuilder();
  }
}
