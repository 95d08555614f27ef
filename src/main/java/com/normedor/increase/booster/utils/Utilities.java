package com.normedor.increase.booster.utils;

/**
 * Time and label helpers of the player and the equalizer. Progress is a percentage, 0..100.
 */
public class Utilities {

    /**
     * 65000 gives "1:05"; an hour or more gives "1:01:05".
     */
    public static String milliSecondsToTimer(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }

    /**
     * The played share of the song in percent; 0 while the duration is unknown.
     */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * The position in milliseconds that a progress percentage stands for.
     */
    public static int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }

    /**
     * A band's centre frequency as a label: 60 gives "60Hz", 3600 "3.6kHz", 14000 "14kHz".
     */
    public static String changerTitleNumberHZ(int hz) {
        if (hz < 1000) {
            return hz + "Hz";
        }
        if (hz % 1000 == 0) {
            return hz / 1000 + "kHz";
        }
        return String.format("%.1fkHz", hz / 1000f);
    }
}
