/*
 * Stand-in for Google Play services' GoogleApiClient (play-services-base; not served by any registry at
 * the version the app calls). The host it connects to is built into the app, so connect() always
 * succeeds: onConnected is called on the main thread, as the real client does once connected.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Play services client, connecting here never fails: connect() only posts a task to the
 * main looper that sets the flags and calls onConnected, so the stored failed listeners and
 * onConnectionSuspended are never called.
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private final List<Api> apis = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final List<Api> apis;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;
    private volatile boolean connecting;

    private final Runnable finishConnect = new Runnable() {
        @Override
        public void run() {
            // A disconnect() before this task runs clears connecting, so a late run sends no
            // onConnected.
            if (!connecting) {
                return;
            }
            connecting = false;
            connected = true;
            for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
                callback.onConnected(null);
            }
        }
    };

    private GoogleApiClient(Builder builder) {
        this.context = builder.context.getApplicationContext() != null
                ? builder.context.getApplicationContext() : builder.context;
        this.callbacks = new ArrayList<>(builder.callbacks);
        this.failedListeners = new ArrayList<>(builder.failedListeners);
        this.apis = new ArrayList<>(builder.apis);
    }

    /** The context the client was built with (its application context); the APIs read Android's services through it. */
    public Context getContext() {
        return context;
    }

    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        mainHandler.post(finishConnect);
    }

    public void disconnect() {
        connecting = false;
        connected = false;
        mainHandler.removeCallbacks(finishConnect);
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public String toString() {
        return "GoogleApiClient{apis=" + apis + ", connected=" + connected + "}";
    }
}
