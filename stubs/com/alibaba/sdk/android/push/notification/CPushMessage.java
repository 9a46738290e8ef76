// Replacement of the push service (see README): a push message (not a notification).
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
  private final String mMessageId;
  private final String mTitle;
  private final String mContent;
  private final String mTraceInfo;

  public CPushMessage(String messageId, String title, String content, String traceInfo) {
    mMessageId = messageId;
    mTitle = title;
    mContent = content;
    mTraceInfo = traceInfo;
  }

  public String getMessageId() { return mMessageId; }
  public String getTitle() { return mTitle; }
  public String getContent() { return mContent; }
  public String getTraceInfo() { return mTraceInfo; }
}
