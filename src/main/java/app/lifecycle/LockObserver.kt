package app.lifecycle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import hr.telleza.android.kommons.lock.LockReceiver
import hr.telleza.android.muci.ui.UciBaseApplication

/**
 * An observer which registers a [LockReceiver] for the activity and locks the application
 */
class LockObserver(
    private val activity: AppCompatActivity,
    registerSelf: Boolean = true
) : LifecycleObserver {

    /**
     * @see LockReceiver
     */
    private var lockReceiver: LockReceiver? = null

    /**
     * True while the activity is paused
     */
    private var paused = false

    /**
     * With registerSelf false, no receiver is created and no lifecycle callbacks arrive.
     */
    init {
        if (registerSelf) {
            lockReceiver =
                LockReceiver.createReceiver(activity)

            // observe the activity lifecycle
            activity.lifecycle.addObserver(this)
        }
        // Runs on every construction, whether or not registerSelf is set.
        lockApp()
    }

    /**
     * lock application
     */
    fun lockApp() {
        // Locking goes through the application object, so it affects the whole app.
        UciBaseApplication.get(activity).lock()
    }

    /**
     * Called only when the observer was added to the activity lifecycle in init.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        paused = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        paused = false
    }
}
