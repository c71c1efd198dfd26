package com.ralnevio.documentreader.api;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ble.BleCallback;
import engine.callback.FileListener;
import engine.callback.ProgressListener;
import engine.callback.ResultListener;
import com.ralnevio.common.Camera2Fragment;
import com.ralnevio.common.CameraFragment;
import com.ralnevio.common.RegCameraFragment;
import com.ralnevio.common.ble.BLEWrapper;
import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.internal.utils.CameraConfigUtils;
import com.ralnevio.documentreader.api.internal.utils.CameraUtils;
import com.ralnevio.documentreader.api.internal.utils.FaceDetectorWrapper;
import com.ralnevio.documentreader.api.internal.utils.ImageUtils;
import crop.CropProcessor;
import device.DeviceInfo;
import device.DeviceSecurity;
import device.FileUtils;
import device.ZoomCalculator;
import app.result.error.ChipErrorException;
import helpers.ResultImageExtractor;
import helpers.ScenarioValidator;
import app.illumination.FlashController;
import presenter.BasePresenter;
import presenter.ScenarioPresenter;
import registry.TypeRegistry;
import docreader.request.FaceMetadata;
import docreader.request.OneShotRequest;
import docreader.request.ScanConfig;
import app.ui4.ColorIds;
import app.ui4.DimenRes;
import app.ui4.SeedCallback;
import document.side.RotationAngles;
import app.result.model.DocumentResults;
import app.result.model.FieldResult;
import app.result.model.FieldValue2;
import app.result.model.PositionResult;
import app.result.model.RegionSpec;
import app.result.model.ResultDetails;
import torch.TorchCallback;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Activity that owns both the camera fragment and the overlay UI fragment, listens to device
 * sensors for motion and orientation, and receives core progress callbacks as a ProgressListener.
 */
public class CaptureActivity3 extends BleActivity implements SeedCallback, RglFragmentUi.UiCallback, SensorEventListener, ProgressListener {

    /**
     * Layout that hosts the UI fragment; its bounds go into the bundle built in createUiFragment
     * and its offset is used in applyRoiToFrame to map the on-screen frame into preview
     * coordinates.
     */
    public RelativeLayout cameraContainer;
    /**
     * Replaced with a new instance each time createUiFragment runs, so references kept elsewhere
     * can point to an older fragment; many methods call it without a null check and rely on it
     * having been created.
     */
    public RglFragmentUi uiFragment;
    /**
     * Reset by openCamera so the "switch camera" log in onStateChanged and the first-IR log in
     * onSeedReady measure from the last camera switch, or from construction.
     */
    public long startTime = System.currentTimeMillis();
    public View rootView;
    /**
     * Set when startFlashing begins a torch sequence; the "Time: N ms" field and irTimeMs are
     * measured from it.
     */
    public long cameraStartTime;
    /**
     * True from onUiReady until the UI is rebuilt or the activity is destroyed; hints,
     * createFrameData, recognizeBitmap and the frame gate in shouldSkipFrame all do nothing useful
     * while it is false.
     */
    public boolean cameraRunning;
    /**
     * Scenario that was active before auto-capture replaced it with "Locate"; restored before the
     * auto-capture picture and again in finishCapture.
     */
    public String initialScenario;
    public RelativeLayout overlayContainer;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public OrientationEventListener orientationListener;
    public final long timeout = 3000L;
    /**
     * Start of the wait for a document position; -1 means not started. After 3000 ms with no
     * position for the current page, notifyProgress asks for a centre auto-focus.
     */
    public long tiltCheckStart = -1L;
    public ScheduledExecutorService scheduler;
    public CropProcessor cropProcessor;
    public Sensor lightSensor;
    public Sensor accelerometerSensor;
    public Sensor linearAccelSensor;
    public SensorManager sensorManager;
    /**
     * When true, a custom top hint text set in onReadyToFinish is locked and showHintWithDelay
     * ignores other top hints; bottomHintActive does the same for the bottom hint.
     */
    public boolean topHintActive;
    /**
     * View visibility constant applied to the top hint every time its text changes, so a hidden
     * hint stays hidden after new text; bottomHintVisibility plays the same role for the bottom
     * hint.
     */
    public int topHintVisibility;
    public boolean bottomHintActive;
    public int bottomHintVisibility;
    /**
     * Set from the return value of showHelpImage, so the help animation is shown at most once per
     * activity once it reports success.
     */
    public boolean helpAnimationShown;
    /**
     * Hides the bottom hint; posted by showHintWithDelay after a timed bottom hint and run
     * directly when white-light mode ends.
     */
    public final Runnable hideHintTask = new Runnable() {
        @Override
        public void run() {
            uiFragment.setHintVisibility(false, View.INVISIBLE);
        }
    };

    /**
     * Set once the camera reports a valid state; onUiReady only passes preview size and scale type
     * to the UI after that, and onOrientationChanged2 only restarts the presenter then.
     */
    public boolean cameraSwitched;

    /**
     * Written by the linear-acceleration handler under frameLock; while it is true and MRZ-stage
     * frames are enabled, shouldSkipFrame drops every frame.
     */
    public boolean deviceMoving;

    /**
     * Queue of base64 strings built from captured bitmaps, not of Bitmap objects; created lazily
     * in processBitmap and read or appended under bitmapLock.
     */
    public ArrayList pendingBitmaps;

    /**
     * Once the extra help hint has been shown, every rebuilt UI shows it again in onUiReady.
     */
    public boolean extraHintShown;

    /**
     * Becomes true when the skip button is shown; after that scheduleHintReminder posts nothing
     * and onUiReady keeps the skip button visible on rebuilt UIs.
     */
    public boolean reminderShown;

    /**
     * ISO and exposure snapshot taken before the white light turns on, restored by
     * applyCameraState when white-light mode ends; null values are left unapplied.
     */
    public Integer savedIso;

    public Float savedExposureTime;

    /**
     * Set when another page is expected; finishCaptureSequence acts only while it is true and
     * clears it, so the page-turn sequence runs once per page.
     */
    public boolean recognitionPending;

    public boolean imagesSubmitted;

    /**
     * Set by attachCameraFragment so the next onStateChanged keeps the running presenter instead
     * of restarting it; cleared right after that check.
     */
    public boolean skipNextResume;

    /**
     * True while the next-page animation plays; shouldSkipFrame drops frames until
     * clearAnimationPause, onUiReady or onAnimationStateChanged(false) clears it.
     */
    public boolean animationPaused;

    /**
     * Records that camera settings were locked for a flashing sequence, so a torch disconnect
     * knows it must unlock them.
     */
    public boolean cameraLocked = false;

    /**
     * Either flag makes notifyProgress return at once, so core callbacks that arrive after
     * destroy, close or back press touch no UI and finish nothing twice.
     */
    public boolean activityDestroyed = false;

    public boolean processingCanceled = false;

    /**
     * Mode from getVideoMode: 0 allows video recording and a core reset on rotation, 1 makes the
     * first capture click switch to 0 instead of shooting, and 2 starts a new session for the
     * manual white-UV capture and selects recognizeImages.
     */
    public int captureMode;

    /**
     * Created on first use in detectFrame, released in onPause and closed and cleared in
     * onDestroy.
     */
    public FaceDetectorWrapper frameDetector;

    /**
     * Flags and frames shared by the preview callback, the core callback and the torch callback;
     * this object is the state machine the rest of the class drives.
     */
    public final FrameState frameState = new FrameState();

    /**
     * Angle of the last accepted orientation change; -1 until the first reading, which is always
     * accepted.
     */
    public int lastSensorAngle = -1;

    /**
     * Index of the page being scanned; used to pick the position entry in notifyProgress and
     * advanced by finishCaptureSequence.
     */
    public int processedPageCount = 0;
    /**
     * Timestamp and last x, y, z of the linear-acceleration sample that motion speed is measured
     * against.
     */
    public long lastSensorTime = 0L;
    public float lastAccelX;
    public float lastAccelY;
    public float lastAccelZ;
    /**
     * Settled device orientation as 0, 1 or 2, or -1 before any is known; it shapes the UI bundle,
     * tap mapping, ROI and frame rotation.
     */
    public int deviceOrientation = -1;

    /**
     * Restores the default placement hint at the top after a timed top hint runs out.
     */
    public final Runnable showHintTask = () -> showDefaultHint();

    /**
     * Posted one second after a document is seen; once frames are enabled again it resets the
     * frame colour, otherwise it re-posts itself every second until textEnabled is true.
     */
    public final Runnable frameCheckTask = new Runnable() {
        @Override
        public void run() {
            if (frameState.textEnabled) {
                uiFragment.updateFrame(scenarioMode, ViewDefaults.getFrameColor());
            } else {
                handler.postDelayed(frameCheckTask, 1000L);
            }
        }
    };

    /**
     * Hides the debug message; showTransientMessage re-posts it so the message disappears one
     * second after the latest update.
     */
    public final Runnable hideMessageTask = new Runnable() {
        @Override
        public void run() {
            uiFragment.setDebugMessageVisible(false);
        }
    };

    /**
     * Frame mode string for the UI; "max" is toggled by the frame button and "none" hides the
     * frame and disables ROI.
     */
    public String scenarioMode;

    /**
     * Reference camera from getCameraType; comparisons through isSameValue against the open camera
     * decide the torch, IR and timing-test paths.
     */
    public int cameraId = -1;

    /**
     * Holds the result of CameraUtils.getCameraCount and is passed to isMultiCameraEnabled and
     * getNextCameraId.
     */
    public int cameraOrientation;

    /**
     * True from a successful startFlashing until the torch reports it stopped, so no second
     * flashing request is sent meanwhile.
     */
    public boolean flashing;

    /**
     * Scenario options from TypeRegistry; flags such as uvTorch, faceDetection, singlePage,
     * orientation, name and hintTimeoutMode steer many branches below.
     */
    public RegionSpec scenario;

    /**
     * Registered only when isCropEnabled is true. An error stops the presenter and finishes with
     * code 4; success hides the loader and clears imageEnabled so shouldSkipFrame lets frames
     * through again.
     */
    public ResultListener resultListener = new ResultListener() {
        @Override
        public void onResult(ChipErrorException error) {
            if (error != null) {
                if (scenarioPresenter != null) {
                    scenarioPresenter.stop();
                }
                finishCapture(4, error);
                return;
            }
            if (uiFragment != null) {
                uiFragment.showLoading(false);
            }
            frameState.imageEnabled = false;
        }
    };
    /**
     * Forces the next orientation reading to be processed even if the mapped orientation equals
     * the current one; set by updateOrientation for scan mode 2.
     */
    public boolean orientationChanged;

