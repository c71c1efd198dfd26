/*
 * ViewModel base that owns two EventLiveData2 streams and exposes each through a LiveData-typed
 * getter; only the primary stream also has a getter that returns its EventLiveData2 type.
 */
package hr.telleza.android.muci.ui.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.event.EventLiveData2;

public abstract class BaseViewModel extends ViewModel {
    /**
     * Final, so the same instance lasts as long as the ViewModel and observers attached once stay
     * attached to it.
     */
    public final EventLiveData2 primaryEvents = new EventLiveData2();
    public final EventLiveData2 secondaryEvents = new EventLiveData2();

    public final LiveData getPrimaryEvents() {
        return this.primaryEvents;
    }

    public final LiveData getSecondaryEvents() {
        return this.secondaryEvents;
    }

    public final EventLiveData2 getPrimaryEventsMutable() {
        return this.primaryEvents;
    }
}
