// Stand-in for Android-PickerView's wheel (com.contrarywind.view.WheelView), which no registry
// serves in a support-library build, with the letter-named members the code calls: a() cancels a
// running fling, b() tells whether the wheel loops, c() reports the selected item, a(action) snaps
// to the nearest item. It draws its adapter's items, the centre one marked; a drag scrolls it, a
// fling runs the app's WheelFlingTask every 5 ms, a tap brings the tapped row to the centre.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.ListWheelAdapter;
import unnamed.OnWheelItemSelectedListener;
import unnamed.WheelFlingTask;
import unnamed.WheelViewHandler;

public class WheelView extends View {
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    public enum DividerType {
        FILL
    }

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "WheelView");
        thread.setDaemon(true);
        return thread;
    });

    private final WheelViewHandler handler = new WheelViewHandler(this);
    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float itemHeight;
    private float lineSpacingMultiplier = 2f;
    private int visibleItems = 7;
    private int centerTextColor = 0xFF2A2A2A;
    private ScheduledFuture<?> future;
    private ListWheelAdapter adapter;
    private OnWheelItemSelectedListener listener;
    private boolean cyclic = true;
    private volatile float totalScrollY;
    private int initPosition;
    private float lastY;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        setTextSize(18);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                a();
                future = EXECUTOR.scheduleWithFixedDelay(new WheelFlingTask(WheelView.this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setAdapter(ListWheelAdapter adapter) {
        this.adapter = adapter;
        initPosition = getCurrentItem();
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    /** Text size in sp; the row height follows it. */
    public void setTextSize(float size) {
        // Size is scaled as sp, so it follows the user's font scale; Android-PickerView multiplies
        // the value by display density alone.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        itemHeight = Math.max(metrics.descent - metrics.ascent, textPaint.getTextSize()) * lineSpacingMultiplier;
        requestLayout();
    }

    /** Row height as a multiple of the text height. */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        setTextSize(textPaint.getTextSize() / getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextColorCenter(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        // The count is taken as given; Android-PickerView rounds an even count up to odd and adds
        // two rows for the edges.
        visibleItems = count;
        requestLayout();
    }

    public void setOnItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        return cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    public void setCurrentItem(int item) {
        initPosition = item;
        totalScrollY = 0;
        invalidate();
    }

    public int getInitPosition() {
        return initPosition;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    @Override
    public WheelViewHandler getHandler() {
        return handler;
    }

    /** isLoop */
    public boolean b() {
        return cyclic;
    }

    /** cancelFuture: stops a running fling */
    public void a() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** smoothScroll: settles on the nearest item, then asks for the selection check */
    public void a(ACTION action) {
        a();
        totalScrollY = clamp(Math.round(totalScrollY / itemHeight) * itemHeight);
        invalidate();
        handler.sendEmptyMessage(WheelViewHandler.WHAT_SCROLL_CHECK);
    }

    /** onItemSelected */
    public void c() {
        // The listener is called at once, on the calling thread; Android-PickerView posts the call
        // to run about 200 ms later.
        if (listener != null) {
            listener.onPageSelected(getCurrentItem());
        }
    }

    private float clamp(float scrollY) {
        if (cyclic || getItemsCount() == 0) {
            return scrollY;
        }
        float top = -initPosition * itemHeight;
        float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
        return Math.max(top, Math.min(bottom, scrollY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * visibleItems), heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        a();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        if (count == 0) {
            return;
        }
        int shift = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - shift * itemHeight;
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2;
        // Rows are drawn flat at even spacing, with off-centre rows in grey; Android-PickerView
        // bends them onto a cylinder and scales their text toward the edges.
        for (int row = -visibleItems / 2 - 1; row <= visibleItems / 2 + 1; row++) {
            int index = initPosition + shift + row;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + row * itemHeight - offset;
            textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? centerTextColor : 0xFFA8A8A8);
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y + textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                a();
                lastY = event.getRawY();
                downY = lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY = clamp(totalScrollY + lastY - event.getRawY());
                lastY = event.getRawY();
                invalidate();
                break;
            default:
                if (Math.abs(event.getRawY() - downY) < touchSlop) {
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    totalScrollY = clamp(totalScrollY + rows * itemHeight);
                    a(ACTION.CLICK);
                } else {
                    a(ACTION.DAGGLE);
                }
                break;
        }
        return true;
    }
}
