/*
 * Sets a dialog window's gravity, and declares an empty annotation that is retained only in
 * source, so it never reaches compiled classes.
 */
package com.pellatra.invest.dialog;

import android.app.Dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DialogUtil {

    public static void setGravity(final Dialog dialog, final int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    @Retention(value = RetentionPolicy.SOURCE)
    public @interface DialogGravity {
    }
}
