/*
 * Stand-in for Fabric's Kit (io.fabric.sdk.android; Fabric only ever lived on its own Maven repository,
 * which is gone, so no registry serves it): a library started through Fabric.with.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    /** Called once by Fabric.with with the application context. */
    protected void onInit(Context context) {
    }
}
