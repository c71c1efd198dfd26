/*
 * Handles InitTask events by writing them into the DocumentReaderSession singleton. Scenario specs
 * are appended to pendingRequests, and the transceiver and license data are stored there.
 * onLicenseLoaded also passes the error code and message to the reader's pending init listener
 * through ErrorDispatcher, then clears that listener.
 */
package com.ralnevio.documentreader.api;

import dispatch.ErrorDispatcher;

import app.result.model.CoreInfo;
import app.result.model.RegionSpec;

import java.util.List;

/**
 * Event sink for initialization
 */
public class InitCallback implements InitTask.InitTaskCallback {
    private final DocumentReaderBase engine;

    public InitCallback(DocumentReaderBase owner) {
        this.engine = owner;
    }

    @Override
    public void onScenariosLoaded(List<RegionSpec> specs) {
        DocumentReaderSession.getInstance().pendingRequests.addAll(specs);
    }

    @Override
    public void onLicenseLoaded(LicenseInfo license, ReaderStatus status, CoreInfo coreInfo) {
        // Only non-null values overwrite the session, so the failure paths, which pass all nulls,
        // keep earlier values.
        if (license != null) {
            DocumentReaderSession.getInstance().licenseInfo = license;
        }
        if (status != null) {
            DocumentReaderSession.getInstance().readerStatus = status;
        }
        if (coreInfo != null) {
            DocumentReaderSession.getInstance().metadata = coreInfo;
        }
        // With no status, code -1 and "unknown" are sent.
        ErrorDispatcher.dispatchError(
                (status != null) ? status.getErrorCode() : -1,
                (status != null) ? status.getLicenseMessage() : "unknown",
                engine.initCompletion
        );
        // Clearing the field means a later initReader call starts a new preparation instead of
        // only replacing the listener.
        engine.initCompletion = null;
    }

    @Override
    public void onTransceiverReady(UniversalDataTransceiver tr) {
        DocumentReaderSession.getInstance().transceiver = tr;
    }
}
