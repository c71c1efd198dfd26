package app.callbacks;

/**
 * The interface Skippable next listener.
 */
public interface SkippableNextListener extends NextActionListener {

    /**
     * Skip action by user.
     */
    void onSkip();
}
