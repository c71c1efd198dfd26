/*
 * Tracks a multi-part scan: which parts are enabled or requested, progress flags, and the
 * FrameData captured for each part. The pending checks pair a requested flag with a missing
 * result, while resetFlags and clearResults reset those two sides separately.
 */
package com.ralnevio.documentreader.api;

public class ScanState {
    public boolean imageEnabled = true;
    public boolean textEnabled = true;
    public boolean photoEnabled = true;
    public boolean mrzEnabled = true;

    public boolean frontRequested = false;
    public boolean backRequested = false;
    public boolean rfidRequested = false;

    public int maxPages = 1;

    public int lastCode = -1;
    public boolean processingActive;
    public boolean resultsReady;
    public boolean finished;
    public boolean cancelled;
    public boolean errorOccurred;
    public int pageIndex;

    public FrameData frontResult = null;
    public FrameData rfidResult = null;
    public FrameData pageOneResult = null;
    public FrameData pageTwoResult = null;
    public FrameData imageResult = null;
    public FrameData textResult = null;
    public FrameData photoResult = null;
    public FrameData mrzResult = null;
    public FrameData nfcResult = null;

    /**
     * Leaves frontResult, mrzResult and nfcResult untouched.
     */
    public void clearResults() {
        pageOneResult = null;
        pageTwoResult = null;
        rfidResult = null;
        photoResult = null;
        imageResult = null;
        textResult = null;
    }

    /**
     * Checks all three results regardless of which parts were requested, so a scan that never
     * asked for RFID stays incomplete.
     */
    public boolean hasAllResults() {
        return pageOneResult != null && pageTwoResult != null && rfidResult != null;
    }

    public boolean isFrontPending() {
        return frontRequested && pageOneResult == null;
    }

    public boolean isPageTwoPending() {
        return backRequested && pageTwoResult == null;
    }

    public boolean isRfidPending() {
        return rfidRequested && rfidResult == null;
    }

    /**
     * Only the request flags are cleared; captured results and progress flags keep their values.
     */
    public void resetFlags() {
        frontRequested = false;
        backRequested = false;
        rfidRequested = false;
    }
}
