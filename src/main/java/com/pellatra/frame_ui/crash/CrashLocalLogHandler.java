/*
 * Keeps one process-wide handler for uncaught exceptions, installed by calling init on
 * getInstance. When a thread dies, the stack trace is written to a file first, and only then is
 * the handler seen before init called. So the log exists before any previous handler acts on the
 * crash.
 */
package com.pellatra.frame_ui.crash;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.pellatra.frame_ui.AppManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the stack trace of an uncaught exception to a local log file, files/crash/crash-<time>.log
 * in the app's storage, then hands the exception on to the handler that was installed before.
 */
public class CrashLocalLogHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashLocalLogHandler";

    /**
     * This is the default handler read by the first init. It is null when none was set, and then
     * nothing runs after the log is written.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Set by the first init. A later init, made after another handler replaced this one, still
     * chains to the original previous handler instead of the newer one.
     */
    private boolean installed;

    private CrashLocalLogHandler() {
    }

    /**
     * Holder is loaded on the first getInstance call, so class loading creates INSTANCE lazily,
     * exactly once and without locking.
     */
    private static class Holder {
        private static final CrashLocalLogHandler INSTANCE = new CrashLocalLogHandler();
    }

    public static CrashLocalLogHandler getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Installs this handler once; a second call keeps the first one's previous handler.
     */
    public void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Already installed. Returning here stops mDefaultHandler from being set to this handler,
        // which would make uncaughtException call itself without end.
        if (current == this) {
            return;
        }
        if (!installed) {
            mDefaultHandler = current;
            installed = true;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        writeLog(thread, throwable);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void writeLog(Thread thread, Throwable throwable) {
        Application application = AppManager.get().getApplication();
        // Before the application is known to AppManager there is no files directory, so the crash
        // goes unlogged but is still passed on.
        if (application == null) {
            return;
        }
        File dir = new File(application.getFilesDir(), "crash");
        // With no directory there is nowhere to write, so the log is skipped and the previous
        // handler still runs.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        // The name is precise to the second, so two crashes in the same second share one name, and
        // FileWriter truncates the older file.
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(now) + ".log";
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(new File(dir, name)));
            writer.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
            writer.println("thread: " + thread.getName());
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            // A failing write is only logged, so it never keeps the exception from reaching the
            // previous handler.
            Log.e(TAG, "could not write the crash log", e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
