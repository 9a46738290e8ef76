// Plain stand-in of the video player (see README; a player is not rebuilt): the players that have started.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.LinkedHashSet;
import java.util.Set;

public class GSYVideoManager {
  private static final Set<StandardGSYVideoPlayer> sPlayers = new LinkedHashSet<>();

  public static void started(StandardGSYVideoPlayer player) {
    sPlayers.add(player);
  }

  public static void releaseAllVideos() {
    for (StandardGSYVideoPlayer player : sPlayers) {
      player.release();
    }
    sPlayers.clear();
  }
}
