/*
 * Shows a bottom sheet where the user picks an image from the camera or the gallery, then returns
 * that image to the caller through the static selectedBitmap field together with RESULT_OK. A
 * click asks for permissions, and only then are openCamera or openGallery reached. The result
 * comes back in onActivityResult, goes through handleGalleryResult or handleCameraResult, then
 * through scaleBitmap and setResultBitmap. The camera path writes to a file whose path is kept in
 * imagePath. That path is saved and restored with the instance state, so it survives the activity
 * being recreated while the camera app is in front.
 */
package alrelio.android.consumer.util.ImageUtility;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.util.PermissionHelper;

public class ImageUtilityActivity extends BaseActivity {
    public static int maxAttempts = 3;
    /**
     * Static, so it outlives this activity; the caller reads it after getting RESULT_OK. It is
     * cleared in onCreate so an earlier pick is never handed back.
     */
    public static Bitmap selectedBitmap = null;
    @BindView(R.id.bottom_sheet)
    NestedScrollView bottom_sheet;
    /**
     * A "file:"-prefixed absolute path to the capture target. createImageFile writes it and
     * handleCameraResult reads it.
     */
    String imagePath;
    /**
     * The two request codes let onActivityResult tell a camera result from a gallery result.
     */
    private final int cameraRequestCode = 1;
    private final int galleryRequestCode = 2;
    /**
     * The same three permissions are requested for both the camera and the gallery.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    public ImageUtilityActivity() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture path if the activity was recreated while the camera app was open.
        // Without it, handleCameraResult would see no path and show the error toast.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.activity_image_utility);
        toolbar.setVisibility(View.GONE);
        selectedBitmap = null;
        // The sheet slides up from the bottom each time the screen is created.
        Animation slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up_bottom);
        bottomSheet.setVisibility(View.VISIBLE);
        bottom_sheet.setAnimation(slideUpAnimation);
        bottom_sheet.startAnimation(slideUpAnimation);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back.
        outState.putString("imagePath", imagePath);
    }

    public void showMessage(String message, boolean val) {
        showToast(context, message, -1, 0, val);
    }


    /**
     * Bound to two separate views, so a tap on either one closes the screen without setting a
     * result. The caller then gets RESULT_CANCELED.
     */
    @OnClick
    public void emptyScreenClicked() {
        Logger.d("Clicked ScrollView");
        finishActivity();
    }

    @OnClick
    public void closeActivity() {
        finishActivity();
    }


    @OnClick
    public void clickedCamera() {
        // openCamera is reached only through this callback, so the capture starts only once
        // PermissionHelper runs it.
        PermissionHelper.requestPermissions(this, permissions, new Runnable() {
            @Override
            public void run() {
                openCamera();
            }
        });
    }

    @OnClick
    public void clickedGallery() {
        PermissionHelper.requestPermissions(this, permissions, new Runnable() {
            @Override
            public void run() {
                openGallery();
            }
        });
    }


