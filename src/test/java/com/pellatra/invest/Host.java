package com.pellatra.invest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of running the app under Robolectric: starts the activities the app asks for,
 * finishes them, hands results back to their callers, and lets a test or the start runner act as
 * the user (tap, type) and read what the screen shows.
 */
public class Host {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> callers = new ArrayList<>();

    /** What the app asked other apps for (picker, dialer, permission dialog): not run here. */
    public final List<ShadowActivity.IntentForResult> outside = new ArrayList<>();

    /** Starts the given activity as the launcher would, then lets the app run. */
    public Host launch(Class<? extends Activity> cls) {
        stack.add(Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup());
        callers.add(null);
        return settle();
    }

    /** Re-creates the top activity from its saved state, as the system does after rotation. */
    public Host recreate() {
        stack.get(stack.size() - 1).recreate();
        return settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and the background work for a while, starting and finishing activities. */
    public Host settle() {
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            step();
        }
        return this;
    }

    /** Settles until the condition holds, or fails after ten seconds. */
    public Host until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; screen: " + screen());
            }
            step();
        }
        return settle();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started;
        while (!stack.isEmpty() && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started.intent.getComponent() == null) {
                outside.add(started);
            } else {
                start(started);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                finish(i);
            }
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    private void start(ShadowActivity.IntentForResult started) {
        Intent intent = started.intent;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) {
                c.get().finish();
            }
        }
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            int running = singleTaskInstance(intent);
            if (running >= 0) {
                // A singleTask screen already running comes back to the top with the new intent.
                for (int i = stack.size() - 1; i > running; i--) {
                    stack.get(i).get().finish();
                }
                stack.get(running).newIntent(intent);
                return;
            }
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            callers.add(started.requestCode >= 0 ? started : null);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private int singleTaskInstance(Intent intent) {
        try {
            int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            for (int i = 0; mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK && i < stack.size(); i++) {
                if (stack.get(i).get().getComponentName().equals(intent.getComponent()) && !stack.get(i).get().isFinishing()) {
                    return i;
                }
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        return -1;
    }

    private void finish(int i) {
        ActivityController<? extends Activity> c = stack.remove(i);
        ShadowActivity.IntentForResult asked = callers.remove(i);
        Activity activity = c.get();
        boolean wasTop = i == stack.size();
        if (!activity.isDestroyed()) {
            c.pause().stop().destroy();
        }
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> under = stack.get(stack.size() - 1);
            if (asked != null) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(under.get()).receiveResult(asked.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (!under.get().isFinishing()) {
                under.restart().resume();
            }
        }
    }

    /** The views the user sees now: the top activity and any dialog shown over it. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        return roots;
    }

    public View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.pellatra.invest");
        View found = null;
        for (View root : roots()) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) {
                found = v;
            }
        }
        if (found == null) {
            throw new AssertionError("no view " + idName + " shown; screen: " + screen());
        }
        return found;
    }

    public Host tap(String idName) {
        find(idName).performClick();
        return settle();
    }

    public Host type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        return settle();
    }

    /** The texts shown, in screen order, and the last toast. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        sb.append('[').append(top() == null ? "-" : top().getClass().getSimpleName()).append(']');
        for (View root : roots()) {
            texts(root, sb);
        }
        if (!toast().isEmpty()) {
            sb.append(" {toast: ").append(toast()).append('}');
        }
        return sb.toString();
    }

    /** The text of the last toast shown, or "" when none was. */
    public static String toast() {
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        return toasts.isEmpty() ? "" : toastText(toasts.get(toasts.size() - 1));
    }

    /** Whether a toast with this text was shown (the app's own toasts carry their text in a view). */
    public static boolean toasted(String text) {
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (text.equals(toastText(t))) {
                return true;
            }
        }
        return org.robolectric.shadows.ShadowToast.showedToast(text);
    }

    private static String toastText(android.widget.Toast toast) {
        if (toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        StringBuilder sb = new StringBuilder();
        texts(toast.getView(), sb, false);
        return sb.toString().replaceFirst("^ \\| ", "");
    }

    private static void texts(View v, StringBuilder sb) {
        texts(v, sb, true);
    }

    private static void texts(View v, StringBuilder sb, boolean shownOnly) {
        if (shownOnly ? !v.isShown() : v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                sb.append(" | ").append(t.toString().trim().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb, shownOnly);
            }
        }
    }

    /** Draws the top activity (and a dialog over it) into a PNG file. */
    public void screenshot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots()) {
            root.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** From the app's start (guide, consent) through the password login to the main screen. */
    public static Host startLoggedIn(String phone, String password) {
        Host host = new Host().launch(LaunchActivity.class);
        host.tap("tv_skip_guide").tap("btn_agree_user_protocol");
        host.tap("tv_login_switch_pwd").type("et_login_phone", phone).type("et_login_password", password)
                .tap("cb_login_protocol").tap("tv_login");
        return host.until("the main screen", () -> host.top() instanceof com.pellatra.invest.main.MainActivity);
    }

    /** Taps the shown view whose text is the given one (or its nearest clickable parent). */
    public Host tapText(String text) {
        View found = null;
        for (View root : roots()) {
            View v = withText(root, text);
            if (v != null) {
                found = v;
            }
        }
        if (found == null) {
            throw new AssertionError("no text " + text + " shown; screen: " + screen());
        }
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        return settle();
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the item at the position of the list with the given id, as a finger would. */
    public Host tapItem(String listId, int position) {
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) find(listId);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no item " + position + " in " + listId + "; screen: " + screen());
        }
        holder.itemView.performClick();
        return settle();
    }

    /** The system back key. */
    public Host back() {
        top().onBackPressed();
        return settle();
    }
}
