/*
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric; Fabric only ever lived on its own Maven repository,
 * which is gone, so no registry serves it): starts the kits handed to with() and logs that it did.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Fabric {

    private static final String TAG = "Fabric";
    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = Collections.unmodifiableList(new ArrayList<>(kits));
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        for (Kit kit : kits) {
            kit.onInit(appContext);
            Log.i(TAG, "Initialized kit " + kit.getClass().getName());
        }
        singleton = new Fabric(Arrays.asList(kits));
        return singleton;
    }
}
