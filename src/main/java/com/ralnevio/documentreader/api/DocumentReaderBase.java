/*
 * Abstract reader facade that holds storage paths, listeners, file logging and session state, and
 * passes recognition, crop, NFC and initialization work to a DocumentReaderProcessor.
 * Initialization runs in stages. initReader stores the listener and calls initializeAsync, which
 * prepares paths and migrates the database on the processor's executor. Back on the main thread,
 * initAfterPrepare calls initializeCore, which creates the core wrapper and copies the database on
 * the executor. It then returns to the main thread and submits an InitTask whose InitCallback
 * reports to initCompletion. Results reach listeners through deliverCompletion. resetState clears
 * callbacks, crop and NFC state, and file logging, and completion codes 3 and 6 call it on their
 * own.
 */
package com.ralnevio.documentreader.api;

import engine.callback.BooleanResultListener;
import engine.callback.ProgressListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.result.error.ChipErrorException;
import app.ui4.ResolvableBase;

import rfid.ImageLoader;
import rfid.ResultCallback;

import com.ralnevio.documentreader.api.internal.utils.ImageUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import device.ActionExecutor;
import device.AppState;
import device.AppStateImpl;
import device.AsnNode;

import docreader.request.ImageRequest;
import docreader.request.OneShotRequest;
import docreader.request.PlainRequest;
import docreader.request.ScanConfig;
import valvono.processing.BaseProcessRequest;
import valvono.processing.ImageProcessRequest;

import validation.Base64Encoder;

import androidx.core.content.ContextCompat;

