package com.pellatra.frame_ui.base;

/**
 * The framework's part of the application lifecycle, forwarded by the Application.
 */
public interface IApp {
    void onCreate();

    void onTerminate();
}
