package com.normedor.increase.booster.object;

/**
 * An EventBus message between the music service and the player screen. The time update also
 * carries the elapsed time text and the seek bar progress (0..100).
 */
public class MessageEvent {
    private String message;
    private String mCurrentTime;
    private int mProgress;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, String mCurrentTime, int mProgress) {
        this.message = message;
        this.mCurrentTime = mCurrentTime;
        this.mProgress = mProgress;
    }

    public String getMessage() {
        return message;
    }

    public String getmCurrentTime() {
        return mCurrentTime;
    }

    public int getmProgress() {
        return mProgress;
    }
}
