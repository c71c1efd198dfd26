// Stand-in for the document-reader SDK's video-session presenter (its encoder is not served): it
// tracks the recording state and reports the end of a recording to its listener.
package presenter;

public abstract class BasePresenter {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    /** Stopped without a video: no file was written. */
    public static final int STATE_NO_VIDEO = 2;
    public static final int STATE_FINISHED = 4;

    /** Receives the final state and the path of the video file. */
    public interface OnFinishListener {
        void onFinish(int state, String path);
    }

    protected int state = STATE_IDLE;
    protected OnFinishListener finishListener;

    public int getState() {
        return state;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        finishListener = listener;
    }

    public void start() {
        state = STATE_RECORDING;
    }

    /** No encoder runs here, so a stopped recording ends without a video. */
    public void stop() {
        if (state != STATE_RECORDING) {
            return;
        }
        state = STATE_FINISHED;
        if (finishListener != null) {
            finishListener.onFinish(STATE_NO_VIDEO, null);
        }
    }
}
