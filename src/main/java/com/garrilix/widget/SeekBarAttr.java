package com.garrilix.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * MSeekBar 自定义属性的索引
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SeekBarAttr {
    /**
     * The values follow the order of the MSeekBar styleable attributes; MSeekBar's constructor
     * switches on them.
     */
    int DRAWABLE_INDEX = 0;
    int COLOR_INDEX = 1;
    int MODE_INDEX = 2;
    int TEXT_SIZE_INDEX = 3;
}
