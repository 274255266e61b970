package com.pellatra.invest;

import com.pellatra.frame_bus.FrameB;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.util.pay.PayListenerUtils;

import org.greenrobot.eventbus.EventBus;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerManager;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app as the tests run it (robolectric.properties names it). Robolectric makes a new
 * Application for every test but keeps the classes loaded, so after each test this lets go of the
 * process-wide objects that would otherwise keep the previous test's Application, preferences,
 * screens and video player.
 */
public class TestApplication extends CYApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        forget(RetrofitManager.class, "retrofitManager", null);
        forget(FrameB.class, "mPersistenceData", FrameB.get());
        forget(PayListenerUtils.class, "instance", null);
        forget(EventBus.class, "defaultInstance", null);
        JZVideoPlayerManager.setFirstFloor(null);
        JZVideoPlayerManager.setSecondFloor(null);
        JZMediaManager.jzMediaManager = null;
        JZMediaManager.textureView = null;
        JZMediaManager.savedSurfaceTexture = null;
        JZMediaManager.surface = null;
    }

    private static void forget(Class<?> type, String field, Object holder) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(holder, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
