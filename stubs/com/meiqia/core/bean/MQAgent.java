// Replacement of the chat service (see README): the agent (customer service) in the conversation.
package com.meiqia.core.bean;

public class MQAgent {
  private final String mNickname;

  public MQAgent(String nickname) {
    mNickname = nickname;
  }

  public String getNickname() {
    return mNickname;
  }
}
