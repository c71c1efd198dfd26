/*
 * Runs a front-camera face-capture step: it shows a live preview, records a short MP4 and takes
 * one JPEG still, then hands off to the JalvoLia face-scan session and uploads the result, with
 * the still and video, through JalnevelApi.identifyZoom. Control runs from onResume to openCamera,
 * then cameraStateCallback, openCaptureSession and toggleRecording, then timed handler steps to
 * captureStillImage and imageListener, then back to toggleRecording, which stops recording and
 * calls startJalvoLiaSession. When the SDK activity returns, onResume passes the stored session
 * result to processSessionResult, and the server response decides between a retry dialog, a new
 * scan or navigation. Shared flags coordinate this: jpegBytes selects start versus stop of
 * recording, singleSurface and pendingResult mark that the SDK session was launched, finished
 * stops onPause from reporting a failure, and stopped cancels pending delayed steps when the app
 * goes to the background.
 */
package com.jalnevel.sdk.unicredit.fragments.setup;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import hr.telleza.android.jimba.mUCI.bg.R;
import com.jalnevel.sdk.unicredit.fragments.JalnevelBaseFragment;
import com.jalnevel.sdk.unicredit.layouts.AutoFitTextureView;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;
import com.jalvolia.sdk.JalvoLiaAuditTrailImagesToReturn;
import com.jalvolia.sdk.JalvoLiaAuditTrailType;
import com.jalvolia.sdk.JalvoLiaFaceScanProcessor;
import com.jalvolia.sdk.JalvoLiaFaceScanResultCallback;
import com.jalvolia.sdk.JalvoLiaSDK;
import com.jalvolia.sdk.JalvoLiaSDKStatus;
import com.jalvolia.sdk.JalvoLiaSessionActivity;
import com.jalvolia.sdk.JalvoLiaSessionResult;
import com.jalvolia.sdk.JalvoLiaSessionStatus;

import api.AppPreferences;
import api.JalnevelApi;
import api.OtpGenerator;
import api.ProgressDialogManager;

