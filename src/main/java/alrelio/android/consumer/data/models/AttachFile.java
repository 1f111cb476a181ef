/*
 * Carries an attached file's backend fields as Gson maps them, and uploads its local copy.
 * Parcelling writes and reads the thirteen fields in one fixed order, so the Parcel constructor
 * and writeToParcel must change together. The two public upload methods differ only in which
 * listener gets the link. Both pass an Action1 to the private upload, which checks localFilePath,
 * asks the repository for an upload address using filePath, type and id, sends the file there, and
 * then overwrites filePath with the resulting link.
 */
package alrelio.android.consumer.data.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;

import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * A file attached to a request, product or claim: an image or a voice note. FilePath is its key
 * on the backend, and after upload its link; LocalFilePath is the copy on the phone. Lists of these
 * are sent to and read from the backend, and passed between screens as Parcelables.
 */
public class AttachFile implements Parcelable {
    @SerializedName("Id")
    private int id;

    @SerializedName("FilePath")
    private String filePath;

    @SerializedName("LocalFilePath")
    private String localFilePath;

    @SerializedName("FileName")
    private String fileName;

    @SerializedName("Type")
    private String type;

    @SerializedName("ConsumerServiceRequestID")
    private int consumerServiceRequestId;

    @SerializedName("ConsumerProductID")
    private int consumerProductID;

    @SerializedName("ProductOfflineID")
    private long productOfflineID;

    @SerializedName("SyncStatus")
    private boolean syncStatus;

    @SerializedName("ConsumerProductDocumentID")
    private int consumerProductDocumentID;

    @SerializedName("PendingDocID")
    private int pendingDocID;

    @SerializedName("ImageUrl")
    private String imageUrl;

    @SerializedName("ImageText")
    private String imageText;

    public AttachFile() {
    }

    /**
     * Reads in the order writeToParcel writes; a mismatched type or order would shift every later
     * field.
     */
    protected AttachFile(Parcel in) {
        id = in.readInt();
        filePath = in.readString();
        localFilePath = in.readString();
        fileName = in.readString();
        type = in.readString();
        consumerServiceRequestId = in.readInt();
        consumerProductID = in.readInt();
        productOfflineID = in.readLong();
        // The flag travels as a single byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        syncStatus = in.readByte() != 0;
        consumerProductDocumentID = in.readInt();
        pendingDocID = in.readInt();
        imageUrl = in.readString();
        imageText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(filePath);
        dest.writeString(localFilePath);
        dest.writeString(fileName);
        dest.writeString(type);
        dest.writeInt(consumerServiceRequestId);
        dest.writeInt(consumerProductID);
        dest.writeLong(productOfflineID);
        dest.writeByte((byte) (syncStatus ? 1 : 0));
        dest.writeInt(consumerProductDocumentID);
        dest.writeInt(pendingDocID);
        dest.writeString(imageUrl);
        dest.writeString(imageText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this to rebuild attachments from a Parcel, for example when a list of them
     * is passed to another screen.
     */
    public static final Creator<AttachFile> CREATOR = new Creator<AttachFile>() {
        @Override
        public AttachFile createFromParcel(Parcel in) {
            return new AttachFile(in);
        }

        @Override
        public AttachFile[] newArray(int size) {
            return new AttachFile[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Sets the key that the next upload sends when it asks for an upload address.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setConsumerServiceRequestId(int consumerServiceRequestId) {
        this.consumerServiceRequestId = consumerServiceRequestId;
    }

    public void setConsumerProductID(int consumerProductID) {
        this.consumerProductID = consumerProductID;
    }

    public void setProductOfflineID(long productOfflineID) {
        this.productOfflineID = productOfflineID;
    }

    public void setSyncStatus(boolean syncStatus) {
        this.syncStatus = syncStatus;
    }

    public int getConsumerProductDocumentID() {
        return consumerProductDocumentID;
    }

    public int getPendingDocID() {
        return pendingDocID;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageText() {
        return imageText;
    }

    /**
     * Uploads the file at LocalFilePath: asks the backend (FileUpload/getUrl, keyed by FilePath)
     * for an upload address, PUTs the file's bytes there, then keeps the file's link (the address
     * without its query) in FilePath and hands it to listener.showToast. On failure the view
     * shows a message instead. Either way view.showEmpty() hides the view's loader first.
     */
    public void upload(AlrelioRepository repository, SchedulerProvider schedulers, DataView view,
                       final DataView.ToastHost listener) {
        // Wraps the listener so that the shared upload path only needs a callback that takes the
        // link.
        upload(repository, schedulers, view, new Action1<String>() {
            @Override
            public void call(String link) {
                listener.showToast(link);
            }
        });
    }

    /**
     * As above; the link goes to listener.onImageUploaded.
     */
    public void upload(AlrelioRepository repository, SchedulerProvider schedulers, DataView view,
                       final DataView.UploadListener listener) {
        upload(repository, schedulers, view, new Action1<String>() {
            @Override
            public void call(String link) {
                listener.onImageUploaded(link);
            }
        });
    }

    private void upload(final AlrelioRepository repository, SchedulerProvider schedulers, final DataView view,
                        final Action1<String> onUploaded) {
        // TextUtils.isEmpty covers both a null path and an empty one. isFile also rejects a
        // missing path or a directory, so in those cases nothing is requested from the backend.
        final File file = TextUtils.isEmpty(localFilePath) ? null : new File(localFilePath);
        if (file == null || !file.isFile()) {
            Logger.e("Nothing to upload at " + localFilePath);
            view.showEmpty();
            // Uses the same message and error style as a failed request, so the view reacts the
            // same way to both.
            view.showMessage("File upload failed", true);
            return;
        }
        // The address is requested with the current filePath, which is the backend key before
        // upload. Both network steps run on schedulers.io(), and every view call happens on
        // schedulers.mainThread().
        repository.getUploadedUrl(filePath, type, id)
                .flatMap(new Func1<AlrelioResponse<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(AlrelioResponse<String> response) {
                        // An unsuccessful answer, or one with no address, becomes an error. It
                        // therefore reaches onError instead of a PUT to an empty address, and the
                        // response's message is kept in the log text.
                        if (!response.isSuccess() || TextUtils.isEmpty(response.getData())) {
                            return Observable.error(new IOException("No upload address: " + response.getMsg()));
                        }
                        final String uploadUrl = response.getData();
                        // The upload Observable carries no useful value (Void); map only turns
                        // each emission into the link.
                        return repository.uploadFile(uploadUrl, file, type)
                                .map(new Func1<Void, String>() {
                                    @Override
                                    public String call(Void ignored) {
                                        // The link is the address up to the first '?'. For
                                        // example, ".../img/a.jpg?sig=x&exp=1" becomes
                                        // ".../img/a.jpg", and an address without '?' is kept
                                        // whole.
                                        int query = uploadUrl.indexOf('?');
                                        return query >= 0 ? uploadUrl.substring(0, query) : uploadUrl;
                                    }
                                });
                    }
                })
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Nothing happens on completion: the link is handled in onNext and failures in
                    // onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both kinds of failure end here: a missing upload address and a failed
                        // PUT.
                        Logger.e("Upload of " + fileName + " failed: " + e.getMessage());
                        view.showEmpty();
                        view.showMessage("File upload failed", true);
                    }

                    @Override
                    public void onNext(String link) {
                        // From here on, getFilePath and any parcel of this object carry the link
                        // instead of the key. The view's loader is hidden before the listener
                        // runs.
                        filePath = link;
                        view.showEmpty();
                        onUploaded.call(link);
                    }
                });
    }
}
