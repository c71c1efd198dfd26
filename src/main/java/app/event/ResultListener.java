package app.event;

/**
 * Listener that receives a result made of a profile, a capture type and detection results.
 */
public interface ResultListener {

    /**
     * All three values arrive as strings, including the detection results.
     */
    void onResult(String profile, String captureType, String detectionResults);
}
