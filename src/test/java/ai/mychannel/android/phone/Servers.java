package ai.mychannel.android.phone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import ai.mychannel.android.phone.sharedpreference.LoginData;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.Main;

/**
 * Starts the two server replacements once per Robolectric sandbox, points the app at them through
 * its one setting, and lets the main looper run while replies arrive on the network threads.
 */
public final class Servers {

    private Servers() {
    }

    public static void start() {
        if (Main.backendUrl() != null) {
            return;
        }
        try {
            Main.start(0, 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        point();
    }

    /** Each sandbox has its own servers: the setting names this sandbox's pair. */
    private static void point() {
        System.setProperty("mychannel.backend", Main.backendUrl());
        System.setProperty("mychannel.newsfeed", Main.newsFeedUrl());
    }

    /** Starts the servers if needed, else starts them again on the same ports with a fresh world. */
    public static void reset() {
        clicksEnabled();
        freshSingletons();
        if (Main.backendUrl() == null) {
            start();
            return;
        }
        try {
            Main.start(port(Main.backendUrl()), port(Main.newsFeedUrl()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        point();
    }

    /**
     * ButterKnife's click debouncing turns clicks off until the main looper next runs; a test that
     * ends right after a click would leave them off for the tests after it.
     */
    public static void clicksEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Screens of earlier tests are never destroyed and stay registered on the default EventBus; a
     * new default bus, as a new app process would have, keeps them from answering this test's events.
     * LoginData keeps the preferences of the app it was first built in; a new app builds its own.
     */
    private static void freshSingletons() {
        try {
            for (Field instance : new Field[] {EventBus.class.getDeclaredField("defaultInstance"),
                    LoginData.class.getDeclaredField("loginData")}) {
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The port of a server address such as http://127.0.0.1:PORT. */
    public static int port(String url) {
        return Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void idleUntil(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the app");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }
}
