// Stand-in for the document-reader SDK's capture-frame state: the frames stored during a capture
// (white light, UV of both pages, infrared) and the flags of what the capture still waits for.
package com.ralnevio.documentreader.api;

public class FrameState {
    public FrameData pendingFrame;
    public FrameData lastFrame;
    public FrameData whiteFrame;
    public FrameData whiteImage;
    public FrameData uvPageOne;
    public FrameData uvPageTwo;
    public FrameData leftIrFrame;
    public FrameData rightIrFrame;
    public boolean captureRequested;
    public boolean frontRequested;
    public boolean backRequested;
    public boolean rfidRequested;
    public boolean focusPause;
    public boolean imageEnabled;
    public boolean photoEnabled;
    public boolean textEnabled;
    public boolean mrzEnabled;
    public boolean manualWhiteUv;
    public boolean processingActive;
    public boolean whiteLightActive;
    public int processingStatus;
    public int lastCode;
    public int skippedFrames;

    /** The UV image of the first page is still missing. */
    public boolean isFrontPending() {
        return uvPageOne == null;
    }

    /** The first page is done and the UV image of the second page is missing. */
    public boolean isPageTwoPending() {
        return uvPageOne != null && uvPageTwo == null;
    }

    /** Both UV images are there and the white-light image of the chip page is missing. */
    public boolean isRfidPending() {
        return uvPageOne != null && uvPageTwo != null && whiteImage == null;
    }

    public boolean hasAllResults() {
        return uvPageOne != null && uvPageTwo != null && whiteImage != null;
    }

    public void resetCapturedImages() {
        whiteFrame = null;
        whiteImage = null;
        uvPageOne = null;
        uvPageTwo = null;
        leftIrFrame = null;
        rightIrFrame = null;
    }

    public void resetFlags() {
        captureRequested = false;
        frontRequested = false;
        backRequested = false;
        rfidRequested = false;
        whiteLightActive = false;
        manualWhiteUv = false;
    }
}
