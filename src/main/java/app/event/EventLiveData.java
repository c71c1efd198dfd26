package app.event;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.y_2;

/**
 * A wrapper around a lifecycle data holder that encapsulates the publish operation.
 */
public final class EventLiveData<T> {

    public final b0_2 mutable = new b0_2();
    /**
     * Both fields refer to the same object; getLiveData exposes it only under the y_2 type.
     */
    public final y_2 liveData = mutable;

    /**
     * Return the observable data holder for this EventLiveData.
     *
     * @return the data holder.
     */
    public final y_2 getLiveData() {
        return liveData;
    }

    /**
     * Publish content data to all listeners.
     *
     * @param pData the content data to publish.
     */
    public final void publish(final T pData) {
        // Each publish wraps the data in a fresh SingleEvent, so each published value is handed
        // out once.
        this.mutable.q(new SingleEvent(pData));
    }
}
