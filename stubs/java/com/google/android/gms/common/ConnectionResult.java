/*
 * Stand-in for Google Play services' ConnectionResult (play-services-base; not served by any registry
 * at the version the app calls). Written from the app's calls: the SUCCESS code and getErrorMessage().
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int errorCode;
    private final String errorMessage;

    public ConnectionResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ConnectionResult{code=" + errorCode + ", message=" + errorMessage + "}";
    }
}
