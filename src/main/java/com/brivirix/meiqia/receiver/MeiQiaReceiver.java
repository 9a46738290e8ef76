/*
 * Receives the chat SDK's broadcasts and turns a new-message broadcast into a system notification
 * unless the conversation screen is on top. The action string selects the branch. For a new
 * message, the msgId extra is looked up through MQMessageManager and its content is posted via
 * createNotificationLocation. The agent-inputting action is ignored, an agent change only calls
 * getCurrentAgent, and other actions do nothing.
 */
package com.brivirix.meiqia.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.meiqia.core.MQMessageManager;
import com.meiqia.core.bean.MQMessage;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.lorrolia.MainApplication;
import com.lorrolia.R;

public class MeiQiaReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
            // 在接收到消息时，发送通知告诉用户有新消息到来
            // 如果当前 Activity 栈顶的 Activity 是 MQConversationActivity，则不发送通知
            String action = intent.getAction();
            if ("new_msg_received_action".equals(action)) {
                String name = getRunningActivityName((MainApplication)context);
                // The fully qualified class name must match exactly, so a subclass of
                // MQConversationActivity on top would still trigger a notification.
                if (!"com.meiqia.meiqiasdk.activity.MQConversationActivity".equals(name)) {
                    String msgId = intent.getStringExtra("msgId");
                    // 如果当前的 Activity 不是 com.meiqia.meiqiasdk.activity.MQConversationActivity，则发出通知提示用户
                    MQMessage mqMessage = MQMessageManager.getInstance(context).getMQMessage(msgId);
                    Log.v("info","消息内容:"+ mqMessage.getContent());

                    // 创建一个通知
                    createNotificationLocation(context, mqMessage.getContent());
                }
            } else if ("agent_inputting_action".equals(action)) {
                // 当前坐席正在输入
            } else if ("agent_change_action".equals(action)) {
                // 当前坐席发生变更
                MQMessageManager.getInstance(context).getCurrentAgent();
            }
    }


    private String getRunningActivityName(MainApplication context){
        ActivityManager activityManager=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks for just the frontmost task, and its topActivity is the activity
        // currently on top of that task.
        String runningActivity=activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        Log.v("info","当前Activity类的完全限定名称：" + runningActivity);
        return runningActivity;
    }
    
    private void createNotificationLocation(Context context, String content){
        Intent notificationIntent=new Intent(context,MQConversationActivity.class);  //点击通知后要打开的页面
        // FLAG_UPDATE_CURRENT reuses the existing PendingIntent for this request code and intent
        // and replaces its extras, so repeated messages don't pile up separate PendingIntents.
        PendingIntent pendIntent=PendingIntent.getActivity(context, 10021, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        //创建通知对象
        Notification notification = new NotificationCompat.Builder(context, "1")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("客服回复："+content)
                .setTicker("收到客服回复的信息")  //通知首次出现在通知栏，带上升动画效果的
                .setPriority( 1000)  //通知优先级
                .setAutoCancel( true)  //为true，点击通知时移除通知，
                .setVibrate( new long[] { 100, 200, 300, 400, 500, 400, 300, 200, 400})
                .setNumber( 3)  //显示数量
                .setDefaults( NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)  //设置默认值（震动，音乐声~~需要权限）
                .setContentIntent(pendIntent)
                .setOngoing(true)  //true使notification变为ongoing，用户不能手动清除
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id of 0 means each new message replaces the previous notification instead of
        // adding another, so only the latest content is shown.
        notificationManager.notify(0, notification);
    }
}
