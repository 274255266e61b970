/*
 * Int constants 1 to 4 naming the SwipeRefreshPlus modes, used as a typed int through @IntDef.
 * With SOURCE retention, only lint and the IDE check the values, and the annotation does not reach
 * runtime.
 */
package com.pellatra.invest.swiperefresh;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef(value = {
        SwipeRefreshMode.MODE_BOTH,
        SwipeRefreshMode.MODE_REFRESH_ONLY,
        SwipeRefreshMode.MODE_LOADMODE
,SwipeRefreshMode.MODE_NONE})
public @interface SwipeRefreshMode {
    int MODE_BOTH = 1;
    int MODE_REFRESH_ONLY = 2;
    int MODE_LOADMODE = 3;
    int MODE_NONE = 4;
}
