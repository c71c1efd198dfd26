/*
 * Holds the process-wide reader state as a lazily created singleton and exposes the operations
 * that start sessions, pages, camera capture and NFC reads. It owns the request, frame and core
 * settings objects handed to the processor, the last DocumentResults in params, and session
 * identity fields such as tag, tenant and environment. The session-starting methods first require
 * isInitialized, meaning the core exists and the license is valid. They then regenerate sessionId
 * and clear params under lock before delegating to recognitionManager. startCamera validates
 * options, permissions and the camera, prepares session logging and launches the permissions
 * activity.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.Intent;

import engine.callback.BooleanResultListener;
import engine.callback.FileListener;
import engine.callback.IndexedResultListener;
import engine.callback.ProgressListener;
import engine.callback.ResultListener;

import camera.CameraConfig;

import checks.StartupChecks;

import com.ralnevio.common.CameraPermissionsActivity;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import app.result.error.ChipErrorException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.result.model.CoreInfo;
import app.result.model.DocumentResults;
import app.result.model.RegionSpec;

import org.json.JSONObject;

import processing.FrameParams;
import valvono.processing.ImageProcessRequest;
import valvono.processing.ProcessingSettings;
import processing.RecognitionRequest;
import processing.ResultsHolder;

import region.RegionStore;

import docreader.request.ImageRequest;

import rfid.NfcCallback;
import rfid.ResultCallback;

public final class DocumentReaderSession extends DocumentReaderBase {
    public static DocumentReaderSession instance;
    public CoreInfo metadata;
    public String tag;
    public String tenant;
    public String environment;
    /**
     * Guards the reset of sessionId and params when a new session or backend session starts.
     */
    public final Object lock = new Object();
    public List pendingRequests;
    public ProcessingSettings coreParams;
    public ResultsHolder resultsHolder;
    public RecognitionRequest processParams;
    public FrameParams frameParams;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static DocumentReaderSession getInstance() {
        if (instance == null) {
            instance = new DocumentReaderSession();
        }
        return instance;
    }

    /**
     * Builds fresh default settings and empty results, starts with logging disabled, and calls
     * releaseCoreData before any use.
     */
    public DocumentReaderSession() {
        params = new DocumentResults();
        pendingRequests = new ArrayList<>();
        coreParams = new ProcessingSettings();
        resultsHolder = new ResultsHolder();
        processParams = new RecognitionRequest();
        frameParams = new FrameParams();
        readerStatus = new ReaderStatus();
        licenseInfo = new LicenseInfo();

        logger.enabled = false;
        releaseCoreData();
    }

    @Override
    public boolean isInitialized() {
        return CoreWrapper.getInstance() != null && readerStatus.isLicenseValid();
    }

    /**
     * A null argument counts as false; the native core log, switched asynchronously, and this
     * logger follow the same value.
     */
    @Override
    public void setLogEnabled(Boolean enabled) {
        if (enabled == null) {
            recognitionManager.setCoreEnabledAsync(false);
            DocumentReaderSession.getInstance().logger.enabled = false;
        } else {
            recognitionManager.setCoreEnabledAsync(enabled);
            DocumentReaderSession.getInstance().logger.enabled = enabled;
        }
    }

    public void addDataToPackage(byte[] data, JSONObject metadata, String dataName, IndexedResultListener listener) {
        recognitionManager.addDataToPackage(data, metadata, dataName, listener);
    }

    /**
     * Clears loggingStarted before starting a new session, so the next startBackendSession opens a
     * backend transaction instead of answering immediately.
     */
    @Override
    public void cancelRecognition() {
        loggingStarted = false;
        startNewSession();
    }

    public ResultsHolder getResultsHolder() {
        return resultsHolder;
    }

    public void setListener(FileListener listener) {
        contextRef = new WeakReference<>(listener);
    }

    @Override
    public RecognitionRequest getRecognitionParams() {
        return processParams;
    }

    public ProcessingSettings getCoreParams() {
        return coreParams;
    }

    public void startDocumentReader(Context context, ImageProcessRequest request, BooleanResultListener listener) {
        initReader(context, request, listener);
    }

    /**
     * True only when RFID is initialized, the license enables RFID, and the core settings report a
     * Bluetooth device as available.
     */
    public boolean isCameraReady() {
        return readerStatus.isRfidInitialized() && licenseInfo.isRfidEnabled() && getInstance().getCoreParams().isBtDeviceAvailable();
    }

    public boolean isNfcAvailable() {
        return readerStatus.isRfidInitialized() && licenseInfo.isRfidEnabled() && ReaderState.optionTwo;
    }

    public void processNfcTag(IUniversalNfcTag tag, ResultCallback resultCallback, NfcCallback nfcCallback) {
        if (!StartupChecks.isCallbackValid(resultCallback, tag)) {
            return;
        }
        startNfcReading(tag, resultCallback, nfcCallback);
    }

    public FrameParams getFrameParams() {
        return frameParams;
    }

    /**
     * Validation comes first, and each failure releases core data. needsReinit or a failed
     * permission check returns with no further notice from this method. An unavailable camera,
     * checked with a resolution mode derived from the region's preview height and width, reports
     * error 40. Any exception while preparing or launching is logged, releases core data, is
     * reported to the listener and resets state.
     */
    public void startCamera(Context context, CameraConfig options, final ProgressListener progressListener) {
        if (StartupChecks.needsReinit(progressListener, options, context)) {
            releaseCoreData();
            return;
        }
        // A null session tag is stored as an empty string.
        getRecognitionParams().setSessionTag(options.getSessionTag() == null ? "" : options.getSessionTag());

        options.reset();

        ScanConfigHelper.ignoreEvent(null);
        boolean cropEnabled = manualCropEnabled;
        ScanConfigHelper.getDefaultListener();
        if (!StartupChecks.checkPermissions(context, progressListener, cropEnabled, null)) {
            this.releaseCoreData();
            return;
        }

        ScanConfigHelper.getDefaultListener();
        RegionSpec specifiedRegion = RegionStore.getOrCreate(null);
        int resolutionMode = ScanConfigHelper.getResolutionMode(
                ScanConfigHelper.getPreviewHeight(specifiedRegion),
                ScanConfigHelper.getPreviewWidth(specifiedRegion)
        );

        boolean cameraAvailable = StartupChecks.checkCamera(
                context,
                specifiedRegion,
                options.getCameraId(),
                resolutionMode
        );

        if (!cameraAvailable) {
            progressListener.notifyProgress(
                    4,
                    null,
                    new ChipErrorException(40)
            );
            return;
        }

        try {
            setResultCallback(progressListener);
            // Unless the core settings ask for UV checking, session logging restarts. Video mode 2
            // enables logging at once; any other mode refuses when the processor is busy and
            // otherwise starts a new session through cancelRecognition.
            if (!getInstance().getCoreParams().isCheckUv()) {
                loggingStarted = false;

                int inputType = ScanConfigHelper.getVideoMode(specifiedRegion);

                if (inputType == 2) {
                    setupLogging(true);
                } else {
                    if (recognitionManager.isEnabled()) {
                        progressListener.notifyProgress(4, null, new ChipErrorException("Already in process"));
                        return;
                    }
                    cancelRecognition();
                }
            }
            // Portrait bitmaps are parked in ImageRequest statics; the processor's
            // clearCoreCallbacks drops them after processing.
            ImageRequest.portraitBitmap = options.getPortraitBitmap();
            ImageRequest.extPortraitBitmap = options.getExtPortraitBitmap();
            Intent intent = new Intent(context, CameraPermissionsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("cameraID", options.getCameraId());
            intent.putExtra("camActivityType", CaptureActivity3.class);
            context.startActivity(intent);
            // manualCropEnabled is set only after the activity launch succeeds; the permission
            // check above used the value read before this call changed it.
            manualCropEnabled = true;
        } catch (Exception e) {
            DocumentReaderSession.getInstance().logger.logException(e);
            this.releaseCoreData();
            progressListener.notifyProgress(4, null, new ChipErrorException(e));
            resetState();
        }
    }

    /**
     * Requires an initialized reader; otherwise it only logs. If a backend session already started
     * successfully, the callback gets null at once and nothing is sent. Otherwise a new UUID
     * becomes the session id on cleared results, and loggingStarted stays false until
     * finishBackendSession reports success.
     */
    public void startBackendSession(ResultListener callback) {

        if (!isInitialized()) {
            logger.log("Start new session failed: DocumentReader not init");
            return;
        }

        if (loggingStarted) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }

        synchronized (lock) {
            this.sessionId = UUID.randomUUID();
            if (params != null)
                params.clear();
            else
                params = new DocumentResults();
            params.sessionId = sessionId.toString();

            getInstance().logger.log("Start new backend session, results cleared");
        }

        this.loggingStarted = false;

        recognitionManager.startBackendSession(this.getRecognitionParams(), callback);

    }

    public void startNewPage() {

        if (!isInitialized()) {
            getInstance().logger.log("Start new page failed: DocumentReader not init");
            return;
        }

        recognitionManager.startNewPage(this.getRecognitionParams());
    }

    /**
     * Also needs initialization. The results are cleared and a new UUID is made, but the id is
     * copied into the results only while ScanConfigHelper reports an active session. The core
     * session then starts synchronously, and logging setup is reset afterwards.
     */
    public void startNewSession() {

        if (!isInitialized()) {
            getInstance().logger.log("Start new session failed: DocumentReader not init");
            return;
        }

        synchronized (lock) {
            this.sessionId = UUID.randomUUID();
            if (params != null)
                params.clear();
            else
                params = new DocumentResults();

            if (ScanConfigHelper.isSessionActive())
                params.sessionId = sessionId.toString();

            getInstance().logger.log("Start new session, results cleared");
        }

        recognitionManager.startSession(this.getRecognitionParams());
        setupLogging(false);
    }

    public void initialize(Context context) {
        this.broadcastFinish(context);
    }
}
