/*
 * Stand-in for CleverTap's CleverTapMetaDataNotFoundException (clevertap-android-sdk 3.x; not served by
 * any registry at the versions the app calls): the manifest lacks the CleverTap account meta-data.
 */
package com.clevertap.android.sdk.exceptions;

public class CleverTapMetaDataNotFoundException extends Exception {

    public CleverTapMetaDataNotFoundException(String message) {
        super(message);
    }
}
