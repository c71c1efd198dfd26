package app.playback;

/**
 * Callers poll playback state; progress and completion arrive through the one Listener.
 */
public interface PlaybackController {

    boolean isPlaying();

    boolean isPaused();

    boolean isCompleted();

    void setListener(Listener listener);

    void release();

    interface Listener {
        void onComplete();

        void onProgress(int percent);
    }
}
