/*
 * Ties an activity to a lock signal: constructing it registers a local broadcast receiver and an
 * activity lifecycle observer, and each received broadcast calls the lock listener's onLock. On
 * ON_DESTROY the observer removes itself and unregisters the receiver, so the registration lasts
 * exactly as long as the activity. Instances come only from createReceiver, whose default listener
 * opens a login screen and finishes the activity.
 */
package hr.telleza.android.kommons.lock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class LockReceiver private constructor(private val activity: AppCompatActivity,
                   private val lockListener: OnLockListener) {

    private val receiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            lockListener.onLock()
        }
    }

    private val lifecycleObserver = object : LifecycleObserver {

        @Suppress("unused")
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun destroyReceiver() {
            activity.lifecycle.removeObserver(this)
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)
        }
    }

    init {
        activity.lifecycle.addObserver(lifecycleObserver)
        // Only local broadcasts whose action equals this exact filter string reach the receiver;
        // the intent's contents are ignored.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, IntentFilter(".EVENT_ON_TIMEOUT"))
    }

    @Suppress("MemberVisibilityCanBePrivate")
    class LoginActionListener(private val activity: AppCompatActivity,
                              private val loginAction: String): OnLockListener {
        override fun onLock() {
            // Add flags so all activity on top should be finished
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                val intent = Intent(loginAction)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
            }

            // The activity is finished whether or not the login screen was started, so a lock
            // while the activity is in the background just closes it.
            activity.finish()
        }
    }

    interface OnLockListener {
        fun onLock()
    }

    companion object Factory {
        /**
         * Default arguments are evaluated left to right, so the default listener uses the
         * loginAction just resolved; for example, package a.b gives the action a.b.action.LOGIN.
         */
        fun createReceiver(activity: AppCompatActivity,
                           loginAction: String = "${activity.packageName}.action.LOGIN",
                           onLockListener: OnLockListener = LoginActionListener(activity, loginAction)): LockReceiver {
            return LockReceiver(activity, onLockListener)
        }
    }
}
