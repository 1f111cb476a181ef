/*
 * Runs a capture test on the camera2 API. onResume checks the permission, finds the camera facing
 * the requested way and starts a background HandlerThread, then opens the camera once the
 * TextureView's surface exists. openCamera prepares a one-image JPEG ImageReader at the largest
 * size and opens the device; onOpened builds a session with two outputs, the preview surface and
 * the reader surface, and repeats a preview request on it. Capture sends one still request to the
 * reader, whose listener writes the JPEG to a file on the background thread and finishes through
 * finishOnUiThread. A one-permit semaphore makes closeCamera in onPause wait for an open that is
 * still in flight.
 */
package alrelio.android.consumer.diagnosis;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

import oneplus.consumer.store.R;

/**
 * Camera test on the camera2 API (Lollipop and later). The extra "CameraType" ("back" or "front")
 * picks the camera. The preview runs until Capture is tapped; the still picture is saved to a file
 * and its path goes back as the extra "Obj" with RESULT_OK. A device without that camera, no
 * camera permission, a camera error, or Back gives RESULT_CANCELED.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2TestActivity extends AppCompatActivity {

    private TextureView texCameraPreview;
    private View btnCapture;
    private String cameraType;
    private String cameraId;

    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private ImageReader imageReader;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    /**
     * Held from the open request until a StateCallback method or openCamera's catch releases it,
     * so closeCamera cannot run between the request and cameraDevice being set.
     */
    private final Semaphore cameraOpenCloseLock = new Semaphore(1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2_test);
        // Set first, so any finish before a picture is saved, Back included, reports
        // RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);
        cameraType = getIntent().getStringExtra("CameraType");
        texCameraPreview = (TextureView) findViewById(R.id.texCameraPreview);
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
        // Checked before waiting for the preview surface, so a missing camera or permission ends
        // the test at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Logger.i("Camera2Test", "Camera permission not granted");
            finish();
            return;
        }
        CameraManager manager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            // A null CameraManager is handled the same way as having no matching camera.
            cameraId = manager == null ? null : findCameraId(manager);
        } catch (CameraAccessException | IllegalArgumentException e) {
            Logger.e(e, "Cameras could not be listed");
            cameraId = null;
        }
        if (cameraId == null) {
            Logger.i("Camera2Test", "No " + cameraType + " camera to open");
            finish();
            return;
        }
        // Must come before openCamera, which returns early without a backgroundHandler and hands
        // that handler to the reader and camera callbacks.
        startBackgroundThread();
        // takePicture disables the button, so each resume turns it back on.
        btnCapture.setEnabled(true);
        // When the surface already exists, for example on a resume after a pause, the listener's
        // available callback would not run for it, so the camera is opened at once.
        if (texCameraPreview.isAvailable()) {
            openCamera();
        } else {
            texCameraPreview.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    openCamera();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    @Override
    protected void onPause() {
        // The camera is closed before the thread stops, because its callbacks and the reader
        // listener run on backgroundHandler.
        closeCamera();
        stopBackgroundThread();
        super.onPause();
    }

    private void openCamera() {
        if (cameraId == null || backgroundHandler == null) {
            return;
        }
        CameraManager manager = (CameraManager) getSystemService(CAMERA_SERVICE);
        cameraOpenCloseLock.acquireUninterruptibly();
        try {
            Size size = pictureSize(manager.getCameraCharacteristics(cameraId));
            // maxImages is 1, so one still is held at a time; saveImage closes each image after
            // copying it.
            imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 1);
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    saveImage(reader);
                }
            }, backgroundHandler);
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    try {
                        // The device is stored before the lock is released, so closeCamera, once
                        // it gets the lock, sees this device and closes it.
                        cameraDevice = camera;
                        startPreview();
                    } finally {
                        cameraOpenCloseLock.release();
                    }
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    cameraDevice = null;
                    cameraOpenCloseLock.release();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    Logger.e("Camera error " + error);
                    camera.close();
                    cameraDevice = null;
                    cameraOpenCloseLock.release();
                    // This callback runs on the background thread, so finishing is posted to the
                    // UI thread; null reports RESULT_CANCELED.
                    finishOnUiThread(null);
                }
            }, backgroundHandler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            Logger.e(e, "Camera could not be opened");
            cameraOpenCloseLock.release();
            // openCamera runs on the UI thread, so finish can be called directly here; the result
            // stays the RESULT_CANCELED set in onCreate.
            finish();
        }
    }

    private String findCameraId(CameraManager manager) throws CameraAccessException {
        // Any value other than "front", null included, selects the back camera; calling
        // equalsIgnoreCase on the literal keeps a null cameraType from throwing.
        int facing = "front".equalsIgnoreCase(cameraType)
                ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        for (String id : manager.getCameraIdList()) {
            Integer lensFacing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            // The first listed camera that faces the requested way is returned, and null when no
            // camera does.
            if (lensFacing != null && lensFacing == facing) {
                return id;
            }
        }
        return null;
    }

    /**
     * The largest JPEG size the camera offers, or 640 x 480 when it lists none.
     */
    private Size pictureSize(CameraCharacteristics characteristics) {
        Size best = new Size(640, 480);
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map != null && map.getOutputSizes(ImageFormat.JPEG) != null) {
            long bestArea = 0;
            for (Size size : map.getOutputSizes(ImageFormat.JPEG)) {
                // The area is a long so the product cannot overflow an int, and ties keep the
                // earlier size; for example 4032x3024 gives 12,192,768, which beats 1920x1080 at
                // 2,073,600.
                long area = (long) size.getWidth() * size.getHeight();
                if (area > bestArea) {
                    bestArea = area;
                    best = size;
                }
            }
        }
        return best;
    }

    private void startPreview() {
        try {
            SurfaceTexture texture = texCameraPreview.getSurfaceTexture();
            final Surface previewSurface = new Surface(texture);
            final CaptureRequest.Builder previewRequest = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequest.addTarget(previewSurface);
            // Both outputs are in one session, so the still capture can target the reader without
            // reconfiguring; the preview request targets only the preview surface.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            // closeCamera may have cleared the device while the session was being
                            // set up, and in that case the session is not kept.
                            if (cameraDevice == null) {
                                return;
                            }
                            captureSession = session;
                            try {
                                // The capture callback is null because preview frames need no
                                // handling per frame.
                                session.setRepeatingRequest(previewRequest.build(), null, backgroundHandler);
                            } catch (CameraAccessException | IllegalStateException e) {
                                Logger.e(e, "Camera preview could not start");
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            Logger.e("Camera session could not be configured");
                            finishOnUiThread(null);
                        }
                    }, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Logger.e(e, "Camera preview could not start");
            finishOnUiThread(null);
        }
    }

    private void takePicture() {
        // captureSession is set only in onConfigured, so a tap before the preview starts does
        // nothing.
        if (cameraDevice == null || captureSession == null) {
            return;
        }
        // Stays disabled so a second tap cannot request another still; it is enabled again only
        // when the request fails.
        btnCapture.setEnabled(false);
        try {
            CaptureRequest.Builder stillRequest = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            stillRequest.addTarget(imageReader.getSurface());
            // The JPEG arrives through the reader's listener, which calls saveImage on the
            // background thread.
            captureSession.capture(stillRequest.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Logger.e(e, "Camera picture could not be taken");
            btnCapture.setEnabled(true);
        }
    }

    private void saveImage(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        // A JPEG image has one plane holding the compressed bytes, and they are copied out before
        // image.close invalidates the buffer.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        image.close();

        // getExternalFilesDir returns null when external storage is not available, and the app's
        // cache directory is used then.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getCacheDir();
        }
        dir.mkdirs();
        // The millisecond timestamp keeps file names apart across runs; a null cameraType appears
        // as "null" in the name.
        File file = new File(dir, "camera_test_" + cameraType + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            // Reached only when the write succeeds; the UI-thread finish runs later, after the
            // stream has been closed.
            finishOnUiThread(file.getAbsolutePath());
        } catch (IOException e) {
            Logger.e(e, "Camera picture could not be saved");
            finishOnUiThread(null);
        }
    }

    /**
     * A path gives RESULT_OK with the path as "Obj"; null gives RESULT_CANCELED.
     */
    private void finishOnUiThread(final String imagePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imagePath != null) {
                    Intent result = new Intent();
                    result.putExtra("Obj", imagePath);
                    setResult(RESULT_OK, result);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
    }

    private void closeCamera() {
        // Waits for any open still in progress to reach a callback, so a device that finishes
        // opening during the pause is still closed.
        cameraOpenCloseLock.acquireUninterruptibly();
        if (captureSession != null) {
            // The session is closed before the device, and the reader last, because the session
            // writes to the reader's surface.
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        cameraOpenCloseLock.release();
    }

    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("Camera2Test");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (backgroundThread != null) {
            // quitSafely lets already queued messages run before the looper stops; clearing the
            // handler makes openCamera refuse to run until onResume starts a new thread.
            backgroundThread.quitSafely();
            backgroundThread = null;
            backgroundHandler = null;
        }
    }
}
