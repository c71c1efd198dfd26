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

        public FunctionalityEditor edit() {
            return new FunctionalityEditor(session);
        }

        /** Shrunk name of edit(). */
        public FunctionalityEditor b() {
            return edit();
        }
    }

    /**
     * Changes the capture screen's functions; apply() stores them. The shrunk one-letter names
     * are the same setters (the readable twin of the scan screen names them).
     */
    public static final class FunctionalityEditor {
        private final DocumentReaderSession session;
        private Boolean showTorchButton, showCloseButton, showCaptureButton, showCameraSwitchButton, showSkipNextPageButton, videoCapture;
        private Long captureDelay;
        private Integer orientation;

        FunctionalityEditor(DocumentReaderSession session) {
            this.session = session;
        }

        public FunctionalityEditor setShowTorchButton(boolean value) { showTorchButton = value; return this; }
        public FunctionalityEditor setShowCloseButton(boolean value) { showCloseButton = value; return this; }
        public FunctionalityEditor setCaptureDelay(long value) { captureDelay = value; return this; }
        public FunctionalityEditor setOrientation(int value) { orientation = value; return this; }
        public FunctionalityEditor setShowCaptureButton(boolean value) { showCaptureButton = value; return this; }
        public FunctionalityEditor setShowCameraSwitchButton(boolean value) { showCameraSwitchButton = value; return this; }
        public FunctionalityEditor setShowSkipNextPageButton(boolean value) { showSkipNextPageButton = value; return this; }
        public FunctionalityEditor setVideoCaptureEnabled(boolean value) { videoCapture = value; return this; }

        public void apply() {
            valvono.processing.ProcessingSettings core = session.getCoreParams();
            processing.ResultsHolder look = session.getResultsHolder();
            if (showTorchButton != null) look.flashEnabled = showTorchButton;
            if (showCloseButton != null) look.showCloseButton = showCloseButton;
            if (captureDelay != null) look.captureDelay = captureDelay;
            if (orientation != null) look.orientation = orientation;
            if (showCaptureButton != null) core.autoCaptureEnabled = !showCaptureButton;
            if (showCameraSwitchButton != null) core.multiCameraEnabled = showCameraSwitchButton;
            if (showSkipNextPageButton != null) core.rfidSkippable = showSkipNextPageButton;
            if (videoCapture != null) core.sessionActive = videoCapture;
        }

        public FunctionalityEditor i(boolean value) { return setShowTorchButton(value); }
        public FunctionalityEditor f(boolean value) { return setShowCloseButton(value); }
        public FunctionalityEditor g(long value) { return setCaptureDelay(value); }
        public FunctionalityEditor e(int value) { return setOrientation(value); }
        public FunctionalityEditor d(boolean value) { return setShowCaptureButton(value); }
        public FunctionalityEditor j(boolean value) { return setShowCameraSwitchButton(value); }
        public FunctionalityEditor h(boolean value) { return setShowSkipNextPageButton(value); }
        public FunctionalityEditor c(boolean value) { return setVideoCaptureEnabled(value); }
        /** Help button (l) and camera frame (k): no caller names them; placed by the neighbouring show-setters. */
        public FunctionalityEditor l(boolean value) { processing.ResultsHolder look = session.getResultsHolder(); look.helpEnabled = value; return this; }
        public FunctionalityEditor k(boolean value) { session.getCoreParams().frameEnabled = value; return this; }
        public void a() { apply(); }
    }

    public C0 c0() {
        return new C0(session);
    }

    /** The reader's screen customization under its shrunk names. */
    public static final class C0 {
        private final DocumentReaderSession session;

        C0(DocumentReaderSession session) {
            this.session = session;
        }

        public CustomizationEditor edit() {
            return new CustomizationEditor(session.getResultsHolder());
        }

        /** Shrunk name of edit(). */
        public CustomizationEditor a() {
            return edit();
        }
    }

    /**
     * Changes the look of the reader's screens (colours as "#RRGGBB"); apply() stores it in the
     * customization ViewDefaults reads. The one-letter names are the same setters.
     */
    public static final class CustomizationEditor {
        private final processing.ResultsHolder look;
        private final java.util.List<Runnable> changes = new java.util.ArrayList<>();

        CustomizationEditor(processing.ResultsHolder look) {
            this.look = look;
        }

        private CustomizationEditor change(Runnable change) {
            changes.add(change);
            return this;
        }

        public CustomizationEditor setPrimaryColor(String color) { return change(() -> look.tintColor = color); }
        public CustomizationEditor setSecondaryColor(String color) { return change(() -> look.highlightColor = color); }
        public CustomizationEditor setStatusTextFont(android.graphics.Typeface font) { return change(() -> look.typeface = font); }
        public CustomizationEditor setStatusTextSize(Integer size) { return change(() -> look.textSize = size); }
        public CustomizationEditor setResultTextFont(android.graphics.Typeface font) { return change(() -> look.boldTypeface = font); }
        public CustomizationEditor setResultTextSize(Integer size) { return change(() -> look.minTextSize = size); }
        public CustomizationEditor setFrameColor(String color) { return change(() -> look.borderColor = color); }
        public CustomizationEditor setActiveFrameColor(String color) { return change(() -> look.accentColor = color); }
        public CustomizationEditor setShowStatusText(boolean show) { return change(() -> look.showStatusText = show); }
        public CustomizationEditor setShowResultText(boolean show) { return change(() -> look.showResultText = show); }
        public CustomizationEditor setOverlayAlpha(float alpha) { return change(() -> look.dimAlpha = alpha); }

        public void apply() {
            for (Runnable change : changes) {
                change.run();
            }
        }

        public CustomizationEditor e(String color) { return setPrimaryColor(color); }
        public CustomizationEditor d(String color) { return setSecondaryColor(color); }
        public CustomizationEditor m(android.graphics.Typeface font) { return setStatusTextFont(font); }
        public CustomizationEditor n(Integer size) { return setStatusTextSize(size); }
        public CustomizationEditor h(android.graphics.Typeface font) { return setResultTextFont(font); }
        public CustomizationEditor i(Integer size) { return setResultTextSize(size); }
        public CustomizationEditor g(String color) { return setFrameColor(color); }
        public CustomizationEditor f(String color) { return setActiveFrameColor(color); }
        public CustomizationEditor k(boolean show) { return setShowStatusText(show); }
        public CustomizationEditor j(boolean show) { return setShowResultText(show); }
        /** Status-text colour (between the status-text size and the result font). */
        public CustomizationEditor l(String color) { return change(() -> look.textColor = color); }
        public CustomizationEditor c(float alpha) { return setOverlayAlpha(alpha); }
        public void a() { apply(); }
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