    /**
     * A confirmed single tap focuses the camera at the tapped point through handleTapAt; double
     * taps keep default handling.
     */
    public final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            handleTapAt(event.getX(), event.getY());
            return super.onSingleTapConfirmed(event);
        }
    };

    /**
     * Pinch zoom: the new zoom comes from ZoomCalculator and the scale factor, and the level is
     * shown as "Zoom: Nx" when debug messages are enabled.
     */
    public final ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            cameraFragment.setZoom(ZoomCalculator.calculate(cameraFragment, detector.getScaleFactor()));
            showTransientMessage("Zoom: " + cameraFragment.getZoom() + "x");
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // startRejected is set by the base class when the activity must not start. Nothing below
        // may run in that case.
        if (startRejected)
            return;

        // With auto-capture the scenario is swapped for "Locate" and the old one kept, so
        // notifyProgress can restore it before taking the full picture.
        if (CaptureSettings.isAutoCaptureEnabled()) {
            initialScenario = DocumentReaderSession.getInstance().getRecognitionParams().getScenario();
            DocumentReaderSession.getInstance().getRecognitionParams().setScenario("Locate");
        }

        // Local start time shadows the field and only measures how long onCreate takes for the
        // last log line.
        long startTime = System.currentTimeMillis();
        CaptureSettings.getDefaultListener();
        scenario = TypeRegistry.getWithOptions(null);
        // Unsupported setups get a crop processor here.
        if (CaptureSettings.isUnsupported()) {
            CaptureSettings.getDefaultListener();
            cropProcessor = new CropProcessor.Builder(null).build();
        }
        setContentView(LayoutIds.activityCapture);
        cameraContainer = (RelativeLayout) findViewById(ViewIds.uiFrame);
        int cameraFrameId = ViewIds.cameraFrame;
        overlayContainer = (RelativeLayout) findViewById(cameraFrameId);
        rootView = findViewById(ViewIds.rootLayout);
        // Redraws the capture frame whenever the container's bottom edge moves, so the frame
        // follows layout changes.
        cameraContainer.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            onLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        });

        // The local cameraId is the camera to open; the field set next is the separate reference
        // camera, and getCameraMode receives both.
        int cameraId = CaptureSettings.getCameraFacing(this, scenario);
        this.cameraId = CaptureSettings.getCameraType();
        scenarioMode = CaptureSettings.getCameraMode(
            scenario,
            DocumentReaderSession.getInstance().getRecognitionParams().isManualCrop(),
            cameraId,
            this.cameraId
        );
        captureMode = CaptureSettings.getVideoMode(scenario);
        // Light and linear-acceleration sensors are only looked up here and registered later in
        // onStateChanged; the accelerometer is registered in onResume for a single reading.
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        this.sensorManager = sensorManager;
        if (sensorManager != null) {
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            accelerometerSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (CaptureSettings.isLivenessEnabled())
                linearAccelSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        }
        // Feeds raw angles into onOrientationChanged2; it is enabled by updateOrientation and
        // disabled for white light, multipage pauses and pause.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int angle) {
                onOrientationChanged2(angle);
            }
        };

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the existing camera fragment is found by tag and reused, so no second
        // fragment is added; only a new one gets the camera id argument and the torch settings.
        cameraFragment = (RegCameraFragment) fragmentManager.findFragmentByTag(CAMERA_FRAGMENT_TAG);
        if (cameraFragment == null) {
            cameraFragment = createCameraFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("cameraID", cameraId);
            cameraFragment.setArguments(bundle);
            DeviceInfo.cameraId = String.valueOf(cameraId);

            fragmentManager.beginTransaction()
                    .add(cameraFrameId, cameraFragment, CAMERA_FRAGMENT_TAG)
                    .commit();

            syncCameraState();
        }
        // Preview size, initial zoom and focus mode are applied on every create, including to a
        // reused fragment; focus mode 3 is used from API 26 and 4 below.
        cameraOrientation = CameraUtils.getCameraCount(this, CaptureSettings.getResolutionMode(CaptureSettings.getPreviewHeight(scenario), CaptureSettings.getPreviewWidth(scenario)));
        cameraFragment.setPreviewSize(CaptureSettings.getPreviewHeight(scenario), CaptureSettings.getPreviewWidth(scenario));
        cameraFragment.setInitialZoom(CaptureSettings.getZoomFor(cameraId));
        cameraFragment.setFocusMode(Build.VERSION.SDK_INT >= 26 ? 3 : 4);

        gestureDetector = new GestureDetector(this, gestureListener);
        scaleDetector = new ScaleGestureDetector(this, scaleListener);

        long time = System.currentTimeMillis();
        DeviceInfo.init(getApplicationContext());
        // Starts the backend session only when isCropEnabled is true.
        setResultListener(resultListener);
        DocumentReaderSession.getInstance().logger.log("API version: 7.7.11299");
        DocumentReaderSession.getInstance().logger.log("OnCreate finished, ms: " + (time - startTime));
    }

    /**
     * Called with each preview frame. Frames pass the gate, are stored as lastFrame, may be held
     * back for the torch, and then feed one of three stages chosen by processingStatus: 1 for
     * normal scanning, 102 or a manual white-UV request for the full-page flash, 103 for IR.
     */
    @Override
    public void onSeedReady(byte[] seed) {
        // Frames are only passed to recordFrame once an orientation has been fixed.
        if (lastOrientation != -1) {
            recordFrame(seed);
        }

        if (shouldSkipFrame()) {
            DocumentReaderSession.getInstance().logger.log("Skip frame");
            return;
        }

        if (cameraFragment.isExposureStable()) {
            DocumentReaderSession.getInstance().logger.log("exposure stable");
        }

        // lastFrame is overwritten on every accepted frame and is null when createFrameData
        // refuses the frame, for example before the UI is running.
        frameState.lastFrame = createFrameData(seed, 0, 0, 0);
        DocumentReaderSession.getInstance().logger.log("onFrame: last frame saved to memory");

        // True when a manual white-UV capture was requested and the frame gate is open, or when
        // the core answered 102; operator precedence groups it as (manualWhiteUv && textEnabled)
        // || status 102.
        boolean finishedFullPageAuth = frameState.manualWhiteUv && frameState.textEnabled || frameState.processingStatus == 102;

        // For torch scenarios frames are held back until the torch is usable: no BLE wrapper, an
        // ongoing search or connection states 0 and 1 drop the frame. When a full-page capture is
        // due and UV frames are missing, a successful startFlashing consumes the frame.
        if (requiresBle()) {
            if (DeviceSecurity.isChameleonDevice()) {
                if (finishedFullPageAuth
                        && (frameState.uvPageOne == null || frameState.uvPageTwo == null) && startFlashing()) {
                    return;
                }
            } else if (bleWrapper == null) {
                return;
            } else if (isSearching()) {
                DocumentReaderSession.getInstance().logger.log("Searching BLE device, pausing");
                return;
            } else if (bleWrapper.getConnectionState() == 1 ||
                    bleWrapper.getConnectionState() == 0) {
                DocumentReaderSession.getInstance().logger.log("BLE device is connecting, pausing");
                return;
            } else if (finishedFullPageAuth
                    && bleWrapper.getConnectionState() == 2) {
                if ((frameState.uvPageOne == null || frameState.uvPageTwo == null) && startFlashing()) {
                    return;
                }
            }
        }

        // Frames arriving before the camera is open and previewing are ignored.
        if (!cameraFragment.isCameraOpened()) {
            return;
        }
        if (!cameraFragment.isPreviewRunning()) {
            return;
        }
        // Full-page stage: processCoupleImages stores UV and white frames as the torch callbacks
        // request them and returns true only when all are present.
        if (finishedFullPageAuth) {
            if (!frameState.textEnabled) {
                return;
            }

            if (!processCoupleImages(seed)) return;

            frameState.whiteFrame = frameState.pendingFrame;

            // Without an IR camera or the chameleon device the four frames (pending white, two UV,
            // white image) go to the core at once; otherwise the flow moves to status 103, asks
            // the torch for IR light and recreates the camera fragment.
            if (!DeviceSecurity.hasIrCamera() && !DeviceSecurity.isChameleonDevice()) {
                uiFragment.showLoading(true);

                FrameData[] frameDataArray = {frameState.pendingFrame, frameState.uvPageOne, frameState.uvPageTwo, frameState.whiteImage};
                recognizeSerialFrames(frameDataArray);
            } else {
                frameState.processingStatus = 103;
                // Scenario "Test3" asks for full IR and keeps the current frame as the white
                // frame; other scenarios ask for left IR first.
                if (DocumentReaderSession.getInstance().getRecognitionParams().scenario.equals("Test3")) {
                    frameState.whiteFrame = frameState.lastFrame;
                    if (!DeviceSecurity.isChameleonDevice()) {
                        bleWrapper.requestFlashingFullIR();
                    }
                } else if (!DeviceSecurity.isChameleonDevice()) {
                    bleWrapper.requestFlashingLeftIR();
                }
                frameState.manualWhiteUv = false;
                frameState.captureRequested = false;
                attachCameraFragment();
            }

            frameState.mrzEnabled = true;
        } else if (frameState.processingStatus == 1) {
            if (CaptureSettings.isSameValue(cameraFragment.getCameraId(), cameraId)
                    && (DocumentReaderSession.getInstance().getRecognitionParams().scenario.equals("Test")
                    || DocumentReaderSession.getInstance().getRecognitionParams().scenario.equals("Test2"))) {
                frameState.processingStatus = 0;

                if (DocumentReaderSession.getInstance().params == null) {
                    DocumentReaderSession.getInstance().params = new DocumentResults();
                }

                long time = System.currentTimeMillis();

                DocumentReaderSession.getInstance().params.resultDetails = new ResultDetails();
                FieldResult fieldResult = new FieldResult();
                fieldResult.fieldType = 25;
                FieldValue2 fValue = new FieldValue2();
                fValue.containerType = 3;
                fValue.value = "Time: " + (time - cameraStartTime) + " ms";
                fieldResult.values.add(fValue);
                if (DocumentReaderSession.getInstance().params.resultDetails == null)
                    DocumentReaderSession.getInstance().params.resultDetails = new ResultDetails();
                ResultDetails details = DocumentReaderSession.getInstance().params.resultDetails;
                Objects.requireNonNull(details);
                details.fields.add(fieldResult);

                finishCapture(0, null);
                return;
            }
            // Only starts a recognition if none is running; recognizeImage closes the gate until
            // the core answers.
            if (frameState.textEnabled) {
                DocumentReaderSession.getInstance().logger.log("onFrame: starting frame processing from camera");
                recognizeImage(frameState.lastFrame);
            }
        } else if (CaptureSettings.isSameValue(cameraFragment.getCameraId(), cameraId) && frameState.processingStatus == 103) {
            // "Test3" ends here with the same timing field, turning the torch off and stopping the
            // camera before finishing with code 0.
            if (DocumentReaderSession.getInstance().getRecognitionParams().scenario.equals("Test3")) {
                frameState.processingStatus = 0;

                long time = System.currentTimeMillis();
                DocumentReaderSession.getInstance().params.resultDetails = new ResultDetails();
                FieldResult fieldResult = new FieldResult();
                fieldResult.fieldType = 25;
                FieldValue2 fValue = new FieldValue2();
                fValue.containerType = 3;
                fValue.value = "Time: " + (time - cameraStartTime) + " ms";
                fieldResult.values.add(fValue);
                DocumentReaderSession.getInstance().params.resultDetails.fields.add(fieldResult);

                bleWrapper.requestTurnOffAll();
                cameraFragment.stopCamera();
                finishCapture(0, null);
                return;
            }
            if (frameState.leftIrFrame == null) {
                long time = System.currentTimeMillis();
                DocumentReaderSession.getInstance().logger.log("first IR frame, ms: " + (time - startTime));

                // After the left IR frame, settings are unlocked, right IR is requested and
                // imageEnabled blocks frames for 100 ms so a frame lit during the switch is not
                // taken as the right IR frame.
                cameraFragment.setSettingsLocked(false, true);
                frameState.leftIrFrame = frameState.lastFrame;
                frameState.leftIrFrame.getFormat().light = 8;
                if (!DeviceSecurity.isChameleonDevice()) {
                    bleWrapper.requestFlashingRightIR();
                }
                frameState.imageEnabled = true;
                handler.postDelayed(() -> stopRecognitionFlag(), 100L);
            } else if (frameState.rightIrFrame == null) {
                irTimeMs = System.currentTimeMillis() - cameraStartTime;

                String sTime = "Time: " + irTimeMs + " ms";
                DocumentReaderSession.getInstance().logger.log("FullAuth time: " + sTime);

                frameState.rightIrFrame = frameState.lastFrame;
                frameState.rightIrFrame.getFormat().light = 16;
                frameState.imageEnabled = true;

                uiFragment.showLoading(true);
                RegCameraFragment fragment = cameraFragment;
                if (fragment != null) {
                    fragment.setSettingsLocked(false, false);
                    cameraLocked = false;
                    if (DeviceSecurity.isChameleonDevice()) {
                        FlashController.stopFlashing();
                    } else {
                        bleWrapper.requestTurnOffAll();
                    }
                    cameraFragment.stopCamera();
                }

                stopVideoRecording();

                FrameData[] frameDataArray = {frameState.whiteFrame, frameState.uvPageOne, frameState.uvPageTwo, frameState.whiteImage, frameState.leftIrFrame, frameState.rightIrFrame};
                recognizeSerialFrames(frameDataArray);
            }
        }
    }

    /**
     * Posts onFlashingFailed to the main thread, which hides the controls and reports code 7, and
     * marks the images as submitted.
     */
    public final void finishProcessing(List frameDataList) {
        handler.post(() -> onFlashingFailed());

        imagesSubmitted = true;

        CaptureSettings.getDefaultListener();
        throw null;
    }

    /**
     * Sends a set of frames in one request. With photoEnabled false the frames are dropped and the
     * gate reopened; with the gate already closed another recognition is running and the set is
     * dropped.
     */
    public final void recognizeSerialFrames(FrameData... frames) {
        DocumentReaderSession.getInstance().logger.log("recognizeSerialImages: starting recognizing serial images");

        if (!frameState.photoEnabled) {
            DocumentReaderSession.getInstance().logger.log("Do not send frames to core");
            frameState.textEnabled = true;
            return;
        }

        if (!frameState.textEnabled) {
            DocumentReaderSession.getInstance().logger.log("Skip recognize image frames");
            return;
        }

        // processingActive hides the progress indicator and makes onBackPressed ignore back
        // presses until notifyProgress clears it.
        frameState.processingActive = true;
        frameState.textEnabled = false;

        setUiProgress(false);

        Executors.newSingleThreadExecutor().execute(() -> processSerialFrames(frames));
    }

    /**
     * Runs on a worker thread. Each non-null frame becomes a CoreImageData at the same index, so
     * null slots stay null and the core sees frame positions unchanged.
     */
    public final void processSerialFrames(FrameData[] frames) {
        CoreImageData[] coreImageDataFrames = new CoreImageData[frames.length];

        for (int i = 0; i < frames.length; i++) {
            if (frames[i] != null) {
                int width = frames[i].getFormat().width;
                int height = frames[i].getFormat().height;

                CoreImageData coreImageData = new CoreImageData();

                // The chameleon device's IR frames (light 8 and 16) are rotated before being sent,
                // as the existing note says; other frames are sent as captured.
                byte[] data = frames[i].getPixels().array();
                // IR frames from the chameleon device are rotated before sending them to the core
                if (DeviceSecurity.isChameleonDevice()
                && (frames[i].getFormat().light == 8 || frames[i].getFormat().light == 16)) {
                    data = DeviceSecurity.rotateImage(data, width, height);
                }
                coreImageData.imgBytes = data;
                coreImageData.height = height;
                coreImageData.width = width;
                coreImageData.pageIndex = frames[i].getPageIndex();
                coreImageData.light = frames[i].getFormat().light;
                coreImageData.exposure = frames[i].getExposure();
                coreImageData.type = frames[i].getFormat().type;
                coreImageData.iso = frames[i].getFormat().sensorSensitivity;
                coreImageData.exposureTime = frames[i].getFormat().exposureTime;
                coreImageDataFrames[i] = coreImageData;

                ScanConfig frameInfo = frames[i].getFormat();

                // detect face by frame
                DocumentReaderSession.getInstance().getRecognitionParams().faceMetadata = detectFrame(
                        cameraFragment.wrapFrame(data), width, height, frameInfo.pageIndex, frames[i].getRotation()
                );
            }
        }

        // Request settings come from the first frame or, when it is null, from lastFrame; the
        // ScanConfig object is changed in place, so the frame keeps these edits.
        ScanConfig initialFrameInfo = frames[0] == null ? frameState.lastFrame.getFormat() : frames[0].getFormat();

        if (DocumentReaderSession.getInstance().params != null) {
            initialFrameInfo.ppmIn = DocumentReaderSession.getInstance().params.ppmIn;
        }
        initialFrameInfo.enableFlash = isDeviceConnected();

        if (DeviceSecurity.isChameleonDevice()) {
            initialFrameInfo.rotation = -90;
            initialFrameInfo.disableFrameShift = DeviceSecurity.isChameleonDevice();
            initialFrameInfo.flashAllowed = !DeviceSecurity.isChameleonDevice();
        }

        // Manual white-UV capture with capture mode 2 or the "Capture" scenario uses
        // recognizeImages; every other set uses recognizeImagesAlt. Both answer through
        // notifyProgress.
        if (isManualWhiteUvProcess() && (captureMode == 2 || scenario.name.equals("Capture"))) {
            DocumentReaderSession.getInstance().recognizeImages(coreImageDataFrames, initialFrameInfo, this);
        } else {
            DocumentReaderSession.getInstance().recognizeImagesAlt(coreImageDataFrames, initialFrameInfo, this);
        }
    }

    /**
     * Starts recognition of one frame. Null pixels or a zero width or height reopen the gate
     * instead of sending, so the next preview frame can try.
     */
    public final void recognizeImage(FrameData frame) {
        DocumentReaderSession.getInstance().logger.log("recognizeImageProcessing");

        if (!frameState.photoEnabled) {
            frameState.textEnabled = true;
            DocumentReaderSession.getInstance().logger.log("Do not send frame to core");
            return;
        }

        if (frame == null || frame.getPixels() == null ||
                frame.getFormat().width == 0 ||
                frame.getFormat().height == 0) {
            DocumentReaderSession.getInstance().logger.log("Empty data to recognition frame");
            frameState.textEnabled = true;
            return;
        }

        DocumentReaderSession.getInstance().logger.log("Recognition process has started");

        // Closing the gate before the worker starts keeps onSeedReady from starting a second
        // recognition; notifyProgress or setFrameReady opens it again.
        frameState.textEnabled = false;
        frameState.pendingFrame = frame;
        Executors.newSingleThreadExecutor().execute(() -> recognizeFrame());
    }

    /**
     * Worker body for recognizeImage, reading the frame kept in pendingFrame.
     */
    public final void recognizeFrame() {
        ScanConfig frameInfo = frameState.pendingFrame.getFormat();
        frameInfo.enableFlash = isDeviceConnected();

        // detect face by frame
        DocumentReaderSession.getInstance().getRecognitionParams().faceMetadata = detectFrame(
                frameState.pendingFrame.getPixels(), frameInfo.width, frameInfo.height,
                frameInfo.pageIndex, frameState.pendingFrame.getRotation()
        );

        // resolutionType 1 marks frames built from a bitmap-style camera in createFrameData; they
        // are decoded at picture size and sent as a Bitmap, and a decode failure ends here without
        // a request.
        if (frameInfo.resolutionType == 1) {
            Bitmap b = DeviceSecurity.decodeBitmap(frameState.pendingFrame.getPixels().array(), cameraFragment.getPictureWidth(), cameraFragment.getPictureHeight());

            if (b == null) return;

            // When the bitmap is accepted during normal scanning, continuous capture in the camera
            // fragment is switched off.
            if (DocumentReaderSession.getInstance().tryRecognizeBitmap(b, frameInfo, this) && frameState.processingStatus == 1) {
                cameraFragment.setCapturing(false);
            }
        } else {
            DocumentReaderSession.getInstance().recognizeFrame(frameState.pendingFrame.getPixels().array(), frameInfo, this);
        }
    }

    /**
     * Core callback for frame, serial and bitmap requests. The action becomes the new
     * processingStatus; codes 0 and 6 end scanning, 4 is an error, and the rest keep the session
     * running with new hints.
     */
    @Override
    public void notifyProgress(int action, DocumentResults results, ChipErrorException error) {
        DocumentReaderSession.getInstance().logger.log("onFrameProcessingCompleted: action, " + action + ", error: " + error + ", isActivityDestroyed: " + activityDestroyed);

        if (activityDestroyed || processingCanceled)
            return;

        // The status is stored before any branch, so every later check reads the core's latest
        // answer.
        frameState.processingStatus = action;

        // Restores the progress indicator hidden by recognizeSerialFrames, following the
        // frame-indicator setting.
        if (frameState.processingActive) {
            frameState.processingActive = false;
            setUiProgress(CaptureSettings.isFrameEnabled());
        }

        showCameraInfo();

        // With an active session the session id is copied into the results' transaction info.
        if (results != null && CaptureSettings.isSessionActive() && DocumentReaderSession.getInstance().sessionId != null)
            results.transactionInfo.first = DocumentReaderSession.getInstance().sessionId.toString();

        int status = frameState.processingStatus;
        if (status != 0 && status != 6) {
            if (status == 4) {
                stopVideoRecording();
                finishCapture(4, error);
                return;
            }

            // After a manual or auto capture has been requested, frame results are ignored:
            // markFrameDone reopens the gate and sets status 1.
            if (status == 1 || status == 5 || status == 102) {
                if (frameState.captureRequested) {
                    DocumentReaderSession.getInstance().logger.log("Skip analyzing core results");
                    markFrameDone();
                    return;
                }
                if (results != null) {
                    RegCameraFragment fragment = cameraFragment;
                    if (fragment != null) {
                        fragment.setCapturing(results.isFinal);
                    }
                }

                // Action 102 starts the full-page flash: controls hide, stored captures are
                // cleared and the torch starts; onSeedReady then routes frames to the full-page
                // stage.
                if (action == 102) {
                    uiFragment.setCaptureButtonVisible(false);
                    uiFragment.setControlsVisible(false);

                    frameState.resetCapturedImages();
                    frameState.focusPause = CaptureSettings.isAutoFocusEnabled();

                    startFlashing();
                } else {
                    // Status 5 with a camera flash switches to white light: orientation tracking
                    // stops, the result is reported, ISO and exposure are saved and the flash
                    // turns on, after which a document hint and the white-light hint are shown.
                    RegCameraFragment fragment = cameraFragment;
                    if (fragment != null && fragment.hasFlash()) {
                        int currentStatus = frameState.processingStatus;
                        if (currentStatus != 1) {
                            if (currentStatus == 5) {
                                disableOrientation();
                                uiFragment.setCaptureButtonVisible(false);
                                uiFragment.setControlsVisible(false);
                                DocumentReaderSession.getInstance().completeWithResult(action, error);
                                uiFragment.setTiltIndicatorVisible(false);
                                frameState.mrzEnabled = false;
                                frameState.focusPause = true;

                                // If white light is already on, status 5 is turned back into 1 so
                                // scanning continues under the flash.
                                if (!frameState.whiteLightActive || !cameraFragment.isFlashOn()) {
                                    frameState.whiteLightActive = true;
                                    cameraFragment.cancelAutoFocus();
                                    saveCameraState();
                                    controlWhiteLight(true);

                                    if (results != null) {
                                        int hintCode = results.docHintCode;
                                        int hintImage = results.docHintImage;
                                        uiFragment.showDocumentHint(hintCode,
                                                ViewDefaults.getDocHintImage(this, hintImage),
                                                ViewDefaults.getDocHintDuration(),
                                                ViewDefaults.getDocHintDelay(),
                                                ViewDefaults.getDocHintSize());
                                    }
                                    showHint(false, DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.whiteLightHint));
                                    return;
                                }
                                frameState.processingStatus = 1;
                                if (results != null) {
                                    uiFragment.showDocumentType(results.documentType);
                                }
                            }
                        } else if (frameState.whiteLightActive && cameraFragment.isFlashOn()) {
                            restartPreview();
                            return;
                        }
                    } else {
                        frameState.focusPause = CaptureSettings.isAutoFocusEnabled();
                        frameState.processingStatus = 1;
                    }
                }
            } else if (status == 103 && results != null) {
                results.elapsedTime = (int) irTimeMs;
            }

            // Ends up true only when the results contain a position for the current page; it
            // drives the detected-frame colour below.
            boolean isGPSEnabled = false;

            if (results != null) {
                if (tiltCheckStart == -1L) {
                    tiltCheckStart = System.currentTimeMillis();
                }
                boolean warningShown;
                // Positions are indexed by page, e.g. on the second page (processedPageCount 1) at
                // least two positions are needed.
                if (results.documentPositions.size() > processedPageCount) {
                    PositionResult pr = (PositionResult) results.documentPositions.get(processedPageCount);
                    showHint(true, DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.holdStillHint));

                    // show messages about angle
                    StringBuilder builder = new StringBuilder();
                    builder.append(DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.angleLabel));
                    builder.append(": ").append(pr.angle);
                    if (frameState.pendingFrame.getFormat().brightnessValue != null
                            && DocumentReaderSession.getInstance().getRecognitionParams().imageQA.brightnessThreshold != null) {
                        builder.append("\n").append(DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.brightnessLabel))
                                .append(": ").append(frameState.pendingFrame.getFormat().brightnessValue);
                    }

                    showTransientMessage(builder.toString());

                    DocumentReaderSession.getInstance().logger.log("Document tilt angle:" + pr.angle);
                    DocumentReaderSession.getInstance().logger.log("Document occupied area:" + pr.occupiedArea);
                    DocumentReaderSession.getInstance().logger.log("Brightness:" + frameState.pendingFrame.getFormat().brightnessValue);

                    // Coverage under 50 asks the user to move closer (or shows the white-light
                    // hint in that mode); otherwise an angle over 5 with the flash off asks to
                    // level the document. For area 70 and angle 8 the tilt hint appears; for angle
                    // 3 no warning.
                    if (pr.occupiedArea < 50) {
                        showHint(false, DocumentReaderSession.getInstance().resolveString(this, null, frameState.whiteLightActive ? StringResourceIds.whiteLightHint : StringResourceIds.moveCloserHint));
                        warningShown = true;
                    } else if (pr.angle <= 5 || cameraFragment.isFlashOn()) {
                        warningShown = false;
                    } else {
                        showHint(false, DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.tiltHint));
                        warningShown = true;
                    }

                    isGPSEnabled = true;

                } else {
                    // With no position for more than 3000 ms since the wait began, a centre
                    // auto-focus is requested; its success restarts the 3000 ms wait.
                    if (System.currentTimeMillis() - tiltCheckStart > 3000L) {
                        checkAutoFocusTap();
                    }
                    warningShown = false;
                    isGPSEnabled = false;
                }

                // The "looking for document" hint only replaces other hints when no warning was
                // shown, white light is off and the page status is 0.
                if (!warningShown && !frameState.whiteLightActive && results.getStatus(0, -1, processedPageCount) == 0) {
                    showHint(false, DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.lookingForDocumentHint));
                }
            }

            // A detected document recolours the frame; frameCheckTask restores the normal colour
            // one second later at the earliest, and the skip reminder is scheduled with the normal
            // timeout.
            if (isGPSEnabled) {
                uiFragment.updateFrame(scenarioMode, ViewDefaults.getFrameDetectedColor());
                handler.removeCallbacks(frameCheckTask);
                handler.postDelayed(frameCheckTask, 1000L);

                scheduleHintReminder(CaptureSettings.getRfidTimeout(scenario.hintTimeoutMode));
            }

            DocumentReaderSession.getInstance().logger.log("onCompleted: finished with status " + action);
            // Action 1 with a pending manual white-UV capture switches to status 5 and clears
            // stored frames; the next accepted frame then starts the full-page stage.
            if (action == 1) {
                if (frameState.manualWhiteUv) {
                    DocumentReaderSession.getInstance().logger.log("onCompleted: changed processing status to PROCESS_WHITE_FLASHLIGHT");
                    frameState.processingStatus = 5;
                    frameState.textEnabled = true;
                    frameState.lastFrame = null;
                    frameState.pendingFrame = null;
                    return;
                }
                if (results != null) {
                    DocumentReaderSession.getInstance().completeWithResult(action, error);
                }

                // Otherwise the frame saved while this one was processing is sent next and then
                // cleared; if it is null, recognizeImage just reopens the gate.
                FrameData newFrame = frameState.lastFrame;
                DocumentReaderSession.getInstance().logger.log("onCompleted: starting to process frame from memory");
                recognizeImage(newFrame);
                frameState.lastFrame = null;
            } else {
                // Other continuing actions are reported (except 5) and the gate reopens for the
                // next preview frame.
                if (action != 5) {
                    DocumentReaderSession.getInstance().completeWithResult(action, error);
                }
                DocumentReaderSession.getInstance().logger.log("onCompleted: finished with status " + action);
                frameState.textEnabled = true;
            }
            return;
        }

        // Statuses 0 and 6 end scanning. With auto-capture the original scenario is restored,
        // status returns to 1 and a full picture is taken and recognized; otherwise the results go
        // to onProcessingFinished.
        handler.removeCallbacks(frameCheckTask);
        if (CaptureSettings.isAutoCaptureEnabled()) {
            if (CaptureSettings.isAutoCaptureEnabled()) {
                String scenarioName = this.initialScenario;
                if (scenarioName != null && !scenarioName.isEmpty()) {
                    DocumentReaderSession.getInstance().getRecognitionParams().scenario = this.initialScenario;
                    frameState.processingStatus = 1;
                }
                resetUi();
                frameState.captureRequested = true;
                cameraFragment.takePicture(() -> showCaptureHint(), bitmap -> recognizePictureFromCamera(bitmap));
            }
        } else {
            onProcessingFinished(results, frameState.processingStatus);
        }
    }

    /**
     * Decides whether a preview frame is dropped; checks run in order and the first match wins.
     * The first three frames after a camera state change are dropped, e.g. frames 0, 1 and 2, and
     * the fourth goes on.
     */
    public final boolean shouldSkipFrame() {
        if (frameState.skippedFrames < 3) {
            DocumentReaderSession.getInstance().logger.log("Skipping frame " + frameState.skippedFrames + " of " + 3);
            synchronized (frameLock) {
                frameState.skippedFrames++;
            }
            return true;
        }
        // While the camera refocuses in a focus pause during the MRZ stage, frames are dropped.
        if (frameState.focusPause && cameraFragment.isFocusing() && frameState.mrzEnabled) {
            DocumentReaderSession.getInstance().logger.log("Focusing pause, ignoring");
            return true;
        }

        // imageEnabled true or a UI that is not running drops every frame; otherwise status,
        // motion, animation, cancel and brightness are checked.
        if (!frameState.imageEnabled && cameraRunning) {
            if (CaptureSettings.isRotatedOrientation(captureMode) && frameState.processingStatus == 1) {
                return true;
            }
            if (frameState.processingStatus == 0) {
                DocumentReaderSession.getInstance().logger.log("onFrame: Preview frame when completed already, ignoring");
                return true;
            }
            if (deviceMoving && frameState.mrzEnabled) {
                DocumentReaderSession.getInstance().logger.log("onFrame: Device is moving, ignoring");
                return true;
            }

            if (animationPaused) {
                DocumentReaderSession.getInstance().logger.log("onFrame: Animation pause, ignoring");
                return true;
            }

            if (processingCanceled) {
                DocumentReaderSession.getInstance().logger.log("onFrame: Processing canceled");
                return true;
            }

            // Only the first entry equal to 9 in expectedPass triggers the brightness check.
            // Brightness is computed from exposure time, ISO and aperture, and a value below the
            // threshold drops the frame and shows the too-dark hint.
            int[] procParams = DocumentReaderSession.getInstance().getRecognitionParams().imageQA.expectedPass;
            if (procParams != null) {
                for (int param : procParams) {
                    if (param == 9) {
                        Integer iso = cameraFragment.getIso();
                        Float brightness = DeviceSecurity.getBrightnessValue(cameraFragment.getExposureTime(), iso, cameraFragment.getAperture());
                        Double threshold = DocumentReaderSession.getInstance().getRecognitionParams().imageQA.brightnessThreshold;

                        // Without a computed brightness or a threshold the check is skipped and
                        // the frame is kept.
                        if (brightness != null && threshold != null) {
                            if (brightness < threshold) {
                                DocumentReaderSession.getInstance().logger.log("Skip frame by brightness, current brightnessValue: " + brightness + ", brightnessThreshold: " + threshold);

                                String msg = DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.brightnessLabel) + ": " + brightness;
                                showTransientMessage(msg);

                                String msg_p = DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.tooDarkHint);
                                showHint(false, msg_p);
                                return true;
                            }
                        } else {
                            DocumentReaderSession.getInstance().logger.log("Skip brightness check, brightnessValue=" + brightness + ", brightnessThreshold=" + threshold);
                        }
                        break;
                    }
                }
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * Only a change of the bottom edge redraws the frame, and only once the UI fragment exists.
     */
    public final void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        RglFragmentUi uiFragment = this.uiFragment;
        if (uiFragment != null && bottom != oldBottom) {
            uiFragment.updateFrame(scenarioMode, ViewDefaults.getFrameColor());
        }
    }

    /**
     * Pinch zoom is handled only when the camera mode allows it; taps are always forwarded to the
     * gesture detector.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        if (CaptureSettings.isAllowedWithFlag(cameraFragment.getCameraMode()) && scaleDetector != null)
            scaleDetector.onTouchEvent(motionEvent);
        if (gestureDetector != null) gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Maps the tap into camera coordinates; cameras without focus support return null and nothing
     * happens. The frame border turns yellow until focusing reports success or failure.
     */
    public final void handleTapAt(float tapX, float tapY) {
        Point localCoords = mapTapToPoint(tapX, tapY);

        if (localCoords == null)
            return;

        uiFragment.setFrameBorderColor(Color.YELLOW, (int) getResources().getDimension(DimenRes.frameStrokeWidth), false);
        cameraFragment.focusAt(localCoords, success -> updateFocusColor(success));
    }

    /**
     * When updateOrientation returns true, orientation comes from the listener plus one
     * accelerometer reading; otherwise orientation is fixed and the UI is built immediately.
     */
    @Override
    public void onResume() {
        super.onResume();

        rootView.setBackgroundColor(ViewDefaults.getBackgroundColor());

        if (updateOrientation()) {
            sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        } else {
            scheduleUiCreation();
        }

        // Frames are let through again unless the help fragment is on screen.
        Fragment fragment = helpFragment;
        if (fragment == null || !fragment.isVisible()) {
            setFrameReady(true);
        }
    }

    /**
     * Marks the UI as not running until the new fragment calls onUiReady, and builds it through
     * the container's message queue on the main thread.
     */
    public final void scheduleUiCreation() {
        cameraRunning = false;
        cameraContainer.post(() -> createUiFragment());
    }

    /**
     * Drops the stored frame and sets the gate under frameLock; true lets the next preview frame
     * start a recognition, false blocks them.
     */
    public final void setFrameReady(boolean textEnabled) {
        DocumentReaderSession.getInstance().logger.log("Recognition task frame finished without frame: " + textEnabled);
        synchronized (frameLock) {
            frameState.lastFrame = null;
            frameState.textEnabled = textEnabled;
        }
    }

    /**
     * Clearing photoEnabled stops recognizeImage and recognizeSerialFrames from sending more
     * frames; the original scenario is put back after the result is delivered.
     */
    public final void finishCapture(int result, ChipErrorException e) {
        frameState.photoEnabled = false;
        DocumentReaderSession.getInstance().finishWithResult(this, result, e);
        if (initialScenario != null) {
            DocumentReaderSession.getInstance().getRecognitionParams().setScenario(initialScenario);
        }
    }

    /**
     * True only for torch scenarios where the chameleon device is used or a BLE torch is
     * connected.
     */
    public final boolean isDeviceConnected() {
        if (!DeviceSecurity.isChameleonDevice() && (bleWrapper == null || !bleWrapper.isConnected()))
            return false;
        return requiresBle();
    }

    @Override
    public void finish() {
        // Blocks further frame submissions before the activity closes.
        frameState.photoEnabled = false;
        super.finish();
    }

    /**
     * Sensors stop, the frame gate closes and the flash turns off; the face detector is released
     * but kept for reuse.
     */
    @Override
    public void onPause() {
        super.onPause();

        unregisterSensors();
        setFrameReady(false);

        if (uiFragment != null) {
            uiFragment.showLoading(false);
        }

        if (cameraFragment != null) {
            cameraFragment.setFlashOn(false);
        }

        if (frameDetector != null) {
            frameDetector.releaseDetector();
        }
    }

    /**
     * Stops the orientation listener and the motion and light sensors; the accelerometer
     * unregisters itself after its single reading.
     */
    public final void unregisterSensors() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (linearAccelSensor != null) {
            sensorManager.unregisterListener(this, linearAccelSensor);
        }
        if (lightSensor != null) {
            sensorManager.unregisterListener(this, lightSensor);
        }
    }

    /**
     * The UI fragment's onDestroy is called directly while the UI is running, and all pending
     * handler tasks are removed so none of them touches views after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraRunning) {
            Fragment fragment = uiFragment;
            if (fragment != null) {
                fragment.onDestroy();
            }
        }
        cameraRunning = false;
        activityDestroyed = true;
        releaseTorch();

        if (frameDetector != null) {
            frameDetector.close();
            frameDetector = null;
        }
        handler.removeCallbacksAndMessages(null);
        gestureDetector = null;
        scaleDetector = null;
        orientationListener = null;
        ExecutorService scheduler = this.scheduler;
        if (scheduler != null) {
            scheduler.shutdown();
            this.scheduler = null;
        }
    }

    /**
     * Intent flags missing from the intent count as granted or available. A missing permission
     * ends with error 29 and no camera with error 30, both as result code 4.
     */
    @Override
    public boolean isReaderReady() {
        if (!super.isReaderReady())
            return false;

        Intent intent = getIntent();
        if (intent != null) {
            if (!intent.getBooleanExtra("PermissionGranted", true)) {
                DocumentReaderSession.getInstance().logger.log("Don't have permissions to use camera");
                finishCapture(4, new ChipErrorException(29, DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.cameraPermissionError)));
                return false;
            } else if (!intent.getBooleanExtra("AnyCameraAvailable", true)) {
                DocumentReaderSession.getInstance().logger.log("Camera is not available");
                finishCapture(4, new ChipErrorException(30, DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.cameraUnavailableError)));
                return false;
            }
        }

        // Outside unsupported setups an invalid scenario releases core data and refuses to start.
        if (!CaptureSettings.isUnsupported() && !ScenarioValidator.isValid(DocumentReaderSession.getInstance().resultCallback)) {
            DocumentReaderSession.getInstance().logger.log("Scenario is invalid");
            DocumentReaderSession.getInstance().releaseCoreData();
            return false;
        }
        return true;
    }

    /**
     * Torch scenarios need both the infrared setting and the scenario's uvTorch flag.
     */
    @Override
    public boolean requiresBle() {
        return CaptureSettings.isInfraredAllowed() && scenario.uvTorch;
    }

    /**
     * Camera state report. false ends the capture with error 30; true restarts frame skipping,
     * recomputes the frame mode for the camera now open and registers the motion and light
     * sensors.
     */
    @Override
    public void onStateChanged(boolean valid) {
        DocumentReaderSession.getInstance().logger.log("switch camera, ms: " + (System.currentTimeMillis() - startTime));

        frameState.skippedFrames = 0;
        // Keeps imageEnabled only when isCropEnabled is true; with the false it returns here the
        // flag is cleared.
        frameState.imageEnabled = isCropEnabled() && frameState.imageEnabled;

        if (!valid) {
            FaceDetectorWrapper detector = frameDetector;
            if (detector != null) {
                detector.releaseDetector();
            }
            finishCapture(4,
                    new ChipErrorException(30,
                            DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.cameraUnavailableError)));
        } else {
            int cameraID = cameraFragment.getCameraId();
            scenarioMode = CaptureSettings.getCameraMode(
                scenario,
                DocumentReaderSession.getInstance().getRecognitionParams().isManualCrop(),
                cameraID,
                cameraId
            );
            // On the chameleon device, opening the reference camera turns the IR LED on and blocks
            // frames for 300 ms.
            if (DeviceSecurity.isChameleonDevice() && cameraID == cameraId) {
                FlashController.turnOnIrLed();
                frameState.imageEnabled = true;
                handler.postDelayed(() -> clearFrameFlag(), 300L);
            }
            cameraSwitched = true;

            if (linearAccelSensor != null && sensorManager != null) {
                sensorManager.registerListener(this, linearAccelSensor, SensorManager.SENSOR_DELAY_UI);
            }
            if (lightSensor != null && sensorManager != null) {
                sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }

            // The presenter restarts unless attachCameraFragment asked to keep it or no
            // orientation is fixed yet.
            if (lastOrientation != -1 && !skipNextResume) {
                resetCameraState();
                sessionActive = CaptureSettings.isSessionActive();
            }

            skipNextResume = false;

            // When the camera frame is hidden by setting, the flash is switched on if it is off.
            if (CaptureSettings.isCameraFrameHidden() && !cameraFragment.isFlashOn()) {
                toggleCameraMode();
            }
            // A running UI is refreshed for the new camera.
            if (cameraRunning) {
                onUiReady();
            }
        }
    }

    /**
     * Linear acceleration feeds the motion flag; the accelerometer supplies one reading to set an
     * initial orientation.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_LINEAR_ACCELERATION:
                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];

                long now = System.currentTimeMillis();
                long diffTime = (now - lastSensorTime);

                // Speed is the change of x+y+z divided by the milliseconds since the last sample
                // and scaled by 10000; a sum change of 0.5 over 40 ms gives 125 (still), 0.8 over
                // 40 ms gives 200 (moving, hint for 1 s).
                if (diffTime > 30) {
                    lastSensorTime = now;
                    float speed = Math.abs(x + y + z - lastAccelX - lastAccelY - lastAccelZ) / diffTime * 10000;

                    if (speed > 150) {
                        synchronized (frameLock) {
                            deviceMoving = true;
                        }

                        showHintWithDelay(false, DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.deviceMovingHint), 1000);
                    } else {
                        synchronized (frameLock) {
                            deviceMoving = false;
                        }
                    }

                    lastAccelX = x;
                    lastAccelY = y;
                    lastAccelZ = z;
                } else {
                    synchronized (frameLock) {
                        deviceMoving = false;
                    }
                }
                break;
            case Sensor.TYPE_ACCELEROMETER:
                int degree = 0;
                float accX = sensorEvent.values[0];
                float accY = sensorEvent.values[1];

                // x below -5 with y between -5 and 5 means 90, x above 5 means -90; only 0 is
                // passed to onOrientationChanged2, so only an upright reading sets orientation
                // from here.
                if (accX < -5.0f && accY < 5.0f && accY > -5.0f) {
                    degree = 90;
                } else if (accX > 5.0f && accY < 5.0f && accY > -5.0f) {
                    degree = -90;
                }

                if (degree == 0) {
                    onOrientationChanged2(degree);
                }
                // The accelerometer is unregistered after the first event of any value.
                sensorManager.unregisterListener(this, accelerometerSensor);
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    public final void showHint(boolean topPosition, String message) {
        showHintWithDelay(topPosition, message, 0);
    }

    /**
     * Hints are ignored until the UI is running. A hint set through onReadyToFinish locks its
     * position against later hints. If milis is above 0, a top hint reverts to the default text
     * and a bottom hint is hidden after that delay.
     */
    public final void showHintWithDelay(boolean topPosition, String message, int milis) {
        if (!cameraRunning) return;

        if ((topHintActive && topPosition) || (bottomHintActive && !topPosition)) return;

        if (topPosition) {
            uiFragment.setTopHint(message);
        } else {
            uiFragment.setBottomHint(message);
        }

        // The stored visibility is reapplied, so a hint hidden by setting stays hidden with new
        // text.
        int visibility = topPosition ? topHintVisibility : bottomHintVisibility;
        uiFragment.setHintVisibility(topPosition, visibility);

        // A top hint reverts to the default text after the delay and a bottom hint is hidden; a
        // new timed hint cancels the previous timer.
        if (milis > 0) {
            if (topPosition) {
                handler.removeCallbacks(showHintTask);
                handler.postDelayed(showHintTask, milis);
            } else {
                handler.removeCallbacks(hideHintTask);
                handler.postDelayed(hideHintTask, milis);
            }
        }
    }

    /**
     * With manual crop enabled and results present, the crop screen takes over using the callback;
     * otherwise the activity finishes with the stored code only when forceFinish is true.
     */
    public final void finishWithCrop(boolean forceFinish, DocumentResults results, ProgressListener syncCallback) {
        if (DocumentReaderSession.getInstance().getRecognitionParams().isManualCrop() && results != null) {
            DocumentReaderSession.getInstance().broadcastFinish(this);
            DocumentReaderSession.getInstance().logger.log("Processing finished: start Manual Crop process");
            DocumentReaderSession.getInstance().startCropImage(this, syncCallback);
        } else {
            DocumentReaderSession.getInstance().logger.log("Processing finished: skip manual crop, results is null: " + (results == null));
            if (forceFinish) {
                finishCapture(frameState.lastCode, null);
            }
        }
    }

    /**
     * Reads the whole video into memory and sends it with its metadata; the answer saves the file
     * and may finish.
     */
    public final void processVideo(File video) {
        byte[] rawVideo = FileUtils.readBytes(video);
        JSONObject metadata = DeviceInfo.readVideoMetadata(video);
        DocumentReaderSession.getInstance().addDataToPackage(rawVideo, metadata, "processingVideo", (processingStatus, e) -> {
            onVideoProcessed(video, processingStatus, e);
        });
    }

    /**
     * Finishes only when the stored code is 0 or 6, so other codes leave the capture open after
     * saving.
     */
    public final void onVideoProcessed(File video, int processingStatus, ChipErrorException e) {
        saveVideoFile(video);

        int lastCode = frameState.lastCode;
        if (lastCode == 0 || lastCode == 6) {
            finishCapture(lastCode, e);
        }
    }

    /**
     * Static, so the lock is shared by every instance of this activity.
     */
    public static final Object frameLock = new Object();

    /**
     * Dispatches UI button clicks: skip, switch camera, capture, close, flash and frame size.
     */
    @Override
    public void onViewClicked(int viewId) {
        if (viewId == ViewIds.skipButton) {
            startRecognition();
        } else if (viewId == ViewIds.switchCameraButton) {
            restartCapture();
        } else if (viewId == ViewIds.captureButton) {
            onCaptureClicked();
        } else if (viewId == ViewIds.closeButton) {
            DocumentReaderSession.getInstance().logger.log("Click on close button");
            imagesSubmitted = false;
            closeCode = 1;
            stopVideoRecording();
            DocumentReaderSession.getInstance().params = lastResult;
            processingCanceled = true;
            finishCapture(3, null);
        } else if (viewId == ViewIds.flashButton) {
            toggleCameraMode();
        } else if (viewId == ViewIds.frameButton) {
            toggleZoom();
        }
    }

    /**
     * Result saved when a page finished and more pages were expected; skip and close hand it back
     * to the session.
     */
    public DocumentResults lastResult;

    @Override
    public void onTransceiverResponse(RequestResponseData data, boolean turnOn, String message) {
    }

    @Override
    public BleCallback createBleCallback() {
        // Torch events are routed to cameraCallback below.
        return cameraCallback;
    }

    /**
     * Called when a new UI fragment is ready. It starts recording, marks the UI as running before
     * any hint is shown, applies hint styling and then sets buttons from camera and torch state.
     */
    @Override
    public void onUiReady() {
        if (scenario == null) {
            return;
        }
        if (this.uiFragment == null) {
            return;
        }
        startVideoRecording();
        RglFragmentUi uiFragment = this.uiFragment;
        cameraRunning = true;
        animationPaused = false;
        onReadyToFinish();
        if (isCropEnabled() && frameState.imageEnabled) {
            this.uiFragment.showLoading(true);
        }
        // The placement hint appears only when the open camera is not the reference one; torch
        // scenarios show it only once the torch is connected, as connection status messages take
        // that place before.
        if (!CaptureSettings.isSameValue(cameraFragment.getCameraId(), cameraId)) {
            if (CaptureSettings.isRotatedOrientation(captureMode)) {
                showHint(true, DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.nextPageHint));
            } else if (requiresBle()) {
                BLEWrapper wrapper = this.bleWrapper;
                if (wrapper != null && wrapper.isConnected()) {
                    showHint(true, DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.placeDocumentHint));
                }
            } else {
                showHint(true, DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.placeDocumentHint));
            }
        }
        uiFragment.setScenario(scenario);
        uiFragment.setShowCaptureHint(DocumentReaderSession.getInstance().getRecognitionParams().displayMetadata);
        // Preview parameters are only known after a camera state report, so they are passed on
        // rebuilt UIs only then.
        if (cameraSwitched) {
            uiFragment.setPreviewParams(cameraFragment.getSensorOrientation(), cameraFragment.getViewWidth(), cameraFragment.getViewHeight());
            uiFragment.setPreviewMode(cameraFragment.getScaleType());
            uiFragment.updateFrame(scenarioMode, ViewDefaults.getFrameColor());
            if (ViewDefaults.isHelpAnimationEnabled() && !helpAnimationShown) {
                helpAnimationShown = uiFragment.showHelpImage(ViewDefaults.getHelpImage(this, scenario), ViewDefaults.getHelpDuration(), ViewDefaults.getHelpDelay());
            }
        }
        if (extraHintShown) {
            uiFragment.showExtraHint();
        }
        // The skip reminder uses the retry timeout here and the normal timeout after a detection.
        scheduleHintReminder(CaptureSettings.getRfidRetryTimeout(scenario.hintTimeoutMode));
        uiFragment.setSwitchCameraButtonVisible(CaptureSettings.isMultiCameraEnabled(this, scenario, cameraOrientation, cameraFragment));
        uiFragment.setFlashButtonVisible(cameraFragment.hasFlash() && ViewDefaults.isFlashEnabled());
        uiFragment.setProcessingIndicatorVisible(CaptureSettings.isFrameEnabled());
        uiFragment.setFrameVisible(!CaptureSettings.isCameraFrameHidden() && !scenarioMode.equals("none"));
        uiFragment.setSkipButtonVisible(reminderShown);
        if (requiresBle()) {
            if (!DeviceSecurity.isChameleonDevice()) {
                uiFragment.setTorchButtonVisible(true);
            }
            BLEWrapper wrapper = this.bleWrapper;
            if (wrapper != null && wrapper.isConnected()) {
                uiFragment.setTorchConnected(true);
                if (!DeviceSecurity.hasIrCamera() && CaptureSettings.isHardwareRevisionSupported(this.bleWrapper)) {
                    setBatteryIcon(this.bleWrapper.getBatteryValue(), uiFragment.getBatteryView());
                }
            } else {
                uiFragment.setTorchConnected(false);
            }
        } else {
            uiFragment.setTorchButtonVisible(false);
        }
        // Continues a pending page turn with the new UI.
        finishCaptureSequence();
    }

    @Override
    public void onAnimationStateChanged(boolean paused) {
        // When the animation ends, the current orientation is fed back through
        // onOrientationChanged2 as an angle.
        animationPaused = paused;
        if (!paused) {
            onOrientationChanged2(RotationAngles.toAngle(deviceOrientation));
        }
    }

    /**
     * Applies every view setting to the UI. A custom hint text clears its lock, is shown and then
     * locked so later hints cannot replace it; the pending revert task is cancelled only when it
     * was not locked already.
     */
    @Override
    public void onReadyToFinish() {
        RglFragmentUi uiFragment = this.uiFragment;
        if (uiFragment == null) {
            return;
        }
        String topHint = ViewDefaults.getTopHintText();
        if (topHint != null) {
            if (!topHintActive) {
                handler.removeCallbacks(showHintTask);
            }
            topHintActive = false;
            showHint(true, topHint);
            topHintActive = true;
        } else {
            topHintActive = false;
        }
        String bottomHint = ViewDefaults.getBottomHintText();
        if (bottomHint != null) {
            if (!bottomHintActive) {
                handler.removeCallbacks(hideHintTask);
            }
            bottomHintActive = false;
            showHint(false, bottomHint);
            bottomHintActive = true;
        } else {
            bottomHintActive = false;
        }
        // Visibility settings are stored so showHintWithDelay reapplies them on every later hint.
        if (ViewDefaults.isTopHintVisible()) {
            topHintVisibility = View.VISIBLE;
        } else {
            topHintVisibility = View.INVISIBLE;
        }
        uiFragment.setHintVisibility(true, topHintVisibility);
        if (!ViewDefaults.isBottomHintVisible()) {
            handler.removeCallbacks(hideHintTask);
            bottomHintVisibility = View.INVISIBLE;
        } else {
            bottomHintVisibility = View.VISIBLE;
        }
        uiFragment.setHintBackgroundVisible(ViewDefaults.isHintBackgroundEnabled());
        uiFragment.setHintVisibility(false, bottomHintVisibility);
        uiFragment.setHintTextColor(true, ViewDefaults.getTopHintColor());
        uiFragment.setHintTextSize(true, ViewDefaults.getTopHintSize());
        uiFragment.setHintTypeface(true, ViewDefaults.getTopHintTypeface());
        uiFragment.setHintBackground(true, ViewDefaults.getTopHintBackground(this));
        uiFragment.setHintTextColor(false, ViewDefaults.getBottomHintColor());
        uiFragment.setHintTextSize(false, ViewDefaults.getBottomHintSize());
        uiFragment.setHintTypeface(false, ViewDefaults.getBottomHintTypeface());
        uiFragment.setHintBackground(false, ViewDefaults.getBottomHintBackground(this));
        uiFragment.setCloseButtonImage(ViewDefaults.getCloseImage(this));
        uiFragment.setCaptureButtonImage(ViewDefaults.getCaptureImage(this));
        uiFragment.setSwitchCameraImage(ViewDefaults.getSwitchCameraImage(this));
        uiFragment.setStatusBackgroundColor(ViewDefaults.getStatusBackgroundColor());
        uiFragment.setStatusPosition(ViewDefaults.getStatusPosition());
        uiFragment.setBorder(ViewDefaults.getBorderDrawable(this), ViewDefaults.getBorderWidth(), ViewDefaults.getBorderColor());
        uiFragment.setFrameLineCap(ViewDefaults.getFrameLineCap());
        uiFragment.setFrameLineLength(ViewDefaults.getFrameLineLength());
        // Corner radius and border width depend on shouldSkipCapture for the open and reference
        // cameras; false gives a radius of 0.
        boolean cornersEnabled = ViewDefaults.shouldSkipCapture(scenario, cameraFragment.getCameraId(), cameraId);
        uiFragment.setFrameCornerRadius(cornersEnabled ? ViewDefaults.getFrameCornerRadius() : 0.0F);
        uiFragment.setFrameBorderWidth(ViewDefaults.getFrameBorderWidth(cornersEnabled));
        uiFragment.setPortraitRatio(ViewDefaults.getPortraitRatio());
        uiFragment.setLandscapeRatio(ViewDefaults.getLandscapeRatio());
        uiFragment.setFrameOffsetWidth(ViewDefaults.getFrameOffsetWidth());
        uiFragment.setFrameVerticalOffset(ViewDefaults.getFrameVerticalOffset());
        uiFragment.setMaskColor(ViewDefaults.getMaskColor(this));
        uiFragment.setMaskAlpha(ViewDefaults.getMaskAlpha());
        uiFragment.setStatusTextColor(ViewDefaults.getStatusTextColor(this));
        uiFragment.setTorchButtonImage(ViewDefaults.getTorchImage(this));
        uiFragment.setSkipButtonImage(ViewDefaults.getSkipImage(this));
        if (cameraFragment.isFlashOn()) {
            uiFragment.setFlashButtonImage(ViewDefaults.getFlashOnImage(this));
        } else {
            uiFragment.setFlashButtonImage(ViewDefaults.getFlashOffImage(this));
        }
        uiFragment.setFrameButtonImage(getZoomDrawable(scenarioMode));
        uiFragment.setMultipageImage(ViewDefaults.getMultipageImage(this));
        uiFragment.setStatusTextSize((int) ViewDefaults.getStatusTextSize(this));
    }

    /**
     * Shows or hides the processing indicator; does nothing before the UI exists.
     */
    private void setUiProgress(boolean visible) {
        RglFragmentUi uiFragment = this.uiFragment;
        if (uiFragment == null) {
            return;
        }
        uiFragment.setProcessingIndicatorVisible(visible);
    }

    /**
     * Maps an angle to orientation: 66–155 gives 1, 206–295 gives 2, 0–25, 156–205 and 336–359
     * give 0, and 26–65 or 296–335 keep the current value. For example 90 gives 1, 270 gives 2, 10
     * gives 0 and 45 keeps the previous orientation.
     */
    public final void onOrientationChanged2(int angle) {
        /*
        Angle is changed gradually,
        e.g. from 0 to 180 it goes through 10, 20, 30 and so on,
        so the appropriate position is determined here
         */
        if (angle == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        boolean firstAngle = false;
        if (lastSensorAngle == -1) {
            lastSensorAngle = angle;
            firstAngle = true;
        }

        int newDeviceOrientation = 1;

        if (angle <= 335 && (angle > 25 || angle <= -25) && (angle > 205 || angle <= 155)) {
            if (angle <= 65 || angle > 155) {
                if (angle > 205 && angle <= 295 || angle < -115 && angle > -205) {
                    newDeviceOrientation = 2;
                } else {
                    newDeviceOrientation = deviceOrientation;
                }
            }
        } else {
            newDeviceOrientation = 0;
        }

        // With landscape-only settings, orientation 0 is ignored and the current value is kept.
        if ((ViewDefaults.getOrientation() == 2 || scenario.orientation == 2) && newDeviceOrientation == 0) {
            newDeviceOrientation = deviceOrientation;
        }

        // A change is accepted only on the first reading or when the angle moved over 15 degrees
        // from the last accepted one, e.g. from 80 to 160 (80 degrees) is accepted.
        if (deviceOrientation != newDeviceOrientation || this.orientationChanged) {
            this.orientationChanged = false;
            int angleDiff = Math.abs(lastSensorAngle - angle);
            boolean deviceRotated = angleDiff > 15;
            if (!deviceRotated && !firstAngle) {
                // ignore subtle device tilt
                return;
            }

            deviceOrientation = newDeviceOrientation;

            // The first settled orientation becomes lastOrientation, which enables recording and
            // frame capture.
            if (lastOrientation == -1) {
                lastOrientation = newDeviceOrientation;
            }

            if (!sessionActive && cameraSwitched) {
                resetCameraState();
                sessionActive = CaptureSettings.isSessionActive();
            }

            // Every accepted change rebuilds the UI, drops the stored frame and restarts the
            // presenter.
            handler.post(() -> scheduleUiCreation());

            lastSensorAngle = angle;

            frameState.lastFrame = null;

            resetPresenter();

            // On later rotations with a non-persistent session, capture mode 0 starts a new core
            // session on a worker thread.
            if (!firstAngle && !DocumentReaderSession.getInstance().getCoreParams().isSessionPersistent()) {
                if (captureMode != 0) {
                    return;
                }
                Executors.newSingleThreadExecutor().execute(() -> resetCore());
            }
        }
    }

    /**
     * Switches to the next camera, shows the flash as off and starts a fresh core session and
     * presenter.
     */
    public final void restartCapture() {
        CaptureSettings.getDefaultListener();
        openCamera(CaptureSettings.getNextCameraId(this, TypeRegistry.getWithOptions(null), cameraOrientation, cameraFragment));

        uiFragment.setFlashButtonImage(ViewDefaults.getFlashOffImage(this));
        DocumentReaderSession.getInstance().startNewSession();
        resetPresenter();
    }

    /**
     * The backend session starts only when isCropEnabled is true.
     */
    public final void setResultListener(ResultListener resultListener) {
        if (isCropEnabled()) {
            DocumentReaderSession.getInstance().startBackendSession(resultListener);
        }
    }

    /**
     * Starts a new core session; static so it can run from a worker thread without the activity.
     */
    public static void resetCore() {
        DocumentReaderSession.getInstance().startNewSession();
    }

    /**
     * Replaces the camera fragment with a new one for the reference camera; skipNextResume keeps
     * the running presenter when the new camera reports its state. Zoom comes from getZoomLevel
     * here, not the per-camera zoom used in onCreate.
     */
    public final void attachCameraFragment() {
        skipNextResume = true;
        cameraFragment = createCameraFragment();
        Bundle fragmentArguments = new Bundle();
        fragmentArguments.putInt("cameraID", cameraId);
        cameraFragment.setArguments(fragmentArguments);

        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.cameraFrame, cameraFragment, CAMERA_FRAGMENT_TAG)
                .commit();

        syncCameraState();
        cameraFragment.setPreviewSize(CaptureSettings.getPreviewHeight(scenario), CaptureSettings.getPreviewWidth(scenario));
        cameraFragment.setInitialZoom(CaptureSettings.getZoomLevel());
        cameraFragment.setFocusMode(Build.VERSION.SDK_INT >= 26 ? 3 : 4);
    }

    /**
     * Focuses at the frame centre, e.g. a 400×400 frame gives tap (200, 200) before mapping;
     * success restarts the 3000 ms wait for a document.
     */
    public final void checkAutoFocusTap() {
        Rect rect = uiFragment.getFrameRect();
        if (rect == null) return;

        float tapX = rect.width() / 2.0F;
        float tapY = rect.height() / 2.0F;

        Point localCoords = mapTapToPoint(tapX, tapY);
        if (localCoords == null)
            return;

        cameraFragment.focusAt(localCoords, success -> setTiltStart(success));
    }

    /**
     * Returns null when focus is unsupported or no frame exists. For frame (100, 200, 500, 600)
     * and tap (50, 60), orientation 1 gives (450, 540), 2 gives (150, 260), 0 rotates (150, 260)
     * by the sensor orientation, and -1 returns the raw tap.
     */
    public final Point mapTapToPoint(float tapX, float tapY) {
        if (!cameraFragment.isFocusSupported()) {
            return null;
        }

        Rect rect = uiFragment.getFrameRect();
        if (rect == null) return null;

        int localX;
        int localY;

        if (deviceOrientation == 1) {
            localX = rect.right - (int) tapX;
            localY = rect.bottom - (int) tapY;
        } else {
            localX = rect.left + (int) tapX;
            localY = rect.top + (int) tapY;
        }

        Point localCoords = new Point((int) tapX, (int) tapY);

        switch (deviceOrientation) {
            case 2:
            case 1:
                localCoords = new Point(localX, localY);
                break;
            case 0:
                localCoords = DeviceSecurity.rotatePoint(new Point(localX, localY), cameraFragment.getSensorOrientation(), cameraFragment.getViewHeight(), cameraFragment.getViewWidth());
                break;
        }

        return localCoords;
    }

    /**
     * Ends the 100 ms frame block set after the left IR frame.
     */
    public final void stopRecognitionFlag() {
        frameState.imageEnabled = false;
    }

    /**
     * Reopens the frame gate and returns the state machine to normal scanning.
     */
    public final void markFrameDone() {
        setFrameReady(true);
        frameState.processingStatus = 1;
    }

    /**
     * The frame button shows the "max" image in max mode and the normal one otherwise.
     */
    public final Drawable getZoomDrawable(String scenarioMode) {
        return scenarioMode.equals("max")
                ? ViewDefaults.getMaxFrameImage(this)
                : ViewDefaults.getFrameImage(this);
    }

    /**
     * Toggles between "max" and the mode the scenario would display, then redraws the frame.
     */
    public final void toggleZoom() {
        scenarioMode = scenarioMode.equals("max")
                ? CaptureSettings.getDisplayCameraMode(scenario, DocumentReaderSession.getInstance().getRecognitionParams().isManualCrop())
                : "max";
        uiFragment.setFrameButtonImage(getZoomDrawable(scenarioMode));

        uiFragment.updateFrame(scenarioMode, -1);
    }

    /**
     * Hands the video file with the session id to the listener held by the session's context
     * reference, if one exists.
     */
    public final void saveVideoFile(File videoFile) {
        FileListener fileListener = DocumentReaderSession.getInstance().contextRef != null
                ? (FileListener) DocumentReaderSession.getInstance().contextRef.get()
                : null;
        if (fileListener != null) {
            fileListener.onFile(DocumentReaderSession.getInstance().sessionId.toString(), videoFile);
        }
    }

    /**
     * Saves current ISO and exposure before white light changes them.
     */
    public final void saveCameraState() {
        savedIso = cameraFragment.getIso();
        savedExposureTime = cameraFragment.getExposureTime();
        DocumentReaderSession.getInstance().logger.log("saveCameraState iso = " + savedIso + " exposureTime = " + savedExposureTime);
    }

    /**
     * Restores the saved values; exposure is multiplied by 1e9 before being passed as a long, e.g.
     * 0.01 becomes 10,000,000. Focus mode resets 1.2 s later.
     */
    public final void applyCameraState() {
        DocumentReaderSession.getInstance().logger.log("applyCameraState iso = " + savedIso + " exposureTime = " + savedExposureTime);
        if (savedIso != null) {
            cameraFragment.setIso(savedIso);
        }
        if (savedExposureTime != null) {
            long expTime = (long) (savedExposureTime * 1E09F);
            cameraFragment.setExposureTime(expTime);
        }

        handler.postDelayed(() -> resetFocus(), 1200L);
    }

    /**
     * Flips the camera flash and sets the button image to match the new state.
     */
    public final void toggleCameraMode() {
        boolean isFlashOn = cameraFragment.isFlashOn();
        cameraFragment.setFlashOn(!isFlashOn);
        if (!isFlashOn) {
            uiFragment.setFlashButtonImage(ViewDefaults.getFlashOnImage(this));
        } else {
            uiFragment.setFlashButtonImage(ViewDefaults.getFlashOffImage(this));
        }
    }

    public final void resetFocus() {
        cameraFragment.resetFocusMode();
    }

    /**
     * Starts a torch flashing sequence and returns true, or returns false when flashing is already
     * running or no frame exists to pair with. The sequence needs a white frame, so lastFrame
     * stands in when no frame is pending.
     */
    public final boolean startFlashing() {

        if (DeviceSecurity.isChameleonDevice()) {
            if (FlashController.irLedOn || FlashController.flashingStarted) {
                DocumentReaderSession.getInstance().logger.log("Already flashing chameleon");
                return false;
            }
        } else {
            if (bleWrapper == null || flashing || bleWrapper.isFlashing() || bleWrapper.isCommandWriting()) {
                DocumentReaderSession.getInstance().logger.log("Already flashing using 1120 or 1110");
                return false;
            }
        }

        DocumentReaderSession.getInstance().logger.log("Start request flashing");

        frameState.resetCapturedImages();

        flashing = true;

        if (frameState.pendingFrame == null) {
            frameState.pendingFrame = frameState.lastFrame;
        }

        // Without any frame, the flashing flag is rolled back and no request is sent.
        if (frameState.pendingFrame == null) {
            flashing = false;
            return false;
        }

        // Start time for the "Time" field and the IR time; camera settings are locked and
        // MRZ-stage frames disabled until the sequence advances.
        cameraStartTime = System.currentTimeMillis();

        if (cameraFragment != null) {
            cameraFragment.setSettingsLocked(true, true);
            cameraLocked = true;
        }

        frameState.mrzEnabled = false;

        if (DeviceSecurity.isChameleonDevice()) {
            FlashController.startFlashing(cameraCallback);
        } else {
            bleWrapper.requestFlashing();
        }

        return true;
    }

    /**
     * Returns false, so every branch that requires it is skipped.
     */
    public final boolean isCropEnabled() {
        return false;
    }

    /**
     * Manual white-UV capture is used exactly when a torch is usable, as decided by
     * isDeviceConnected.
     */
    public final boolean isManualWhiteUvProcess() {
        return isDeviceConnected();
    }

    /**
     * Starts recording only with an active session, a fixed orientation and capture mode 0, and
     * only when no presenter exists, so repeated calls do not stack presenters.
     */
    @Override
    public void startVideoRecording() {
        if (!CaptureSettings.isSessionActive() || lastOrientation == -1)
            return;

        if (captureMode != 0) {
            return;
        }

        if (scenarioPresenter == null) {
            scenarioPresenter = new ScenarioPresenter(this, false, DocumentReaderSession.getInstance().getCoreParams());
            super.startVideoRecording();
            scenarioPresenter.setOnFinishListener((state, path) -> onVideoFinished(state, path));
            sessionActive = true;
        }
    }

    /**
     * Turns off BLE torch lights and, on the chameleon device, flashing and the IR LED before the
     * base release.
     */
    @Override
    public void releaseTorch() {
        if (bleWrapper != null) bleWrapper.requestTurnOffAll();
        if (DeviceSecurity.isChameleonDevice()) {
            FlashController.stopFlashing();
            FlashController.turnOffIrLed();
        }
        super.releaseTorch();
    }

    /**
     * Ends the 300 ms frame block after the IR LED turns on.
     */
    public final void clearFrameFlag() {
        frameState.imageEnabled = false;
    }

    /**
     * Stops the current presenter, takes the current orientation as the recording orientation and
     * starts a new one; does nothing without a presenter.
     */
    public final void resetPresenter() {
        BasePresenter presenter = scenarioPresenter;
        if (presenter == null)
            return;

        presenter.stop();
        lastOrientation = deviceOrientation;
        resetCameraState();
    }

    // handler for device torch connected/disconnected events
    public final BleCallback cameraCallback = new TorchCallback() {
        // Runs on the main thread; the battery icon is updated only while the UI is running.
        public final void applyBatteryLevel(int batteryLevel) {
            if (CaptureActivity3.this.cameraRunning) {
                CaptureActivity3.this.setBatteryIcon(batteryLevel, CaptureActivity3.this.uiFragment.getBatteryView());
            }
        }

        // Runs on the main thread after connection: the help fragment closes, the torch shows as
        // connected, and the battery level is forwarded for devices without an IR camera.
        public final void onConnectedUi() {
            Fragment fragment = CaptureActivity3.this.helpFragment;
            if (fragment != null && fragment.isVisible()) {
                CaptureActivity3.this.helpFragment.dismiss();
            }

            if (CaptureActivity3.this.cameraRunning) {
                CaptureActivity3.this.uiFragment.setTorchConnected(true);
            }

            if (CaptureActivity3.this.bleWrapper != null && !DeviceSecurity.hasIrCamera()) {
                cameraCallback.onBatteryValueReceived(CaptureActivity3.this.bleWrapper.getBatteryValue());
            }
        }

        @Override
        public void onBatteryValueReceived(int batteryLevel) {
            DocumentReaderSession.getInstance().logger.log("onCharacteristicNotified battery level: " + batteryLevel);
            // A battery level of -1 is not shown.
            if (batteryLevel != -1) {
                CaptureActivity3.this.handler.post(() -> applyBatteryLevel(batteryLevel));
            }
        }

        @Override
        public void onDeviceConnected(BluetoothDevice bluetoothDevice) {
            DocumentReaderSession.getInstance().logger.log("BLE has connected");
            CaptureActivity3.this.postStatus(DocumentReaderSession.getInstance().resolveString(CaptureActivity3.this, null, StringResourceIds.placeDocumentHint));
            // Connection updates the hint and posts the UI work to the main thread.
            CaptureActivity3.this.handler.post(() -> onConnectedUi());
            CaptureActivity3.this.postStatus(DocumentReaderSession.getInstance().resolveString(CaptureActivity3.this, null, StringResourceIds.placeDocumentHint));
        }

        @Override
        public void onDeviceConnecting(BluetoothDevice bluetoothDevice) {
            DocumentReaderSession.getInstance().logger.log("onDeviceConnecting");
            CaptureActivity3.this.postStatus("Connecting to torch...");
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice bluetoothDevice) {
            DocumentReaderSession.getInstance().logger.log("BLE has disconnected");
            // Disconnect ends BLE setup, resets the flash flags and unlocks camera settings that a
            // sequence locked; the UI update is posted to the main thread.
            CaptureActivity3.this.finishBleSetup();

            CaptureActivity3.this.frameState.resetFlags();

            if (CaptureActivity3.this.cameraLocked) {
                CaptureActivity3.this.cameraFragment.setSettingsLocked(false, false);
            }

            CaptureActivity3.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (CaptureActivity3.this.cameraRunning) {
                        CaptureActivity3.this.uiFragment.setTorchConnected(false);
                    }
                }
            });
        }

        @Override
        public void onDeviceReady() {
            DocumentReaderSession.getInstance().logger.log("BLE is ready");
        }

        @Override
        public void onDeviceSearching() {
            DocumentReaderSession.getInstance().logger.log("onDeviceSearching");
            CaptureActivity3.this.postStatus("Searching a torch...");
        }

        @Override
        public void onDeviceStopSearching() {
            DocumentReaderSession.getInstance().logger.log("onDeviceStopSearching");
            if (!CaptureActivity3.this.bleWrapper.isConnected()) {
                CaptureActivity3.this.postStatus(DocumentReaderSession.getInstance().resolveString(CaptureActivity3.this, null, StringResourceIds.placeDocumentHint));
                CaptureActivity3.this.finishBleSetup();
            }
        }

        @Override
        public void onError(BluetoothDevice bluetoothDevice, String error, int i) {
            CaptureActivity3.this.finishBleSetup();
            DocumentReaderSession.getInstance().logger.log("onError: " + error);
        }

        @Override
        public void onLinkLossOccurred(BluetoothDevice bluetoothDevice) {
            DocumentReaderSession.getInstance().logger.log("Connection loss");
            // A lost link is handled exactly like a disconnect.
            onDeviceDisconnected(bluetoothDevice);
        }

        // Torch sequence events set frameState flags in turn; processCoupleImages asks frameState
        // which capture is pending on each frame.
        @Override
        public void onStartFlashing() {
            CaptureActivity3.this.frameState.resetFlags();
        }

        @Override
        public void onStartFlashingWithDelay() {
            CaptureActivity3.this.frameState.frontRequested = true;
        }

        @Override
        public void onStopBeforeFinishFlashing() {
            // Before the sequence ends, settings are locked again and the back capture is
            // requested.
            CaptureActivity3.this.cameraFragment.setSettingsLocked(true, false);
            CaptureActivity3.this.cameraLocked = true;
            CaptureActivity3.this.frameState.backRequested = true;
        }

        @Override
        public void onStopFlashingWithDelay() {
            DocumentReaderSession.getInstance().logger.log("Device has stopped flashing");
            // The white capture is requested after flashing stops, and a new flashing request is
            // allowed again.
            CaptureActivity3.this.frameState.rfidRequested = true;
            CaptureActivity3.this.flashing = false;
        }
    };

    /**
     * State 2 and missing files are ignored; otherwise the video is saved, or sent to processing
     * when isCropEnabled is true.
     */
    public final void onVideoFinished(int status, String videoPath) {
        DocumentReaderSession.getInstance().logger.log("Video finish with state = " + status);
        if (status == 2)
            return;

        File videoFile = new File(videoPath);
        if (!videoFile.exists())
            return;

        if (isCropEnabled()) {
            Executors.newSingleThreadExecutor().execute(() -> processVideo(videoFile));
        } else {
            saveVideoFile(videoFile);
        }
    }

    /**
     * Hides controls, shows the loader and close button, and reports code 7 to the session.
     */
    public final void onFlashingFailed() {
        resetUi();
        uiFragment.setPagePanelVisible(false);
        uiFragment.showLoading(true);
        uiFragment.setCloseButtonVisible(true);
        DocumentReaderSession.getInstance().completeWithResult(7, null);
    }

    /**
     * Sends queued bitmaps on to finishProcessing when the queue is not empty.
     */
    public final void processStoredFrames() {
        synchronized (bitmapLock) {
            ArrayList bitmaps = this.pendingBitmaps;
            if (bitmaps != null && bitmaps.size() > 0) {
                finishProcessing(this.pendingBitmaps);
            }
        }
    }

    public final Object bitmapLock = new Object();

    public final void processFrames(List bitmaps) {
        finishProcessing(bitmaps);
    }

    /**
     * Stores the bitmap as a base64 string under bitmapLock; once the count reaches
     * getDefaultCameraId the queue is finished, e.g. with a value of 2 the second bitmap triggers
     * it.
     */
    public final void addBitmapToQueue(Bitmap bitmap) {
        synchronized (bitmapLock) {
            ArrayList bitmaps = this.pendingBitmaps;
            CaptureSettings.getDefaultListener();
            bitmaps.add(ImageUtils.compressBitmapToBase64(bitmap, null));
        }
        if (CaptureSettings.getDefaultCameraId() <= this.pendingBitmaps.size()) {
            finishProcessing(this.pendingBitmaps);
        }
    }

    /**
     * Runs every 100 ms from onPictureTaken until the gate is open, i.e. until a running frame
     * recognition has finished; then the picture is recognized with the capture-button scenario if
     * set and the scheduler is shut down so it runs only once.
     */
    public final void recognizePicture(Bitmap bitmap) {
        if (frameState.textEnabled) {
            DocumentReaderSession.getInstance().logger.log("Started recognition bitmap from picture");
            String lastScenario = DocumentReaderSession.getInstance().getRecognitionParams().getScenario();
            DocumentReaderSession.getInstance().logger.log("Picture taken, scenario: " + lastScenario);
            if (DocumentReaderSession.getInstance().getRecognitionParams().captureButtonScenario != null) {
                lastScenario = DocumentReaderSession.getInstance().getRecognitionParams().captureButtonScenario;
                DocumentReaderSession.getInstance().logger.log("Updated capture scenario to:" + lastScenario);
            }
            recognizeBitmap(bitmap, lastScenario);
            scheduler.shutdown();
        } else {
            DocumentReaderSession.getInstance().logger.log("Wait until recognition frame will finish");
        }
    }

    /**
     * Picks the slot for this frame: while the torch flashes, the front request stores UV page 0
     * (light 128) and unlocks settings, and the page-two request stores UV page 1; after flashing,
     * the white request stores the white image for page 1 (light 6).
     */
    public final boolean processCoupleImages(byte[] seed) {
        if (DeviceSecurity.isChameleonDevice() && FlashController.flashingStarted || bleWrapper.isFlashing()) {
            if (frameState.isFrontPending()) {
                DocumentReaderSession.getInstance().logger.log("processFindingCoupleImages: Stored UV Image with pageIndex: " + MRZ_PAGE);
                frameState.uvPageOne = createFrameData(seed, 128, 0, MRZ_PAGE);

                DocumentReaderSession.getInstance().logger.log("Unlock camera settings");
                cameraFragment.setSettingsLocked(false, false);
                cameraLocked = false;
            } else if (frameState.isPageTwoPending()) {
                DocumentReaderSession.getInstance().logger.log("processFindingCoupleImages: Stored UV Image with pageIndex: " + RFID_PAGE);
                frameState.uvPageTwo = createFrameData(seed, 128, 0, RFID_PAGE);
                frameState.whiteImage = null;
            }
        } else if (frameState.isRfidPending()) {
            DocumentReaderSession.getInstance().logger.log("processFindingCoupleImages: Stored White with pageIndex: " + RFID_PAGE);
            frameState.whiteImage = createFrameData(seed, 6, 0, RFID_PAGE);
        }

        // Returns whether frameState now holds every capture the full-page stage needs.
        return frameState.hasAllResults();
    }

    /**
     * Page index given to the first UV capture.
     */
    private final static int MRZ_PAGE = 0;

    /**
     * Page index given to the second UV capture and the white image.
     */
    private final static int RFID_PAGE = 1;

    /**
     * Skip button: hides page controls, stops recording and restores the partial result.
     * Unsupported setups send the stored document images (mode 1) or queued bitmaps instead of
     * finishing with code 0.
     */
    public final void startRecognition() {
        uiFragment.setPageButtonVisible(false);
        uiFragment.setPagePanelVisible(false);
        uiFragment.showLoading(true);

        stopVideoRecording();

        DocumentReaderSession.getInstance().params = lastResult;

        if (CaptureSettings.isUnsupported()) {
            boolean complete;
            if (CaptureSettings.getNoCameraId() == 1) {
                complete = processStoredDocument();
            } else {
                Executors.newSingleThreadExecutor().execute(() -> processStoredFrames());
                return;
            }

            if (complete) {
                return;
            }
        }

        finishCapture(0, null);
    }

    /**
     * Sends images extracted from the session result to finishProcessing on a worker thread and
     * returns true; returns false when there are none.
     */
    public final boolean processStoredDocument() {
        if (DocumentReaderSession.getInstance().params != null && DocumentReaderSession.getInstance().params.images != null) {
            List pages = ResultImageExtractor.extract(DocumentReaderSession.getInstance().params);
            if (pages.size() > 0) {
                Executors.newSingleThreadExecutor().execute(() -> processFrames(pages));
                return true;
            }
        }
        return false;
    }

    /**
     * Shutter callback: shows the processing hint, the loader and the capture animation.
     */
    public final void showCaptureHint() {
        showHint(true, DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.processingHint));
        uiFragment.showLoading(true);
        uiFragment.startCaptureAnimation();
    }

    /**
     * Drops the presenter so startVideoRecording creates a new one.
     */
    public final void resetCameraState() {
        scenarioPresenter = null;
        startVideoRecording();
    }

    /**
     * Ends white-light mode: orientation tracking and controls return, the saved exposure is
     * restored, the flash turns off, and both hints reset.
     */
    public final void restartPreview() {
        enableOrientation();
        frameState.focusPause = CaptureSettings.isAutoFocusEnabled();
        frameState.mrzEnabled = true;
        uiFragment.setCaptureButtonVisible(true);
        uiFragment.setControlsVisible(true);
        applyCameraState();
        controlWhiteLight(false);
        uiFragment.hideDocumentHint();
        hideHintTask.run();
        showHintTask.run();
        frameState.whiteLightActive = false;
    }

    // updates camera focus frame color
    public final void updateFocusColor(boolean isSuccess) {
        if (isSuccess) {
            uiFragment.setFrameBorderColor(getResources().getColor(ColorIds.colorAccent), (int) getResources().getDimension(DimenRes.frameStrokeWidth), true);
        } else {
            uiFragment.setFrameBorderColor(getResources().getColor(ColorIds.colorDivider), (int) getResources().getDimension(DimenRes.frameStrokeWidth), true);
        }
    }

    /**
     * A scenario swapped in for the capture button is put back, and the result is handled as a
     * finished status 0.
     */
    public final void onRecognizeResult(String lastScenario, int resultCode, DocumentResults results, ChipErrorException e) {
        DocumentReaderSession.getInstance().logger.log("Recognize bitmap result: action=" + resultCode + " error=" + e);
        if (DocumentReaderSession.getInstance().getRecognitionParams().captureButtonScenario != null) // recognition params were updated for checking the picture
            DocumentReaderSession.getInstance().getRecognitionParams().setScenario(lastScenario);
        onProcessingFinished(results, 0);
    }

    /**
     * Time from flashing start to the second IR frame; copied into the results' elapsed time for
     * status 103.
     */
    public long irTimeMs = 0L;

    /**
     * Either prepares the next page or ends the capture. getDefaultCameraId acts as a page limit,
     * e.g. a limit of 2 and two pages read means no more pages.
     */
    public final void onProcessingFinished(DocumentResults docResults, int status) {

        if (frameState.whiteLightActive) restartPreview();
        if (docResults != null) {
            Boolean processMorePages = DocumentReaderSession.getInstance().getRecognitionParams().multipageProcessing;
            if (CaptureSettings.getDefaultCameraId() > 0 && docResults.pagesInfo.getPages().getCount() >= CaptureSettings.getDefaultCameraId()) {
                processMorePages = Boolean.FALSE;
            }
            // More pages are read only for multipage scenarios, without a manual capture, with
            // multipage processing on and more pages reported.
            if (!scenario.singlePage && !frameState.captureRequested && processMorePages != null && processMorePages && docResults.morePagesAvailable != 0) {
                DocumentReaderSession.getInstance().logger.log("Visual Processing finished: More pages available for document");
                lastResult = docResults;
                DocumentReaderSession.getInstance().completeWithResult(2, null);

                DocumentReaderSession.getInstance().startNewPage();

                uiFragment.showLoading(false);
                if (orientationListener != null && orientationListener.canDetectOrientation()) {
                    orientationListener.disable();
                }

                uiFragment.setCaptureButtonVisible(true);
                uiFragment.setControlsVisible(true);
                uiFragment.setTiltIndicatorVisible(false);
                recognitionPending = true;

                frameState.imageEnabled = false;

                // Devices with an IR camera running "FullAuth" on the reference camera reopen the
                // scenario's camera for the next page instead of turning the page in place.
                if (DeviceSecurity.hasIrCamera() && CaptureSettings.isSameValue(cameraFragment.getCameraId(), cameraId) && scenario.name.equals("FullAuth")) {
                    openCamera(CaptureSettings.getCameraFacing(this, scenario));
                    return;
                }
                finishCaptureSequence();
                return;
            }
        }

        // Ending: recording stops, the stored-document path may take over, the status is kept as
        // lastCode and the activity finishes or opens manual crop.
        stopVideoRecording();
        if (CaptureSettings.getNoCameraId() == 1 && processStoredDocument()) {
            return;
        }
        ProgressListener syncCallback = DocumentReaderSession.getInstance().resultCallback;
        DocumentReaderSession.getInstance().logger.log("Processing finished: closing CaptureActivity");
        frameState.lastCode = status;
        finishWithCrop(stopCameraIfNeeded(), docResults, syncCallback);
    }

    /**
     * Returns false when a presenter is still running in an active session with isCropEnabled
     * true; then the camera stops and an uploading hint is shown while the activity stays open.
     */
    public final boolean stopCameraIfNeeded() {
        boolean stopCamera = true;

        BasePresenter presenter = scenarioPresenter;

        if (presenter != null && presenter.getState() != 4 && isCropEnabled() && CaptureSettings.isSessionActive()) {
            resetUi();
            uiFragment.showLoading(true);
            uiFragment.setCloseButtonVisible(true);

            String hint = DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.uploadingHint);
            stopCamera = false;
            showHint(false, hint);

            if (cameraFragment != null) {
                cameraFragment.stopCamera();
            }
        }

        return stopCamera;
    }

    /**
     * Creates a fresh UI fragment with the orientation and the container's size and bounds;
     * commitAllowingStateLoss lets the swap run even when it is posted after the activity state
     * was saved.
     */
    public final void createUiFragment() {
        synchronized (frameLock) {
            uiFragment = new RglFragmentUi();
        }

        Bundle bundleUI = new Bundle();
        bundleUI.putInt("Orientation", deviceOrientation);
        bundleUI.putInt("Width", cameraContainer.getMeasuredWidth());
        bundleUI.putInt("Height", cameraContainer.getMeasuredHeight());

        bundleUI.putInt("Top", cameraContainer.getTop());
        bundleUI.putInt("Bottom", cameraContainer.getBottom());
        bundleUI.putInt("Left", cameraContainer.getLeft());
        bundleUI.putInt("Right", cameraContainer.getRight());

        uiFragment.setArguments(bundleUI);

        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.uiFrame, uiFragment).commitAllowingStateLoss();
    }

    /**
     * Hides capture controls and stops the sensors so no motion hints appear during processing.
     */
    public final void resetUi() {
        uiFragment.setCaptureButtonVisible(false);
        uiFragment.setControlsVisible(false);
        uiFragment.setCloseButtonVisible(false);
        uiFragment.setTiltIndicatorVisible(false);
        unregisterSensors();
    }

    /**
     * Successful focus restarts the wait for a document position.
     */
    public final void setTiltStart(boolean success) {
        if (success) {
            tiltCheckStart = System.currentTimeMillis();
        }
    }

    public final void clearAnimationPause() {
        synchronized (frameLock) {
            animationPaused = false;
        }
    }

    /**
     * Default top hint; showHintTask runs it to revert a timed top hint.
     */
    public final void showDefaultHint() {
        showHint(true, DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.placeDocumentHint));
    }

    public final void showRecognizingHint() {
        uiFragment.setCaptureButtonVisible(true);
        showHint(true, DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.nextPageHint));
    }

    /**
     * Closes the frame gate while the flash changes, toggles it through the UI only if its state
     * differs, and reopens the gate with status 1 after 700 ms (on) or 300 ms (off).
     */
    public final void controlWhiteLight(boolean enable) {
        DocumentReaderSession.getInstance().logger.log("controlWhiteLight: " + enable);
        setFrameReady(false);
        int delay = enable ? 700 : 300;
        if (enable && !cameraFragment.isFlashOn()) {
            uiFragment.toggleFlash();
        } else if (!enable && cameraFragment.isFlashOn()) {
            uiFragment.toggleFlash();
        }
        handler.postDelayed(() -> markFrameDone(), delay);
    }

    /**
     * Scan modes 1, 3 and 4 fix orientation 0, 1 and 2 and return false. Mode 2 presets 2 and
     * forces the next reading through, then falls to the default, which enables the listener and
     * returns true when possible, else fixes 0.
     */
    public final boolean updateOrientation() {
        int scanMode = ScanModeResolver.resolveScanMode(scenario);

        switch (scanMode) {
            case 1:
                deviceOrientation = 0;
                lastOrientation = 0;
                return false;
            case 3:
                deviceOrientation = 1;
                lastOrientation = 1;
                return false;
            case 4:
                deviceOrientation = 2;
                lastOrientation = 2;
                return false;
            case 2:
                deviceOrientation = 2;
                lastOrientation = 2;
                orientationChanged = true;
                // no break needed because we want it to pass to the default case
            default:
                if (accelerometerSensor != null && orientationListener.canDetectOrientation() && isOrientationDetectionAllowed()) {
                    orientationListener.enable();
                    return true;
                }
                deviceOrientation = 0;
                lastOrientation = 0;
                return false;
        }
    }

    /**
     * Shown only when the auto-exposure setting is on; each call restarts the 1 s hide timer.
     */
    public final void showTransientMessage(String text) {
        if (!CaptureSettings.isAutoExposureEnabled()) {
            return;
        }

        uiFragment.showDebugMessage(text);
        handler.removeCallbacks(hideMessageTask);
        handler.postDelayed(hideMessageTask, 1000L);
    }

    /**
     * Auto-capture picture is recognized with the scenario now active.
     */
    public final void recognizePictureFromCamera(Bitmap bitmap) {
        recognizeBitmap(bitmap, DocumentReaderSession.getInstance().getRecognitionParams().scenario);
    }

    /**
     * Torch callbacks may run off the main thread, so status text is posted to the handler.
     */
    public final void postStatus(String message) {
        handler.post(() -> showStatus(message));
    }

    public final void showStatus(String message) {
        showHint(true, message);
    }

    public final void disableOrientation() {
        if (orientationListener == null) {
            return;
        }
        orientationListener.disable();
    }

    public final void enableOrientation() {
        if (orientationListener == null) {
            return;
        }
        orientationListener.enable();
    }

    /**
     * The delay is in seconds, e.g. 5 posts after 5000 ms; nothing is posted after the reminder
     * was shown or when the mode does not allow skipping.
     */
    public final void scheduleHintReminder(long seconds) {
        if (!reminderShown && CaptureSettings.isRfidSkippable(scenario.hintTimeoutMode)) {
            handler.postDelayed(() -> enableHint(), seconds * 1000L);
        }
    }

    /**
     * Shows the skip button and stops further reminders.
     */
    public final void enableHint() {

        if (uiFragment == null) {
            return;
        }
        uiFragment.setSkipButtonVisible(true);
        reminderShown = true;
    }

    /**
     * Applies the focus-pause setting and tells the camera whether an external torch is in use.
     */
    public void syncCameraState() {
        if (cameraFragment == null) {
            return;
        }

        frameState.focusPause = CaptureSettings.isAutoFocusEnabled();
        cameraFragment.setExternalTorch(CaptureSettings.isInfraredAllowed());
    }

    /**
     * Resets the switch timer and the torch settings before switching cameras.
     */
    public final void openCamera(int cameraId) {
        startTime = System.currentTimeMillis();
        syncCameraState();
        cameraFragment.switchCamera(cameraId);
    }

    /**
     * Page turn after a page is done. The flip hint shows for three animation durations (300 gives
     * 900 ms), frames pause for the same time, and then status 1, the next page index and an open
     * gate resume scanning.
     */
    public final void finishCaptureSequence() {
        if (!recognitionPending) {
            return;
        }
        cameraFragment.cancelAutoFocus();
        tiltCheckStart = -1L;
        recognitionPending = false;
        int durationId;
        synchronized (frameLock) {
            String hint = DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.flipPageHint);
            Resources resources = getResources();
            durationId = IntegerIds.animationDuration;
            showHintWithDelay(false, hint, resources.getInteger(durationId) * 3);
            animationPaused = true;
        }
        Runnable runnable;
        // With the animation, the preview resumes after the delay and animationPaused is cleared
        // by onAnimationStateChanged; without it, the pause flag is cleared directly.
        if (ViewDefaults.isNextPageAnimationEnabled()) {
            int[] pageTypes = DocumentReaderSession.getInstance().params != null ? DocumentReaderSession.getInstance().params.nextPageTypes : null;
            uiFragment.showNextPageAnimation(ViewDefaults.getFlipImageFirst(this, pageTypes), ViewDefaults.getFlipDurationFirst(), ViewDefaults.getFlipDelayFirst(),
                    ViewDefaults.getFlipImageSecond(this, pageTypes), ViewDefaults.getFlipDurationSecond(), ViewDefaults.getFlipDelaySecond(), pageTypes);
            runnable = () -> resumeFrames();
        } else {
            runnable = () -> clearAnimationPause();
        }
        handler.postDelayed(runnable, getResources().getInteger(durationId) * 3L);
        if (ViewDefaults.isHelpEnabled()) {
            extraHintShown = true;
            uiFragment.showExtraHint();
        }
        synchronized (frameLock) {
            frameState.processingStatus = 1;
            processedPageCount++;
        }
        uiFragment.updateFrame(scenarioMode, ViewDefaults.getFrameColor());
        frameState.textEnabled = true;
    }

    /**
     * Debug line with ISO, exposure (multiplied by 1e9 before formatting) and brightness when both
     * brightness and threshold exist.
     */
    public final void showCameraInfo() {
        Integer iso = cameraFragment.getIso();
        Float exposureTime = cameraFragment.getExposureTime();
        StringBuilder builder = new StringBuilder();
        if (iso != null) {
            builder.append("iso: ");
            builder.append(iso);
        }
        if (exposureTime != null) {
            builder.append(" exp time: ");
            builder.append(DeviceSecurity.formatDuration((long) (exposureTime.floatValue() * 1E09F)));
        }
        FrameData frame = frameState.pendingFrame;
        if (frame != null && frame.getFormat() != null && frameState.pendingFrame.getFormat().brightnessValue != null
                && DocumentReaderSession.getInstance().getRecognitionParams().imageQA.brightnessThreshold != null) {
            builder.append("\n");
            builder.append(DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.brightnessLabel));
            builder.append(": ");
            builder.append(frameState.pendingFrame.getFormat().brightnessValue);
        }
        showTransientMessage(builder.toString());
    }

    /**
     * Resumes the camera preview if the camera fragment exists.
     */
    public final void resumeFrames() {
        RegCameraFragment fragment = cameraFragment;
        if (fragment != null) {
            fragment.resumePreview();
        }
    }

    /**
     * Capture button. Mode 1 switches to mode 0 and starts recording instead of shooting.
     */
    public final void onCaptureClicked() {
        if (captureMode == 1) {
            captureMode = 0;
            startVideoRecording();
            showHint(true, DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.placeDocumentHint));
            return;
        }

        if (!CaptureSettings.isUnsupported()) {
            resetUi();
        }

        frameState.captureRequested = true;
        uiFragment.setCaptureButtonVisible(false);

        // With a usable torch, no picture is taken; manualWhiteUv makes the next accepted frame
        // start the full-page stage in onSeedReady.
        if (isManualWhiteUvProcess()) {
            DocumentReaderSession.getInstance().logger.log("captureBtnClick - isManualWhiteUvProcess");
            frameState.manualWhiteUv = true;
            frameState.resetCapturedImages();

            if (captureMode == 2) {
                DocumentReaderSession.getInstance().startNewSession();
            }

            captureMode = 0;
            showHint(true, DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.holdStillHint));
            return;
        }

        // Otherwise a full picture is taken; the shutter callback shows progress and the bitmap
        // goes to onPictureTaken.
        cameraFragment.takePicture(
                () -> showCaptureHint(),
                bitmap -> onPictureTaken(bitmap));
    }

    /**
     * photoEnabled acts as a one-shot latch, so a second picture callback is ignored. A null
     * bitmap just shows the capture button again.
     */
    public final void onPictureTaken(Bitmap bitmap) {
        DocumentReaderSession.getInstance().logger.log("Picture has taken");
        if (bitmap != null) {
            if (!frameState.photoEnabled) {
                DocumentReaderSession.getInstance().logger.log("Skip duplicated take picture");
                return;
            }
            frameState.photoEnabled = false;
            scheduler = Executors.newScheduledThreadPool(1);
            scheduler.scheduleAtFixedRate(() -> recognizePicture(bitmap), 0L, 100L, TimeUnit.MILLISECONDS);
        } else {
            uiFragment.setCaptureButtonVisible(true);
        }
    }

    /**
     * Recognizes a captured picture. Mode 0 of getNoCameraId queues it locally and reopens
     * photoEnabled for the next page; a null bitmap ends with error 500.
     */
    public final void recognizeBitmap(Bitmap bitmap, String scenario) {
        if (!cameraRunning) return;

        if (CaptureSettings.getNoCameraId() == 0) {
            frameState.photoEnabled = true;
            processBitmap(bitmap);
            return;
        }

        if (bitmap == null) {
            finishCapture(4, new ChipErrorException(500, "Bitmap taken by the camera is null"));
            return;
        }

        // The bitmap gets its own ScanConfig with image type 254 and the on-screen frame as ROI;
        // the scenario is swapped for this request and restored in onRecognizeResult.
        ScanConfig scanConfig = createFrameInfo(bitmap.getWidth(), bitmap.getHeight(), 254);
        applyRoiToFrame(scanConfig);

        String lastScenario = DocumentReaderSession.getInstance().getRecognitionParams().getScenario();
        DocumentReaderSession.getInstance().getRecognitionParams().setScenario(scenario);
        DocumentReaderSession.getInstance().logger.log("Recognize bitmap");
        DocumentReaderSession.getInstance().recognizeBitmap(bitmap, new OneShotRequest(scanConfig, DocumentReaderSession.getInstance().getRecognitionParams()), (resultCode, results, e) -> onRecognizeResult(lastScenario, resultCode, results, e));
    }

    /**
     * Queues a bitmap for the local multipage flow. With a target of 3 and an empty queue, 3 > 1
     * means more pages follow, so the next-page hint is shown.
     */
    public final void processBitmap(Bitmap bitmap) {
        if (pendingBitmaps == null) {
            pendingBitmaps = new ArrayList<>();
        }

        if (CaptureSettings.getDefaultCameraId() > pendingBitmaps.size() + 1) {
            recognitionPending = true;
            handler.post(() -> showRecognizingHint());
        }

        Executors.newSingleThreadExecutor().execute(() -> addBitmapToQueue(bitmap));
        handler.post(() -> onRecognitionFinished());
    }

    /**
     * Continues the page turn when more pages are expected; otherwise hides the controls.
     */
    public final void onRecognitionFinished() {
        if (recognitionPending) {
            uiFragment.showLoading(false);
            finishCaptureSequence();
        } else {
            resetUi();
        }
    }

    /**
     * Sets the recognition ROI from the on-screen frame. Mode "none", no camera view or no UI
     * leaves the config unchanged.
     */
    public final void applyRoiToFrame(ScanConfig scanConfig) {
        RegCameraFragment cameraFragment = this.cameraFragment;
        View cameraView = cameraFragment.getView();
        RglFragmentUi uiFragment = this.uiFragment;

        if (scenarioMode.equals("none") || cameraView == null || uiFragment == null) {
            return;
        }

        Rect rect;

        if (deviceOrientation == 0) {
            rect = new Rect(uiFragment.getFrameRect());
        } else {
            Rect frameRect = uiFragment.getFrameRect();
            if (frameRect != null) {
                // the frame is transposed for rotated orientations
                rect = new Rect(frameRect.top, frameRect.left, frameRect.bottom, frameRect.right);
            } else {
                rect = null;
            }
        }
        if (rect == null) return;

        int cameraOrientation = cameraFragment.getSensorOrientation();

        // The frame is shifted between the two containers, with a flag for sensor orientation 270,
        // and then scaled from view size to camera frame size.
        CameraConfigUtils.scaleRectToPreview(
                scanConfig,
                ImageUtils.offsetRect(
                        rect,
                        cameraContainer,
                        overlayContainer,
                        cameraOrientation == 270
                ),
                cameraFragment.getFrameWidth(),
                cameraFragment.getFrameHeight(),
                cameraView.getWidth(),
                cameraView.getHeight()
        );
    }

    /**
     * Returns null when the scenario has no face detection; the detector is created on first use.
     */
    public final FaceMetadata[] detectFrame(ByteBuffer imageBuffer, int width, int height, int pageIndex, int rotation) {
        if (!scenario.faceDetection) {
            return null;
        }

        if (frameDetector == null) {
            frameDetector = new FaceDetectorWrapper(getApplicationContext());
        }

        return frameDetector.detectFaces(imageBuffer, width, height, pageIndex, rotation, 0);
    }

    /**
     * Wraps a copy of the preview bytes with its ScanConfig, or returns null when the UI is not
     * running or a view is missing.
     */
    public final FrameData createFrameData(byte[] data, int light, int action, int pageIndex) {
        if (!cameraRunning) {
            return null;
        }

        RegCameraFragment fragment = cameraFragment;

        if (fragment == null || uiFragment == null) {
            return null;
        }
        if (fragment.getView() == null) {
            return null;
        }
        ScanConfig scanConfig;
        // Bitmap-style frames are decoded only to learn their size, and image type 254 is used for
        // them.
        if (fragment.isBitmapFrame()) {
            Bitmap bitmap = DeviceSecurity.decodeBitmap(data, fragment.getPictureWidth(), fragment.getPictureHeight());

            if (bitmap == null)
                return null;

            scanConfig = createFrameInfo(bitmap.getWidth(), bitmap.getHeight(), 254);
        } else {
            scanConfig = createFrameInfo(fragment.getFrameWidth(), fragment.getFrameHeight(), fragment.getImageFormat());
        }

        // A light value of 0 keeps the light chosen by createFrameInfo.
        if (light != 0)
            scanConfig.light = light;
        scanConfig.resolutionType = fragment.isBitmapFrame() ? 1 : 0;
        scanConfig.enableFlash = isDeviceConnected();
        scanConfig.pageIndex = fragment.getImageFormat();
        applyRoiToFrame(scanConfig);

        // Rotation steps are the orientation angle minus the sensor orientation over 90, taken as
        // positive, with 4 counted as 0; e.g. 0 and 270 give 3.
        int angle = (RotationAngles.toAngle(deviceOrientation) - fragment.getSensorOrientation()) / 90;
        if (angle < 0) {
            angle *= -1;
        }
        int rotation = angle == 4 ? 0 : angle;

        FrameData frameData = new FrameData();

        // The copy keeps the stored frame from changing if the passed array is changed after this
        // call.
        frameData.setPixels(fragment.wrapFrame(Arrays.copyOf(data, data.length)));
        frameData.setFormat(scanConfig);
        // The action argument is stored through setExposure.
        frameData.setExposure(action);
        frameData.setPageIndex(pageIndex);
        frameData.setRotation(rotation);

        return frameData;
    }

    /**
     * Frame type is 24 with a usable torch on the reference camera, 67108870 with the flash on in
     * white-light mode, and 6 otherwise.
     */
    public final ScanConfig createFrameInfo(int width, int height, int imgType) {
        boolean isCrmDevice = DeviceSecurity.isChameleonDevice();

        boolean hasTorch = isCrmDevice || (bleWrapper != null && bleWrapper.isConnected());
        boolean sameCamera = CaptureSettings.isSameValue(cameraFragment.getCameraId(), cameraId);

        int type;

        if (sameCamera && hasTorch) {
            type = 24;
        } else if (cameraFragment.isFlashOn() && frameState.whiteLightActive) {
            type = 67108870;
        } else {
            type = 6;
        }
        return CameraConfigUtils.createCameraConfig(cameraFragment, width, height, imgType, deviceOrientation, type);
    }

    final private static String CAMERA_FRAGMENT_TAG = "cameraFragmentTag";

    /**
     * Resolution mode 2 selects Camera2Fragment; every other mode selects CameraFragment.
     */
    public final RegCameraFragment createCameraFragment() {
        if (CaptureSettings.getResolutionMode(CaptureSettings.getPreviewHeight(scenario), CaptureSettings.getPreviewWidth(scenario)) == 2) {
            return new Camera2Fragment();
        } else {
            return new CameraFragment();
        }
    }

    /**
     * Back is ignored while serial frames are processing; otherwise the cancel flag stops
     * notifyProgress before the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (frameState.processingActive) {
            return;
        }
        processingCanceled = true;
        super.onBackPressed();
    }
}
