// Stand-in for Microblink's camera scanning view: a plain view, no camera opens. It keeps the
// scanning state (started, paused), the recognizers and the scanning region it is given.
package com.microblink.view.recognition;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.geometry.Rectangle;

public class RecognizerRunnerView extends FrameLayout {
    private boolean started;
    private boolean paused = true;
    private RecognizerBundle bundle;
    private Rectangle scanningRegion;

    public RecognizerRunnerView(Context context) {
        super(context);
    }

    public RecognizerRunnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the view once; a second start is refused. */
    public void start() {
        if (started) throw new IllegalStateException("RecognizerRunnerView already started");
        started = true;
    }

    public boolean isScanningPaused() {
        return paused;
    }

    public void pauseScanning() {
        paused = true;
    }

    public void resumeScanning(boolean resetState) {
        paused = false;
    }

    public void reconfigureRecognizers(RecognizerBundle bundle) {
        this.bundle = bundle;
    }

    public void setScanningRegion(Rectangle region, boolean rotateWithOrientation) {
        this.scanningRegion = region;
    }
}
