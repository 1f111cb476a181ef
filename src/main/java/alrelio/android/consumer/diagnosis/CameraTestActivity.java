/*
 * Runs the same capture test on the older Camera API. onResume opens the first camera facing the
 * requested way and places a CameraPreview for it in the preview frame, and onPause stops the
 * preview and releases the camera. Capture asks for a picture with only a JPEG callback, and that
 * callback writes the file, sets the result and finishes.
 */
package alrelio.android.consumer.diagnosis;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import oneplus.consumer.store.R;

/**
 * Camera test on the android.hardware.Camera API, for releases before Lollipop. The extra
 * "CameraType" ("back" or "front") picks the camera. The preview runs until Capture is tapped; the
 * picture is saved to a file and its path goes back as the extra "Obj" with RESULT_OK. A device
 * without that camera, a camera that cannot be opened, or Back gives RESULT_CANCELED.
 */
public class CameraTestActivity extends AppCompatActivity {

    private Camera camera;
    private CameraPreview preview;
    private String cameraType;
    private View btnCapture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_test);
        // Set first, so leaving before a picture is saved reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        cameraType = getIntent().getStringExtra("CameraType");
        btnCapture = findViewById(R.id.btnCapture);
        btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePicture();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = openCamera();
        if (camera == null) {
            Logger.i("CameraTest", "No " + cameraType + " camera to open");
            finish();
            return;
        }
        preview = new CameraPreview(this, camera);
        FrameLayout flCameraPreview = (FrameLayout) findViewById(R.id.flCameraPreview);
        // Removes the preview from an earlier resume, whose camera onPause has already released,
        // before the new one is added.
        flCameraPreview.removeAllViews();
        flCameraPreview.addView(preview);
        btnCapture.setEnabled(true);
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    private Camera openCamera() {
        // Any value other than "front", null included, selects the back camera.
        int facing = "front".equalsIgnoreCase(cameraType)
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    // Camera.open throws a RuntimeException when the camera is in use or not
                    // available, and the search then stops instead of trying another camera with
                    // the same facing.
                    return Camera.open(i);
                } catch (RuntimeException e) {
                    Logger.e(e, "Camera " + i + " could not be opened");
                    return null;
                }
            }
        }
        return null;
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        // Disabled so a second tap cannot request another picture while this one is being taken.
        btnCapture.setEnabled(false);
        // The shutter and raw callbacks are null, so only the JPEG callback is given.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                saveAndFinish(data);
            }
        });
    }

    private void saveAndFinish(byte[] data) {
        File file = createImageFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            Intent result = new Intent();
            result.putExtra("Obj", file.getAbsolutePath());
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            Logger.e(e, "Camera picture could not be saved");
            setResult(RESULT_CANCELED);
        }
        // Finishes whether or not the write succeeded; the result set just above tells the caller
        // which happened.
        finish();
    }

    private File createImageFile() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to the cache directory when external storage is not available.
        if (dir == null) {
            dir = getCacheDir();
        }
        dir.mkdirs();
        return new File(dir, "camera_test_" + cameraType + "_" + System.currentTimeMillis() + ".jpg");
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before the camera is released, and the field is cleared so a
            // later takePicture does nothing.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
