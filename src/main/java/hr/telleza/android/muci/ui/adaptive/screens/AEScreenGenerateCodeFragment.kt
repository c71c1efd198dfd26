/*
 * Shows a QR code screen with a countdown to the code's expiry, then runs the screen's expiry
 * action. initScreen either shows the image carried by the screen or requests one through
 * JobExecutor and keeps it in fetchedImageData. startTimer reads whichever of the two exists to
 * work out the time left. The timer starts from onStart or from the request callback, and is
 * cancelled in onStop and onDestroy. A local broadcast receiver is registered from onResume to
 * onPause.
 */
package hr.telleza.android.muci.ui.adaptive.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import app.ui.binding.GenerateCodeBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.android.muci.ui.R
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenGenerateCode
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ImageData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.InstantPaymentQRImageData
import image.ImageFactory
import app.image.ImageRequestBuilder2
import app.map.MapScreen
import org.joda.time.DateTime
import org.joda.time.Duration
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.json.RequestFactory
import screens.GenerateCodeScreenHolder

class AEScreenGenerateCodeFragment : AEScreenBaseFragment<AEScreenGenerateCode, GenerateCodeScreenHolder>() {

    /**
     * Assigned in createView; initScreen, showQrCode and onTick all read it, so they must run
     * after createView or the lateinit access throws.
     */
    lateinit var binding: GenerateCodeBinding
    /**
     * Holds at most one timer, because startTimer cancels the old one before replacing it.
     */
    private var timer: QrCountDownTimer? = null
    /**
     * Set only by the request callback in initScreen; onStart and startTimer use it when the
     * screen carries no image.
     */
    private var fetchedImageData: InstantPaymentQRImageData? = null

    // Closes the screen once an instant payment broadcast arrives
    private val ipReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            activity?.let {
                UciBaseApplication.getInstance(it).restart(it)
                it.finish()
            }
        }
    }

    /**
     * Ticks once per second and writes the whole seconds left into the title text; onFinish passes
     * screen.postExpiredAction to handleAction.
     */
    inner class QrCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 4500 ms left shows "4".
            binding.titleText.text = String.format("%d", millisUntilFinished / 1000)
        }

        override fun onFinish() {
            handleAction(screen.postExpiredAction)
        }
    }

    // Time left until the code expires, corrected by the application's stored offset
    fun remainingMillis(endTimestamp: String?): Long {
        val lastUpdate = context?.let { UciBaseApplication.getInstance(it).lastUpdateTime } ?: 0L
        // Example: an end 60 s ahead with lastUpdateTime 5000 gives 55000 ms. A past end clamps to
        // 0, so the timer finishes at once. Without a context the offset is 0.
        return maxOf(Duration(DateTime.now(), DateTime(endTimestamp)).millis - lastUpdate, 0L)
    }

    /**
     * Koin builds the view model with screen as its parameter, so screen must be set, as create
     * does, before first access.
     */
    private val screenViewModel: GenerateCodeScreenHolder by viewModel { parametersOf(screen) }

    /**
     * Resolved from the Koin scope on first use, which is the stopTracking call in initScreen.
     */
    private val analyticsProviderLazy =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<MapScreen>() }

    private val analyticsProvider by analyticsProviderLazy

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceSate: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_adaptive_screen_generate_code, parent, false)
        binding.screen = this
        return binding.root
    }

    override val viewModel: GenerateCodeScreenHolder
        get() = screenViewModel

    override fun initScreen(savedInstanceSate: Bundle?) {
        super.initScreen(savedInstanceSate)

        with(binding.toolbar) {
            actionHandler = this@AEScreenGenerateCodeFragment
            setToolbarData(screen.toolbar)
        }

        // The fallback lambda runs only when screen.imageData is null. showQrCode returns Unit, which
        // is non-null, so the elvis branch is skipped once an image exists. Otherwise the QR image
        // is requested from "payments/ipGenerateQR", and that needs both a context and a fragment
        // manager.
        screen.imageData?.let {
            showQrCode(it as? InstantPaymentQRImageData)
        } ?: {
            context?.let {
                val application = UciBaseApplication.getInstance(it)
                fragmentManager?.let {
                    JobExecutor.create(
                        RequestFactory.create(
                            application, "payments/ipGenerateQR", getData() as List<String>?
                        )
                    ) { imageData: ImageData ->
                        fetchedImageData = imageData as? InstantPaymentQRImageData
                        showQrCode(fetchedImageData)
                        // The callback can run while the fragment is stopped. In that case the
                        // timer is not started here, and onStart starts it later because
                        // fetchedImageData is now set.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) startTimer()
                    }.show(it)
                }
            }
        }.invoke()

        analyticsProvider.stopTracking()
    }

    /**
     * Without a context nothing is loaded. A null imageData still builds a request, with a null
     * image.
     */
    fun showQrCode(imageData: InstantPaymentQRImageData?) {
        context?.let {
            ImageFactory.getSettings().createRequest(
                imageData?.image, it
            ).into(
                binding.iconView
            )
        }
    }

    override fun onStart() {
        super.onStart()

        // While the QR image is still being requested, the request callback starts the timer.
        if (screen.imageData == null && fetchedImageData == null) return
        startTimer()
    }

    private fun startTimer() {
        // Cancelling first stops two timers from writing the title when both onStart and the
        // callback start one.
        timer?.cancel()
        // The screen's own image wins. If it is missing or of another type, fetchedImageData is
        // used instead.
        val imageData = (screen.imageData as? InstantPaymentQRImageData) ?: fetchedImageData
        val millisecondsLeft = remainingMillis(imageData?.endTimestamp)
        timer = QrCountDownTimer(millisInFuture = millisecondsLeft, countDownInterval = 1000).also { it.start() }
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            // Paired with the unregister in onPause, so the receiver only reacts while the screen
            // is resumed.
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(
                    ipReceiver,
                    IntentFilter("hr.telleza.android.muci.ui.IP_BROADCAST_INTENT"),
                )
        }
    }

    override fun onPause() {
        super.onPause()
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(ipReceiver) }
    }

    override fun onStop() {
        super.onStop()
        timer?.cancel()
        // Clearing the field makes the next onStart build a fresh timer from a newly computed
        // remaining time instead of resuming the old one.
        timer = null
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    companion object Factory {
        /**
         * Sets screen and screenData before the fragment is attached; the view model parameter and
         * initScreen both read screen.
         */
        fun create(screen: AEScreenGenerateCode, screenData: AEScreenData) = AEScreenGenerateCodeFragment().also {
            it.screen = screen
            it.screenData = screenData
        }
    }
}
