package app.callbacks;

/**
 * The interface Submittable next listener.
 */
public interface SubmittableNextListener extends NextActionListener {

    /**
     * Submit action by user.
     */
    void onSubmit();
}
