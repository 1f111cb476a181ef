/*
 * Holds a guide topic: two integer term ids, a post category, a display name and an image URL,
 * parcelable for passing between components. The Parcel constructor reads the two ints first and
 * then the three strings, which is the order writeToParcel writes them. CREATOR rebuilds instances
 * from that layout. The only declared constructor is the protected Parcel one. type routes the
 * topic to the Visitor's GuideTopic overload.
 */
package alrelio.android.consumer.faqs.models;

import android.os.Parcel;
import android.os.Parcelable;

import alrelio.android.consumer.faqs.types.FAQItem;
import alrelio.android.consumer.faqs.types.Visitor;

public class GuideTopic implements Parcelable, FAQItem {

    private int term_id;
    private int term_taxonomy_id;
    private String postCategory;
    private String name;
    /**
     * May be null or empty; VH_GuideTopic then skips the image load and hides its image view.
     */
    private String ImageUrl;

    protected GuideTopic(Parcel in) {
        // The two ints come first; reading the strings before them, or in another order, would
        // desynchronise the parcel for every later field.
        term_id = in.readInt();
        term_taxonomy_id = in.readInt();
        postCategory = in.readString();
        name = in.readString();
        ImageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(term_id);
        dest.writeInt(term_taxonomy_id);
        dest.writeString(postCategory);
        dest.writeString(name);
        dest.writeString(ImageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GuideTopic> CREATOR = new Creator<GuideTopic>() {
        @Override
        public GuideTopic createFromParcel(Parcel in) {
            return new GuideTopic(in);
        }

        @Override
        public GuideTopic[] newArray(int size) {
            return new GuideTopic[size];
        }
    };

    public int getTerm_id() {
        return term_id;
    }

    public void setTerm_id(int term_id) {
        this.term_id = term_id;
    }

    public int getTerm_taxonomy_id() {
        return term_taxonomy_id;
    }

    public void setTerm_taxonomy_id(int term_taxonomy_id) {
        this.term_taxonomy_id = term_taxonomy_id;
    }

    public String getPostCategory() {
        return postCategory;
    }

    public void setPostCategory(String postCategory) {
        this.postCategory = postCategory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public final static String TYPE = "GuideTopic";

    @Override
    public int type(Visitor visitor) {
        return visitor.layoutFor(this);
    }
}
