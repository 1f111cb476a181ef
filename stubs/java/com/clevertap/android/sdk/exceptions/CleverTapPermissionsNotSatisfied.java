/*
 * Stand-in for CleverTap's CleverTapPermissionsNotSatisfied (clevertap-android-sdk 3.x; not served by
 * any registry at the versions the app calls): the manifest lacks a permission CleverTap needs.
 */
package com.clevertap.android.sdk.exceptions;

public class CleverTapPermissionsNotSatisfied extends Exception {

    public CleverTapPermissionsNotSatisfied(String message) {
        super(message);
    }
}
