// Stands in for the document reader's public entry class under its shrunk name (o1_2): a0() is
// the shared reader; each member forwards to DocumentReaderSession.
package com.ralnevio.documentreader.api;

import android.content.Context;

import java.lang.ref.Reference;

import app.ui4.NameResolver;
import device.ResourceHolder;
import engine.callback.BooleanResultListener;
import processing.RecognitionRequest;
import valvono.processing.BaseProcessRequest;

public final class o1_2 {
    private final DocumentReaderSession session;
    public final ResourceHolder b;
    public final String B;
    public final String C;
    public final String D;

    private o1_2(DocumentReaderSession session) {
        this.session = session;
        this.b = session.logger;
        this.B = session.tag;
        this.C = session.tenant;
        this.D = session.environment;
    }

    public static o1_2 a0() {
        return new o1_2(DocumentReaderSession.getInstance());
    }

    public boolean a() {
        return session.isInitialized();
    }

    public RecognitionRequest d() {
        return session.getRecognitionParams();
    }

    public Reference e() {
        return session.contextRef;
    }

    public String f(Context context, NameResolver resolver, int stringId) {
        return session.resolveString(context, resolver, stringId);
    }

    public void e0(Context context, BaseProcessRequest config, BooleanResultListener listener) {
        session.initReader(context, config, listener);
    }

    public D0 d0() {
        return new D0(session);
    }

    /** Starts a chip read on tag; the listener hears the core's notifications and the result. */
    public void h0(com.ralnevio.documentreader.api.nfc.IUniversalNfcTag tag, callback.ResultCallback listener, callback.ReadParams params) {
        if (session.transceiver != null) {
            session.transceiver.callback = listener;
        }
        session.processNfcTag(tag, listener, params);
    }

    /** The reader's functionality settings under their shrunk names. */
    public static final class D0 {
        private final DocumentReaderSession session;

        D0(DocumentReaderSession session) {
            this.session = session;
        }

        /** Chip-read timeout in seconds, null when none is set. */
        public Integer m() {
            long seconds = session.getCoreParams().getRfidTimeout();
            return seconds > 0 ? (int) seconds : null;
        }
    }

    /** Opens the capture screen for the scenario; the listener hears progress and the result. */
    public void k0(android.app.Activity activity, camera.CameraConfig config, engine.callback.ProgressListener listener) {
        session.startCamera(activity, config, listener);
    }

    /** Closes the reader's screens and drops the running capture. */
    public void o0(Context context) {
        session.broadcastFinish(context);
    }

    /** Starts a new reading session (results cleared). */
    public void m0() {
        session.startNewSession();
    }

    /** The listener that receives the capture session's video file. */
    public void j0(engine.callback.FileListener listener) {
        session.setListener(listener);
    }

    /** Drops any recognition still running before a new scan. */
    public void c() {
        session.cancelRecognition();
    }
}
