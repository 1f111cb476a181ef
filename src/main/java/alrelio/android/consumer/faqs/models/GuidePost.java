/*
 * Holds one guide post (title, body, numeric id, tags, status id and text, and guid) parsed from
 * JSON by Gson and carried between components as a Parcel. SerializedName binds the keys
 * post_content, post_title, PostStatusID, PostStatus and guid to the Java fields. ID and postTags
 * use their own names as keys. writeToParcel and the Parcel constructor move the seven values in
 * the same order, and type hands the post to the Visitor's GuidePost overload.
 */
package alrelio.android.consumer.faqs.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import alrelio.android.consumer.faqs.types.FAQItem;
import alrelio.android.consumer.faqs.types.Visitor;

public class GuidePost implements Parcelable, FAQItem {

    @SerializedName("post_content")
    private String postContent;
    @SerializedName("post_title")
    private String postTitle;
    private int ID;
    /**
     * Parcelled with writeStringList and read back with createStringArrayList, so a null list
     * stays null and an empty one stays empty.
     */
    private ArrayList<String> postTags;
    @SerializedName("PostStatusID")
    private int postStatusID;
    @SerializedName("PostStatus")
    private String postStatus;
    @SerializedName("guid")
    private String guid;

    protected GuidePost(Parcel in) {
        postContent = in.readString();
        postTitle = in.readString();
        // Ints and strings alternate here, so reordering only one side would make readInt and
        // readString consume the wrong data and misread every later field.
        ID = in.readInt();
        postTags = in.createStringArrayList();
        postStatusID = in.readInt();
        postStatus = in.readString();
        guid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postContent);
        dest.writeString(postTitle);
        dest.writeInt(ID);
        dest.writeStringList(postTags);
        dest.writeInt(postStatusID);
        dest.writeString(postStatus);
        dest.writeString(guid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GuidePost> CREATOR = new Creator<GuidePost>() {
        @Override
        public GuidePost createFromParcel(Parcel in) {
            return new GuidePost(in);
        }

        @Override
        public GuidePost[] newArray(int size) {
            return new GuidePost[size];
        }
    };

    public final static String TYPE = "GuidePost";

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public ArrayList<String> getPostTags() {
        return postTags;
    }

    public void setPostTags(ArrayList<String> postTags) {
        this.postTags = postTags;
    }

    public int getPostStatusID() {
        return postStatusID;
    }

    public void setPostStatusID(int postStatusID) {
        this.postStatusID = postStatusID;
    }

    public String getPostStatus() {
        return postStatus;
    }

    public void setPostStatus(String postStatus) {
        this.postStatus = postStatus;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public int type(Visitor visitor) {
        return visitor.layoutFor(this);
    }
}
