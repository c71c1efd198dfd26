/*
 * Receives Huawei HMS SMS-retrieval broadcasts and passes the message text to the host activity.
 * It can also run a countdown that reports each tick and the finish to an SmsCallback. The
 * callback is held through a WeakReference, so SMS delivery and timer events are dropped once it
 * has been collected. Factory.create builds the receiver and starts the timer only when both
 * timing values are given. unregister stops the timer before unregistering.
 */
package hr.telleza.android.muci.ui.sms

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import com.huawei.hms.support.api.client.Status
import hr.telleza.android.muci.ui.adaptive.UCIAEBaseScreenManagerActivity
import java.lang.ref.WeakReference

@Suppress("unused")
class SmsBroadcastReceiver() : BroadcastReceiver() {

	interface SmsCallback {
		fun onCountdownFinished()
		fun onCountdownTick(secondsLeft: Long)
	}

	@Suppress("unused", "UNUSED_PARAMETER")
	companion object Factory {
		fun create(activity: Activity, acSmsCallback: SmsCallback, timeoutMillis: Long? = null, expiresAt: Long? = null): SmsBroadcastReceiver {
			var smsReceiver: SmsBroadcastReceiver
			smsReceiver = SmsBroadcastReceiver(acSmsCallback)
			// The timer starts only when both values are non-null. For example, expiresAt 20000 ms
			// in the past with timeoutMillis 60000 gives 40000 ms left.
			if (timeoutMillis != null && expiresAt != null) {
				// Remaining time, never negative; ticks once per second
				val interval = Math.max(expiresAt - System.currentTimeMillis() + timeoutMillis, 0L);
				smsReceiver.startTimer(interval, 1000L)
			}
			return smsReceiver
		}
	}

	/**
	 * Set only by the secondary constructor, so an instance built with the no-arg constructor must
	 * not receive events.
	 */
	private lateinit var smsCallback: WeakReference<SmsCallback>
	private var countDownTimer: CountdownTimer? = null

	constructor(acSmsCallback: SmsCallback) : this() {
		smsCallback = WeakReference(acSmsCallback)
	}

	fun cancelTimer() {
		countDownTimer?.cancel()
		countDownTimer = null
	}

	/**
	 * Any running countdown is cancelled first, so only one timer reports to the callback at a
	 * time.
	 */
	fun startTimer(millisInFuture: Long, countDownInterval: Long) {
		countDownTimer?.cancel()
		countDownTimer = CountdownTimer(millisInFuture, countDownInterval)
		countDownTimer!!.start()
	}

	/**
	 * The receiver must be registered with this activity, or unregisterReceiver throws
	 * IllegalArgumentException.
	 */
	fun unregister(activity: Activity) {
		cancelTimer()
		activity.unregisterReceiver(this)
	}

	/**
	 * An HMS SMS broadcast with status 0 hands its message to the host's SMS listener, or keeps it
	 * as the host's pending value while no listener is set.
	 */
	override fun onReceive(context: Context?, intent: Intent?) {
		if (context != null && intent != null) {
			val action = intent.action
			val status: Status? = intent.extras?.getParcelable("com.huawei.hms.auth.api.phone.EXTRA_STATUS")
			val sms = intent.extras?.getString("com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE")
			// host is null when the callback has been collected or is not this activity type, and
			// then the message is ignored.
			val host = smsCallback.get() as? UCIAEBaseScreenManagerActivity
			if (action == "com.huawei.hms.auth.api.phone.SMS_RETRIEVED" && status?.statusCode == 0 && sms != null && host != null) {
				// With no listener set, the text is kept in pendingValue for later use instead of
				// being lost.
				host.smsListener?.submitSmsCode(sms) ?: run { host.pendingValue = sms }
			}
		}
	}

	inner class CountdownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
		override fun onFinish() {
			smsCallback.get()?.onCountdownFinished()
		}

		override fun onTick(millisUntilFinished: Long) {
			// Rounds up to whole seconds. For example, 4500 ms gives 4 + 1 = 5, and an exact 4000
			// ms also gives 5.
			val seconds = (millisUntilFinished / 1000) + 1
			smsCallback.get()?.onCountdownTick(seconds)
		}
	}
}
