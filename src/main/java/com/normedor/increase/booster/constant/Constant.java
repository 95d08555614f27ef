/*
 * Holds the intent action names and process-wide static state that other classes read and write
 * directly, along with a counter that is stepped on each swipe.
 */
package com.normedor.increase.booster.constant;

import android.util.Log;

import com.normedor.increase.booster.object.SongStruct;

import java.util.ArrayList;

public class Constant {

    /**
     * Receivers match these actions by exact text, so changing a value breaks any code that
     * compares against the old string.
     */
    public static final String ACTION_PLAY = "volume_booster_play";
    public static final String ACTION_PAUSE = "volume_booster_pause";

    public static final String ACTION_NEXT = "volume_booster_next";
    public static final String ACTION_PRE = "volume_booster_pre";

    public static final String ACTION_UPDATE_TIME = "volum_booster_update_currentime";
    public static final String ACTION_CLICK_NOTIFICATION = "volum_booster_click_notification";
    public static final String ACTION_UPDATE_SONG_INFO = "volum_booster_update_song_info";

    public static final String ACTION_STOP_CHANGE_SEEKBAR = "volum_booster_stop_change_seekbar";
    public static final String ACTION_START_CHANGE_SEEKBAR = "volum_booster_start_change_seekbar";

    public static final String ACTION_CLOSE_NOTIFICATION = "volum_booster_close_noti";

    /**
     * Static, so a single playlist list is shared by every caller for the life of the process, and
     * ArrayList does no synchronization of its own.
     */
    public static ArrayList<SongStruct> mListSongPlaylist = new ArrayList<>();
    public static boolean editing = false;
    public static boolean canClickMenu = false;

    public static int positionInAlbum = 0;
    public static boolean isPlayingFirst = false;
    // int vi tri hien task
    public static int currentPos = 0;
    public static int fromToMain = 0;

    private static int count = 0;

    /**
     * Increments the counter, logs it, and resets it to zero when it hits 30, so the logged values
     * run 1 through 30 and then start again at 1.
     */
    public static void checkAndShowAdsSwipe() {
        count ++;
        Log.e("test_swipe", "hehehe : " + count);
        if (count == 30) {
            count = 0;
        }
    }
}
