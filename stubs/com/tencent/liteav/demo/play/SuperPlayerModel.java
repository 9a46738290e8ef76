// Plain stand-in of the video player (see README; a player is not rebuilt): what to play.
package com.tencent.liteav.demo.play;

import java.util.List;

public class SuperPlayerModel {
  public String url;
  public String title;
  public List<SuperPlayerURL> multiURLs;

  public static class SuperPlayerURL {
    public final String url;
    public final String qualityName;

    public SuperPlayerURL(String url, String qualityName) {
      this.url = url;
      this.qualityName = qualityName;
    }
  }
}
