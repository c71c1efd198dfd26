package app.callbacks;

/**
 * The interface Base keypad listener.
 */
public interface KeypadListener {

    /**
     * Show keypad callback.
     */
    void onShow();

    /**
     * Hide keypad callback.
     */
    void onHide();

    /**
     * On next button click.
     */
    void onNextButtonClick();

    /**
     * On clear button click.
     */
    void onClear();

}
