/*
 * A countdown view driven by one ValueAnimator. start builds the animator for the time length,
 * each update stores the 0 to 1 progress and redraws, and onDraw turns that progress into the ring
 * sweep and the seconds label. The animator is replaced on each start and dropped by cancelAnim.
 */
package com.garrilix.mvp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round countdown: a ring that empties over the time length, with the seconds left in the middle.
 * The listener hears when the time is up, not when the countdown is cancelled.
 */
public class CircleTimerView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Defaults to 5 seconds. start reads it for the duration and every onDraw reads it for the
     * label, so set it before start.
     */
    private int mTimeLength = 5;
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnCountDownFinish mListener;

    public CircleTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTimeLength(int seconds) {
        mTimeLength = seconds;
    }

    public void setOnCountDownFinish(OnCountDownFinish listener) {
        mListener = listener;
    }

    public void start() {
        // Cancelling first keeps only one animator running; the old animator's listener sees the
        // cancel and does not report a finish.
        cancelAnim();
        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(mTimeLength * 1000L);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator.cancel also calls onAnimationEnd, so this per-start flag is what
                // keeps a cancelled countdown from reaching the listener.
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && mListener != null) {
                    mListener.onFinish();
                }
            }
        });
        mAnimator.start();
    }

    public void cancelAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // For example, a 120 px view gets a 10 px stroke and the rect 10..110.
        float stroke = size / 12f;
        mRect.set(stroke, stroke, size - stroke, size - stroke);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x66000000);
        canvas.drawOval(mRect, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.WHITE);
        // The arc starts at 12 o'clock and shrinks as progress grows: at progress 0.25 the sweep
        // is 270 degrees.
        canvas.drawArc(mRect, -90, 360 * (1 - mProgress), false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size / 3f);
        // Rounded up, so the label shows 5 until a full second has passed: with 5 s and progress
        // 0.3, 5 * 0.7 = 3.5 becomes 4, and only progress 1 shows 0.
        int left = (int) Math.ceil(mTimeLength * (1 - mProgress));
        // Subtracting half of descent plus ascent moves the baseline so the text is centred
        // vertically.
        canvas.drawText(left + "s", size / 2f, size / 2f - (mPaint.descent() + mPaint.ascent()) / 2f, mPaint);
    }

    public interface OnCountDownFinish {
        void onFinish();
    }
}
