/* Stand-in for MPAndroidChart (not served by any registry here): the chart's description component; LineChart draws none while disabled. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