import app.country.Contact;
import app.country.ApiResponse;
import app.country.ConsentFlag;
import app.country.UserProfile;
import app.flow.ContactRegistrationFragment;
import app.flow.IntroFragment;
import app.flow.PhoneNumberFragment;
import app.flow.PhoneVerificationFragment;
import app.flow.SelectionFragment;
import app.scan.VerificationFragment;
import app.util.AppConfig;
import app.util.AttemptCounter;
import app.util.ResultStatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class FaceScanFragment extends JalnevelBaseFragment implements JalvoLiaFaceScanProcessor {
    public AutoFitTextureView textureView;
    public JalvoLiaSessionResult sessionResult;
    public CaptureRequest captureRequest;
    public CaptureRequest.Builder captureRequestBuilder;
    public Size previewSize;
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    public CameraCaptureSession captureSession;
    public CameraDevice cameraDevice;
    public ImageReader imageReader;
    public String cameraId;
    /**
     * pendingResult is set just before the SDK activity launches so that onPause and onResume
     * treat leaving this screen as expected; finished is set by every exit path so onPause does
     * not report a failure; stopped mirrors the background observer and is checked before each
     * delayed step; singleSurface, once the SDK session starts, keeps onResume from reopening the
     * camera.
     */
    public boolean pendingResult, finished, stopped, settingsMode, supervised, singleSurface;
    public String sessionToken, userId, phone;
    /**
     * Compressed JPEG of the still frame; null means no still has been taken yet, which makes
     * toggleRecording start the recorder rather than stop it.
     */
    public byte[] jpegBytes;
    public MediaRecorder mediaRecorder;
    /**
     * Camera sensor rotation in degrees, read in setupCamera and used for the video orientation
     * hint, the still's JPEG_ORIENTATION and the rotation of landscape bitmaps.
     */
    public int sensorOrientation;
    public ImageView progressImage;
    public ApplicationBackgroundObserver connectionMonitor;
    public AttemptCounter attemptTracker;
    public TextView statusText;
    public AlertDialog dialog;
    public RelativeLayout previewContainer;
    /**
     * True while a camera open has been requested and not yet released; showScanInterface uses it
     * to choose between reopening the camera and only restarting recording.
     */
    public boolean sessionStarted;

    /**
     * Opens the camera as soon as the preview surface exists when it was not yet available in
     * onResume or showScanInterface, and keeps the preview transform in step with size changes.
     */
    public final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            updateTextureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };

    /**
     * Camera callbacks run on backgroundHandler because openCamera passes it to
     * CameraManager.openCamera.
     */
    public final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            // The capture session is requested and recording starts right away in the same
            // callback; toggleRecording runs before onConfigured reports the session ready.
            openCaptureSession();
            toggleRecording();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // The device is closed and cleared on disconnect or error so releaseCamera and
            // captureStillImage see no stale device.
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
        }
    };

    /**
     * Receives the single still frame requested by captureStillImage on the background thread,
     * normalises it to portrait at most 1024 pixels high, and stores it as jpegBytes.
     */
    public final ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // The reader was created with room for one image, so the latest image is the still
            // just captured; it is closed as soon as its bytes are copied.
            Image image = reader.acquireLatestImage();
            // A JPEG image has a single plane holding the whole encoded file, so plane 0 is enough
            // to decode it.
            ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[byteBuffer.remaining()];
            byteBuffer.get(bytes);
            image.close();
            Bitmap imageBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Only landscape bitmaps are rotated, by the same angle used for the capture's JPEG
            // orientation.
            if (imageBitmap.getWidth() > imageBitmap.getHeight()) {
                Matrix matrix = new Matrix();
                matrix.postRotate(computeJpegOrientation(sensorOrientation, getActivity().getWindowManager().getDefaultDisplay().getRotation()));
                imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, false);
            }
            int height = imageBitmap.getHeight();
            Bitmap imageBitmapScaled;
            // Scales to a height of 1024 while keeping the aspect ratio: a 1080x1920 bitmap
            // becomes 1024*1080/1920 = 576 wide by 1024 high; shorter images keep their size.
            if (height > 1024) {
                imageBitmapScaled = Bitmap.createScaledBitmap(imageBitmap, 1024 * imageBitmap.getWidth() / height, 1024, false);
            } else {
                imageBitmapScaled = imageBitmap;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 75 keeps the still small before it is sent as the first audit-trail entry in
            // uploadFaceScan.
            imageBitmapScaled.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
            jpegBytes = byteArrayOutputStream.toByteArray();

            // UI updates need the main thread; after one second toggleRecording sees jpegBytes set
            // and stops the recorder, unless the app went to the background in the meantime.
            getActivity().runOnUiThread(() -> {
                showIdleIcon();

                new Handler().postDelayed(() -> {
                    if (!stopped) {
                        toggleRecording();
                    }
                }, 1000);
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting inBackground here, before any view exists, is handled by JalnevelBaseFragment.
        this.inBackground = true;

        this.pendingResult = false;
        this.finished = false;
        resetRecordingState();

        // The video directory must exist before setupCamera points MediaRecorder at a file inside
        // it; if it cannot be created the scan ends through the failure path.
        File videoDir = getVideoDirectory();
        if (!videoDir.exists()) {
            if (!videoDir.mkdir()) {
                handleCameraFailure();
            }
        }

        // The observer flips stopped when the app goes to or returns from the background; delayed
        // steps and the SDK callback read it before acting.
        connectionMonitor = new ApplicationBackgroundObserver(stopped -> {
            setStopped(stopped);
        });

        // Each upload or failed-session report increments this counter; showErrorDialog stops
        // offering retries once isLimitReached reports true.
        attemptTracker = new AttemptCounter(3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_face_scan, container, false);

        // settingsMode must be set through its setter before the view is created; only then is the
        // action bar shown with a title.
        if (settingsMode) {
            setActionBarVisible(true, false);
            setActionBarTitle(getResources().getString(R.string.TXT_FACE_SCAN));
        } else {
            setActionBarVisible(false, false);
        }

        statusText = view.findViewById(R.id.face_scanning_text_view);
        textureView = view.findViewById(R.id.face_scan_texture_view);
        previewContainer = view.findViewById(R.id.face_scan_preview_container);
        progressImage = view.findViewById(R.id.face_scan_progress_image_view);

        // Takes audio focus with a listener that does nothing, so later focus changes are ignored.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener afChangeListener = focusChange -> {
        };

        if (audioManager != null) {
            audioManager.requestAudioFocus(afChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Removes the recorded video and any other files in the video directory when the fragment
        // is destroyed.
        deleteFilesIn(getVideoDirectory());
        connectionMonitor.unregister();
        connectionMonitor = null;

        super.onDestroy();
    }

    @Override
    public void onPause() {

        // Camera objects and the background thread are released on every pause; onResume creates
        // them again.
        releaseCamera();
        stopBackgroundThread();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Leaving the screen in the middle of a scan, other than for the SDK session or after an
        // exit path has run, is handled like a camera failure: it is reported to the server and
        // the user is routed away.
        if (!pendingResult && !finished) {
            handleCameraFailure();
        }

        // The retry dialog is cancelled so it does not outlive the paused screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The background thread must exist before openCamera, because camera callbacks, the
        // repeating request and the image listener all use backgroundHandler.
        startBackgroundThread();

        // The SDK activity has returned; its result is processed only if the app is still in the
        // foreground, otherwise the scan counts as a camera failure.
        if (pendingResult) {
            pendingResult = false;
            if (!stopped) {
                processSessionResult(sessionResult);
            } else {
                handleCameraFailure();
            }
        }

        // After the SDK session has been launched singleSurface is true, and the camera stays
        // closed while the result is uploaded.
        if (!singleSurface) {
            sessionStarted = true;

            if (textureView.isAvailable()) {
                openCamera(textureView.getWidth(), textureView.getHeight());
            } else {
                textureView.setSurfaceTextureListener(textureListener);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The SDK hands over its session result here; this cancels the SDK's result callback and only
     * stores the result, which onResume processes once this fragment is visible again.
     */
    @Override
    public void processSessionWhileJalvoLiaSDKWaits(JalvoLiaSessionResult sessionResult, JalvoLiaFaceScanResultCallback faceScanResultCallback) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        faceScanResultCallback.cancel();
        this.sessionResult = sessionResult;
    }

    private void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * Directory saved_images under the app's external files directory; it holds
     * FaceRecognitionVideo.mp4, which setupCamera writes and uploadFaceScan sends.
     */
    public final File getVideoDirectory() {
        return new File(String.format("%s/saved_images", getActivity().getExternalFilesDir(null).toString()));
    }

    /**
     * Deletes only direct children of the directory; subdirectories are not recursed into.
     */
    public final void deleteFilesIn(File directory) {
        for (String child : directory.list()) {
            new File(directory, child).delete();
        }
    }

    /**
     * Closes the session before the device, then the reader, and resets the recorder before
     * releasing it; clearing sessionStarted makes showScanInterface reopen the camera next time.
     */
    private void releaseCamera() {
        sessionStarted = false;

        if (null != captureSession) {
            captureSession.close();
            captureSession = null;
        }

        if (null != cameraDevice) {
            cameraDevice.close();
            cameraDevice = null;
        }

        if (null != imageReader) {
            imageReader.close();
            imageReader = null;
        }

        if (null != mediaRecorder) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * quitSafely lets messages already queued finish, and join waits for the thread to end; the
     * fields are cleared only once the join returns.
     */
    private void stopBackgroundThread() {
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns silently without the camera permission or when setupCamera fails; otherwise it sizes
     * the preview, sets the transform and opens the chosen camera asynchronously, continuing in
     * cameraStateCallback.onOpened.
     */
    public final void openCamera(int width, int height) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (!setupCamera(width, height)) {
            return;
        }

        updateTextureTransform(width, height);

        CameraManager cameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);

        try {
            cameraManager.openCamera(cameraId, cameraStateCallback, backgroundHandler);
        } catch (Exception e) {
            handleCameraFailure();
        }
    }

    /**
     * Builds the preview capture session; it needs previewSize, imageReader and mediaRecorder from
     * setupCamera and cameraDevice from onOpened.
     */
    private void openCaptureSession() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The texture buffer gets the chosen preview size so the camera output matches the
            // aspect ratio set on the view.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(texture);

            captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            captureRequestBuilder.addTarget(previewSurface);

            List<Surface> surfaces;

            // In singleSurface mode only the preview is configured; otherwise the repeating
            // request feeds both the preview and the recorder, and the reader surface is added to
            // the session so captureStillImage can target it later.
            if (singleSurface) {
                surfaces = Collections.singletonList(previewSurface);
            } else {
                Surface recorderSurface = mediaRecorder.getSurface();
                captureRequestBuilder.addTarget(recorderSurface);

                Surface readerSurface = imageReader.getSurface();
                surfaces = Arrays.asList(previewSurface, recorderSurface, readerSurface);
            }

            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    captureSession = session;

                    try {
                        // Continuous-picture autofocus is set on the repeating request, which
                        // keeps running on backgroundHandler until the session closes.
                        captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        captureRequest = captureRequestBuilder.build();
                        captureSession.setRepeatingRequest(captureRequest, null, backgroundHandler);
                    } catch (Exception e) {
                        handleCameraFailure();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    handleCameraFailure();
                }
            }, null);
        } catch (Exception e) {
            handleCameraFailure();
        }
    }

    /**
     * Picks the first front-facing camera with a stream configuration map, chooses a preview size
     * for the view and display, and prepares the ImageReader and MediaRecorder at that size;
     * returns false if preparing the recorder fails.
     */
    public final boolean setupCamera(int width, int height) {
        CameraManager cameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);

        try {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(id);

                Integer face = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                if (face == null || face != CameraCharacteristics.LENS_FACING_FRONT) {
                    continue;
                }

                StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (streamConfigurationMap == null) {
                    continue;
                }

                // The largest JPEG output by area sets the target aspect ratio for
                // chooseOptimalSize.
                Size largest = Collections.max(
                        Arrays.asList(streamConfigurationMap.getOutputSizes(ImageFormat.JPEG)),
                        new AreaComparator());

                int deviceOrientation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
                sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

                boolean swappedDimensions = false;
                // The sensor and display axes are swapped when one is rotated by 90 or 270 degrees
                // and the other is not: for example, display ROTATION_0 with a sensor at 270 gives
                // true.
                switch (deviceOrientation) {
                    case Surface.ROTATION_90:
                    case Surface.ROTATION_270:
                        swappedDimensions = (sensorOrientation == 0 || sensorOrientation == 180);
                        break;

                    case Surface.ROTATION_0:
                    case Surface.ROTATION_180:
                        swappedDimensions = (sensorOrientation == 90 || sensorOrientation == 270);
                        break;
                }

                Point displaySize = new Point();
                getActivity().getWindowManager().getDefaultDisplay().getSize(displaySize);

                int rotatedPreviewWidth = width;
                int rotatedPreviewHeight = height;
                int maxPreviewWidth = displaySize.x;
                int maxPreviewHeight = displaySize.y;

                // With swapped axes the view size and the display bounds are exchanged, so a
                // 1080x1920 portrait view asks for a 1920x1080 preview.
                if (swappedDimensions) {
                    rotatedPreviewWidth = height;
                    rotatedPreviewHeight = width;
                    maxPreviewWidth = displaySize.y;
                    maxPreviewHeight = displaySize.x;
                }

                // The preview is capped at 1920x1080 in sensor orientation, the cap applied to the
                // TextureView preview stream.
                if (maxPreviewWidth > 1920) {
                    maxPreviewWidth = 1920;
                }

                if (maxPreviewHeight > 1080) {
                    maxPreviewHeight = 1080;
                }

                previewSize = chooseOptimalSize(streamConfigurationMap.getOutputSizes(SurfaceTexture.class),
                        rotatedPreviewWidth, rotatedPreviewHeight, maxPreviewWidth,
                        maxPreviewHeight, largest);

                // In portrait the view's aspect ratio is set from the preview height and width
                // swapped, because the preview size is expressed in sensor orientation.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    textureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
                } else {
                    textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
                }

                // Room for one image is enough because only one still is captured per scan.
                imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.JPEG, 1);
                imageReader.setOnImageAvailableListener(imageListener, backgroundHandler);

                mediaRecorder = new MediaRecorder();
                // MediaRecorder requires this order: video source, then output format, then
                // encoder and its parameters, then output file, then prepare.
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                mediaRecorder.setVideoSize(previewSize.getWidth(), previewSize.getHeight());
                mediaRecorder.setVideoFrameRate(30);
                mediaRecorder.setVideoEncodingBitRate(512000);
                // The orientation hint makes players rotate the video to match the device
                // orientation at setup time.
                mediaRecorder.setOrientationHint(computeJpegOrientation(sensorOrientation, deviceOrientation));

                final File videoFile = new File(getVideoDirectory(), "FaceRecognitionVideo.mp4");
                mediaRecorder.setOutputFile(videoFile.getAbsolutePath());

                try {
                    // prepare must succeed before openCaptureSession calls getSurface on the
                    // recorder.
                    mediaRecorder.prepare();
                } catch (Exception e) {
                    logError("mediaRecorder_prepare", e);
                    return false;
                }

                this.cameraId = id;
                return true;
            }
        } catch (Exception e) {
            logError("mediaRecorder_prepare", e);
            return false;
        }

        return true;
    }

    /**
     * Maps the camera buffer onto the TextureView for the current display rotation; it returns
     * early when called before setupCamera has set previewSize or while detached.
     */
    public final void updateTextureTransform(int width, int height) {
        if (textureView == null || previewSize == null || getActivity() == null) {
            return;
        }

        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, width, height);
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();

        // For ROTATION_90 or ROTATION_270 the buffer rectangle, with swapped axes, is centred on
        // the view, stretched to fill it, scaled up to cover the view, and then rotated by
        // 90*(rotation-2): ROTATION_90 (1) gives -90 degrees and ROTATION_270 (3) gives 90.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);

            // The larger of the two ratios makes the preview cover the whole view: a 1080x1920
            // view over a 1920x1080 preview gives max(1920/1080, 1080/1920) ≈ 1.78.
            float scale = Math.max(
                    (float) height / previewSize.getHeight(),
                    (float) width / previewSize.getWidth());

            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }

        textureView.setTransform(matrix);
    }

    /**
     * Called twice per scan: with no still yet it starts the recorder and, 5 seconds later, starts
     * the capture countdown; once the still exists it stops the recorder, hides the preview and
     * initializes the SDK session.
     */
    private void toggleRecording() {
        if (jpegBytes == null) {
            try {
                // On a start or stop failure logError uploads the trace, and its completion
                // callback ends the scan through handleCameraFailure.
                mediaRecorder.start();
            } catch (Exception e) {
                logError("mediaRecorder_start", e);
                return;
            }

            new Handler().postDelayed(this::scheduleCapture, 5000);
        } else {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                logError("mediaRecorder_nextAction_stop", e);
                return;
            }

            previewContainer.setVisibility(View.INVISIBLE);
            statusText.setText(R.string.TXT_FACE_PROCESSING);

            startJalvoLiaSession();
        }
    }

    /**
     * Each timed step checks stopped again, so going to the background stops the chain: 2 seconds
     * of progress animation pass before the still is taken.
     */
    private void scheduleCapture() {
        if (!stopped) {
            getActivity().runOnUiThread(this::showProgressAnimation);

            new Handler().postDelayed(this::captureStill, 2000);
        }
    }

    private void captureStill() {
        if (!stopped) {
            captureStillImage();
        }
    }

    /**
     * Requests one still into the ImageReader; the frame arrives in imageListener, and any error
     * ends the scan through handleCameraFailure.
     */
    private void captureStillImage() {
        try {
            if (getActivity() == null) {
                return;
            }

            if (cameraDevice == null) {
                return;
            }

            CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureBuilder.addTarget(imageReader.getSurface());
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            int jpegOrientation = computeJpegOrientation(sensorOrientation, rotation);
            // JPEG_ORIENTATION asks the camera to record the rotation needed to show the image
            // upright.
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation);

            captureSession.capture(captureBuilder.build(), null, null);
        } catch (Exception e) {
            handleCameraFailure();
        }
    }

    private void showProgressAnimation() {
        progressImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.face_processing));
        // The face_processing drawable must be an AnimationDrawable for this cast and start to
        // work.
        AnimationDrawable progressDrawable = (AnimationDrawable) progressImage.getDrawable();
        progressDrawable.start();
    }

    private void showIdleIcon() {
        progressImage.setImageResource(R.drawable.idle_face);
    }

    /**
     * Returns 0 for rotation -1; otherwise it rounds rotation to the nearest multiple of 90 and
     * subtracts it from the sensor angle modulo 360: sensor 270 and rotation 100 give a snapped
     * value of 90 and (270 - 90 + 360) % 360 = 180.
     */
    public static int computeJpegOrientation(int sensorOrientation, int rotation) {
        if (-1 == rotation)
            return 0;

        int snappedRotation = (rotation + 45) / 90 * 90;
        return (sensorOrientation + (-snappedRotation) + 360) % 360;
    }

    /**
     * Keeps sizes within maxWidth by maxHeight whose height equals width*h/w in integer
     * arithmetic; the smallest that covers width by height wins, otherwise the largest that does
     * not, otherwise the first choice.
     */
    public static Size chooseOptimalSize(Size[] choices, int width, int height,
                                         int maxWidth, int maxHeight, Size aspectRatio) {
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();

        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();

        for (Size option : choices) {
            // For a 4032x3024 aspect source, 1440x1080 passes because 1440*3024/4032 = 1080, while
            // 1920x1080 fails the ratio test.
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight &&
                    option.getHeight() == option.getWidth() * h / w) {
                if (option.getWidth() >= width && option.getHeight() >= height) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }

        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new AreaComparator());
        } else if (notBigEnough.size() > 0) {
            return Collections.max(notBigEnough, new AreaComparator());
        } else {
            return choices[0];
        }
    }

    /**
     * Writes the stack trace to note.txt, replacing earlier contents, and uploads it as
     * tag_retryCount_seconds.log; when the upload callback runs, the file is deleted and the scan
     * ends as a camera failure if the fragment is still attached.
     */
    public final void logError(String tag, Exception e) {
        final File errorFile = new File(getActivity().getExternalFilesDir(null), "note.txt");

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        String sStackTrace = sw.toString();

        try (FileWriter errorFileWriter = new FileWriter(errorFile)) {
            errorFileWriter.append(sStackTrace);
            errorFileWriter.flush();
        } catch (IOException ignored) {
        }

        // The retry count from UserProfile and the current time in seconds make each uploaded log
        // name distinct per attempt.
        final String errorFileName = String.format("%s_%d_%d.log", tag, UserProfile.getInstance().getRetryCount(), System.currentTimeMillis() / 1000L);

        JalnevelApi.getInstance(getActivity()).saveFile(errorFileName, errorFile, response -> onUploadLogDone(errorFile, e, response));
    }

    public final void onUploadLogDone(File file, Exception e, ApiResponse response) {
        file.delete();

        if (getActivity() != null) {
            handleCameraFailure();
        }
    }

    /**
     * Configures audit-trail output, then initializes the SDK; only after initialization succeeds
     * does the callback launch the SDK's session activity with sessionToken.
     */
    private void startJalvoLiaSession() {
        ProgressDialogManager.getInstance().show();

        JalvoLiaAuditTrailType auditTrailType = JalvoLiaAuditTrailType.HEIGHT_640;

        JalvoLiaSDK.setAuditTrailType(auditTrailType);
        JalvoLiaSDK.setMaxAuditTrailImages(JalvoLiaAuditTrailImagesToReturn.UP_TO_SIX);

        JalvoLiaSDK.InitializeCallback initializeCallback = new JalvoLiaSDK.InitializeCallback() {
            @Override
            public void onCompletion(final boolean successful) {
                // The callback may arrive off the main thread; the progress dialog is dismissed
                // and the session launched only if the app is still in the foreground.
                getActivity().runOnUiThread(() -> {
                    if (!stopped) {
                        ProgressDialogManager.getInstance().dismiss();

                        JalvoLiaSDKStatus sdkStatus = JalvoLiaSDK.getStatus(getContext());
                        if (successful && sdkStatus == JalvoLiaSDKStatus.INITIALIZED) {
                            // Both flags are set before the launch so that the onPause this
                            // activity causes is not treated as a failure and the following
                            // onResume processes the result.
                            singleSurface = true;
                            pendingResult = true;

                            JalvoLiaSessionActivity.createAndLaunchSession(getActivity(), FaceScanFragment.this, sessionToken);
                        } else {
                            handleCameraFailure();
                        }
                    }
                });
            }
        };

        JalvoLiaSDK.setAuditTrailType(auditTrailType);

        // Development-mode initialization is used when the production key text is empty; otherwise
        // production mode is used with the same device key and encryption key.
        if (AppConfig.PRODUCTION_KEY_TEXT.isEmpty()) {
            JalvoLiaSDK.initializeInDevelopmentMode(getActivity(), AppConfig.DEVICE_KEY_IDENTIFIER, AppConfig.PUBLIC_FACE_SCAN_ENCRYPTION_KEY, initializeCallback);
        } else {
            JalvoLiaSDK.initializeInProductionMode(getActivity(), AppConfig.PRODUCTION_KEY_TEXT, AppConfig.DEVICE_KEY_IDENTIFIER, AppConfig.PUBLIC_FACE_SCAN_ENCRYPTION_KEY, initializeCallback);
        }
    }

    /**
     * Sessions that did not complete successfully, or that lack a face scan, are reported as
     * failed; otherwise up to 3 full audit images and low-quality images filling up to 6 entries
     * in total are decoded and uploaded.
     */
    private void processSessionResult(JalvoLiaSessionResult sessionResult) {
        String faceScan = null;

        if (sessionResult.getStatus() == JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            faceScan = sessionResult.getFaceScanBase64();
        }

        if (faceScan == null) {
            submitFailedSession();
            return;
        }

        String[] auditTrailImages = sessionResult.getAuditTrailCompressedBase64();
        String[] lowQualityAuditTrailImages = sessionResult.getLowQualityAuditTrailCompressedBase64();

        ArrayList<byte[]> photosAuditTrail = new ArrayList<>();

        // At least 3 audit-trail images and at least 1 low-quality image are required; fewer ends
        // the scan as a camera failure.
        if (auditTrailImages.length <= 2
                || lowQualityAuditTrailImages.length <= 0) {

            handleCameraFailure();
            return;
        }

        for (String auditTrailImage : auditTrailImages) {
            byte[] image = Base64.decode(auditTrailImage, Base64.DEFAULT);
            photosAuditTrail.add(image);

            if (photosAuditTrail.size() == 3) {
                break;
            }
        }

        // The full images already fill 3 slots, so at most 3 low-quality images are added: 5 full
        // and 4 low-quality images yield 3 + 3 = 6.
        for (String lowQualityAuditTrailImage : lowQualityAuditTrailImages) {
            byte[] image = Base64.decode(lowQualityAuditTrailImage, Base64.DEFAULT);
            photosAuditTrail.add(image);

            if (photosAuditTrail.size() == 6) {
                break;
            }
        }

        uploadFaceScan(faceScan, photosAuditTrail);
    }

    /**
     * Counts an attempt, puts the locally captured still first in the image list (up to 7
     * entries), and uploads it with the face scan and video path; the response goes to
     * handleIdentificationResult.
     */
    public final void uploadFaceScan(String faceScan, ArrayList<byte[]> photosAuditTrail) {
        attemptTracker.increment();

        ProgressDialogManager.getInstance().show();
        statusText.setText(R.string.TXT_FACE_PROCESSING);

        photosAuditTrail.add(0, jpegBytes);
        final File videoFile = new File(getVideoDirectory(), "FaceRecognitionVideo.mp4");

        JalnevelApi.getInstance(getActivity()).identifyZoom(true, faceScan, photosAuditTrail, videoFile.getAbsolutePath(), attemptTracker.getCount(), this::handleIdentificationResult);
    }

    /**
     * Reports a failed scan with no data; CODE200 or CODE474 shows the failure text and, 5 seconds
     * later, leaves without a session unless in the background, while any other status is shown as
     * an error for the current mode.
     */
    private void submitFailedSession() {
        attemptTracker.increment();

        ProgressDialogManager.getInstance().show();

        JalnevelApi.getInstance(getActivity()).identifyZoom(false, null, null, "", attemptTracker.getCount(), response ->
        {
            ProgressDialogManager.getInstance().dismiss();

            if (response.getStatus() == ApiResponse.ApiStatus.CODE200
                    || response.getStatus() == ApiResponse.ApiStatus.CODE474) {

                statusText.setText(R.string.TXT_FAILED);

                new Handler().postDelayed(this::resumeSetupIfActive, 5000);

                return;
            }

            if (settingsMode) {
                showErrorCode(response.getStatus(), "SETTINGS_RESULT", false, true);
            } else {
                showErrorCode(response.getStatus(),
                        "SETUP_PROFILE_RESULT", false, true);
            }
        });
    }

    /**
     * A retry first fetches a new session token, because the next SDK session launch uses
     * sessionToken.
     */
    private void restartFaceScan() {
        ProgressDialogManager.getInstance().show();

        JalnevelApi.getInstance(getActivity()).getSessionToken(this::onSessionTokenReceived);
    }

    private void onSessionTokenReceived(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        // A new token resets jpegBytes and singleSurface so the next scan records again and takes
        // a new still; for retryable error codes the interface is shown again as well.
        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            resetRecordingState();
            sessionToken = (String) response.getHeaders().get("sessionToken");
            showScanInterface();
        } else {
            showErrorCode(response.getStatus(), "SETTINGS_RESULT", true, false);

            if (isRetryableCode(response.getStatus())) {
                //Display interface again so user can re-try
                resetRecordingState();
                showScanInterface();
            }
        }
    }

    // Shows the scanning preview again and restarts the camera or the recording.
    private void showScanInterface() {
        previewContainer.setVisibility(View.VISIBLE);
        progressImage.setImageResource(R.drawable.idle_face);
        statusText.setText(R.string.TXT_FACE_INSTRUCTIONS);

        // After onPause the camera has been released, so it is reopened; if the camera is still
        // open only recording is restarted.
        if (!sessionStarted) {
            sessionStarted = true;

            if (textureView.isAvailable()) {
                openCamera(textureView.getWidth(), textureView.getHeight());
            } else {
                textureView.setSurfaceTextureListener(textureListener);
            }
        } else {
            toggleRecording();
        }
    }

    /**
     * Reports a failed identification with no response handler, marks the scan finished so onPause
     * does not repeat this, shows the camera error, then returns to IntroFragment in settings mode
     * or clears preferences and continues setup.
     */
    private void handleCameraFailure() {
        JalnevelApi.getInstance(getActivity()).identifyZoom(false, null, null, "", attemptTracker.getCount(), null);
        finished = true;

        showMessage(getString(R.string.ERROR_CAMERA));

        if (settingsMode) {
            getActivity().getSupportFragmentManager()
                    .popBackStack(IntroFragment.class.getSimpleName(), 0);
        } else {
            AppPreferences.getInstance(requireContext()).clearPrefs();
            navigateToSetupProfile();
        }
    }

    /**
     * Same exit as handleCameraFailure without the server report or the error message.
     */
    private void finishWithoutSession() {
        finished = true;

        if (settingsMode) {
            getActivity().getSupportFragmentManager()
                    .popBackStack(IntroFragment.class.getSimpleName(), 0);
        } else {
            AppPreferences.getInstance(requireContext()).clearPrefs();
            navigateToSetupProfile();
        }
    }

    /**
     * Records consent, then returns to the VerificationFragment entry in settings mode, goes
     * through navigateToProfile when supervised, or otherwise opens contact registration with
     * userId and phone.
     */
    private void finishSetup() {
        UserProfile.getInstance().setConsentGiven(true);
        finished = true;

        if (settingsMode) {
            getActivity().getSupportFragmentManager()
                    .popBackStack(VerificationFragment.class.getSimpleName(), 0);
        } else if (this.supervised) {
            navigateToProfile();
        } else {
            ContactRegistrationFragment fragment = new ContactRegistrationFragment();
            fragment.setFirstName(userId);
            fragment.setLastName(phone);
            fragment.setOnboarding(true);
            showFragment(fragment);
        }
    }

    private void navigateToSetupProfile() {
        if (this.supervised) {
            navigateToProfile();
        } else {
            ContactRegistrationFragment fragment = new ContactRegistrationFragment();
            fragment.setFirstName(userId);
            fragment.setLastName(phone);
            fragment.setOnboarding(true);
            showFragment(fragment);
        }
    }

    /**
     * Any enabled document entry leads to navigateAfterSetup; otherwise exactly one entry opens
     * the phone number screen for it, several open the selection screen, and none open phone
     * verification.
     */
    private void navigateToProfile() {
        if (!UserProfile.getInstance().getDocumentEntries().isEmpty()) {
            for (ConsentFlag documentEntry : UserProfile.getInstance().getDocumentEntries()) {
                if (documentEntry.isEnabled()) {
                    navigateAfterSetup();
                    return;
                }
            }

            if (UserProfile.getInstance().getDocumentEntries().size() == 1) {
                PhoneNumberFragment numberFragment = new PhoneNumberFragment();
                numberFragment.setOnboarding(true);
                numberFragment.setFirstName(userId);
                numberFragment.setLastName(phone);
                numberFragment.setPhone(UserProfile.getInstance().getDocumentEntries().get(0));
                showFragment(numberFragment);
            } else {
                SelectionFragment contactsFragment = new SelectionFragment();
                contactsFragment.setRegistered(true);
                contactsFragment.setPersonId(userId);
                contactsFragment.setSessionToken(phone);
                showFragment(contactsFragment);
            }
        } else {
            PhoneVerificationFragment fragment = new PhoneVerificationFragment();
            fragment.setShowSteps(true);
            fragment.setFlowId(userId);
            fragment.setOperationId(phone);
            showFragment(fragment);
        }
    }

    /**
     * An active contact completes setup with result OK and marks the user signed up; otherwise one
     * contact opens the phone number screen for it, several open the selection screen in document
     * mode, and none open phone verification by email.
     */
    private void navigateAfterSetup() {
        if (!UserProfile.getInstance().getContacts().isEmpty()) {
            for (Contact account : UserProfile.getInstance().getContacts()) {
                if (account.isActive()) {
                    AppPreferences.getInstance(requireContext()).setSignedUp(true);
                    finishWithSetupProfile(IdentificationEnums.ResultCode.OK, userId, phone,
                            UserProfile.getInstance().getPostalCode(), true, false);
                    return;
                }
            }

            if (UserProfile.getInstance().getContacts().size() == 1) {
                PhoneNumberFragment numberFragment = new PhoneNumberFragment();
                numberFragment.setOnboarding(true);
                numberFragment.setFirstName(userId);
                numberFragment.setLastName(phone);
                numberFragment.setContact(UserProfile.getInstance().getContacts().get(0));
                showFragment(numberFragment);
            } else {
                //If there is more than one account, we allow user to select one
                SelectionFragment contactsFragment = new SelectionFragment();
                contactsFragment.setRegistered(true);
                contactsFragment.setPersonId(userId);
                contactsFragment.setSessionToken(phone);
                contactsFragment.setDocumentMode(true);
                showFragment(contactsFragment);
            }
        } else {
            PhoneVerificationFragment fragment = new PhoneVerificationFragment();
            fragment.setShowSteps(true);
            fragment.setFlowId(userId);
            fragment.setOperationId(phone);
            fragment.setUseEmail(true);
            showFragment(fragment);
        }
    }

    /**
     * Clearing jpegBytes makes the next toggleRecording start recording, and clearing
     * singleSurface lets the capture session use all three surfaces again.
     */
    private void resetRecordingState() {
        jpegBytes = null;
        singleSurface = false;
    }

    /**
     * Maps the identification response to a next step; statuses other than CODE200 and CODE1102
     * roll the OTP counter back by 2 before the outcome is handled.
     */
    private void handleIdentificationResult(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() != ApiResponse.ApiStatus.CODE200
                && response.getStatus() != ApiResponse.ApiStatus.CODE1102) {
            OtpGenerator.getInstance().rollbackCounter(getActivity(), 2);
        }

        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            // A CODE200 response must carry an identificationStatus header; requireNonNull throws
            // if it is missing.
            Integer identificationStatusCode = (Integer) response.getHeaders().get("identificationStatus");
            Objects.requireNonNull(identificationStatusCode);

            ResultStatus identificationStatus = ResultStatus.fromCode(identificationStatusCode);

            // Only UNSUCCESS leads to the retry dialog; SUCCESS, WAITING_SUPERVISING and any other
            // status wait 5 seconds and then finish setup if the fragment is still attached.
            if (identificationStatus == ResultStatus.UNSUCCESS) {
                showErrorDialog(false, false);
                return;
            }

            if (identificationStatus == ResultStatus.SUCCESS) {
                statusText.setText(R.string.TXT_SUCCESS);
            }

            if (identificationStatus == ResultStatus.WAITING_SUPERVISING) {
                statusText.setText(R.string.TXT_WAITING_SUPERVISING);
            }

            new Handler().postDelayed(this::startSetupIfAttached, 5000);
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE473) {
            showErrorDialog(true, false);
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE474) {
            showErrorDialog(false, true);
        } else if (isRetryableCode(response.getStatus())) {
            showErrorDialog(false, false);
        } else {
            if (settingsMode) {
                showErrorCode(response.getStatus(), "SETTINGS_RESULT", true, false);
            } else {
                showErrorCode(response.getStatus(),
                        "SETUP_PROFILE_RESULT", true, false);
            }
        }
    }

    /**
     * Once the attempt limit is reached, no dialog is shown and the user is routed on after 5
     * seconds; otherwise a dialog that cannot be cancelled offers retry or cancel, and is kept in
     * dialog so onPause can close it.
     */
    public final void showErrorDialog(boolean isBlocked, boolean isSupervising) {
        if (attemptTracker.isLimitReached()) {
            statusText.setText(R.string.TXT_WAITING);

            new Handler().postDelayed(this::returnIfAttached, 5000);
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomTheme);
            dialogBuilder.setTitle(R.string.TXT_FAILED);
            if (isBlocked) {
                dialogBuilder.setMessage(getString(R.string.TXT_VIDEO_FAIL_BLOCKED));
            } else if (isSupervising) {
                dialogBuilder.setMessage(getString(R.string.TXT_VIDEO_FAIL_SUPERVISING));
            } else {
                dialogBuilder.setMessage(getString(R.string.TXT_VIDEO_FAIL));
            }

            dialogBuilder.setNegativeButton(R.string.TXT_CANCEL, this::onDialogNegative);
            dialogBuilder.setPositiveButton(R.string.TXT_RETRY, this::onRetryClicked);

            dialogBuilder.setCancelable(false);
            dialog = dialogBuilder.create();
            dialog.show();
        }
    }

    /**
     * Cancel shows the waiting text and leaves without a session 5 seconds later if still
     * attached.
     */
    private void onDialogNegative(DialogInterface dialog, int which) {
        statusText.setText(R.string.TXT_WAITING);

        new Handler().postDelayed(this::returnToSetup, 5000);
    }

    private void onRetryClicked(DialogInterface dialog, int which) {
        restartFaceScan();
    }

    /**
     * Each delayed exit rechecks its condition at run time, because the fragment may have been
     * backgrounded or detached during the 5-second wait.
     */
    private void resumeSetupIfActive() {
        if (!stopped) {
            finishWithoutSession();
        }
    }

    private void startSetupIfAttached() {
        if (getActivity() != null) {
            finishSetup();
        }
    }

    private void returnToSetup() {
        if (getActivity() != null) {
            finishWithoutSession();
        }
    }

    private void returnIfAttached() {
        if (getActivity() != null) {
            finishWithoutSession();
        }
    }

    @Override
    public void onOptionalHook() {
        // Prevent user canceling face scan process by clicking back
    }

    /**
     * sessionToken is passed to the SDK session launch and replaced after each retry's token
     * request.
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * userId and phone are only passed on to the screens opened by the navigation methods.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Must be set before the view is created; it selects the action bar, the error result key and
     * the back-stack target on exit.
     */
    public void setSettingsMode(boolean settingsMode) {
        this.settingsMode = settingsMode;
    }

    /**
     * When true, setup continues through the document and contact checks in navigateToProfile
     * instead of going straight to contact registration.
     */
    public void setSupervised(boolean supervised) {
        this.supervised = supervised;
    }

    /**
     * Orders sizes by pixel area; the products are computed as long so large sizes cannot overflow
     * int, and signum reduces the difference to -1, 0 or 1.
     */
    public static class AreaComparator implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }
}
