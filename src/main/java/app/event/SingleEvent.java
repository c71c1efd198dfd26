package app.event;

/**
 * A wrapped data package that will be sent to the listeners of the EventLiveData. It contains a
 * content data and a handling flag. The flag is used to hand out the content data only once and
 * avoid resending the content data to listeners registered after the content data has been sent.
 */
public final class SingleEvent {

    public final Object mContent;

    public boolean mWasHandled;

    public SingleEvent(final Object pData) {
        this.mContent = pData;
    }

    /**
     * Return the content data if has not been handled before and flag it as handled.
     * Otherwise, return null.
     *
     * @return the content data.
     */
    public final Object getContentIfNotHandled() {
        // Once handled, every later call returns null, even when the content was null. So a
        // listener registered later gets nothing.
        if (this.mWasHandled) {
            return null;
        }
        else {
            this.mWasHandled = true;
            return this.mContent;
        }
    }
}
