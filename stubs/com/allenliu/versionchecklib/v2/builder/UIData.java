// Replacement of the version checker (see README): what the update dialog shows.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
  private String mTitle;
  private String mContent;
  private String mDownloadUrl;

  public static UIData create() {
    return new UIData();
  }

  public UIData setTitle(String title) {
    mTitle = title;
    return this;
  }

  public UIData setContent(String content) {
    mContent = content;
    return this;
  }

  public UIData setDownloadUrl(String downloadUrl) {
    mDownloadUrl = downloadUrl;
    return this;
  }

  public String getTitle() { return mTitle; }
  public String getContent() { return mContent; }
  public String getDownloadUrl() { return mDownloadUrl; }
}
