/*
 * Carries one diagnostic check through the app: its identity and images, a numeric status with
 * display text, completion headings, whether it runs automatically, a typed result event, its
 * ConfigEvent and any child features held as sensors. It also keeps references to the views that
 * show it, which presenters and the view read and set; setFeatureActive makes two of them fully
 * opaque. Only the data fields survive parceling. The superclass state is written and read first,
 * then this class's fields in a fixed order, with the event's runtime class written ahead of it so
 * the reading side can pick a class loader.
 */
package alrelio.android.consumer.diagnosis.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import alrelio.android.consumer.diagnosis.models.events.ConfigEvent;
import alrelio.android.consumer.util.DiagnosisManager;

/**
 * T is the result event's type. The Creator and the sensors list use the raw type, so T is unknown
 * when an instance is rebuilt from a parcel.
 */
public class DiagnosisFeature<T extends Parcelable> extends DiagnoseResultTesting implements Parcelable {

    private static final float ALPHA_FULL = 1.0f;
    private int id;
    private int iconImageId;
    private int featureImageId;
    private String name;
    private int status;
    private String displayStatus;
    private String completionHeader;
    private String completionSubHeader;
    private boolean isAutomated;
    T event;
    ConfigEvent configEvent;
    /**
     * Child features. The list starts empty, not null, so callers can add to it directly unless
     * setSensors replaces it.
     */
    ArrayList<DiagnosisFeature> sensors = new ArrayList<>();

    /**
     * View references from here down are never parceled, so an instance rebuilt from a parcel has
     * them all null until they are set again.
     */
    ImageView ivIconImage, ivFeatureImage;
    RelativeLayout rlFeatureNameStatus, rlRecordingRed;
    Button btnDone;
    TextView tvFeatureStatus, tvFeatureSkip, tvCompletionHeader1, tvCompletionHeaderBottom, tvRecordingRed;

    LinearLayout llCompletionMsgGood, llCompletionMsgBad, llFeatureLoader, llFeatureDetails, llInfoDetails;
    View vfeatureStatus;
    RecyclerView rvFeatureInfo;

