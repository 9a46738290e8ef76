/*
 * Turns connectivity broadcasts into three listener events: wifi, mobile or no network. On each
 * CONNECTIVITY_ACTION, onReceive checks the active network and reports a connected wifi or mobile
 * network at once. A missing network is reported only after a 2000 ms delay, and only if the
 * shared netConnect flag is still false by then. The listener passed to the constructor is called
 * on every matching broadcast, including repeats of the same state.
 */
package com.lorrolia.videoCommon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

public class NetWorkChangReceiver extends BroadcastReceiver {
  private static final String TAG = "NetWorkChangReceiver";
  /**
   * Shared by onReceive and the delayed check; true only when the latest connectivity broadcast
   * saw a connected network.
   */
  private boolean netConnect;
  private onNetStateChangeListener mOnNetStateChangeListener;

  public NetWorkChangReceiver(onNetStateChangeListener onNetStateChangeListener) {
    this.mOnNetStateChangeListener = onNetStateChangeListener;
  }

  @Override public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Other actions, such as the wifi state broadcasts, do nothing here.
    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
          Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = connectivityManager.getActiveNetworkInfo();
      // Reset on every connectivity broadcast, so a pending delayed "no network" check sees only
      // connections reported after it was scheduled.
      netConnect = false;
      if (info != null && info.isConnected()) {
        netConnect = true;
        // A connected network of any other type sets netConnect but calls no listener method.
        if (ConnectivityManager.TYPE_WIFI == info.getType()) {
          Log.e(TAG, "onReceive: 当前Wifi可用");
          mOnNetStateChangeListener.onUseWifiNet();
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
          Log.e(TAG, "onReceive: 当前移动网络可用");
          mOnNetStateChangeListener.onUseMobileNet();
        }

        Log.e(TAG, "onReceive: info.getTypeName--" + info.getTypeName());
        Log.e(TAG, "onReceive: getSubtypeName--" + info.getSubtypeName());
        Log.e(TAG, "onReceive: getState--" + info.getState());
        Log.e(TAG, "onReceive: getDetailedState().name--" + info.getDetailedState().name());

        Log.e(TAG, "onReceive: getExtraInfo--" + info.getExtraInfo());
        Log.e(TAG, "onReceive: getType--" + info.getType());
      } else {

        // Waits 2000 ms before reporting no network, so a brief drop while switching networks is
        // not reported if a connection arrives in time.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          @Override public void run() {
            // Only report "no network" if no connection came up in the meantime
            if (!netConnect) {
              Log.e(TAG, "onReceive: 当前没有网络连接，请确保你已经打开网络!");
              mOnNetStateChangeListener.onNoNetWork();
            }
          }
        }, 2000);
      }
    }
  }

  /**
   * Maps the mobile and wifi types to a display label; any other type gives an empty string.
   */
  private String getConnectionType(int type) {
    String connType = "";
    if (type == ConnectivityManager.TYPE_MOBILE) {
      connType = "4G网络数据";
    } else if (type == ConnectivityManager.TYPE_WIFI) {
      connType = "WIFI网络";
    }
    return connType;
  }

  public interface onNetStateChangeListener {
    void onUseMobileNet();

    void onUseWifiNet();

    void onNoNetWork();
  }
}