    /**
     * Errors here are only printed, and the user sees no message from this catch.
     */
    private void openCamera() {

        try {
            startCameraCapture();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), galleryRequestCode);
    }


    private void startCameraCapture() throws IOException {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle image capture, the method returns without any message.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
                showMessage("Unable to get an image", true);
                return;
            }
            if (imageFile != null) {
                Uri photoURI = FileProvider.getUriForFile(context, "oneplus.consumer.store.provider", imageFile);
                // With EXTRA_OUTPUT the camera writes the full image into the file and the
                // returned intent may carry no data. That is why the camera path reads the image
                // from imagePath.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, cameraRequestCode);
            } else {
                Logger.d("File not created");
            }
        }
    }

    /**
     * Names have the form "JPEG_" + yyyyMMdd_HHmmss + "_", and createTempFile adds random digits
     * and ".jpg", so two captures in the same second get different files. Files go into the public
     * DCIM/Camera folder, which is created if it is absent.
     */
    private File createImageFile() throws IOException {

        // Cleared first, so if createTempFile throws, imagePath stays empty instead of pointing at
        // an earlier capture.
        imagePath = "";
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");

        if (!storageDirectory.exists()) {
            storageDirectory.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg", storageDirectory);

        // The "file:" prefix makes Uri.parse in handleCameraResult yield a Uri whose getPath() is
        // the plain absolute path again.
        imagePath = "file:" + image.getAbsolutePath();

        return image;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.d("onActivityResult");

        // Results other than RESULT_OK, such as a cancelled pick, are ignored and the sheet stays
        // open.
        if (resultCode == RESULT_OK) {
            if (requestCode == galleryRequestCode) {

                handleGalleryResult(data);

            } else if (requestCode == cameraRequestCode) {

                handleCameraResult(data);

            }
        }
    }


    private void handleGalleryResult(Intent data) {

        if (data != null) {

            Bitmap photo = null;
            try {
                // Decodes the full image behind the content Uri. An IOException leads to the error
                // toast below.
                photo = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());

                if (photo != null) {

                    Bitmap scaledBitmap = scaleBitmap(photo);

                    Logger.d("Came to Gallery");

                    setResultBitmap(scaledBitmap);

                } else {
                    showMessage("Unable to get an image", true);
                }
            } catch (IOException e) {
                e.printStackTrace();
                showMessage("Unable to get an image", true);
            }
        } else {
            showMessage("Unable to get an image", true);
        }
    }


    private void handleCameraResult(Intent data) {

        Logger.d("path" + imagePath);


        // Empty when no capture file was created for this request.
        if (TextUtils.isEmpty(imagePath)) {
            showMessage("Unable to get an image", true);
        } else {

            Uri finalImagePath = Uri.parse(imagePath);

            if (finalImagePath != null) {

                File imgFile = new File(finalImagePath.getPath());

                Bitmap myBitmap = null;
                try {
                    FileInputStream inputStream = new FileInputStream(imgFile);
                    try {
                        // decodeStream returns null when the file does not hold a decodable image,
                        // such as an empty file. That case leads to the toast below.
                        myBitmap = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        // The stream is closed in finally, so it is released even if decoding
                        // throws. A close error is ignored because the bitmap is already decoded.
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (myBitmap != null) {

                        Bitmap scaledBitmap = scaleBitmap(myBitmap);

                        Logger.d("Came to Camera");

                        setResultBitmap(scaledBitmap);

                    } else {
                        showMessage("Unable to get an image", true);
                    }

                } catch (FileNotFoundException e) {
                    showMessage("Unable to get an image", true);
                }

            }

        }

    }

    // Scales to a width of 720 px, keeping the aspect ratio.
    private Bitmap scaleBitmap(Bitmap bitmap) {

        // Floats keep the ratio fractional, since int division 3000/4000 would give 0. For
        // example, 4000x3000 gives a ratio of 0.75 and 720x540. A portrait 3000x4000 gives about
        // 1.333 and 720x960. A 360x480 image is scaled up to 720x960.
        float HeightOfOG = bitmap.getHeight();
        float WidthOfOG = bitmap.getWidth();

        Logger.i("HeightOG",HeightOfOG + "");
        Logger.i("WidthOG",WidthOfOG + "");

        float ratioOfHeightOverWidth = HeightOfOG/WidthOfOG;
        Logger.i("RATIO",ratioOfHeightOverWidth +"");

        int newHeight = Math.round(ratioOfHeightOverWidth * 720);

        Logger.i("NewHeight",newHeight + "");


        // The filter flag asks for smoothed scaling.
        return Bitmap.createScaledBitmap(bitmap, 720, newHeight, true);
    }


    private void setResultBitmap(Bitmap bitmap) {

        // The bitmap is stored before setResult and finish, so it is already in place when the
        // caller's onActivityResult runs.
        selectedBitmap = bitmap;
        setResult(RESULT_OK);
        finishActivity();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }


    private void finishActivity() {

        finish();
        // Called after finish() so the fade applies to the exit transition.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

    }

}
