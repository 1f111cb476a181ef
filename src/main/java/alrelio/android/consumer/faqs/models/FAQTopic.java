/*
 * Holds an FAQ topic as a name, an image URL and the list of FAQQuestion entries under it, all
 * parcelable as one unit. writeToParcel writes the questions with writeTypedList. The Parcel
 * constructor rebuilds them through FAQQuestion.CREATOR, so the nested questions travel with their
 * topic. type hands the topic to the Visitor's FAQTopic overload.
 */
package alrelio.android.consumer.faqs.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import alrelio.android.consumer.faqs.types.FAQItem;
import alrelio.android.consumer.faqs.types.Visitor;

public class FAQTopic implements Parcelable, FAQItem {

    public final static String TYPE = "FAQTopic";

    String Name;
    String ImageUrl;
    /**
     * Starts empty for topics built with the name constructor; the Parcel constructor replaces it,
     * and a list written as null comes back as null rather than empty.
     */
    ArrayList<FAQQuestion> Content = new ArrayList<>();

    protected FAQTopic(Parcel in) {
        Name = in.readString();
        ImageUrl = in.readString();
        Content = in.createTypedArrayList(FAQQuestion.CREATOR);
    }

    /**
     * Leaves ImageUrl null and Content as the empty list from its initialiser.
     */
    public FAQTopic(String name) {
        this.Name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(ImageUrl);
        dest.writeTypedList(Content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FAQTopic> CREATOR = new Creator<FAQTopic>() {
        @Override
        public FAQTopic createFromParcel(Parcel in) {
            return new FAQTopic(in);
        }

        @Override
        public FAQTopic[] newArray(int size) {
            return new FAQTopic[size];
        }
    };

    public static String getTYPE() {
        return TYPE;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public ArrayList<FAQQuestion> getContent() {
        return Content;
    }

    public void setContent(ArrayList<FAQQuestion> content) {
        Content = content;
    }

    @Override
    public int type(Visitor visitor) {
        return visitor.layoutFor(this);
    }
}
