/*
 * Holds a token and an app code in two private fields that only the constructor sets.
 */
package alrelio.android.consumer.data.models;

public class TempAuthorization {
    private String tzU;
    private String appC;

    public TempAuthorization(String token, String appCode) {
        this.tzU = token;
        this.appC = appCode;
    }
}
