/*
 * A name and value pair read from JSON by Gson, passed between Android components as a Parcelable,
 * and shown as a list row through RowItem. type asks a RowFactory for the row type, so the factory
 * decides which holder displays it.
 */
package alrelio.android.consumer.addDevice.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import alrelio.android.consumer.addDevice.RowFactory;
import alrelio.android.consumer.addDevice.RowItem;

public class Attribute implements Parcelable,RowItem{

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("value")
    @Expose
    private String value;

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The value
     */
    public String getValue() {
        return value;
    }

    /**
     * 
     * @param value
     *     The value
     */
    public void setValue(String value) {
        this.value = value;
    }


    public static final Creator<Attribute> CREATOR = new Creator<Attribute>() {
        @Override
        public Attribute createFromParcel(Parcel source) {
            Attribute item = new Attribute();
            // Reads in the order writeToParcel writes, name then value; either may come back null,
            // since writeValue records nulls.
            item.name = (String) source.readValue(String.class.getClassLoader());
            item.value = (String) source.readValue(String.class.getClassLoader());
            return item;
        }

        @Override
        public Attribute[] newArray(int size) {
            return new Attribute[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int type(RowFactory typeFactory) {
        // Passing this lets the factory pick the overload for Attribute, so each model chooses its
        // own row type.
        return typeFactory.getRowType(this);
    }
}