import app.result.model.DocumentResults;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.logging.FileHandler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public abstract class DocumentReaderBase extends ResolvableBase implements ReaderLifecycle {

    /**
     * Owns the executor that runs background work here. Its isEnabled tells whether a recognition
     * is already running.
     */
    public final DocumentReaderProcessor recognitionManager = new DocumentReaderProcessor();
    public FileHandler logFileHandler;
    public File logFile;
    public String internalPath;
    public String externalPath;
    /**
     * Listener for completeWithResult and completeWithParams. resetState sets it to null, so
     * callers that must still notify it copy it first.
     */
    public ProgressListener resultCallback;
    public String processingVideoPath;
    /**
     * Non-null while an initReader call is pending. InitCallback delivers the license outcome to
     * it and then clears it.
     */
    public BooleanResultListener initCompletion;
    public boolean loggingStarted;
    public boolean initInProgress;
    public View.OnClickListener cropClickListener;
    /**
     * Passed to the crop argument check in startCropImage. resetState sets it back to false.
     */
    public boolean manualCropEnabled;
    public WeakReference contextRef;
    public ReaderStatus readerStatus;
    public UUID sessionId;
    /**
     * Latest results. completeWithResult and finishWithResult report them, and startCropImage
     * refuses to open when they are null.
     */
    public DocumentResults params;
    public LicenseInfo licenseInfo;

    /**
     * Carries the NFC tag and result callback of the current NFC read. startNfcReading fills both,
     * and deliverResult and clearTransceiver empty them.
     */
    public UniversalDataTransceiver transceiver;
    /** The same log holder as holder, under the name most of the reader uses. */
    public final device.ResourceHolder logger = holder;

    /**
     * Reports whether the core wrapper exists. The shown callers pass a null error on success.
     */
    public interface InitResultCallback {
        void onComplete(boolean initStatus, ChipErrorException error);
    }

    /**
     * Notifies the NFC caller when one was given, then detaches the tag and callback so the
     * finished read leaves nothing behind.
     */
    public final void deliverResult(ResultCallback callback, int code, DocumentResults results, ChipErrorException error) {
        if (callback != null) {
            callback.onResult(code, results, error);
        }
        transceiver.nfcTag = null;
        transceiver.resultCallback = null;
    }

    public void completeWithResult(int code, ChipErrorException cause) {
        completeWithParams(code, params, cause);
    }

    /**
     * resultCallback is read here and passed on by value. So when codes 3 or 6 make
     * deliverCompletion reset it to null, the listener that was read still gets this call.
     */
    public void completeWithParams(int code, DocumentResults results, ChipErrorException cause) {
        deliverCompletion(resultCallback, code, results, cause);
    }

    public void deliverCompletion(ProgressListener callback, int code, DocumentResults results, ChipErrorException cause) {
        // Codes 3 and 6 reset all session state before the listener runs, so the listener already
        // sees a cleared reader.
        if (code == 3 || code == 6) {
            resetState();
        }
        if (callback != null) {
            callback.notifyProgress(code, results, cause);
        }
    }

    public void finishWithResult(final Activity activity, int code, ChipErrorException cause) {
        finishActivityWithResult(activity, code, params, cause);
    }

    public void finishActivityWithResult(final Activity activity,
                                         int code,
                                         DocumentResults results,
                                         ChipErrorException cause) {
        // The listener is read before resetState, because the reset sets the field to null and the
        // result would otherwise be lost.
        ProgressListener callback = resultCallback;
        resetState();
        deliverCompletion(callback, code, results, cause);
        // The activity is finished only after the listener has been notified.
        activity.finish();
    }

    /**
     * Needs externalPath and internalPath to be set already, which preparePaths ensures by calling
     * initApplicationPath first.
     */
    public void migrateDatabase(Context context) {
        holder.log("performMigration");

        // Copy the database from the external folder if the internal folder has none
        final File externalDb = new File(externalPath + "/db.dat");
        final File internalDb = new File(internalPath + "/db.dat");
        // The copy runs only when an external db.dat exists and no internal one does, so an
        // internal copy is never overwritten.
        if (externalDb.exists() && !internalDb.exists())
            ImageUtils.copyFile(externalPath, "db.dat", internalPath);

        // Delete resource.dat
        ImageUtils.deleteFile(internalPath + "/resource.dat");
        // Delete the db directory
        final String path = internalPath + "/db";
        final File dir = new File(path);
        // The old db directory is removed only if it exists as a directory. A plain file with that
        // name is left alone.
        if (dir.isDirectory() && dir.exists())
            ImageUtils.deleteRecursive(path);
    }

    /**
     * Check background task precondition
     */
    public boolean canStartRecognition(ProgressListener result) {
        // When busy, it reports code 4 with an error and returns false. The listener must be
        // non-null in that case.
        if (recognitionManager.isEnabled()) {
            result.notifyProgress(4, null, new ChipErrorException("Recognition already in process"));
            return false;
        } else {
            // When idle, any earlier recognition state is cancelled before the caller starts a new
            // one.
            cancelRecognition();
            return true;
        }
    }

    /**
     * Async copy assets to internal cache
     */
    public void initializeAsync(final Context context, Runnable onComplete) {
        holder.log("prepareInitialization");
        // preparePaths runs on the processor's executor. onComplete is then posted to the main
        // thread.
        recognitionManager.getExecutorService().submit(() -> preparePaths(context, onComplete));
    }

    public final void recognizeBitmap(Bitmap bitmap, OneShotRequest request, ProgressListener callback) {

        if (ScanConfigHelper.isUnsupported()) {
            request.getConfig();
            ScanConfigHelper.getDefaultListener();
            throw null;
        }

        // This path passes mode 12104. tryRecognizeBitmap and recognizeImagesAlt pass 12101.
        recognitionManager.recognizeBitmap(12104, bitmap, request, callback);
    }

    /**
     * Performs of asynchronously analyze a Bitmap image to extract Document Reader data
     *
     * @param bitmap   Bitmap image used for analyze
     * @param request  Recognition request
     * @param callback Progress and results data callback
     */
    public void recognizeBitmapWithCheck(Bitmap bitmap, OneShotRequest request, ProgressListener callback) {
        ScanConfigHelper.getDefaultListener();

        // Returns without starting anything when the argument check fails.
        if (!Base64Encoder.checkBitmapArgs(callback, null, bitmap, request)) {
            return;
        }

        // Recognition starts only when no other one is running.
        if (canStartRecognition(callback)) {
            recognizeBitmap(bitmap, request, callback);
        }
    }

    /**
     * Recognizes the given core images
     */
    public void recognizeImages(CoreImageData[] coreImages,
                                ScanConfig scanConfig,
                                ProgressListener callback) {
        if (!Base64Encoder.checkArgs(callback, coreImages, scanConfig)) {
            return;
        }

        // The request pairs the given config with the session's recognition parameters as they
        // stand at call time.
        OneShotRequest request = new OneShotRequest(scanConfig, DocumentReaderSession.getInstance().getRecognitionParams());
        recognitionManager.recognizeCoreImages(12104, coreImages, request, callback);
    }

    /**
     * Returns the processor's own result, or false when the arguments fail the check. It does not
     * check for a running recognition first.
     */
    public boolean tryRecognizeBitmap(Bitmap bitmap,
                                      ScanConfig config,
                                      ProgressListener callback) {
        if (!Base64Encoder.checkArgs(callback, bitmap, config))
            return false;
        OneShotRequest request = new OneShotRequest(
                config,
                DocumentReaderSession.getInstance().getRecognitionParams()
        );
        return recognitionManager.recognizeBitmap(12101, bitmap, request, callback);
    }

    public void startBitmapRecognition(final Bitmap bitmap,
                                       final OneShotRequest recognizeTextField,
                                       final ProgressListener callback) {
        ScanConfigHelper.getDefaultListener();
        if (!Base64Encoder.checkBitmapArgs(callback, null, bitmap, recognizeTextField))
            return;
        // The same busy check as canStartRecognition, written inline: code 4 when busy, otherwise
        // cancel and then start.
        if (recognitionManager.isEnabled()) {
            callback.notifyProgress(4, null, new ChipErrorException("Recognition already in process"));
        } else {
            getRecognitionParams();
            cancelRecognition();
            recognizeBitmap(bitmap, recognizeTextField, callback);
        }
    }

    /**
     * Recognizes a single frame
     */
    public void recognizeFrame(byte[] byteArray, ScanConfig format, ProgressListener callback) {
        if (!Base64Encoder.checkArgs(callback, byteArray, format))
            return;

        // Goes straight to the processor without checking for a running recognition.
        recognitionManager.recognizeFrame(byteArray, format, callback);
    }

    /**
     * Recognizes the given core images with a plain request
     */
    public void recognizeImagesAlt(CoreImageData[] coreImages,
                                   ScanConfig scanConfig,
                                   ProgressListener callback) {
        if (!Base64Encoder.checkArgs(callback, coreImages, scanConfig)) {
            return;
        }

        // Unlike recognizeImages, this sends a PlainRequest with mode 12101.
        PlainRequest request = new PlainRequest(scanConfig, DocumentReaderSession.getInstance().getRecognitionParams());
        recognitionManager.recognizeCoreImages(12101, coreImages, request, callback);
    }

    /**
     * Sets the callback for recognition results
     *
     * @param progressListener ProgressListener instance
     */
    public void setResultCallback(final ProgressListener progressListener) {
        this.resultCallback = progressListener;
    }

    /**
     * @param isSessionLogging logging  during session or not
     */
    public void setupLogging(final boolean isSessionLogging) {
        // Any earlier file logging is closed first, so each call starts with a fresh handler or
        // with none.
        closeLogging();

        // The null check comes first, so an unset logToFile Boolean turns logging off instead of
        // failing on unboxing.
        if (getRecognitionParams().logToFile == null ||
                !getRecognitionParams().logToFile) {
            return;
        }

        // A file that is already chosen is kept. closeLogging sets logFile back to null, so the
        // next setup picks a new one.
        if (logFile == null) {
            if (isSessionLogging) {
                File tmpPath = new File(this.externalPath + "/tmp");
                if (!tmpPath.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    tmpPath.mkdirs();
                }

                final DateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
                final Date today = new Date(System.currentTimeMillis());
                // Session logs get a timestamped name, android_log_ then local time as
                // yyyy-MM-dd_HH-mm-ss then .txt, so each session writes its own file.
                logFile = new File(tmpPath, "android_log_" + df.format(today) + ".txt");
            } else {
                logFile = new File(PrefsKeys.currentKey, "android_log.txt");
            }
        }

        try {
            // Replaces the default uncaught-exception handler. restoreUncaughtHandler later puts
            // back the handler that this one recorded as its previous handler.
            Thread.setDefaultUncaughtExceptionHandler(new AppStateImpl());

            final Logger rootLogger = LogManager.getLogManager().getLogger("");

            // Appends to the file in a single generation, limited to 15*1024*1024 = 15,728,640
            // bytes.
            logFileHandler = new FileHandler(logFile.getAbsolutePath(), 15 * 1024 * 1024, 1, true);
            logFileHandler.setFormatter(new AsnNode());
            // Attached to the root logger, so output from any java.util.logging logger goes to the
            // file.
            rootLogger.addHandler(logFileHandler);

            this.holder.setLogger(rootLogger);
            this.holder.consoleOutput = false;

            AppState.setLogHolder(this.holder);
        } catch (IOException e) {
            // On failure the error is logged and no handler is attached, though logFile stays set.
            AppState.logError(e);
        }
    }

    /**
     * Opens the manual crop screen for the latest results
     *
     * @param context          context used to start the crop activity
     * @param progressListener callback
     */
    public void startCropImage(final Context context,
                               final ProgressListener progressListener) {
        // Returns without opening the crop screen when the argument check fails.
        if (!Base64Encoder.checkCropArgs(context, progressListener, manualCropEnabled))
            return;

        Handler mainLooperHandler = new Handler(Looper.getMainLooper());

        if (!DocumentReaderSession.getInstance().getRecognitionParams().isManualCrop()) {
            // Errors are posted to the main looper instead of being called directly, so the
            // listener runs on the main thread in every failure case.
            mainLooperHandler.post(() -> progressListener.notifyProgress(
                    4,
                    null,
                    new ChipErrorException(
                            500,
                            "ManualCrop setting is not turn on in the processParams"
                    )
            ));
            return;
        }

        if (params == null) {
            mainLooperHandler.post(() -> progressListener.notifyProgress(
                    4,
                    null,
                    new ChipErrorException(
                            500,
                            "Latest document reader results are empty"
                    )
            ));
            return;
        }

        try {
            // Makes progressListener the target of later completeWithResult calls and starts the
            // non-session log file before the screen opens.
            setResultCallback(progressListener);
            setupLogging(false);
            Intent intent = new Intent(context, CropImageActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            holder.logError(e);
            mainLooperHandler.post(() -> progressListener.notifyProgress(
                    4,
                    null,
                    new ChipErrorException(e)
            ));
            // Resetting also drops the listener that was set just above.
            resetState();
        }
    }

    /**
     * Start NFC asynchronous reading of NFC tags
     */
    public void startNfcReading(final IUniversalNfcTag nfcTag,
                                final ResultCallback callback,
                                final ImageLoader imageLoader) {
        // The tag and callback are stored before the busy check. So if the processor is busy, no
        // read starts but the transceiver still holds them.
        transceiver.resultCallback = callback;
        transceiver.nfcTag = nfcTag;

        if (recognitionManager.isEnabled()) {
            return;
        }

        ReaderState.optionOne = false;
        // The result goes through deliverResult, which notifies the caller and then clears the
        // transceiver.
        recognitionManager.readRfidTag(nfcTag, (code, results, cause) -> deliverResult(callback, code, results, cause));
    }

    public final void restoreUncaughtHandler() {
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The handler is changed only when the current default is the AppStateImpl set in
        // setupLogging and it holds an earlier handler. Otherwise it stays as it is.
        if (defaultHandler instanceof AppStateImpl) {
            Thread.UncaughtExceptionHandler oldHandler = ((AppStateImpl) defaultHandler).getPreviousHandler();
            if (oldHandler != null)
                Thread.setDefaultUncaughtExceptionHandler(oldHandler);
        }
    }

    public void resetState() {
        resultCallback = null;
        cropClickListener = null;
        clearTransceiver();
        manualCropEnabled = false;
        initInProgress = false;
        // Logging is closed before the exception handler is restored, so both pieces of
        // setupLogging are undone.
        closeLogging();
        restoreUncaughtHandler();
    }

    public void clearTransceiver() {
        if (transceiver == null) {
            return;
        }
        transceiver.nfcTag = null;
        transceiver.resultCallback = null;
    }

    /**
     * Initializes the core library
     */
    public void initializeCore(final Context context,
                               final BaseProcessRequest processParams,
                               final InitResultCallback callback) {

        // The early failures and the already-created case call back on the calling thread. Later
        // outcomes arrive on the main thread through startNativeInit.
        if (context == null) {
            callback.onComplete(false, new ChipErrorException("Context cannot be null"));
            return;
        }

        // An existing wrapper counts as success and skips native setup.
        if (CoreWrapper.getInstance() != null) {
            callback.onComplete(true, null);
            return;
        }

        try {
            // Paths, wrapper creation and the log setting run on the calling thread. Any exception
            // there is reported as a failure.
            initApplicationPath(context);
            CoreWrapper.initialize();
            setLogEnabled(DocumentReaderSession.getInstance().getRecognitionParams().getLogEnabled());
        } catch (Exception e) {
            holder.logError(e);
            callback.onComplete(false, new ChipErrorException(e));
            return;
        }

        // The database copy and status check run on the executor.
        recognitionManager.getExecutorService().execute(() -> startNativeInit(context, processParams, callback));
    }

    /**
     * Clear core result data from memory
     */
    public void releaseCoreData() {
        // Drops the static image references kept from the last result so they can be reclaimed.
        ImageRequest.portraitBitmap = null;
        ImageRequest.extPortraitBitmap = null;
        ImageRequest.imageBytes = null;
        ScanConfigHelper.ignoreEvent(null);
    }

    /**
     * Turns off file logging
     */
    public void closeLogging() {
        // Does nothing when no log handler was ever created.
        if (logFileHandler == null) {
            return;
        }
        // The log holder is detached before the handler is closed, so no more records go to a
        // closed file.
        holder.setLogger(null);
        AppState.setLogHolder(null);
        logFileHandler.close();
        logFile = null;
    }

    public void broadcastFinish(Context context) {
        final Intent intent = new Intent("finishActivity");
        // setPackage limits the broadcast to this app's own receivers.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        resetState();
    }

    /**
     * Initialize external/internal/processing video paths
     */
    public void initApplicationPath(Context context) {
        holder.log("initApplicationPath");
        // Each path is set only when it is null, so paths set earlier are kept. If
        // getExternalFilesDir returns null, File(null, name) gives just the relative folder name.
        if (this.externalPath == null) {
            this.externalPath = new File(context.getExternalFilesDir(null), "Regula").getPath();
        }

        if (this.internalPath == null) {
            this.internalPath = new File(context.getFilesDir(), "Regula").getPath();
        }

        if (this.processingVideoPath == null) {
            this.processingVideoPath = new File(context.getFilesDir(), "ProcessingVideo").getPath();
        }
    }

    /**
     * Initializes the SDK and notifies the completion with a callback containing information about its success or failure.
     *
     * @param context            A context used to initialize the library.
     * @param initializeConfig   An initialization configuration.
     * @param initCompletionLTRB a {@link BooleanResultListener} which receives the initialization status.
     */
    public void initReader(Context context,
                           BaseProcessRequest initializeConfig,
                           BooleanResultListener initCompletionLTRB) {
        // With no listener there is nobody to tell, so the call only logs.
        if (initCompletionLTRB == null) {
            holder.log("===IDocumentReaderInitCompletion is null===");
            return;
        }
        if (isInitialized()) {
            holder.log("===Document Reader initialized already===");
            // Reports the current status, which is true here, together with a 500 error.
            initCompletionLTRB.onBooleanResult(isInitialized(), new ChipErrorException(500, "Document Reader initialized already"));
            return;
        }
        holder.log("===Document Reader init started===");
        if (context == null) {
            holder.log("Context passed is null, exiting");
            // The null context and null config cases report the current status with a 400 error.
            initCompletionLTRB.onBooleanResult(isInitialized(), new ChipErrorException(400, "Context passed is null"));
            return;
        }
        if (initializeConfig == null) {
            holder.log("Config passed is null, exiting");
            initCompletionLTRB.onBooleanResult(isInitialized(), new ChipErrorException(400, "Config passed is null"));
            return;
        }

        // A call made while an earlier one is pending only replaces initCompletion. InitCallback
        // reads that field when the license result arrives, so the latest listener receives it.
        final boolean wasRunning = (this.initCompletion != null);
        this.initCompletion = initCompletionLTRB;

        if (!wasRunning) {
            initializeAsync(context, () -> initAfterPrepare(context, initializeConfig, initCompletionLTRB));
        }
    }

    public final void startNativeInit(final Context context,
                                      BaseProcessRequest initializeConfig,
                                      InitResultCallback initCompletion) {
        // Runs on the processor's executor. Success means only that a wrapper instance exists
        // afterwards.
        DatabaseCopier.copyDatabase(context, this.internalPath, initializeConfig);
        boolean initStatus = CoreWrapper.getInstance() != null;
        ContextCompat.getMainExecutor(context).execute(() -> notifyNativeWrapper(initCompletion, initStatus));
    }

    public static void notifyNativeWrapper(final InitResultCallback initCompletion, final boolean initStatus) {
        // The error is null on success. On failure it is code 0 with a fixed message.
        initCompletion.onComplete(initStatus, initStatus ? null : new ChipErrorException(0, "Cannot create native wrapper"));
    }

    public final void initAfterPrepare(final Context context,
                                       BaseProcessRequest initializeConfig,
                                       final BooleanResultListener initCompletion) {
        // Runs on the main thread after preparePaths. The branches are checked in order: error
        // from initializeCore, wrapper not ready, image request without payload, and only then the
        // InitTask.
        initializeCore(context, initializeConfig, (status, errorCode) -> {
            holder.log("completed prepareInitialization");
            if (errorCode != null) {
                initCompletion.onBooleanResult(false, new ChipErrorException(0, "Cannot create native wrapper"));
            } else if (!status) {
                initCompletion.onBooleanResult(false, new ChipErrorException(500, "Native wrapper is not ready"));
            } else if (initializeConfig instanceof ImageProcessRequest && ((ImageProcessRequest) initializeConfig).getPayload() == null) {
                holder.log("Result_License passed is null, exiting");
                initCompletion.onBooleanResult(this.isInitialized(), new ChipErrorException(400, "License passed is null"));
            } else {
                // InitTask runs on the same executor, and InitCallback(this) delivers its outcome
                // to initCompletion.
                this.recognitionManager.getExecutorService().submit(new InitTask(context, initializeConfig, new InitCallback(this)));
            }
        });
    }

    /**
     * The order matters: the paths must exist before migrateDatabase builds file names from them
     * and before ActionExecutor receives processingVideoPath.
     */
    public final void preparePaths(Context context, Runnable onComplete) {
        initApplicationPath(context);
        migrateDatabase(context);
        ActionExecutor.initialize(processingVideoPath);
        ContextCompat.getMainExecutor(context).execute(onComplete);
    }
}
