/*
 * Part of the stand-in for RxPermissions (com.tbruyelle.rxpermissions; not served by any registry): the
 * headless support Fragment through which RxPermissions asks Android for permissions. Each asked
 * permission has a subject that gets Android's answer from onRequestPermissionsResult.
 */
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import rx.subjects.AsyncSubject;

public class PermissionRequestFragment extends Fragment {

    static final String TAG = "com.tbruyelle.rxpermissions.PermissionRequestFragment";
    private static final int REQUEST_CODE = 42;

    private final Map<String, AsyncSubject<Permission>> pending = new HashMap<>();

    public PermissionRequestFragment() {
        setRetainInstance(true);
    }

    /** The subject for a permission already being asked for, or null. */
    AsyncSubject<Permission> pendingSubject(String permission) {
        return pending.get(permission);
    }

    AsyncSubject<Permission> newSubject(String permission) {
        AsyncSubject<Permission> subject = AsyncSubject.create();
        pending.put(permission, subject);
        return subject;
    }

    void ask(String[] permissions) {
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            AsyncSubject<Permission> subject = pending.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            boolean rationale = !granted && shouldShowRequestPermissionRationale(permissions[i]);
            subject.onNext(new Permission(permissions[i], granted, rationale));
            subject.onCompleted();
        }
    }
}
