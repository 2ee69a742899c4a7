// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): own code, only what the app calls. Plays through Android's VideoView.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Knows the player that plays now. */
public class GSYVideoManager {

    private static StandardGSYVideoPlayer current;

    /** Called by a player that starts; stops the one that played before. */
    public static void playing(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
