package app.callbacks;

/**
 * The interface Next action listener.
 */
public interface NextActionListener {

    /**
     * On next button click.
     */
    void onNextButtonClick();
}
