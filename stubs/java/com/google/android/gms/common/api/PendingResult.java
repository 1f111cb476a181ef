/*
 * Stand-in for Google Play services' PendingResult (play-services-base; not served by any registry at
 * the version the app calls). A result that is worked out when asked for: setResultCallback delivers
 * it on the main thread after the caller returns; await works it out on the calling thread.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {

    private R result;

    /** Works the result out (the stand-in's own answer from Android's services). */
    protected abstract R compute();

    private synchronized R get() {
        if (result == null) {
            result = compute();
        }
        return result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(get());
            }
        });
    }

    public R await() {
        return get();
    }

    public R await(long time, TimeUnit units) {
        return get();
    }
}
