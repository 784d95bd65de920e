/*
 * Seek bar that draws a bubble bitmap at the thumb position, with the current distance as a text
 * label above or below the track depending on the mode attribute. The constructor reads the
 * bubble, text color, mode and text size from XML and pads the bar so the bubble has room. Each
 * onDraw recomputes the label from progress before placing the bitmap and the text, and every
 * touch triggers a redraw. Progress counts tenths of a kilometre, and getRadius returns the same
 * distance in metres.
 */
package com.garrilix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.garrilix.location.R;

/**
 * 自定义滑动条View
 */
@SuppressLint("AppCompatCustomView")
public class MSeekBar extends SeekBar {

    private float bitmapHeight;
    private float bitmapWidth;
    private Paint paint;

    //绘制的文本内容、文本宽度、y坐标的基准点
    private String label;
    private float labelWidth;
    private float baseTextY;
    private static final int MODE_TOP = 1;
    private static final int MODE_BOTTOM = 2;
    private Bitmap displayBitmap;

    /**
     * getRadius reads this value, so before the first draw it returns 500 km as 500000.
     */
    private float distanceKm = 500;//传递的半径
    private float textSize;
    private int textColor;
    private int layoutMode;

    public MSeekBar(Context context) {
        this(context, null);
    }

    public MSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }


    /**
     * 测量文字
     */
    private void getTextLocation() {
        // The baseline centres the text vertically in the bitmap: half the bitmap height, plus
        // half the text height, minus the descent. The ascent is negative.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float progress = this.getProgress();
        if (progress < 5) {
            progress = 5;
        }
        // Progress is clamped to at least 5, then divided by 10. Progress 37 gives "3.7km", and
        // progress 2 gives "0.5km".
        distanceKm = progress / 10;
        //文本内容
        label = distanceKm + "km";
        //文本内容的宽度
        labelWidth = paint.measureText(label);
        //测量baseTextY
        baseTextY = (bitmapHeight / 2) - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
    }

    /**
     * 获取要传递的半径
     *
     * @return 半径
     */
    public float getRadius() {
        // Kilometres become whole metres by truncation: 2.5 km gives 2500.
        int distance = (int) (distanceKm * 1000);
        return distance;
    }

    /**
     * 重写onDraw方法
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The x offset below is computed in int arithmetic: width 300, progress 37 and max 100
        // give 111. Max must not be 0.
        getTextLocation();
        //进度条总长度乘以当前进度再除以最大进度
        float dx = getProgressDrawable().getBounds().width() * getProgress() / getMax();
        float dy = 0;
        if (layoutMode == MODE_BOTTOM) {
            //文字在下方的模式，bitmap绘制在进度条下方，偏移量是bitmap的高度加上间距
            dy = bitmapHeight + 10;
        }
        float textX = dx + (bitmapWidth - labelWidth) / 2;
        // Moves the baseline down by 8% of the bitmap height and up by 5 pixels from the centred
        // position.
        float textY = (float) (baseTextY + dy + (bitmapHeight * 0.16) / 2 - 5.0);
        canvas.drawBitmap(displayBitmap, dx, dy, paint);
        canvas.drawText(label, textX, textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Redraws on every touch, so the bubble and the label follow the thumb while dragging.
        invalidate();
        return super.onTouchEvent(event);
    }

    public MSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MSeekBar, defStyleAttr, 0);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                // The SeekBarAttr indexes follow the styleable attribute order; the two must stay in
                // step.
                case SeekBarAttr.DRAWABLE_INDEX:
                    int resourceId = ta.getResourceId(attr, R.mipmap.bg_seekbar_display);
                    displayBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                    bitmapWidth = displayBitmap.getWidth();
                    bitmapHeight = displayBitmap.getHeight();
                    break;
                case SeekBarAttr.COLOR_INDEX:
                    // Color and text size are set only when their attribute is present; otherwise
                    // they stay 0.
                    textColor = ta.getColor(attr, Color.WHITE);
                    break;
                case SeekBarAttr.MODE_INDEX:
                    layoutMode = ta.getInt(attr, MODE_TOP);
                    break;
                case SeekBarAttr.TEXT_SIZE_INDEX:
                    textSize = ta.getDimension(attr, 12);
                    break;
            }

        }

        ta.recycle();
        // Without the bubble attribute the default bubble is used, as for an attribute with no
        // resource.
        if (displayBitmap == null) {
            displayBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_seekbar_display);
            bitmapWidth = displayBitmap.getWidth();
            bitmapHeight = displayBitmap.getHeight();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);


        //实现左右边距移动
        if (layoutMode == MODE_TOP) {
            // Half the bubble width on each side puts the centre of the bubble, drawn from x = dx,
            // over the thumb at padding + dx. A 60-pixel bubble gives 30 per side. Top mode
            // reserves the bitmap height plus 5 above the track, and other modes reserve the same
            // below it.
            setPadding((int) Math.ceil(bitmapWidth) / 2, (int) Math.ceil(bitmapHeight) + 5, (int) Math.ceil(bitmapWidth) / 2, 0);
        } else {
            setPadding((int) Math.ceil(bitmapWidth) / 2, 0, (int) Math.ceil(bitmapWidth) / 2, (int) Math.ceil(bitmapHeight) + 5);
        }
    }
}
