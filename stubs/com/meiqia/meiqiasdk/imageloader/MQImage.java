// Replacement of the chat service (see README): holds the image loader that the chat uses.
package com.meiqia.meiqiasdk.imageloader;

public class MQImage {
  private static MQImageLoader sImageLoader;

  public static void setImageLoader(MQImageLoader imageLoader) {
    sImageLoader = imageLoader;
  }

  public static MQImageLoader getImageLoader() {
    return sImageLoader;
  }
}
