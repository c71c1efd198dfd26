package app.event;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * A wrapper around a lifecycle data holder that encapsulates the publish operation.
 */
public final class EventLiveData<T> {

    public final MutableLiveData mutable = new MutableLiveData();
    /**
     * Both fields refer to the same object; getLiveData exposes it only under the LiveData type.
     */
    public final LiveData liveData = mutable;

    /**
     * Return the observable data holder for this EventLiveData.
     *
     * @return the data holder.
     */
    public final LiveData getLiveData() {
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
        this.mutable.postValue(new SingleEvent(pData));
    }
}
