// Replacement of the push service (see README): this install's device id, bound account and
// aliases. The push server refuses an empty account or alias.
package com.alibaba.sdk.android.push;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class CloudPushService {
  public static final String ERROR_INVALID_PARAMETER = "InvalidParameter";

  private final String mDeviceId = UUID.randomUUID().toString().replace("-", "");
  private final Set<String> mAliases = new LinkedHashSet<>();
  private String mAccount;

  /** The push server refuses an empty value; true when this one was refused. */
  private static boolean refused(String value, String name, CommonCallback callback) {
    if (TextUtils.isEmpty(value)) {
      callback.onFailed(ERROR_INVALID_PARAMETER, name + " is empty");
      return true;
    }
    return false;
  }

  public String getDeviceId() {
    return mDeviceId;
  }

  public synchronized void bindAccount(String account, CommonCallback callback) {
    if (!refused(account, "account", callback)) {
      mAccount = account;
      callback.onSuccess(account);
    }
  }

  public synchronized void unbindAccount(CommonCallback callback) {
    String account = mAccount;
    mAccount = null;
    callback.onSuccess(account);
  }

  public synchronized void addAlias(String alias, CommonCallback callback) {
    if (!refused(alias, "alias", callback)) {
      mAliases.add(alias);
      callback.onSuccess(alias);
    }
  }

  public synchronized void removeAlias(String alias, CommonCallback callback) {
    if (!refused(alias, "alias", callback)) {
      mAliases.remove(alias);
      callback.onSuccess(alias);
    }
  }
}
