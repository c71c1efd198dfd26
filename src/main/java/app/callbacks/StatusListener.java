package app.callbacks;

/**
 * The interface Status listener for state and enabled/disabled element purpose.
 */
public interface StatusListener {
    /**
     * On loading data start.
     */
    void onLoadStart();

    /**
     * On loading data end.
     */
    void onLoadEnd();

    /**
     * On refresh.
     */
    void onRefresh();

    /**
     * On enabled changed.
     *
     * @param enabled the enabled flag
     */
    void onEnabledChanged(boolean enabled);

}
