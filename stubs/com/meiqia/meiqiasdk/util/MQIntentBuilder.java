// Replacement of the chat service (see README): the intent that opens the chat screen for a client.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;

public class MQIntentBuilder {
  private final Intent mIntent;

  public MQIntentBuilder(Context context) {
    mIntent = new Intent(context, MQConversationActivity.class);
  }

  public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
    mIntent.putExtra(MQConversationActivity.CLIENT_INFO, clientInfo);
    return this;
  }

  public MQIntentBuilder setCustomizedId(String customizedId) {
    mIntent.putExtra(MQConversationActivity.CUSTOMIZED_ID, customizedId);
    return this;
  }

  public Intent build() {
    return mIntent;
  }
}
