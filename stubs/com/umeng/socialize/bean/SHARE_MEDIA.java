// Plain stand-in of the social sign-in service (see README): the platforms to sign in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
  WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, ALIPAY, DINGTALK;

  public static SHARE_MEDIA convertToEmun(String platform) {
    return valueOf(platform);
  }
}
