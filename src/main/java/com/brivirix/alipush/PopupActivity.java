/*
 * Handles a system notification opened through the push SDK's popup activity: it packs the title,
 * content and extras into a JSON string and starts MainActivity with it under the "notice" intent
 * extra.
 */
package com.brivirix.alipush;

import android.content.Intent;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.lorrolia.MainActivity;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  点击无事件执行的通知会进入到此页面
 *
 */
public class PopupActivity extends AndroidPopupActivity {

  @Override
  protected void onSysNoticeOpened(String title, String content, Map<String, String> extras) {
    Intent intent = new Intent(getApplication(), MainActivity.class);
    JSONObject params = new JSONObject();   //参数
    try {
      params.putOpt("title", title);       //通知标题
      params.putOpt("content", content);   //通知内容
      JSONObject allEx = new JSONObject();    //扩展数据
      Iterator<Map.Entry<String,String>> it = extras.entrySet().iterator();
      while(it.hasNext()){
        Map.Entry<String, String> entry = it.next();
        allEx.putOpt(entry.getKey(), entry.getValue());
      }
      params.putOpt("extra", allEx);
      // The JSON travels as a string extra. A JSONException skips starting MainActivity entirely,
      // leaving only the printed stack trace.
      intent.putExtra("notice", params.toString());
      startActivity(intent);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
