// Replacement of the chat service (see README): a message of a conversation.
package com.meiqia.core.bean;

public class MQMessage {
  private final String mId;
  private final String mContent;
  private final long mCreatedOn;
  private boolean mRead;

  public MQMessage(String id, String content, long createdOn) {
    mId = id;
    mContent = content;
    mCreatedOn = createdOn;
  }

  public String getId() { return mId; }
  public String getContent() { return mContent; }
  public long getCreatedOn() { return mCreatedOn; }
  public boolean isRead() { return mRead; }
  public void setIsRead(boolean read) { mRead = read; }
}
