/*
 * Holds a guide sub-category: its title, an image URL, a post count and the GuidePost entries it
 * contains. Gson fills it from JSON, and it can be parcelled for handing between components. The
 * annotation maps the JSON key SubCategory onto subCategory, while the other fields use their own
 * names as keys. writeToParcel and the Parcel constructor move the four values in one fixed order,
 * rebuilding the posts through GuidePost.CREATOR. type routes the object to the Visitor's
 * GuideCategory overload.
 */
package alrelio.android.consumer.faqs.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import alrelio.android.consumer.faqs.types.FAQItem;
import alrelio.android.consumer.faqs.types.Visitor;

public class GuideCategory implements Parcelable, FAQItem {

    @SerializedName("SubCategory")
    private String subCategory;
    private String SubcategoryURL;
    /**
     * Stored apart from posts, so it need not equal posts.size(); VH_GuideCategory shows this
     * number, not the list size.
     */
    private int PostCount;
    private ArrayList<GuidePost> posts;

    protected GuideCategory(Parcel in) {
        subCategory = in.readString();
        SubcategoryURL = in.readString();
        // The int sits between the two strings and the typed list, so it must be read at exactly
        // this position to keep the later reads aligned.
        PostCount = in.readInt();
        posts = in.createTypedArrayList(GuidePost.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subCategory);
        dest.writeString(SubcategoryURL);
        dest.writeInt(PostCount);
        dest.writeTypedList(posts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GuideCategory> CREATOR = new Creator<GuideCategory>() {
        @Override
        public GuideCategory createFromParcel(Parcel in) {
            return new GuideCategory(in);
        }

        @Override
        public GuideCategory[] newArray(int size) {
            return new GuideCategory[size];
        }
    };

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getSubcategoryURL() {
        return SubcategoryURL;
    }

    public void setSubcategoryURL(String subcategoryURL) {
        SubcategoryURL = subcategoryURL;
    }

    public int getPostCount() {
        return PostCount;
    }

    public void setPostCount(int postCount) {
        PostCount = postCount;
    }

    public ArrayList<GuidePost> getPosts() {
        return posts;
    }

    public void setPosts(ArrayList<GuidePost> posts) {
        this.posts = posts;
    }

    public final static String TYPE = "GuideCategory";

    @Override
    public int type(Visitor visitor) {
        return visitor.layoutFor(this);
    }
}
