/* Stand-in for the app's push vendor SDK (no push service can be had here): it registers with no
 * vendor and receives nothing; init only logs that push is off. */
package com.pellatra.frame_ui.push;

import android.app.Application;
import android.util.Log;

public class CYPushManager {

    private static final String TAG = "CYPushManager";

    public static void init(Application application) {
        Log.i(TAG, "push stand-in: no push vendor is available, no messages will be received");
    }
}
