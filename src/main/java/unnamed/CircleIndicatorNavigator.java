/*
 * Draws page dots for a MagicIndicator pager. onPageSelected records the current index and
 * redraws, and onDraw spaces mCircleCount circles evenly about the horizontal centre. The scroll
 * and attach callbacks do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Row of page dots for MagicIndicator: the current page filled, the others as rings.
 */
public class CircleIndicatorNavigator extends View implements IPagerNavigator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mCircleCount;
    private int mCircleColor = 0xFF5385F7;
    private int mCurrentIndex;

    public CircleIndicatorNavigator(Context context) {
        super(context);
        // The radius is 4 dp in pixels; on a density-2 screen it is 8 px.
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
        // The ring stroke is a third of the radius, about 2.67 px when the radius is 8 px.
        mPaint.setStrokeWidth(mRadius / 3);
    }

    /**
     * This does not invalidate, so a new count shows only at the next redraw, for example after
     * notifyDataSetChanged.
     */
    public void setCircleCount(int count) {
        mCircleCount = count;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float spacing = mRadius * 4;
        // Centres the row. With width 100, radius 8 (so spacing 32) and 3 dots, startX is (100 -
        // 64) / 2 = 18, which puts the centres at 18, 50 and 82.
        float startX = (getWidth() - spacing * (mCircleCount - 1)) / 2f;
        mPaint.setColor(mCircleColor);
        for (int i = 0; i < mCircleCount; i++) {
            mPaint.setStyle(i == mCurrentIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(startX + i * spacing, getHeight() / 2f, mRadius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }
}
