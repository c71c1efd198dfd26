/*
 * Playback handle exposing ready, paused and muted state, one listener for completion and percent
 * progress, and release.
 */
package app.playback;

public interface PlaybackController {

    boolean isReady();

    boolean isPaused();

    boolean isMuted();

    void setListener(Listener listener);

    void release();

    interface Listener {
        void onComplete();

        void onProgress(int percent);
    }
}
