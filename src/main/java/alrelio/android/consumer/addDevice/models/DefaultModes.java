/*
 * Holds three integer settings, repair, buyback and install, read from JSON by Gson and carried
 * across components as a Parcelable. writeToParcel boxes each through writeValue in a fixed order,
 * and CREATOR reads them back and unboxes them in that same order. Values missing from the JSON
 * stay 0.
 */
package alrelio.android.consumer.addDevice.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DefaultModes implements Parcelable{

    /**
     * Plain ints, not booleans; the code gives no meaning to particular values.
     */
    @SerializedName("repair")
    @Expose
    private int repair;
    @SerializedName("buyback")
    @Expose
    private int buyback;
    @SerializedName("install")
    @Expose
    private int install;

    /**
     *
     * @return
     * The repair
     */
    public int getRepair() {
        return repair;
    }

    /**
     *
     * @param repair
     * The repair
     */
    public void setRepair(int repair) {
        this.repair = repair;
    }

    /**
     *
     * @return
     * The buyback
     */
    public int getBuyback() {
        return buyback;
    }

    /**
     *
     * @param buyback
     * The buyback
     */
    public void setBuyback(int buyback) {
        this.buyback = buyback;
    }

    /**
     *
     * @return
     * The install
     */
    public int getInstall() {
        return install;
    }

    /**
     *
     * @param install
     * The install
     */
    public void setInstall(int install) {
        this.install = install;
    }

    public static final Creator<DefaultModes> CREATOR = new Creator<DefaultModes>() {
        @Override
        public DefaultModes createFromParcel(Parcel source) {
        DefaultModes obj = new DefaultModes();
            // The reads must follow writeToParcel's order exactly, repair then buyback then
            // install, or the values land in the wrong fields.
            obj.repair= (int) source.readValue(int.class.getClassLoader());
            obj.buyback= (int) source.readValue(int.class.getClassLoader());
            obj.install= (int) source.readValue(int.class.getClassLoader());
            return obj;
        }

        @Override
        public DefaultModes[] newArray(int size) {
            return new DefaultModes[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each boxed int, which is why the read side uses
        // readValue and a cast.
        dest.writeValue(repair);
        dest.writeValue(buyback);
        dest.writeValue(install);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
