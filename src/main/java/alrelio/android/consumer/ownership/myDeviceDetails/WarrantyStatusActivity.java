/*
 * Asks whether the product is under warranty and, when the answer is yes, lets the user attach an
 * invoice image. Intent extras supply the product and flow options. Picking an image goes through
 * permissions, the image utility screen and onActivityResult to uploadImage. uploadImage saves the
 * bitmap locally, uploads it as an AttachFile, and on upload hands the file to the presenter's
 * addDocuments. imagePath is the shared state: once set, tapping the invoice view shows the image
 * instead of picking another, and showUploadResult either displays it or clears it.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.common.ShowImageActivity;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.util.ImageUtility.ImageUtilityActivity;
import alrelio.android.consumer.util.PermissionHelper;

public class WarrantyStatusActivity extends BaseActivity implements AttachmentsContract.AttachmentsView, DataView.UploadListener {

    @BindView(R.id.tvYes)
    TextView tvYes;
    @BindView(R.id.tvNo)
    TextView tvNo;
    @BindView(R.id.ivAddInvoice)
    ImageView ivAddInvoice;
    private ConsumerProduct product;
    private String serviceCategory;
    private Boolean isReturnResult;
    private int flow;
    private Boolean isPushed;
    AttachmentsContract.AttachmentsPresenter presenter;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warranty_status);
        // The presenter is not kept from this expression; the activity receives it through
        // setPresenter.
        new AttachmentsPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
        setupToolbarTinted("Warranty Status", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back, false);
        // Extras are read here in onCreate, so product is set before any click can lead to
        // uploadImage.
        readIntentExtras();
    }

    @OnClick(R.id.ivAddInvoice)
    public void openImageSheet() {

        // An empty or null imagePath means no invoice is attached yet, so the tap starts picking
        // one.
        if (TextUtils.isEmpty(imagePath)) {
            pickImage();
        } else {
            Intent intent = new Intent(context, ShowImageActivity.class);
            intent.putExtra("image", imagePath);
            intent.putExtra("type", 1);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, ivAddInvoice, "sharedImage");
            ActivityCompat.startActivity(this, intent, options.toBundle());
        }

    }

    @OnClick(R.id.tvYes)
    public void setWarrantyStatusYes() {
        tvYes.setSelected(true);
        tvNo.setSelected(false);
        // Enabling ivAddInvoice only with Yes keeps openImageSheet from running while No is
        // selected, since a disabled view does not react to clicks.
        ivAddInvoice.setEnabled(true);
    }

    @OnClick(R.id.tvNo)
    public void setWarrantyStatusNo() {
        tvYes.setSelected(false);
        tvNo.setSelected(true);
        ivAddInvoice.setEnabled(false);
    }

    @OnClick(R.id.btnNext)
    public void next() {

    }

    private void pickImage() {
        PermissionHelper.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, ImageUtilityActivity.class);
                startActivityForResult(intent, ImageUtilityActivity.maxAttempts);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // The request code matches the maxAttempts value pickImage sends, and the bitmap comes
            // from ImageUtilityActivity.selectedBitmap, not from data. Any other result is only
            // logged.
            if (requestCode == ImageUtilityActivity.maxAttempts && ImageUtilityActivity.selectedBitmap != null) {
                uploadImage(ImageUtilityActivity.selectedBitmap);
            } else {
                Logger.d("No Image Found");
            }
        }

    }

    @Override
    public void showUploadResult(boolean result) {
        if (result) {
            // showImage loads imagePath as a local File, so it relies on the upload callback in
            // uploadImage having set imagePath earlier.
            showImage();
        } else {
            // Clearing imagePath lets the next tap on the invoice view start a new pick instead of
            // opening the failed image.
            imagePath = null;
            Logger.d("file upload failed");
            showMessage("File upload failed", true);
        }
    }

    @Override
    public void onImageUploaded(String imagePath) {

    }

    @Override
    public void setPresenter(AttachmentsContract.AttachmentsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void showProgress() {
        showLoading(context, "Processing", false);
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean error) {
        showToast(this.context, message, -1, 0, error);
    }

    @Override
    public Context getViewContext() {
        return this.context;
    }

    public void uploadImage(Bitmap imageBitmap) {
        // The 14-digit timestamp gets a random UUID appended, so two names in the same second
        // differ.
        String imageTimeStamp = (new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)).format(new Date()) + UUID.randomUUID().toString();
        AppPreferences.getInstance().saveImage("Fixora", imageTimeStamp, imageBitmap);
        final AttachFile attachFile = new AttachFile();
        // The remote path is a fresh UUID directory followed by the timestamp name, while the
        // local copy uses the timestamp name alone.
        String fileName = UUID.randomUUID().toString() + "/" + imageTimeStamp;
        attachFile.setFilePath(fileName);
        // Read after saveImage and captured as final for the upload callback, which copies it into
        // imagePath.
        final String localImagePath = AppPreferences.getInstance().getImagePath();
        attachFile.setLocalFilePath(AppPreferences.getInstance().getImagePath());
        attachFile.setFileName(imageTimeStamp);
        attachFile.setType("image");
        attachFile.setSyncStatus(false);
        // The long from nanoTime is narrowed to its low 32 bits, so the id can be negative.
        attachFile.setId((int) System.nanoTime());


        // Without a product the file is uploaded without product IDs; only a log line marks the
        // case.
        if (product != null) {
            Logger.d("Consumer Product found ");
            Logger.d("Consumer ProductID : " + product.getConsumerProductID());
            Logger.d("Consumer ProductOFFLINE ID :" + product.getProductOfflineID());

            attachFile.setConsumerProductID(product.getConsumerProductID());
            attachFile.setProductOfflineID(product.getProductOfflineID());


        } else {
            Logger.d("Consumer Product not found ");

        }

        // Nothing in this method hides the progress again; that is left to hideProgress.
        showProgress();

        attachFile.upload(ServiceLocator.createRepository(context), ServiceLocator.provideSettings(), this, new DataView.UploadListener() {
            @Override
            public void onImageUploaded(String imageUrl) {
                Logger.d("S3 image path:" + imageUrl);
                // imagePath is set to the local copy only inside the upload callback, before the
                // presenter is asked to add the file.
                imagePath = localImagePath;

                ArrayList<AttachFile> attachFiles = new ArrayList<>();
                attachFiles.add(attachFile);


                presenter.addDocuments(attachFiles);
            }

            @Override
            public Context getViewContext() {
                return WarrantyStatusActivity.this.context;
            }
        });

    }

    private void showImage() {
        // Loads from the local file, not from the uploaded URL.
        Picasso.with(this.context).load(new File(imagePath)).placeholder(R.drawable.loading_animation).noFade().into(ivAddInvoice);
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        // Bundle.getBoolean and getInt return false and 0 for absent keys, so missing extras still
        // assign isReturnResult, flow and isPushed.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                product = bundle.getParcelable("ConsumerProduct");
                serviceCategory = bundle.getString("ServiceCategory");
                isReturnResult = bundle.getBoolean("IsReturnResult");
                flow = bundle.getInt("flow");
                isPushed = bundle.getBoolean("isPushed");
            }
        }
    }


}
