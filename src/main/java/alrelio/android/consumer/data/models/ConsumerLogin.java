/*
 * Holds the result of a consumer login: the consumer ID, the access token and whether the account
 * is new.
 */
package alrelio.android.consumer.data.models;

import alrelio.consumer.models.user.AccessToken;

/**
 * A model class for Login
 */
public class ConsumerLogin {
    /**
     * Fields are public and also have accessors, so both paths read the same values.
     */
    public int ConsumerID;
    public AccessToken accessToken;
    public boolean isNew;


    public int getConsumerID() {
        return ConsumerID;
    }

    public void setConsumerID(int ConsumerID) {
        this.ConsumerID = ConsumerID;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
