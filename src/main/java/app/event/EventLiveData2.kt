/*
 * A LiveData that delivers a value only to observers that were already registered when it was set,
 * and at most once each. observe wraps every observer in a OneShotObserver and records the wrapper
 * in a set. setValue arms all recorded wrappers before LiveData dispatches. A wrapper forwards
 * only when it can consume that arm, so the current value LiveData replays to a newly added
 * observer is dropped.
 */
package app.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import hr.telleza.android.ae.core.screens.ScreenView
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

class EventLiveData2<T> : MutableLiveData<T>() {

    // Forwards a value only after setValue has armed it
    private class OneShotObserver<T>(val observer: Observer<in T>) : Observer<T> {
        private val pending = AtomicBoolean(false)

        override fun onChanged(value: T) {
            // Consumes the arm atomically: if the owner was inactive during several sets, only the
            // latest value arrives once it becomes active.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }

        fun allow() {
            pending.set(true)
        }
    }

    private val observers = CopyOnWriteArraySet<OneShotObserver<T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val oneShotObserver = OneShotObserver(observer)
        observers.add(oneShotObserver)
        super.observe(owner, oneShotObserver)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Observers are registered through their one-shot wrapper
        val wrapper = observers.firstOrNull { it.observer == observer }
        if (wrapper != null) {
            observers.remove(wrapper)
            super.removeObserver(wrapper)
            return
        }
        observers.removeIf { it === observer }
        super.removeObserver(observer)
    }

    override fun setValue(value: T?) {
        observers.forEach {
            it.allow()
        }
        super.setValue(value)
    }

    /**
     * Returns the wrapping Observer so the caller can pass it to removeObserver later.
     */
    fun observeScreen(screen: ScreenView, onChanged: (T) -> Unit): Observer<T> {
        val ret = Observer<T> { onChanged(it) }
        observe(screen.viewLifecycleOwner, ret)
        return ret
    }
}
