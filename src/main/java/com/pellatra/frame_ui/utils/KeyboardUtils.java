/*
 * Thin wrappers over the clipboard and input method services: copy text, hide the soft keyboard of
 * a view's window, or focus a view and open the keyboard on it. Each looks the service up from a
 * context and does nothing when the lookup gives null.
 */
package com.pellatra.frame_ui.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard and clipboard helpers.
 */
public class KeyboardUtils {

    /**
     * Puts the text on the clipboard.
     */
    public static void copyStr(Context context, String str) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        // null text becomes an empty clip. "text" is only the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", str == null ? "" : str));
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token lets any view of the window close the keyboard. Flag 0 hides it
            // however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view and opens the keyboard on it.
     */
    public static void showKeyboard(View view) {
        // Focus comes first, because showSoftInput opens the keyboard for the view that has input
        // focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
