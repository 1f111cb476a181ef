/*
 * Holds one schedule time slot as two start strings, two end strings and an active flag and a
 * premium flag, and lets it travel between Android components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. Adding or moving a
 * field means changing both methods together, or every later field is read from the wrong slot.
 */
package alrelio.android.consumer.service.models.schedule;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeSlot implements Parcelable{
	/**
	 * Rebuilds a slot through the protected Parcel constructor, while newArray only allocates a
	 * typed array of nulls of the given size.
	 */
	public static final Creator<TimeSlot> CREATOR = new Creator<TimeSlot>() {
		@Override
		public TimeSlot createFromParcel(Parcel in) {
			return new TimeSlot(in);
		}

		@Override
		public TimeSlot[] newArray(int size) {
			return new TimeSlot[size];
		}
	};
	public String StartTime;
	public String StartTimeVal;
	public String EndTime;
	public String EndTimeVal;
	public boolean IsActive;
	public boolean IsPremium;

	protected TimeSlot(Parcel in) {
		StartTime = in.readString();
		StartTimeVal = in.readString();
		EndTime = in.readString();
		EndTimeVal = in.readString();
		// Each flag is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
		IsActive = in.readByte() != 0;
		IsPremium = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(StartTime);
		dest.writeString(StartTimeVal);
		dest.writeString(EndTime);
		dest.writeString(EndTimeVal);
		dest.writeByte((byte) (IsActive ? 1 : 0));
		dest.writeByte((byte) (IsPremium ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getStartTimeVal() {
		return StartTimeVal;
	}

	public void setStartTimeVal(String startTimeVal) {
		StartTimeVal = startTimeVal;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getEndTimeVal() {
		return EndTimeVal;
	}

	public void setEndTimeVal(String endTimeVal) {
		EndTimeVal = endTimeVal;
	}

	public boolean isActive() {
		return IsActive;
	}

	public void setIsActive(boolean isActive) {
		IsActive = isActive;
	}

	public boolean isPremium() {
		return IsPremium;
	}

	public void setIsPremium(boolean isPremium) {
		IsPremium = isPremium;
	}
}
