// Stand-in for the document-reader SDK's video-recording capture base (its camera layer is not
// served): it holds the camera fragment, the device orientation and the recording session state;
// frames handed to it are counted, not encoded, since no video encoder runs here.
package com.ralnevio.common;

import presenter.BasePresenter;

public abstract class VideoRecordingActivity extends CommonBaseActivity {
    public RegCameraFragment cameraFragment;
    public BasePresenter scenarioPresenter;
    /** -1 while the orientation is unknown. */
    public int lastOrientation = -1;
    public boolean sessionActive;
    public int closeCode;
    public int recordedFrames;

    public void startVideoRecording() {
        recordedFrames = 0;
        if (scenarioPresenter != null) {
            scenarioPresenter.start();
        }
    }

    public void stopVideoRecording() {
        if (scenarioPresenter != null) {
            scenarioPresenter.stop();
        }
        sessionActive = false;
    }

    public void recordFrame(byte[] frame) {
        if (scenarioPresenter != null && scenarioPresenter.getState() == BasePresenter.STATE_RECORDING && frame != null) {
            recordedFrames++;
        }
    }

    public boolean isOrientationDetectionAllowed() {
        return scenarioPresenter == null || scenarioPresenter.getState() != BasePresenter.STATE_RECORDING;
    }

    /** Turns off the phone's own torch. */
    public void releaseTorch() {
        if (cameraFragment != null) {
            cameraFragment.setFlashOn(false);
        }
    }
}
