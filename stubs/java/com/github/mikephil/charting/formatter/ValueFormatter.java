/* Stand-in for MPAndroidChart 3.1's ValueFormatter (not served by any registry here): turns axis values into label text; override either method. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** The text of an axis label at value; by default the formatted value. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
