/*
 * Holds one review record that Gson fills from JSON and that Android components pass around as a
 * Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them: id, rating, ages, features, then the raw attribute strings. buildFeatures turns those raw
 * strings into a new list of ProductFeature objects.
 */
package alrelio.android.consumer.ownership.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductReview implements Parcelable {
    int id;
    ProductRating rating;

    /**
     * Gson fills this from the JSON key deviceAge. The features field below has no annotation, so
     * Gson reads it from the key features.
     */
    @SerializedName("deviceAge")
    ArrayList<ProductAge> productAges;

    ArrayList<ProductFeature> features;

    @SerializedName("reviewAttributes")
    ArrayList<String> featuresStrings;

    public ProductReview() {

    }

    /**
     * Must read in the same order writeToParcel writes. Swapping any two reads would shift every
     * later field onto the wrong bytes.
     */
    protected ProductReview(Parcel in) {
        id = in.readInt();
        rating = (ProductRating) in.readParcelable(ProductRating.class.getClassLoader());
        productAges = in.createTypedArrayList(ProductAge.CREATOR);
        features = in.createTypedArrayList(ProductFeature.CREATOR);
        featuresStrings = in.createStringArrayList();
    }


    public static final Creator<ProductReview> CREATOR = new Creator<ProductReview>() {
        @Override
        public ProductReview createFromParcel(Parcel in) {
            return new ProductReview(in);
        }

        @Override
        public ProductReview[] newArray(int size) {
            return new ProductReview[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    public ArrayList<ProductFeature> getFeatures() {
        return features;
    }

    public void setFeatures(ArrayList<ProductFeature> features) {
        this.features = features;
    }

    public ProductRating getRating() {
        return rating;
    }

    public void setRating(ProductRating rating) {
        this.rating = rating;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<ProductAge> getProductAges() {
        return productAges;
    }

    public void setProductAges(ArrayList<ProductAge> productAges) {
        this.productAges = productAges;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeParcelable(rating, flags);
        dest.writeTypedList(productAges);
        dest.writeTypedList(features);
        dest.writeStringList(featuresStrings);
    }

    /**
     * Needs featuresStrings to be non-null. Each string gets its list index as the first argument,
     * so ["A","B"] becomes features built from 0/"A" and 1/"B", both with false. The result is a
     * new list, and the features field is left unchanged.
     */
    public ArrayList<ProductFeature> buildFeatures() {
        int size = featuresStrings.size();
        ArrayList<ProductFeature> features = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            features.add(new ProductFeature(i, featuresStrings.get(i), false));
        }
        return features;
    }
}
