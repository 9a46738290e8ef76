// Plain stand-in of the video player (see README; a player is not rebuilt): the settings of every player.
package com.tencent.liteav.demo.play;

public class SuperPlayerGlobalConfig {
  private static final SuperPlayerGlobalConfig sInstance = new SuperPlayerGlobalConfig();

  public boolean enableFloatWindow = true;
  public TXRect floatViewRect = new TXRect();
  public int maxCacheItem;
  public boolean enableHWAcceleration;
  public int renderMode;

  public static SuperPlayerGlobalConfig getInstance() {
    return sInstance;
  }

  public static final class TXRect {
    public int x;
    public int y;
    public int width;
    public int height;
  }
}
