/* Stand-in for MPAndroidChart (not served by any registry here): the chart's legend component; LineChart draws none while disabled. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
