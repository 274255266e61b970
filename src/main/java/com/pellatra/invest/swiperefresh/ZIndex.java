/*
 * Source-only int constants 0, 1 and 2 that, through @IntDef, limit the values
 * IRefreshViewController.getZIndex may return.
 */
package com.pellatra.invest.swiperefresh;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {
        ZIndex.NORMAL,
        ZIndex.TOP,
        ZIndex.BOTTOM

})@Retention(RetentionPolicy.SOURCE)
public @interface ZIndex {
    int NORMAL = 0;
    int TOP = 1;
    int BOTTOM = 2;
}
