/*
 * Runs recognition work against the native core through CoreWrapper and turns its JSON output into
 * callbacks. Most entry points check isEnabled to refuse overlapping work, then queue a task on
 * the executor from ExecutorHost. That task builds the request JSON and calls processCore,
 * processFrame, processCoreImageData or processNfcData, each of which sets enabled around the
 * native call, directly or through processCore. finishProcessing then parses the raw output with
 * ResultParser, stores the results on the DocumentReaderSession singleton, drops the static images
 * held by ImageRequest, and posts the listener callback to the main executor. Session-level calls
 * such as startSession, startNewPage and addDataToPackage run processCore directly on the calling
 * thread.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Bitmap;

import engine.callback.IndexedResultListener;
import engine.callback.ProgressListener;
import engine.callback.ResultListener;

import com.ralnevio.documentreader.api.internal.utils.ImageUtils;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import device.DeviceMetadata;

import app.result.error.ChipErrorException;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Map;

import app.result.model.CoreInfo;
import app.result.model.DocumentResults;

import org.json.JSONObject;

import app.result.parse.ResultParser;

import processing.RecognitionRequest;

import docreader.request.ImageRequest;
import docreader.request.OneShotRequest;
import docreader.request.PlainRequest;
import docreader.request.RequestSource;
import docreader.request.RfidRequest;
import docreader.request.ScanConfig;

public class DocumentReaderProcessor extends ExecutorHost {
    /**
     * Deferred producer of the core's raw JSON output; finishProcessing calls it on the worker
     * thread and hands the string to ResultParser.
     */
    public interface ResponseSupplier {
        String getResponse();
    }

    /**
     * Turns native core logging on or off, and does nothing while CoreWrapper has no instance.
     * setCoreEnabledAsync calls it off the calling thread.
     */
    public static void setCoreEnabled(boolean enabled) {
        if (CoreWrapper.getInstance() != null)
            CoreWrapper.getInstance().setEnableLogs(enabled);
    }

    /**
     * Runs on the main executor after createBackendTransaction. Logging setup is reset first. Then
     * the callback, held weakly so a released caller is not kept alive, receives the error or
     * null. loggingStarted is set only on success and only if the callback was still reachable,
     * which lets DocumentReaderSession.startBackendSession answer later calls immediately.
     */
    public static void finishBackendSession(WeakReference weakCallback, ChipErrorException error) {
        DocumentReaderSession.getInstance().setupLogging(false);

        ResultListener callback = (ResultListener) weakCallback.get();
        if (callback == null) return;

        callback.onResult(error);
        if (error == null) {
            DocumentReaderSession.getInstance().loggingStarted = true;
        }
    }

    public static void notifyCallback(IndexedResultListener listener, int action, ChipErrorException e) {
        if (listener != null) {
            listener.onIndexedResult(action, e);
        }
    }

    public static void completeProcessing(int action, ProgressListener listener,
                                          DocumentResults results, ChipErrorException error) {
        DocumentReaderSession.getInstance().logger.log("Notify document reader completion with action: " + action);
        listener.notifyProgress(action, results, error);
    }

    /**
     * Used for NFC reads. Before notifying, the results' resultCode is overwritten with the
     * timeout stored in ReaderState.current, and that state is cleared so it applies to one read
     * only. With no stored options, the results pass through unchanged.
     */
    public static void completeRfidProcessing(ProgressListener listener, int action,
                                              DocumentResults results, ChipErrorException error) {
        ReaderState.Options options = ReaderState.current;
        if (options != null) {
            int origTimeout = options.timeout;
            if (results != null) {
                DocumentReaderSession.getInstance().logger.log("Replaced rfidResult code from " + results.resultCode + " to " + origTimeout);
                results.resultCode = origTimeout;
            }
            ReaderState.current = null;
        }
        listener.notifyProgress(action, results, error);
    }

    /**
     * Reports a failure with action 4 and no results, the same action value this code uses for
     * every failure it reports.
     */
    public static void notifyFailure(ProgressListener progressListener, ChipErrorException error) {
        progressListener.notifyProgress(4, null, error);
    }

    public static void notifyException(final ProgressListener listener, final Exception e) {
        listener.notifyProgress(4, null, new ChipErrorException(e));
    }

    /**
     * Worker-thread body of recognizeBitmap. The bitmap is converted to ARGB bytes first. Running
     * out of memory becomes error 1000 with the OutOfMemoryError as its cause, and any other
     * exception is wrapped as is; in both cases the static images are released, the listener is
     * told on the main executor and the core is never called. On success, the core call and result
     * parsing run synchronously on this same thread.
     */
    public final void recognizeBitmapData(Bitmap bitmap, ProgressListener listener, OneShotRequest request, int command) {
        final byte[] bytes;
        try {
            bytes = ImageUtils.toArgbBytes(bitmap);
        } catch (OutOfMemoryError e) {
            DocumentReaderSession.getInstance().logger.log(e.getMessage());

            final ChipErrorException error = new ChipErrorException(1000);
            error.initCause(e);

            clearCoreCallbacks();

            getMainExecutor().execute(() -> DocumentReaderProcessor.notifyFailure(listener, error));
            return;
        } catch (Exception e) {
            DocumentReaderSession.getInstance().logger.logException(e);

            clearCoreCallbacks();

            getMainExecutor().execute(() -> notifyException(listener, e));
            return;
        }
        finishProcessing(() -> processFrame(bytes, request, command), listener);
    }

    public final String processCoreImages(final CoreImageData[] coreImages, final RequestSource request, int command) {
        return processCoreImageData(coreImages, request, command);
    }

    public final String processFrameData(byte[] data, final PlainRequest request) {
        int command = 12101;
        return processFrame(data, request, command);
    }

    /**
     * Runs on the executor. Sends processParam, device metadata, tag, tenant and env to the core;
     * the metadata carries the core apiVersion, or an empty string before core info is known.
     * ResultParser then fills sessionFolder from the response, and a non-empty folder becomes
     * PrefsKeys.currentKey. The outcome reaches the caller through finishBackendSession on the
     * main executor.
     */
    public final void createBackendTransaction(RecognitionRequest request, final WeakReference weakCallback) {
        int command = 12125;

        JSONObject coreProcessParam = new JSONObject();
        JsonUtils.putJsonOrString(coreProcessParam, "processParam", request.getRequest());

        CoreInfo coreInfo = DocumentReaderSession.getInstance().metadata;
        JsonUtils.putValue(coreProcessParam, "metadata",
                DeviceMetadata.create(null, null, null, coreInfo != null ? coreInfo.apiVersion : "", false));
        JsonUtils.putValue(coreProcessParam, "tag", DocumentReaderSession.getInstance().tag);
        JsonUtils.putValue(coreProcessParam, "tenant", DocumentReaderSession.getInstance().tenant);
        JsonUtils.putValue(coreProcessParam, "env", DocumentReaderSession.getInstance().environment);

        String jsonInput = coreProcessParam.toString();
        String data = processCore(command, null, jsonInput);
        DocumentReaderSession.getInstance().logger.log("ePC_ProcMgr_CreateBackendTransaction response = " + data);

        StringBuilder sessionFolder = new StringBuilder();
        ChipErrorException error = ResultParser.parseSessionStart(data, sessionFolder);
        String sessionId = sessionFolder.toString();
        if (!sessionId.isEmpty()) {
            PrefsKeys.currentKey = sessionId;
        }

        getMainExecutor().execute(() -> finishBackendSession(weakCallback, error));
        DocumentReaderSession.getInstance().logger.log("startBackendSession completed");
    }

    /**
     * Single gateway to CoreWrapper.process. enabled is true only while the native call runs, so
     * that is the window in which this call counts as busy. A thrown exception is logged and the
     * caller receives null as the response; the elapsed time is logged either way.
     */
    public final String processCore(int command, byte[] imageData, String jsonInput) {
        long time;

        DocumentReaderSession.getInstance().logger.log("Process data: Passing to CORE, command: " + command);
        enabled = true;
        time = System.currentTimeMillis();
        DocumentReaderSession.getInstance().logger.log("Process data | InputParams: " + jsonInput);

        String res = null;
        try {
            res = CoreWrapper.getInstance().process(command, imageData, jsonInput);
        } catch (Exception e) {
            DocumentReaderSession.getInstance().logger.logException(e);
        }

        DocumentReaderSession.getInstance().logger.log(String.format("Process data: Received from CORE in %1$d ms", (System.currentTimeMillis() - time)));
        enabled = false;
        return res;
    }

    /**
     * Builds the image request JSON from the session's core settings and sends the frame bytes
     * with it; the logged time covers both the build and the core call.
     */
    public final String processFrame(byte[] data, final RequestSource request, int command) {
        long time;
        DocumentReaderSession.getInstance().logger.log("Process frame: Passing to CORE, command: " + command);
        time = System.currentTimeMillis();

        String inputParams = ImageRequest.buildWithImage(request, DocumentReaderSession.getInstance().getCoreParams(), null);
        DocumentReaderSession.getInstance().logger.log("Frame | InputParams: " + inputParams);

        String rawCoreOut = processCore(command, data, inputParams);
        DocumentReaderSession.getInstance().logger.log(String.format("Process: Received from CORE in %1$d ms", (System.currentTimeMillis() - time)));
        return rawCoreOut;
    }

    /**
     * Like processFrame, but sends several images through CoreWrapper.processImages. Each non-null
     * image buffer whose length is not a multiple of 4 is replaced in place by a zero-padded copy
     * rounded up to the next multiple of 4; null buffers are skipped. Exceptions are logged and
     * give a null result.
     */
    public final String processCoreImageData(final CoreImageData[] coreImages, final RequestSource request, int command) {
        DocumentReaderSession.getInstance().logger.log("Process core image data: Passing to CORE, command: " + command);
        enabled = true;
        long time = System.currentTimeMillis();
        String coreParams = ImageRequest.buildWithImage(request, DocumentReaderSession.getInstance().getCoreParams(), null);
        DocumentReaderSession.getInstance().logger.log("Core image data | InputParams: " + coreParams);

        for (CoreImageData coreImage : coreImages) {
            if (coreImage.imgBytes == null) {
                continue;
            }
            if (coreImage.imgBytes.length % 4 != 0) {
                DocumentReaderSession.getInstance().logger.log("ImageData length is not a multiple of 4");
                // Padding example: 10 bytes gives 10 % 4 = 2, so 4 - 2 = 2 bytes are added, making
                // a 12-byte array whose last two bytes stay zero.
                ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[coreImage.imgBytes.length + (4 - ((coreImage.imgBytes.length) % 4))]);
                byteBuffer.put(coreImage.imgBytes);
                coreImage.imgBytes = byteBuffer.array();
            }
        }
        String rawCoreOut = null;
        try {
            rawCoreOut = CoreWrapper.getInstance().processImages(command, coreImages, coreParams);
        } catch (Exception e) {
            DocumentReaderSession.getInstance().logger.logException(e);
        }
        DocumentReaderSession.getInstance().logger.log(String.format("Process: Received from CORE in %1$d ms", (System.currentTimeMillis() - time)));
        enabled = false;
        return rawCoreOut;
    }

    /**
     * Builds the RFID request from the recognition and frame parameters plus the results last
     * stored in params, then reads the chip through the core; enabled marks the core busy for the
     * duration.
     */
    public final String processNfcData() {
        enabled = true;
        String rfidParams = RfidRequest.buildRfidRequest(DocumentReaderSession.getInstance().getRecognitionParams(), DocumentReaderSession.getInstance().getFrameParams(),
                DocumentReaderSession.getInstance().params);
        long time = System.currentTimeMillis();
        String rawCoreOut = null;
        try {
            rawCoreOut = CoreWrapper.getInstance().readRfid(rfidParams);
        } catch (Exception e) {
            DocumentReaderSession.getInstance().logger.logException(e);
        }
        DocumentReaderSession.getInstance().logger.log(String.format("Process core image data: Received from CORE in %1$d ms", (System.currentTimeMillis() - time)));
        enabled = false;
        return rawCoreOut;
    }

    /**
     * Hands the tag to processRfidTag on the executor; unlike the image entry points, it does not
     * check isEnabled first.
     */
    public void readRfidTag(final IUniversalNfcTag tag, ProgressListener listener) {
        DocumentReaderSession.getInstance().logger.log("Processing read rfid started");
        getExecutorService().submit(() -> processRfidTag(tag, listener));
    }

    /**
     * Returns false without queuing anything when the core is busy, and true once the work is
     * submitted; the result arrives later through listener.
     */
    public boolean recognizeBitmap(int command, Bitmap bitmap, OneShotRequest request, ProgressListener listener) {
        DocumentReaderSession.getInstance().logger.log("recognizeBitmap | Called recognize bitmap method");
        if (isEnabled()) {
            DocumentReaderSession.getInstance().logger.log("recognizeBitmap | Already in process");
            return false;
        }
        DocumentReaderSession.getInstance().logger.log("recognizeBitmap | Recognize bitmap: command=" + command);
        getExecutorService().submit(() -> recognizeBitmapData(bitmap, listener, request, command));
        return true;
    }

    /**
     * When busy, the call is dropped after a log line and the listener is never notified.
     */
    public void recognizeCoreImages(int command, final CoreImageData[] coreImages, final RequestSource request, final ProgressListener listener) {
        if (isEnabled()) {
            DocumentReaderSession.getInstance().logger.log("Already in process");
            return;
        }
        DocumentReaderSession.getInstance().logger.log("Recognize core image data: command" + command + " core image size:" + coreImages.length);
        runProcessing(listener, () -> processCoreImages(coreImages, request, command));
    }

    public void recognizeFrame(byte[] data, final ScanConfig config, ProgressListener listener) {
        if (isEnabled()) {
            DocumentReaderSession.getInstance().logger.log("Already in process");
            return;
        }
        // The request is built on the calling thread, so it captures the recognition parameters as
        // they are at call time.
        final PlainRequest request = new PlainRequest(config, DocumentReaderSession.getInstance().getRecognitionParams());
        DocumentReaderSession.getInstance().logger.log("Recognize frame");
        runProcessing(listener, () ->processFrameData(data, request));
    }

    public void setCoreEnabledAsync(boolean enabled) {
        getExecutorService().submit(() -> setCoreEnabled(enabled));
    }

    /**
     * A null callback makes this a no-op. When busy, the callback is answered at once on the
     * calling thread with error 26. Otherwise it is wrapped in a WeakReference before the executor
     * task, so the queued work does not keep the caller alive.
     */
    public void startBackendSession(RecognitionRequest request, ResultListener callback) {
        if (callback == null) return;

        if (isEnabled()) {
            DocumentReaderSession.getInstance().logger.log("Already in process");
            callback.onResult(new ChipErrorException(26, "Core is already in process"));
        } else {

            final WeakReference weakCallback = new WeakReference(callback);

            getExecutorService().submit(() -> createBackendTransaction(request, weakCallback));
        }
    }

    /**
     * Sends only processParam and ignores the core's reply; runs synchronously and, unlike
     * startSession, does not check isEnabled.
     */
    public void startNewPage(RecognitionRequest request) {
        JSONObject coreProcessParam = new JSONObject();
        JsonUtils.putJsonOrString(coreProcessParam, "processParam", request.getRequest());
        String jsonInput = coreProcessParam.toString();
        int command = 12106;
        processCore(command, null, jsonInput);
    }

    /**
     * Runs synchronously on the calling thread. The returned sessionLogFolder is copied to both
     * the request and PrefsKeys.currentKey. A reply without that key stores an empty string; JSON
     * that cannot be parsed is logged and leaves both unchanged.
     */
    public void startSession(RecognitionRequest request) {
        if (isEnabled()) {
            DocumentReaderSession.getInstance().logger.log("Already in process");
            return;
        }
        int command = 12105;

        JSONObject coreProcessParam = new JSONObject();
        JsonUtils.putJsonOrString(coreProcessParam, "processParam", request.getRequest());
        JsonUtils.putValue(coreProcessParam, "tag", DocumentReaderSession.getInstance().tag);
        JsonUtils.putValue(coreProcessParam, "tenant", DocumentReaderSession.getInstance().tenant);
        JsonUtils.putValue(coreProcessParam, "env", DocumentReaderSession.getInstance().environment);

        String jsonInput = coreProcessParam.toString();
        String data = processCore(command, null, jsonInput);

        if (data != null && !data.isEmpty()) {
            try {
                JSONObject dataJson = new JSONObject(data);
                request.sessionLogFolder = dataJson.optString("sessionLogFolder");
                PrefsKeys.currentKey = dataJson.optString("sessionLogFolder");
            } catch (Exception e) {
                DocumentReaderSession.getInstance().logger.logException(e);
            }
        }
    }

    /**
     * Sends a named data blob with its size and optional metadata to the core on the calling
     * thread; data must not be null, because its length is read. Any error in the response is
     * re-reported as error 27 carrying the original message. The listener, which may be null, gets
     * the action and error on the main executor.
     */
    public void addDataToPackage(byte[] data, JSONObject metadata, String dataName, IndexedResultListener listener) {
        int command = 12121;
        JSONObject coreProcessParam = new JSONObject();
        JsonUtils.putValue(coreProcessParam, "sizeBytes", data.length);
        JsonUtils.putValue(coreProcessParam, "dataName", dataName);
        if (metadata != null) {
            JsonUtils.putValue(coreProcessParam, "metadata", metadata);
        }
        String jsonInput = coreProcessParam.toString();
        String coreOutput = processCore(command, data, jsonInput);
        DocumentReaderSession.getInstance().logger.log("ePC_ProcMgr_AddDataToPackage response = " + coreOutput);
        Map result = ResultParser.parseProcessResponse(coreOutput);
        int action = (int) result.get("action");
        ChipErrorException error = null;
        if (result.containsKey("error")) {
            error = new ChipErrorException(27, result.get("error") != null
                    ? ((ChipErrorException) result.get("error")).getMessage() : null);
        }
        ChipErrorException finalError = error;
        getMainExecutor().execute(() -> {
            notifyCallback(listener, action, finalError);
        });

    }

    /**
     * Drops the static portrait and image references held by ImageRequest so they do not outlive
     * the run; called after parsing and on bitmap conversion failures.
     */
    public final void clearCoreCallbacks() {
        ImageRequest.portraitBitmap = null;
        ImageRequest.extPortraitBitmap = null;
        ImageRequest.imageBytes = null;
    }

    /**
     * Queues the supplier and finishProcessing as one executor task, so the core call, parsing and
     * dispatch happen in order on the worker.
     */
    public final void runProcessing(ProgressListener listener, ResponseSupplier suppliers) {
        DocumentReaderSession.getInstance().logger.log("Processing started");

        getExecutorService().submit(() -> finishProcessing(suppliers, listener));
    }

    /**
     * Runs on the executor thread in every caller here, because the supplier calls the core
     * synchronously. Whatever the parse produced, even null results, replaces the session's
     * params, which processNfcData later sends with RFID requests. The parsed map is expected to
     * hold an action; error and docReaderResults are optional.
     */
    public final void finishProcessing(ResponseSupplier supplier, ProgressListener progressListener) {
        long time = System.currentTimeMillis();
        String rawCoreOut = supplier.getResponse();
        DocumentReaderSession.getInstance().logger.log("Processing finished in: " + (System.currentTimeMillis() - time) + " ms");

        DocumentReaderSession.getInstance().logger.log("Start parsing results started");
        time = System.currentTimeMillis();
        Map parseRes = ResultParser.parseCoreResults(rawCoreOut);
        DocumentReaderSession.getInstance().logger.log("Finish parsing results in: " + (System.currentTimeMillis() - time) + " ms");
        int process_action = (int) parseRes.get("action");

        ChipErrorException process_error = null;
        if (parseRes.containsKey("error")) {
            process_error = (ChipErrorException) parseRes.get("error");
        }

        DocumentResults results = null;
        if (parseRes.containsKey("docReaderResults")) {
            results = (DocumentResults) parseRes.get("docReaderResults");
        }
        DocumentReaderSession.getInstance().params = results;
        clearCoreCallbacks();

        final DocumentResults finalResults = results;
        final ChipErrorException error = process_error;
        getMainExecutor().execute(() -> {
            completeProcessing(process_action, progressListener, finalResults, error);
        });
        DocumentReaderSession.getInstance().logger.log("Processing completed");
    }

    /**
     * Runs on the executor. Connects the tag and raises its transceive timeout to at least 15000,
     * keeping larger values, then queues the chip read as a second task. The listener adapter
     * routes completion through completeRfidProcessing, so the stored timeout replaces the result
     * code.
     */
    public final void processRfidTag(final IUniversalNfcTag tag, final ProgressListener progressListener) {
        tag.connect();
        if (tag.getTransceiveTimeout() < 15000) {
            tag.setTransceiveTimeout(15000);
        }
        runProcessing(
                (action, results, error) -> completeRfidProcessing(progressListener, action, results, error),
                this::processNfcData
        );
    }
}
