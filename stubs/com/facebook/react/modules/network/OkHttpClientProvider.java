// Stand-in of React Native's host (see README): the one OkHttpClient that the app shares.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider {
  private static OkHttpClient sClient;

  public static synchronized OkHttpClient getOkHttpClient() {
    if (sClient == null) {
      sClient = new OkHttpClient();
    }
    return sClient;
  }
}