    protected DiagnosisFeature(Parcel in) {
        // The superclass reads its part first, matching super.writeToParcel running first in
        // writeToParcel; these two orders must stay in step.
        super(in);
        id = in.readInt();
        iconImageId = in.readInt();
        featureImageId = in.readInt();
        name = in.readString();
        status = in.readInt();
        displayStatus = in.readString();
        completionHeader = in.readString();
        completionSubHeader = in.readString();
        // A boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isAutomated = in.readByte() != 0;
        // the event's class is written first so its class loader can be used to read it back
        event = in.readParcelable(((Class) in.readSerializable()).getClassLoader());
        // ConfigEvent is read with its own class loader because its type is fixed.
        configEvent = in.readParcelable(ConfigEvent.class.getClassLoader());
        // Rebuilds each child with this same CREATOR, so nested sensors are restored recursively;
        // a list written as null reads back as null.
        sensors = in.createTypedArrayList(DiagnosisFeature.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TextView getTvCompletionHeader1() {
        return tvCompletionHeader1;
    }

    public void setTvCompletionHeader1(TextView tvCompletionHeader1) {
        this.tvCompletionHeader1 = tvCompletionHeader1;
    }

    public LinearLayout getLlInfoDetails() {
        return llInfoDetails;
    }

    public void setLlInfoDetails(LinearLayout llInfoDetails) {
        this.llInfoDetails = llInfoDetails;
    }

    public TextView getTvCompletionHeaderBottom() {
        return tvCompletionHeaderBottom;
    }

    public void setTvCompletionHeaderBottom(TextView tvCompletionHeaderBottom) {
        this.tvCompletionHeaderBottom = tvCompletionHeaderBottom;
    }

    public RelativeLayout getRlRecordingRed() {
        return rlRecordingRed;
    }

    public void setRlRecordingRed(RelativeLayout rlRecordingRed) {
        this.rlRecordingRed = rlRecordingRed;
    }

    public TextView getTvRecordingRed() {
        return tvRecordingRed;
    }

    public void setTvRecordingRed(TextView tvRecordingRed) {
        this.tvRecordingRed = tvRecordingRed;
    }

    /**
     * Leaves every field at its default: configEvent stays null and sensors is an empty list.
     */
    public DiagnosisFeature(){

    }

    public DiagnosisFeature(int id, int iconImageId, int featureImageId, String name, String displayStatus, String completionHeader, String completionSubHeader, boolean isAutomated, T event) {
        this.id = id;
        this.iconImageId = iconImageId;
        this.featureImageId = featureImageId;
        this.name = name;
        this.displayStatus = displayStatus;
        this.completionHeader = completionHeader;
        this.completionSubHeader = completionSubHeader;
        this.isAutomated = isAutomated;
        this.event = event;
        // Done last, so every field above is already assigned when this is handed to the manager
        // singleton for its config.
        this.configEvent = DiagnosisManager.getInstance().getFeatureConfig(this);
    }

    /**
     * Static accessor for the same CREATOR instance declared below.
     */
    public static Creator<DiagnosisFeature> getCREATOR() {
        return CREATOR;
    }

    public ArrayList<DiagnosisFeature> getSensors() {
        return sensors;
    }

    public void setSensors(ArrayList<DiagnosisFeature> sensors) {
        this.sensors = sensors;
    }

    public static final Creator<DiagnosisFeature> CREATOR = new Creator<DiagnosisFeature>() {
        @Override
        public DiagnosisFeature createFromParcel(Parcel in) {
            return new DiagnosisFeature(in);
        }

        @Override
        public DiagnosisFeature[] newArray(int size) {
            return new DiagnosisFeature[size];
        }
    };

    public LinearLayout getLlFeatureLoader() {
        return llFeatureLoader;
    }

    public void setLlFeatureLoader(LinearLayout llFeatureLoader) {
        this.llFeatureLoader = llFeatureLoader;
    }

    public TextView getTvFeatureSkip() {
        return tvFeatureSkip;
    }

    public void setTvFeatureSkip(TextView tvFeatureSkip) {
        this.tvFeatureSkip = tvFeatureSkip;
    }

    public View getVfeatureStatus() {
        return vfeatureStatus;
    }

    public void setVfeatureStatus(View vfeatureStatus) {
        this.vfeatureStatus = vfeatureStatus;
    }

    public TextView getTvFeatureStatus() {
        return tvFeatureStatus;
    }

    public void setTvFeatureStatus(TextView tvFeatureStatus) {
        this.tvFeatureStatus = tvFeatureStatus;
    }

    public LinearLayout getLlFeatureDetails() {
        return llFeatureDetails;
    }

    public void setLlFeatureDetails(LinearLayout llFeatureDetails) {
        this.llFeatureDetails = llFeatureDetails;
    }

    public ImageView getIvFeatureImage() {
        return ivFeatureImage;
    }

    public void setIvFeatureImage(ImageView ivFeatureImage) {
        this.ivFeatureImage = ivFeatureImage;
    }

    public Button getBtnDone() {
        return btnDone;
    }

    public void setBtnDone(Button btnDone) {
        this.btnDone = btnDone;
    }

    public LinearLayout getLlCompletionMsgGood() {
        return llCompletionMsgGood;
    }

    public void setLlCompletionMsgGood(LinearLayout llCompletionMsgGood) {
        this.llCompletionMsgGood = llCompletionMsgGood;
    }

    public LinearLayout getLlCompletionMsgBad() {
        return llCompletionMsgBad;
    }

    public void setLlCompletionMsgBad(LinearLayout llCompletionMsgBad) {
        this.llCompletionMsgBad = llCompletionMsgBad;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIconImageId() {
        return iconImageId;
    }

    public void setIconImageId(int iconImageId) {
        this.iconImageId = iconImageId;
    }

    public int getFeatureImageId() {
        return featureImageId;
    }

    public void setFeatureImageId(int featureImageId) {
        this.featureImageId = featureImageId;
    }

    /**
     * Overrides the superclass accessor but keeps the name in this class's own field.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayStatus() {
        return displayStatus;
    }

    public ImageView getIvIconImage() {
        return ivIconImage;
    }

    public void setIvIconImage(ImageView ivIconImage) {
        this.ivIconImage = ivIconImage;
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    public String getCompletionHeader() {
        return completionHeader;
    }

    public void setCompletionHeader(String completionHeader) {
        this.completionHeader = completionHeader;
    }

    public String getCompletionSubHeader() {
        return completionSubHeader;
    }

    public void setCompletionSubHeader(String completionSubHeader) {
        this.completionSubHeader = completionSubHeader;
    }

    public boolean isAutomated() {
        return isAutomated;
    }

    public void setAutomated(boolean automated) {
        isAutomated = automated;
    }

    /**
     * Status lives in this class's field. In the Wi-Fi check, 1 is set alongside the working text
     * and 2 alongside the faulty text.
     */
    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public RelativeLayout getRlFeatureNameStatus() {
        return rlFeatureNameStatus;
    }

    public void setRlFeatureNameStatus(RelativeLayout rlFeatureNameStatus) {
        this.rlFeatureNameStatus = rlFeatureNameStatus;
    }

    /**
     * Needs both the icon image and the name-status layout to be set beforehand; either one left
     * null makes the call throw NullPointerException.
     */
    public void setFeatureActive(){
        getIvIconImage().setAlpha(ALPHA_FULL);
        getRlFeatureNameStatus().setAlpha(ALPHA_FULL);
    }

    public T getEvent() {
        return event;
    }

    public void setEvent(T event) {
        this.event = event;
    }

    public ConfigEvent getConfigEvent() {
        return configEvent;
    }

    public void setConfigEvent(ConfigEvent configEvent) {
        this.configEvent = configEvent;
    }

    public RecyclerView getRvFeatureInfo() {
        return rvFeatureInfo;
    }

    public void setRvFeatureInfo(RecyclerView rvFeatureInfo) {
        this.rvFeatureInfo = rvFeatureInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(id);
        parcel.writeInt(iconImageId);
        parcel.writeInt(featureImageId);
        parcel.writeString(name);
        parcel.writeInt(status);
        parcel.writeString(displayStatus);
        parcel.writeString(completionHeader);
        parcel.writeString(completionSubHeader);
        parcel.writeByte((byte) (isAutomated ? 1 : 0));
        // The event's runtime class goes first so the Parcel constructor can use its class loader,
        // so event must be non-null whenever an instance is parceled.
        parcel.writeSerializable(event.getClass());
        parcel.writeParcelable(event, i);
        parcel.writeParcelable(configEvent, i);
        // Each child is written with its own writeToParcel, in list order.
        parcel.writeTypedList(sensors);
    }
}
