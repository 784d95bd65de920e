/*
 * Builds a vertical settings row by inflating its own layout into itself and keeping the label,
 * value and line views in final fields that every setter writes to directly. Only the label gets a
 * value at construction; the value text, its color and the line keep what the layout defines until
 * a setter runs.
 */
package com.garrilix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.location.R;

/**
 * Settings row: a label (android:text in the layout, or setLeftText), a value on the right and an
 * optional bottom line.
 */
public class BarView extends LinearLayout {
    private final TextView leftTv;
    private final TextView rightTv;
    private final View line;

    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching to this view has to come first, because the findViewById lookups below only
        // search children already added.
        LayoutInflater.from(context).inflate(R.layout.view_bar, this, true);
        leftTv = findViewById(R.id.barLeftTv);
        rightTv = findViewById(R.id.barRightTv);
        line = findViewById(R.id.barLine);
        // The one-entry attribute array makes index 0 the android:text value; when the layout
        // gives none, getText returns null and the label starts empty.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        leftTv.setText(array.getText(0));
        array.recycle();
    }

    public void setLeftText(String text) {
        leftTv.setText(text);
    }

    public void setRightText(String text) {
        rightTv.setText(text);
    }

    public void setRightTextColor(int color) {
        rightTv.setTextColor(color);
    }

    public void setLine(boolean show) {
        // GONE rather than INVISIBLE, so a hidden line takes no height in the row.
        line.setVisibility(show ? VISIBLE : GONE);
    }
}
