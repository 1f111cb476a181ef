/*
 * Groups the product lists returned for a consumer: supported, unsupported and serviceable
 * products as ConsumerProduct, plus entries under the JSON key "uniqueSubCategory" held as
 * HomeDevices. Each list is parceled with its element type's CREATOR in one fixed order, so the
 * whole response can be handed between Android components. Getters return the stored lists
 * directly.
 */
package alrelio.android.consumer.ownership.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.home.models.HomeDevices;

public class ConsumerProductsResponse implements Parcelable {

    /**
     * Rebuilds the four lists in writeToParcel's order. productsToBeAdded must use
     * HomeDevices.CREATOR because its elements are of that type, while the other three use
     * ConsumerProduct.CREATOR.
     */
    protected ConsumerProductsResponse(Parcel in) {
        supportedDevices = in.createTypedArrayList(ConsumerProduct.CREATOR);
        unSupportedDevices = in.createTypedArrayList(ConsumerProduct.CREATOR);
        productsToBeAdded = in.createTypedArrayList(HomeDevices.CREATOR);
        servicibleDevices = in.createTypedArrayList(ConsumerProduct.CREATOR);
    }

    /**
     * Null lists are allowed here: writeTypedList records a negative length, and
     * createTypedArrayList turns that back into null rather than an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(supportedDevices);
        dest.writeTypedList(unSupportedDevices);
        dest.writeTypedList(productsToBeAdded);
        dest.writeTypedList(servicibleDevices);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConsumerProductsResponse> CREATOR = new Creator<ConsumerProductsResponse>() {
        @Override
        public ConsumerProductsResponse createFromParcel(Parcel in) {
            return new ConsumerProductsResponse(in);
        }

        @Override
        public ConsumerProductsResponse[] newArray(int size) {
            return new ConsumerProductsResponse[size];
        }
    };

    public ArrayList<ConsumerProduct> getSupportedDevices() {
        return supportedDevices;
    }

    public ArrayList<ConsumerProduct> getUnSupportedDevices() {
        return unSupportedDevices;
    }

    public ArrayList<HomeDevices> getProductsToBeAdded() {
        return productsToBeAdded;
    }

    @SerializedName("supportedDevices")
    ArrayList<ConsumerProduct> supportedDevices;

    @SerializedName("unSupportedDevices")
    ArrayList<ConsumerProduct> unSupportedDevices;

    /**
     * Bound to "uniqueSubCategory", not to a key named after the field, and holds HomeDevices
     * rather than ConsumerProduct.
     */
    @SerializedName("uniqueSubCategory")
    ArrayList<HomeDevices> productsToBeAdded;

    /**
     * Bound to "servicibleConsumerProducts" and parceled last.
     */
    @SerializedName("servicibleConsumerProducts")
    ArrayList<ConsumerProduct> servicibleDevices;

    public void setSupportedDevices(ArrayList<ConsumerProduct> supportedDevices) {
        this.supportedDevices = supportedDevices;
    }

    public void setUnSupportedDevices(ArrayList<ConsumerProduct> unSupportedDevices) {
        this.unSupportedDevices = unSupportedDevices;
    }

    public void setProductsToBeAdded(ArrayList<HomeDevices> productsToBeAdded) {
        this.productsToBeAdded = productsToBeAdded;
    }

    public ArrayList<ConsumerProduct> getServicibleDevices() {
        return servicibleDevices;
    }

    public void setServicibleDevices(ArrayList<ConsumerProduct> servicibleDevices) {
        this.servicibleDevices = servicibleDevices;
    }

}
