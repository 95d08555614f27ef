/*
 * Draws a square dial whose level is set by the angle of a touch. onMeasure squares the view, and
 * onDraw paints a knob, a grey track, a cyan arc sized by mProgress and the percent in the centre.
 * onTouchEvent turns each touch point into a progress value through progressAt. mProgress is the
 * one shared state: setProgress clamps it and redraws, and the touch path also reports it to the
 * listener when it changes.
 */
package com.normedor.increase.booster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round dial with progress 0..1000 along a 270 degree arc, from the lower left (0) round the
 * top to the lower right (1000). Turning it with a finger sets the progress and calls the
 * listener; setProgress only moves the dial.
 */
public class BassboostCircleView extends View {
    /**
     * Progress range; the drawn percent is a tenth of it, so 1000 shows 100%.
     */
    private static final int MAX_PROGRESS = 1000;
    /**
     * Canvas degrees run clockwise from the right (3 o'clock), so 135 is the lower left.
     */
    private static final float START_ANGLE = 135f;
    /**
     * The arc ends at 135 + 270 = 405, that is 45 degrees, the lower right, leaving a 90 degree
     * gap at the bottom.
     */
    private static final float SWEEP_ANGLE = 270f;

    public interface onProgressChangedListener {
        void onProgressChanged(int curProgress);
    }

    private onProgressChangedListener mListener;
    private int mProgress = 0;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    public BassboostCircleView(Context context) {
        this(context, null);
    }

    public BassboostCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BassboostCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(8 * density);
        mTrackPaint.setColor(Color.parseColor("#555555"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(8 * density);
        mProgressPaint.setColor(Color.parseColor("#00BCD4"));
        mKnobPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(16 * density);
    }

    public void setOnProgressChangedListener(onProgressChangedListener listener) {
        mListener = listener;
    }

    public void setProgress(int progress) {
        // Clamps to 0..1000, so -5 becomes 0 and 1200 becomes 1000.
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the smaller measured side for both, so the circle fits: 300x200 becomes 200x200.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves room for the stroke, half of which would otherwise be cut off at the view's edge;
        // a view no wider than two stroke widths draws nothing.
        float radius = Math.min(cx, cy) - mTrackPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius * 0.8f, mKnobPaint);
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mTrackPaint);
        // The sweep grows linearly, so progress 500 sweeps 135 degrees and reaches the top.
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE * mProgress / MAX_PROGRESS, false, mProgressPaint);
        // Integer division, so 505 shows "50%"; subtracting half of ascent plus descent puts the
        // text's vertical middle at cy, since ascent is negative.
        canvas.drawText(mProgress / 10 + "%", cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag, then falls through so that
                // the touch-down point itself sets the progress.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int progress = progressAt(event.getX(), event.getY());
                // The listener hears only real changes, and it gets the clamped value.
                if (progress != mProgress) {
                    setProgress(progress);
                    if (mListener != null) {
                        mListener.onProgressChanged(mProgress);
                    }
                }
                return true;
        }
        // Other actions, such as cancel, are consumed without changing the progress.
        return true;
    }

    // The touch angle measured clockwise from the start of the arc; the gap at the bottom goes
    // to the nearer end.
    private int progressAt(float x, float y) {
        // Screen y grows downward, so atan2 gives angles clockwise from the right in -180..180;
        // the top is -90.
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // The double modulo maps any angle into 0..360 counted from the arc start: the top gives
        // -90 - 135 = -225, which becomes 135, that is progress 500.
        double offset = ((angle - START_ANGLE) % 360 + 360) % 360;
        if (offset > SWEEP_ANGLE) {
            // Offsets in the gap between 270 and 360: above 315 is just before the start and snaps
            // to 0; 315 and below, straight down included, snaps to 1000.
            offset = offset > (SWEEP_ANGLE + 360) / 2 ? 0 : SWEEP_ANGLE;
        }
        // Rounds to the nearest step: offset 100 gives 370.37, so 370.
        return (int) Math.round(offset * MAX_PROGRESS / SWEEP_ANGLE);
    }
}
