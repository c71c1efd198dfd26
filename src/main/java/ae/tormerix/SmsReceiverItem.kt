/*
 * Waits for an SMS code and submits it through the model's trigger action, with an optional
 * countdown that runs a fallback action when time runs out. On start it either submits a code the
 * screen manager activity already holds, or enables the SMS receiver and starts the countdown. A
 * later code arrives through submitSmsCode. The start time survives stop and start, so the
 * countdown resumes rather than restarts. The submit, expiry and stop paths all go through
 * stopCountdown to clear the listener and the timer.
 */
package ae.tormerix

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.extensions.getScreenManagerActivity
import app.extensions.putKeyValue
import app.model.BaseElementView
import app.ui.binding.SingleTextBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.R
import hr.telleza.android.muci.ui.adaptive.UCIAEBaseScreenManagerActivity
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESMSReceiver
import res.LayoutIds

class SmsReceiverItem(
    screen: ScreenView,
    override val model: AESMSReceiver,
    parent: ViewGroup
) : BaseElementView(screen, model, parent),
    UCIAEBaseScreenManagerActivity.SmsListener {

    override val binding: SingleTextBinding = DataBindingUtil.inflate<SingleTextBinding>(
        LayoutInflater.from(screen.context),
        LayoutIds.element_ae_sms_receiver,
        parent,
        false
    ) as SingleTextBinding
    val elementBinding: SingleTextBinding
        get() = binding

    /**
     * The timer is null whenever no countdown runs. startMillis is set on the first start and not
     * cleared afterwards.
     */
    private var countDownTimer: SmsCountDownTimer? = null
    private var startMillis: Long? = null

    override fun bind() {
        super.bind()

        // The element is visible only when there is a countdown. Without retryCount it stays
        // hidden.
        view.visibility = if (model.retryCount != null) View.VISIBLE else View.GONE
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // A code received while the screen was stopped is submitted at once, with no dialog and no
        // countdown.
        val currentPendingSmsCode = getScreenManagerActivity()?.consumePendingValue()
        if (currentPendingSmsCode != null) {
            submitSmsCode(currentPendingSmsCode)
        } else {
            showSmsDialog()
            model.retryCount?.let {
                countDownTimer?.cancel()
                // With retryCount 60 and a restart 20 s after the first start, the new timer gets
                // 40000 ms. Past the deadline it gets 0 and finishes at once.
                if (startMillis == null) {
                    startMillis = System.currentTimeMillis()
                }
                // remaining time counted from the first start, never below zero
                countDownTimer = SmsCountDownTimer(
                    maxOf(startMillis!! + it * 1000 - System.currentTimeMillis(), 0L),
                    1000
                )
                countDownTimer!!.start()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        stopCountdown()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun submitSmsCode(sms: String) {
        // Clearing the listener and the timer first keeps the fallback from firing after the code
        // has been sent.
        stopCountdown()

        // The SMS code is put under sendKey: it replaces the value of an existing pair of that key (an
        // earlier code), is appended to any other pairs, or becomes the only pair when there are none.
        model.triggerAction.pairs =
            model.triggerAction.pairs?.putKeyValue(model.sendKey, sms)?.toMutableList()
                ?: mutableListOf(KeyValuePair(model.sendKey, sms))
        screen.handleAction(model.triggerAction)
    }

    fun showSmsDialog() {
        getScreenManagerActivity()?.enableSmsReceiver(this@SmsReceiverItem, true)
    }

    fun stopCountdown() {
        getScreenManagerActivity()?.clearSmsListener(true)
        countDownTimer?.cancel()
        countDownTimer = null
    }

    inner class SmsCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * On expiry the display shows 0, and the optional fallback action runs instead of a
         * submit.
         */
        override fun onFinish() {
            stopCountdown()
            binding.text.text = "0"

            model.fallbackAction?.let { screen.handleAction(it) }
        }

        override fun onTick(millisUntilFinished: Long) {
            // Shows whole seconds rounded down, so 39500 ms left shows 39.
            binding.text.text = (millisUntilFinished / 1000).toString()
        }
    }
}
