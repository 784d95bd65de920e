/*
 * Below 1000 m the value is truncated to whole metres ("999.9" → "999m"). From 1000 up it is
 * divided by 1000 and shown with at most two decimals ("1234" → "1.23km"). Text that can't be
 * parsed is returned unchanged.
 */
package com.garrilix.utils;

import java.text.DecimalFormat;

/**
 * Distances given in metres as text, e.g. "300" → "300m", "1500" → "1.5km".
 */
public class NumberFormatUtil {

    public static String formatDistance(String metres) {
        try {
            double value = Double.parseDouble(metres);
            if (value < 1000) {
                return (int) value + "m";
            }
            return new DecimalFormat("0.##").format(value / 1000) + "km";
        } catch (NumberFormatException e) {
            return metres;
        }
    }
}
