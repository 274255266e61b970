package com.pellatra.invest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import backend.BackendServer;

/**
 * The app's start command (see README): boots the app in Robolectric from the manifest's launcher
 * against the backend stand-in, then does the user's steps given in -Dsteps ("tap:id_name",
 * "type:id_name=text", "text:shown text" to tap it, "item:list_id=position", "wait:ms" for the
 * app's delayed work, or "back"; separated by ';'), printing the texts on screen and saving a screenshot
 * under target/screens after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        BackendServer server = BackendServer.start(8090);
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Host host = new Host().launch((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()));
            int n = 0;
            show(host, n++);
            for (String step : System.getProperty("steps", "").split(";")) {
                step = step.trim();
                if (step.startsWith("tap:")) {
                    host.tap(step.substring(4));
                } else if (step.startsWith("type:")) {
                    String[] idAndText = step.substring(5).split("=", 2);
                    host.type(idAndText[0], idAndText[1]);
                } else if (step.startsWith("text:")) {
                    host.tapText(step.substring(5));
                } else if (step.startsWith("item:")) {
                    String[] idAndPosition = step.substring(5).split("=", 2);
                    host.tapItem(idAndPosition[0], Integer.parseInt(idAndPosition[1]));
                } else if (step.startsWith("wait:")) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step.substring(5))));
                } else if (step.equals("back")) {
                    host.back();
                } else {
                    continue;
                }
                // Lets the app finish what the step started (requests, new screens) before looking.
                String before;
                int settles = 0;
                do {
                    before = host.screen();
                    host.settle();
                } while (!before.equals(host.screen()) && ++settles < 12);
                System.out.println("> " + step);
                show(host, n++);
            }
        } finally {
            server.stop();
        }
    }

    private static void show(Host host, int n) throws Exception {
        System.out.println(host.screen());
        host.screenshot(new File("target/screens/" + n + "-" + host.top().getClass().getSimpleName() + ".png"));
    }
}
