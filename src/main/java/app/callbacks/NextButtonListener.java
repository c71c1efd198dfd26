package app.callbacks;

/**
 * The interface Next button listener.
 */
public interface NextButtonListener {

    /**
     * On next button click.
     */
    void onNextButtonClick();

    /**
     * On reset.
     */
    void onReset();

}
