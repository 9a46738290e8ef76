// Replacement of the chat service (see README): the messages and the agent of the conversations.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.bean.MQAgent;
import com.meiqia.core.bean.MQMessage;

public class MQMessageManager {
  private final MQManager mManager;

  private MQMessageManager(MQManager manager) {
    mManager = manager;
  }

  public static MQMessageManager getInstance(Context context) {
    return new MQMessageManager(MQManager.getInstance(context));
  }

  public MQMessage getMQMessage(String id) {
    return mManager.getMessage(id);
  }

  public MQAgent getCurrentAgent() {
    return mManager.getAgent();
  }
}
