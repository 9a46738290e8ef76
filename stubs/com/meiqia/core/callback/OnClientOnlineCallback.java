// Replacement of the chat service (see README): the answer to a request.
package com.meiqia.core.callback;

import com.meiqia.core.bean.MQAgent;
import com.meiqia.core.bean.MQMessage;

import java.util.List;

public interface OnClientOnlineCallback extends OnFailureCallBack {
  void onSuccess(MQAgent agent, String customizedId, List<MQMessage> messages);
}
