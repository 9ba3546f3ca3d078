/*
 * Runs tasks in three places: on the main thread through a shared main-looper Handler, one at a
 * time on a single lazily created HandlerThread, or on a lazily created pool of five threads. The
 * work thread and the pool are each built at most once, under a lock on the class with a second
 * null check inside it. Neither is stopped here, so both last for the life of the process once
 * created.
 */
package com.orange.core.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RunnableHandler {
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so a thread that sees a non-null pool in the unlocked check also sees the fully
     * built pool.
     */
    private static volatile ExecutorService mExecutorService;
    private static HandlerThread mHandlerThread;
    private static volatile WorkThreadHandler mWorkThreadHandler;
    private static final class WorkThreadHandler extends Handler {

        private WorkThreadHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message message) {
            // A message with a null obj is skipped. Any other obj is cast to Runnable, so only
            // Runnables may be placed in these messages.
            if (message.obj != null) {
                ((Runnable) message.obj).run();
            }
        }
    }
    /**
     * Tasks run one at a time on the one work thread, in the order they were sent.
     */
    public static void runOnWorkThread(Runnable runnable) {
        // The handler is set last, so a thread that sees it set sees the started thread too.
        if (mWorkThreadHandler == null) {
            synchronized (RunnableHandler.class) {
                if (mWorkThreadHandler == null) {
                    mHandlerThread = new HandlerThread("SdkWorkThread");
                    // The thread must be started before getLooper, which waits until the thread's
                    // looper exists.
                    mHandlerThread.start();
                    mWorkThreadHandler = new WorkThreadHandler(mHandlerThread.getLooper());
                }
            }
        }
        Message message = mWorkThreadHandler.obtainMessage();
        message.obj = runnable;
        mWorkThreadHandler.sendMessage(message);
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs at once, before this returns. From any other thread it
        // is only queued, and the call returns first.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMainQueue(runnable);
        } else {
            runnable.run();
        }
    }

    public static void runOnMainQueue(Runnable runnable) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }

    /**
     * Returns the shared main handler, so the caller can pass it to removeCallbacks to cancel this
     * runnable before it fires.
     */
    public static Handler postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable,delayMillis);
        return mHandler;
    }

    public static void removeCallbacks(Handler handler, Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public static void runOnBackground(Runnable runnable) {
        if (mExecutorService == null) {
            synchronized (RunnableHandler.class) {
                if (mExecutorService == null) {
                    // At most five tasks run at once. Further tasks wait in the pool's queue.
                    mExecutorService = Executors.newFixedThreadPool(5);
                }
            }
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }
}
