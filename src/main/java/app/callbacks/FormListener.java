package app.callbacks;

import android.widget.CompoundButton;

/**
 * The interface Base form listener.
 */
public interface FormListener {

    /**
     * On cancel.
     */
    void onCancel();

    /**
     * On finish.
     */
    void onFinish();

    /**
     * Set switch state.
     *
     * @param buttonView the button view
     * @param isChecked  the is checked
     */
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked);

    /**
     * On retry.
     */
    void onRetry();

    /**
     * On close.
     */
    void onClose();
}
