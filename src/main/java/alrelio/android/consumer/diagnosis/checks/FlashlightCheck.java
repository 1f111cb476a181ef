/*
 * Switches the camera torch on, turns it off again automatically and then shows the flashlight
 * result. start does nothing on a device without a flash. On API 23 and up it uses the
 * CameraManager torch, asking for CAMERA permission first if needed. Below API 23 it opens the
 * legacy Camera in FLASH_MODE_TORCH mode and starts a preview. torchOn is the state each toggle
 * reads to choose on or off. Each switch-on schedules a 2000 ms callback that toggles again and
 * reports to the view.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisActivity;
import alrelio.android.consumer.diagnosis.DiagnosisContract.DiagnosisView;
import alrelio.android.consumer.diagnosis.DiagnosisContract.ResultsLoadedListener;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.util.PermissionHelper;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class FlashlightCheck implements ResultsLoadedListener {

    private final AlrelioRepository repository;
    private SchedulerProvider permissionHelper;
    private DiagnosisView view;
    /**
     * One Camera shared by every instance. Only toggleLegacyFlash opens and releases it.
     */
    private static Camera camera;
    private final int mode = 0;
    /**
     * True between a successful switch-on and the next switch-off. Both toggle paths and the
     * auto-off callback read it.
     */
    private Boolean torchOn = false;
    Context context;
    DiagnosisFeature feature;

    public FlashlightCheck(AlrelioRepository repository,
                           DiagnosisView view,
                           SchedulerProvider permissionHelper,
                           DiagnosisFeature feature, Context context) {

        this.context = context;
        this.repository = repository;
        this.permissionHelper = permissionHelper;
        this.view = view;
        this.feature = feature;
        view.setPresenter(this);
        view.bindFlashlight(feature);
    }

    @Override
    public void execute2() {

    }

    @Override
    public void start() {

        boolean hasFlash = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        if (hasFlash) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                toggleMarshmallowFlash();
            } else {
                toggleLegacyFlash();
            }
        }
    }

    private void toggleLegacyFlash() {
        if (torchOn) {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
                torchOn = false;

            }
        } else {

            try {
                // Camera.open throws a RuntimeException when the camera is in use or unavailable.
                // It returns null when there is no back-facing camera.
                camera = Camera.open();
            } catch (RuntimeException e) {
                Toast.makeText(context, "Your device's camera is not available", Toast.LENGTH_SHORT).show();
                return;
            }
            if (camera == null) {
                Toast.makeText(context, "Your device don't have camera", Toast.LENGTH_SHORT).show();
                return;

            }

            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

            try {

                camera.setParameters(parameters);
                // On the legacy API the torch only lights while a preview is running, so the
                // preview starts right after the flash mode is set.
                camera.startPreview();
                torchOn = true;
                scheduleAutoOff();

            } catch (Exception ex) {
                // Releasing on failure frees the camera for other users, and torchOn stays false.
                camera.release();
                camera = null;
                Toast.makeText(context, "Your device doesn't support torch light", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void toggleMarshmallowFlash() {

        // Without the permission, the toggle runs from the callback passed to the request.
        // Otherwise it runs at once.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestPermission((DiagnosisActivity) view, new String[]{Manifest.permission.CAMERA}, new Runnable() {
                @Override
                public void run() {
                    toggleCamera2Flash();
                }
            });

        } else {
            toggleCamera2Flash();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void toggleCamera2Flash() {
        CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // The first id in the list is the camera whose torch is switched.
            String cameraId = camManager.getCameraIdList()[0];
            if (torchOn) {

                // torchOn is true in this branch, so the argument is false and the torch goes off.
                // In the else branch the same expression gives true.
                camManager.setTorchMode(cameraId, torchOn ? false : true);
                torchOn = false;
            } else {
                camManager.setTorchMode(cameraId, torchOn ? false : true);
                torchOn = true;
                scheduleAutoOff();
            }
        } catch (CameraAccessException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            // A failed switch-on leaves torchOn false, so the sheet is shown at once because no
            // auto-off will follow. A failed switch-off shows nothing.
            if (!torchOn) {
                view.showFlashlightSheet(feature);
            }
        }
    }

    // Turns the torch off again after two seconds and reports the feature as done
    public void scheduleAutoOff() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed call toggles only while the torch is still on, so it
                // turns the torch off only if it is still on after the 2000 ms.
                if (torchOn) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        toggleMarshmallowFlash();

                    } else {
                        toggleLegacyFlash();

                    }
                }
                // The sheet is shown even when the torch had already been turned off, so the
                // result is always reported once the delay ends.
                view.showFlashlightSheet(feature);
            }
        }, 2000);
    }


}
