// Replacement of the push service (see README): the service that the push channel delivers
// notifications and messages through. The channel starts it with an intent whose action names the
// callback and whose extras carry its values (EXTRA_*); each one is handed to that callback.
package com.alibaba.sdk.android.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class AliyunMessageIntentService extends Service {
  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_SUMMARY = "summary";
  /** A HashMap of strings, or for onNotificationOpened and onNotificationClickedWithNoAction a string. */
  public static final String EXTRA_EXTRA_MAP = "extraMap";
  public static final String EXTRA_OPEN_TYPE = "openType";
  public static final String EXTRA_OPEN_ACTIVITY = "openActivity";
  public static final String EXTRA_OPEN_URL = "openUrl";
  public static final String EXTRA_MESSAGE_ID = "messageId";
  public static final String EXTRA_CONTENT = "content";
  public static final String EXTRA_TRACE_INFO = "traceInfo";

  @Override
  @SuppressWarnings("unchecked")
  public int onStartCommand(Intent intent, int flags, int startId) {
    String title = intent.getStringExtra(EXTRA_TITLE);
    String summary = intent.getStringExtra(EXTRA_SUMMARY);
    switch (String.valueOf(intent.getAction())) {
      case "onNotification":
        onNotification(this, title, summary, (Map<String, String>) intent.getSerializableExtra(EXTRA_EXTRA_MAP));
        break;
      case "onNotificationReceivedInApp":
        onNotificationReceivedInApp(this, title, summary, (Map<String, String>) intent.getSerializableExtra(EXTRA_EXTRA_MAP),
            intent.getIntExtra(EXTRA_OPEN_TYPE, 0), intent.getStringExtra(EXTRA_OPEN_ACTIVITY), intent.getStringExtra(EXTRA_OPEN_URL));
        break;
      case "onNotificationOpened":
        onNotificationOpened(this, title, summary, intent.getStringExtra(EXTRA_EXTRA_MAP));
        break;
      case "onNotificationClickedWithNoAction":
        onNotificationClickedWithNoAction(this, title, summary, intent.getStringExtra(EXTRA_EXTRA_MAP));
        break;
      case "onMessage":
        onMessage(this, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID), title,
            intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_TRACE_INFO)));
        break;
      case "onNotificationRemoved":
        onNotificationRemoved(this, intent.getStringExtra(EXTRA_MESSAGE_ID));
        break;
      default:
        break;
    }
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

  protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
      Map<String, String> extraMap, int openType, String openActivity, String openUrl);

  protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

  protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

  protected abstract void onMessage(Context context, CPushMessage cPushMessage);

  protected abstract void onNotificationRemoved(Context context, String messageId);
}
