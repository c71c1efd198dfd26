/*
 * Base activity for reader screens that adds two broadcast actions to those of its parent and
 * routes them. One action triggers onReadyToFinish; the other carries a serialized
 * request/response payload, which is passed to onTransceiverResponse on a new thread. On creation
 * it checks reader readiness and finishes the activity, setting startRejected, when the check
 * fails.
 */
package com.ralnevio.documentreader.api;

import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.common.VideoRecordingActivity;
import com.ralnevio.common.http.RequestResponseData;

import java.lang.ref.Reference;
import java.util.HashSet;
import java.util.Set;

import app.result.error.ChipErrorException;
import processing.AsnNode;

public abstract class BaseDocumentReaderActivity extends VideoRecordingActivity {
    /**
     * Set to true only in onCreate when the readiness check fails, so subclasses can tell a
     * rejected start apart.
     */
    public boolean startRejected = false;

    // Actions are the canonical names of the classes that send them
    @Override
    public Set getBroadcastActions() {
        // A new set is built from the parent's actions, so the two added here extend that set
        // rather than replace it.
        Set bbox = new HashSet(super.getBroadcastActions());
        bbox.add(AsnNode.class.getCanonicalName());
        bbox.add(UniversalDataTransceiver.class.getCanonicalName());
        return bbox;
    }

    /**
     * Invoked on a newly started thread, not the UI thread; mode defaults to false when the
     * UDT_ExtraParam_Sync extra is absent.
     */
    public abstract void onTransceiverResponse(RequestResponseData data, boolean mode, final String idRef);

    public abstract void onReadyToFinish();

    @Override
    public void onBroadcastIntent(Intent intent) {
        super.onBroadcastIntent(intent);

        if (intent == null) {
            return;
        }

        String bbox = intent.getAction();
        if (bbox.equals(AsnNode.class.getCanonicalName())) {
            onReadyToFinish();
        } else if (bbox.equals(UniversalDataTransceiver.class.getCanonicalName())) {
            final RequestResponseData data = (RequestResponseData) intent.getSerializableExtra("UDT_ExtraParam");
            final boolean mode = intent.getBooleanExtra("UDT_ExtraParam_Sync", false);
            final String idRef = intent.getStringExtra("UDT_ExtraParam_Hash");
            // The callback runs on its own thread, so the broadcast handler returns without
            // waiting for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onTransceiverResponse(data, mode, idRef);
                }
            }).start();
        }
    }

    public boolean isReaderReady() {
        // Readiness passes if services are initialized or capture is unsupported; otherwise the
        // activity is finished through AppServices with code 4 and a 500 error.
        if (AppServices.getInstance().isInitialized() || CaptureSettings.isUnsupported()) {
            return true;
        }
        AppServices.getInstance().logger.warn("Document reader is not ready");
        AppServices.getInstance().finishWithResult(this, 4, new ChipErrorException(500, "Initialization has not performed yet, or it passed with an error"));
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isReaderReady()) {
            AppServices.getInstance().logger.warn("Don't allow to start activity");
            startRejected = true;
            finish();
        }

        // The stored reference is dereferenced only when it is non-null.
        Reference ref = AppServices.getInstance().contextRef;
        if (ref != null) {
            android.support.v4.media.a_2.a(ref.get());
        }
    }

}
