/*
 * Holds one FAQ entry as three strings (name, URL, description) that Android can carry between
 * components as a Parcel. The Parcel constructor reads the strings in the same order that
 * writeToParcel writes them. CREATOR is the hook Android uses to rebuild instances and arrays.
 * type passes the object to the Visitor's FAQQuestion overload, so the caller gets an int for this
 * class without a cast.
 */
package alrelio.android.consumer.faqs.models;

import android.os.Parcel;
import android.os.Parcelable;

import alrelio.android.consumer.faqs.types.FAQItem;
import alrelio.android.consumer.faqs.types.Visitor;

public class FAQQuestion implements Parcelable, FAQItem {

    public final static String TYPE = "FAQQuestion";
    String Name;
    String Url;
    String Description;

    /**
     * Read order must match writeToParcel; because all three fields are strings, swapping two
     * lines here would silently swap their values rather than fail.
     */
    protected FAQQuestion(Parcel in) {
        Name = in.readString();
        Url = in.readString();
        Description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(Url);
        dest.writeString(Description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FAQQuestion> CREATOR = new Creator<FAQQuestion>() {
        @Override
        public FAQQuestion createFromParcel(Parcel in) {
            return new FAQQuestion(in);
        }

        @Override
        public FAQQuestion[] newArray(int size) {
            return new FAQQuestion[size];
        }
    };

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    @Override
    public int type(Visitor visitor) {
        return visitor.layoutFor(this);
    }
}
