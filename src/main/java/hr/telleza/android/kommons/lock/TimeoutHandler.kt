/*
 * Detects inactivity: restart schedules a delayed message for timeoutMillis, and when that message
 * arrives, expire sends timeoutAction as a local broadcast and notifies the listener. The expired
 * flag makes expire act once until restart clears it. markActivity records the time and cancels
 * the pending message without scheduling another. A screen receiver on the application context
 * also checks, on each screen-on that follows a screen-off, whether the time since the last
 * activity already exceeds the timeout.
 */
package hr.telleza.android.kommons.lock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class TimeoutHandler(context: Context,
                     private val timeoutMillis: Long,
                     private val timeoutAction: String,
                     private var listener: OnTimeoutListener?) {
    interface OnTimeoutListener {
        fun onTimeout()
    }

    private var screenOff = false
    private var expired = false

    private val appContext: Context = context.applicationContext
    private var lastActivityTime = SystemClock.elapsedRealtime()

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this class must
     * be created on a thread that has one, such as the main thread.
     */
    private var handler: Handler? = object: Handler() {
        override fun handleMessage(msg: Message) {
            synchronized(this@TimeoutHandler) { expire() }
            return
        }
    }

    @Synchronized
    fun expire() {
        if (expired) return
        expired = true

        val intent = Intent(timeoutAction)
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)

        listener?.onTimeout()
    }

    private var screenReceiver: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            synchronized(this@TimeoutHandler) {
                if (intent.action == Intent.ACTION_SCREEN_OFF) {
                    screenOff = true
                } else if (intent.action == Intent.ACTION_SCREEN_ON && screenOff) {
                    screenOff = false

                    // elapsedRealtime keeps counting through deep sleep; for example, with a
                    // timeout of 60000, last activity at 100000 and screen-on at 170000, 170000 >
                    // 160000, so expire runs at once.
                    if (lastActivityTime != -1L
                            && SystemClock.elapsedRealtime() > lastActivityTime + timeoutMillis) {
                        expire()
                    }
                }
            }
            return
        }
    }

    init {
        val filter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        appContext.registerReceiver(screenReceiver, filter)
    }

    fun markActivity() {
        lastActivityTime = SystemClock.elapsedRealtime()
        handler?.removeMessages(12345)
    }

    fun restart() {
        // Only restart resets expired, so after a timeout no further broadcast or listener call
        // happens until restart is called again.
        synchronized(this) { expired = false }
        lastActivityTime = SystemClock.elapsedRealtime()
        handler?.removeMessages(12345)
        handler?.sendEmptyMessageDelayed(12345, timeoutMillis)
    }

    companion object
}
