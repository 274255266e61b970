package com.pellatra.frame_ui.base;

import android.app.Application;

/**
 * Hands the framework the running Application.
 */
public interface IApplicationDelegate {
    Application getApplication();
}
