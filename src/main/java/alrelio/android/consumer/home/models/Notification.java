/*
 * Gson fills these fields from the JSON keys named in the annotations. The class has getters only
 * and no parcel support.
 */
package alrelio.android.consumer.home.models;

import com.google.gson.annotations.SerializedName;

/**
 * A message in the consumer's inbox. IsRead is 0 while unread and 1 once read.
 */
public class Notification {
    @SerializedName("NotificationID")
    private int notificationID;

    @SerializedName("Title")
    private String title;

    @SerializedName("Message")
    private String message;

    @SerializedName("CreatedDate")
    private String createdDate;

    @SerializedName("IsRead")
    private int isRead;

    /**
     * Typed as Object, so Gson keeps whatever JSON it finds as generic maps, lists, strings,
     * numbers or booleans, and callers must check the runtime type.
     */
    @SerializedName("NotificationData")
    private Object notificationData;

    public Notification() {
    }

    public int getNotificationID() {
        return notificationID;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getIsRead() {
        return isRead;
    }

    public Object getNotificationData() {
        return notificationData;
    }
}
