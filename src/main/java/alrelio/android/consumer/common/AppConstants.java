package alrelio.android.consumer.common;

/**
 * Keys shared between the places that write and read the same extra or stored value.
 */
public class AppConstants {

    /**
     * Boolean extra: whether the user is asked before a diagnosis starts.
     */
    public static final String isDiagnosisUserPrompted = "isDiagnosisUserPrompted";

    /**
     * Int extra: what started a diagnosis.
     */
    public static final String diagnosisSourceKey = "diagnosisSource";

    /**
     * Int extra: the kind of diagnosis (1 full, otherwise custom).
     */
    public static final String diagnosisTypeKey = "diagnosisType";

    /**
     * Hawk boolean: the mobile number was verified by OTP.
     */
    public static final String isOtpVerifiedKey = "isOtpVerified";

    /**
     * AppPreferences string: the token of a store staff login, sent to the store backend.
     */
    public static final String userAccessTokenKey = "userAccessToken";
}
