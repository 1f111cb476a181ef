/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions, the RxJava 1 permission requester; not
 * served by any registry). It asks Android for real: requestEach, when subscribed, emits at once a
 * granted Permission for each permission Android already grants (ContextCompat.checkSelfPermission)
 * and asks Android for the others through a headless support Fragment, emitting Android's answer for
 * each from onRequestPermissionsResult, on the main thread.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        final Observable<Permission> onMainThread = Observable.defer(new Func0<Observable<Permission>>() {
            @Override
            public Observable<Permission> call() {
                return ask(permissions);
            }
        });
        return Observable.defer(new Func0<Observable<Permission>>() {
            @Override
            public Observable<Permission> call() {
                // Subscribed on the main thread, the granted ones are emitted within subscribe.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    return onMainThread;
                }
                return onMainThread.subscribeOn(AndroidSchedulers.mainThread());
            }
        });
    }

    private Observable<Permission> ask(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return Observable.error(new IllegalArgumentException("requestEach needs at least one permission"));
        }
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        PermissionRequestFragment fragment = null;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (fragment == null) {
                fragment = fragment();
                if (fragment == null) {
                    return Observable.error(new IllegalStateException(
                            "RxPermissions needs a FragmentActivity that is not finishing"));
                }
            }
            AsyncSubject<Permission> subject = fragment.pendingSubject(permission);
            if (subject == null) {
                subject = fragment.newSubject(permission);
                toAsk.add(permission);
            }
            answers.add(subject);
        }
        if (!toAsk.isEmpty()) {
            fragment.ask(toAsk.toArray(new String[0]));
        }
        return Observable.concat(Observable.from(answers));
    }

    private PermissionRequestFragment fragment() {
        // Here a plain Activity, or one that is finishing, gets no fragment, so the request ends
        // in an error. The library instead asks through a framework Fragment, so it works from any
        // Activity.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return null;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        PermissionRequestFragment fragment =
                (PermissionRequestFragment) manager.findFragmentByTag(PermissionRequestFragment.TAG);
        if (fragment == null) {
            fragment = new PermissionRequestFragment();
            manager.beginTransaction().add(fragment, PermissionRequestFragment.TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
