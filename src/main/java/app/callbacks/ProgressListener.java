package app.callbacks;

/**
 * The interface Base progress listener.
 */
public interface ProgressListener {

    /**
     * On loading.
     */
    void onLoading();

    /**
     * On loaded.
     */
    void onLoaded();

    /**
     * On error.
     */
    void onError();
}
