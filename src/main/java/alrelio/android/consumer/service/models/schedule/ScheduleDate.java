package alrelio.android.consumer.service.models.schedule;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

/**
 * A day offered for a visit with its time slots. Date is the day itself; Day and Month are its
 * labels. A day with no active slot is marked inactive.
 */
public class ScheduleDate {
    @SerializedName("Date")
    private Date date;

    @SerializedName("Day")
    private String day;

    @SerializedName("Month")
    private String month;

    @SerializedName("Slots")
    private ArrayList<TimeSlot> slots;

    @SerializedName("IsActive")
    private boolean active;

    public ScheduleDate() {
    }

    public Date getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public ArrayList<TimeSlot> getSlots() {
        return slots;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
