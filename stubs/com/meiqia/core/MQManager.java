// Replacement of the chat service (see README): keeps, in memory, the clients by customized id, the
// current client, each client's messages and whether they are read, the agent and whether the
// service is open, and answers from that state. The agent's side of a conversation,
// receiveMessage, is what a test plays.
package com.meiqia.core;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.meiqia.core.bean.MQAgent;
import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnClientOnlineCallback;
import com.meiqia.core.callback.OnFailureCallBack;
import com.meiqia.core.callback.OnGetMessageListCallback;
import com.meiqia.core.callback.OnRegisterDeviceTokenCallback;
import com.meiqia.core.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MQManager {
  public static final int ERROR_CODE_CLIENT_NOT_FOUND = 20001;
  private static MQManager sInstance;

  private final Map<String, Client> mClients = new HashMap<>();
  private Context mContext;
  private Client mCurrentClient;
  private MQAgent mAgent;
  private boolean mServiceOpen;

  private static final class Client {
    final String id = UUID.randomUUID().toString();
    final List<MQMessage> messages = new ArrayList<>();
  }

  public static synchronized MQManager getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new MQManager();
    }
    if (context != null) {
      sInstance.mContext = context.getApplicationContext();
    }
    return sInstance;
  }

  public synchronized void openMeiqiaService() {
    mServiceOpen = true;
  }

  public synchronized void closeMeiqiaService() {
    mServiceOpen = false;
  }

  public synchronized boolean isMeiqiaServiceOpen() {
    return mServiceOpen;
  }

  public synchronized void setClientOnlineWithCustomizedId(String customizedId, OnClientOnlineCallback callback) {
    Client client = mClients.get(customizedId);
    if (client == null) {
      client = new Client();
      mClients.put(customizedId, client);
    }
    mCurrentClient = client;
    callback.onSuccess(mAgent, customizedId, new ArrayList<>(client.messages));
  }

  public synchronized void setClientOffline() {
    mCurrentClient = null;
  }

  /** clientId is the client's id or its customized id. */
  private Client findClient(String clientId, OnFailureCallBack callback) {
    for (Map.Entry<String, Client> entry : mClients.entrySet()) {
      if (entry.getKey().equals(clientId) || entry.getValue().id.equals(clientId)) {
        return entry.getValue();
      }
    }
    callback.onFailure(ERROR_CODE_CLIENT_NOT_FOUND, "client not found: " + clientId);
    return null;
  }

  public synchronized void setCurrentClient(String clientId, SimpleCallback callback) {
    Client client = findClient(clientId, callback);
    if (client != null) {
      mCurrentClient = client;
      callback.onSuccess();
    }
  }

  public synchronized String getCurrentClientId() {
    return mCurrentClient == null ? null : mCurrentClient.id;
  }

  public synchronized void getUnreadMessages(String clientId, OnGetMessageListCallback callback) {
    Client client = findClient(clientId, callback);
    if (client != null) {
      List<MQMessage> unread = new ArrayList<>();
      for (MQMessage message : client.messages) {
        if (!message.isRead()) {
          unread.add(message);
        }
      }
      callback.onSuccess(unread);
    }
  }

  /** The current client's messages up to lastOnlineTime, the latest first, at most length of them. */
  public synchronized void getMQMessageFromService(long lastOnlineTime, int length, OnGetMessageListCallback callback) {
    List<MQMessage> messages = new ArrayList<>();
    List<MQMessage> all = mCurrentClient == null ? new ArrayList<MQMessage>() : mCurrentClient.messages;
    for (int i = all.size() - 1; i >= 0 && messages.size() < length; i--) {
      if (all.get(i).getCreatedOn() <= lastOnlineTime) {
        messages.add(all.get(i));
      }
    }
    callback.onSuccess(messages);
  }

  public synchronized void registerDeviceToken(String deviceToken, OnRegisterDeviceTokenCallback callback) {
    callback.onSuccess();
  }

  synchronized MQMessage getMessage(String id) {
    for (Client client : mClients.values()) {
      for (MQMessage message : client.messages) {
        if (message.getId().equals(id)) {
          return message;
        }
      }
    }
    return null;
  }

  synchronized MQAgent getAgent() {
    return mAgent;
  }

  /**
   * The agent sends the current client a message: it is kept unread and broadcast in the app as
   * new_msg_received_action with its msgId, after agent_change_action if the agent is new.
   */
  public synchronized MQMessage receiveMessage(MQAgent agent, String content) {
    if (agent != mAgent) {
      mAgent = agent;
      LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("agent_change_action"));
    }
    MQMessage message = new MQMessage(UUID.randomUUID().toString(), content, System.currentTimeMillis());
    mCurrentClient.messages.add(message);
    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("new_msg_received_action").putExtra("msgId", message.getId()));
    return message;
  }
}
