/*
 * Turns each push callback from the Aliyun push SDK into a React Native event. Every override
 * builds a WritableMap from its arguments and hands it to CommonUtils.sendEvent, using an event
 * name equal to the callback's own name. Callbacks that receive extras as a Map copy them into a
 * nested "extra" map. The open and no-action click callbacks receive extras as one string and
 * forward it unchanged. The SDK drives these methods, and nothing is kept between calls.
 */
package com.brivirix.alipush;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.lorrolia.utils.CommonUtils;

import java.util.Map;

/**
 * 继承AliyunMessageIntentService类接收推送通知以及处理推送消息
 * 收到通知时，会调用onNotification方法。
 * 收到消息时，会调用onMessage方法。
 * 从通知栏打开通知时，会调用onNotificationOpened，有3个参数title 为通知标题、summary 为通知内容、extraMap 为通知的扩展属性
 * 从通知栏删除通知时，会调用onNotificationRemoved
 */
public class AliyunMessageReceiver extends AliyunMessageIntentService {


	/**
	 *  通知展示
	 * @param context
	 * @param title
	 * @param summary
	 * @param extraMap
	 */
	@Override
	protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
		// The keys written here make up the whole event payload, so renaming one changes what the
		// receiving side gets.
		WritableMap params = Arguments.createMap();
    params.putString("title",title);
    params.putString("summary",summary);
    WritableMap map = Arguments.createMap();
    // Each extra entry is copied as a string. An empty extraMap still yields an empty "extra" map,
    // while a null extraMap would throw before any event is sent.
    for(String key:extraMap.keySet()){
      map.putString(key,extraMap.get(key));
    }
    params.putMap("extra",map);
    CommonUtils.sendEvent(context, "onNotification", params);

	}

	/**
	 *  在app运行在前台时，通知不弹窗、不进入系统状态栏，而是发送给当前Activity
	 * @param context
	 * @param title
	 * @param summary
	 * @param extraMap
	 * @param openType
	 * @param openActivity
	 * @param openUrl
	 */
	@Override
	protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
      WritableMap params = Arguments.createMap();
      params.putString("title",title);
      params.putString("summary",summary);
      // Besides the display text, the open type, activity and URL given for the notification are
      // passed through unchanged.
      params.putInt("openType",openType);
      params.putString("openActivity",openActivity);
      params.putString("openUrl",openUrl);
      WritableMap map = Arguments.createMap();
      for(String key:extraMap.keySet()){
        map.putString(key,extraMap.get(key));
      }
      params.putMap("extra",map);
      CommonUtils.sendEvent(context, "onNotificationReceivedInApp", params);
  }


  /**
   * 从通知栏打开通知的扩展处理
   * @param context
   * @param title
   * @param summary
   * @param extraMap
   */
  @Override
  protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    WritableMap params = Arguments.createMap();
    params.putString("title",title);
    params.putString("summary",summary);
    // Here the extras arrive already serialized as one string, so "extra" is a string field rather
    // than a nested map as in onNotification.
    params.putString("extra",extraMap);
    CommonUtils.sendEvent(context, "onNotificationOpened", params);
  }

  /**
   * 无动作通知点击回调。当在后台或阿里云控制台指定的通知动作为无逻辑跳转时
   * @param context
   * @param title
   * @param summary
   * @param extraMap
   */
  @Override
  protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    WritableMap params = Arguments.createMap();
    params.putString("title",title);
    params.putString("summary",summary);
    params.putString("extra",extraMap);
    CommonUtils.sendEvent(context, "onNotificationClickedWithNoAction", params);
  }

	/**
	 *  App处于运行时接收消息回调
	 * @param context
	 * @param cPushMessage
	 */
	@Override
	public void onMessage(Context context, CPushMessage cPushMessage) {
      // Custom messages carry no extras map, so the event holds only the id, title, content and
      // trace info read from the CPushMessage.
      WritableMap params = Arguments.createMap();
      params.putString("messageId",cPushMessage.getMessageId());
      params.putString("title",cPushMessage.getTitle());
      params.putString("content",cPushMessage.getContent());
      params.putString("traceInfo",cPushMessage.getTraceInfo());
      CommonUtils.sendEvent(context, "onMessage", params);
  }


  /**
   * 通知删除回调
   * @param context
   * @param messageId
   */
  @Override
  protected void onNotificationRemoved(Context context, String messageId) {
    // Only the message id is available when a notification is dismissed, so it is the sole field.
    WritableMap params = Arguments.createMap();
    params.putString("messageId",messageId);
    CommonUtils.sendEvent(context, "onNotificationRemoved", params);
  }

}
