/*
 * Runs a subclass's doRun on its own thread, which the constructor starts at once. It then posts
 * the optional listener's onComplete to the main looper so the callback can touch views.
 */
package com.alterix.android.utility;

import android.os.Handler;
import android.os.Looper;

public abstract class LoaderThread extends Thread {

    public interface ThreadsLoaderListener {

        void onComplete();
    }

    private final ThreadsLoaderListener mCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public LoaderThread(final ThreadsLoaderListener callback) {

        mCallback = callback;

        start();
    }

    abstract protected void doRun();

    @Override
    public void run() {

        doRun();

        // onComplete is posted only after doRun returns normally; an exception from doRun ends the
        // thread without it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (mCallback != null)
                    mCallback.onComplete();
            }
        });
    }
}
