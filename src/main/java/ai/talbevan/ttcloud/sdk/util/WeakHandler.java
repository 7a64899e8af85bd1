/*
 * Posts work to the main looper through ExecHandler, which reaches the callback only through a
 * WeakReference. Each posted runnable is wrapped in a WeakRunnable that holds both the runnable
 * and this owner weakly. The strong references live in this object, in mCallback and in
 * mRunnables, so queued work stays runnable only while the WeakHandler itself is reachable.
 */
package ai.talbevan.ttcloud.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Main-looper handler that does not keep its owner alive: queued messages reach the callback and
 * the posted runnables only through weak references, while this object holds them strongly. Once
 * the owner (and with it this handler) is gone, pending work is dropped instead of leaking it.
 */
public class WeakHandler {

    /**
     * Strong reference that keeps the callback alive, since ExecHandler holds it only weakly.
     */
    private final Handler.Callback mCallback;
    private final ExecHandler mExec;
    /**
     * Strong holders for the posted runnables. An entry is removed when its wrapper runs. Posting
     * the same runnable twice adds two entries, and each run removes one.
     */
    private final List<Runnable> mRunnables = Collections.synchronizedList(new ArrayList<Runnable>());

    /**
     * With no callback, messages sent through sendMessageDelayed are dropped when they arrive.
     */
    public WeakHandler() {
        mCallback = null;
        mExec = new ExecHandler(null);
    }

    public WeakHandler(Handler.Callback callback) {
        mCallback = callback;
        mExec = new ExecHandler(new WeakReference<>(callback));
    }

    public final boolean post(Runnable r) {
        return mExec.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mExec.postDelayed(wrap(r), delayMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return mExec.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * The add must come first: WeakRunnable holds r only weakly, so this list entry is what keeps
     * r from being collected before it runs.
     */
    private WeakRunnable wrap(Runnable r) {
        mRunnables.add(r);
        return new WeakRunnable(r, this);
    }

    /**
     * Static, so it holds no implicit reference to a WeakHandler instance.
     */
    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> mCallback;

        ExecHandler(WeakReference<Handler.Callback> callback) {
            super(Looper.getMainLooper());
            mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mCallback == null) {
                return;
            }
            Handler.Callback callback = mCallback.get();
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }

    private static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> mRunnable;
        private final WeakReference<WeakHandler> mOwner;

        WeakRunnable(Runnable runnable, WeakHandler owner) {
            mRunnable = new WeakReference<>(runnable);
            mOwner = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            Runnable runnable = mRunnable.get();
            WeakHandler owner = mOwner.get();
            if (owner != null) {
                // Drops the strong entry before running, so the list does not grow with each post.
                // If the runnable was already collected, remove(null) simply finds nothing.
                owner.mRunnables.remove(runnable);
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
