/*
 * Background job that connects a new data transceiver to the core wrapper and sends an init
 * request. The request is built from the session paths and config, together with a bundled
 * resource asset. Scenario names in the JSON reply become RegionSpec entries, reported at once on
 * the worker thread. License, status and core info are posted to the main executor. Each of the
 * three endings (lost context, unparseable reply, success) calls onLicenseLoaded once, and the two
 * failures pass nulls.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.nfc.NfcAdapter;

import com.ralnevio.documentreader.api.internal.utils.ImageUtils;

import androidx.core.content.ContextCompat;
import docreader.request.InitRequest;
import valvono.processing.BaseProcessRequest;
import registry.TypeRegistry;
import app.result.model.CoreInfo;
import app.result.model.RegionSpec;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runnable that initializes the core library and parses the license result
 */
public class InitTask implements Runnable {

    public final BaseProcessRequest config;
    public final InitTaskCallback callback;
    /**
     * The main executor, taken from the context at construction, so license results reach the
     * callback on the main thread.
     */
    public final Executor executor;
    /**
     * Held weakly so the task does not keep the context alive. run treats a collected context as a
     * failure.
     */
    public WeakReference contextRef;

    public interface InitTaskCallback {
        void onScenariosLoaded(List<RegionSpec> specs);

        void onLicenseLoaded(LicenseInfo license, ReaderStatus status, CoreInfo coreInfo);

        void onTransceiverReady(UniversalDataTransceiver transceiver);
    }

    /**
     * Both failure paths send nulls, which InitCallback turns into code -1 and "unknown".
     */
    public final void notifyNoContext() {
        callback.onLicenseLoaded(null, null, null);
    }

    public final void notifyLicenseFailure() {
        callback.onLicenseLoaded(null, null, null);
    }

    public final void notifySuccess(LicenseInfo license, ReaderStatus readerStatus, CoreInfo coreInfo) {
        callback.onLicenseLoaded(license, readerStatus, coreInfo);
    }

    public InitTask(Context context, BaseProcessRequest config, InitTaskCallback callback) {
        this.contextRef = new WeakReference(context);
        this.config = config;
        this.callback = callback;
        this.executor = ContextCompat.getMainExecutor(context);
        // NfcAdapter.getDefaultAdapter returns null on devices without NFC, so the flag records
        // whether an adapter exists.
        ReaderState.optionTwo = NfcAdapter.getDefaultAdapter(context) != null;
    }

    @Override
    public void run() {

        DocumentReaderSession.getInstance().holder.log("doInBackground initialization in InitTask");

        UniversalDataTransceiver tr = new UniversalDataTransceiver();
        CoreWrapper wrapper = CoreWrapper.getInstance();
        // Expects CoreWrapper.getInstance() to be non-null, which initializeCore arranges before
        // this task is submitted.
        wrapper.setDataTransceiver(tr);

        // Called on the worker thread, before the context check, so the session gets the
        // transceiver even if the task then fails.
        callback.onTransceiverReady(tr);

        Context context = null;
        if (contextRef != null)
            context = (Context) contextRef.get();

        if (context == null) {
            executor.execute(this::notifyNoContext);
            return;
        }

        String json = InitRequest.buildInitRequest(
                context,
                DocumentReaderSession.getInstance().externalPath,
                DocumentReaderSession.getInstance().internalPath,
                config
        );

        String response = CoreWrapper.getInstance().processWithContext(
                context,
                12100,
                ImageUtils.readAsset(context, "Regula/resource.dat"),
                json
        );

        DocumentReaderSession.getInstance().holder.log("License result: " + response);

        JSONObject jobj = null;

        try {
            // A reply that is not valid JSON is logged, and jobj stays null.
            jobj = new JSONObject(response);
        } catch (Exception e) {
            DocumentReaderSession.getInstance().holder.logError(e);
        }

        if (jobj == null) {
            executor.execute(this::notifyLicenseFailure);
            return;
        }

        ArrayList<RegionSpec> specs = new ArrayList<>();

        JSONArray scenariaArray = jobj.optJSONArray("scenario");

        // A missing scenario array still reports an empty list.
        if (scenariaArray != null) {
            for (int i = 0; i < scenariaArray.length(); i++) {
                RegionSpec regionSpec = TypeRegistry.lookupOrAdd(scenariaArray.optString(i));
                // Entries for which lookupOrAdd returns null are dropped.
                if (regionSpec != null) {
                    specs.add(regionSpec);
                }
            }
        }

        callback.onScenariosLoaded(specs);

        DocumentReaderSession.getInstance().holder.log("API version: 7.7.11299");

        LicenseInfo license = new LicenseInfo();
        ReaderStatus readerStatus = new ReaderStatus();

        JSONObject licenseJson = jobj.optJSONObject("license");
        // If "license" is missing, licenseJson is null. LicenseInfo.parseJson then fails inside
        // its own try and only logs, so the license keeps its default fields.
        license.parseJson(licenseJson);
        // Gets the whole reply, because ReaderStatus reads both "initialized" and "license" from
        // it.
        readerStatus.parseJson(jobj);

        CoreInfo coreInfo = CoreInfo.fromJson(jobj.optJSONObject("coreInfo"));

        executor.execute(() -> this.notifySuccess(license, readerStatus, coreInfo));
    }
}
