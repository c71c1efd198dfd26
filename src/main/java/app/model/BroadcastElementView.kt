/*
 * Lets an adaptive element receive local broadcasts while its screen is resumed: the receiver is
 * registered on ON_RESUME and unregistered on ON_PAUSE, filtered by a single action. These
 * lifecycle callbacks run only after bind() in the base class adds this view as a lifecycle
 * observer.
 */
package app.model

import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding.BroadcastElementBinding
import app.extensions2.ScreenLayout
import hr.telleza.android.ae.core.architecture.AECoreBroadcastReceiver
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEBroadcastReceiver
import java.lang.ref.WeakReference

class BroadcastElementView(
        screen: ScreenView,
        override val model: AEBroadcastReceiver,
        parent: ViewGroup
) : BaseElementView(screen, model, parent) {

    override val binding: BroadcastElementBinding =
        DataBindingUtil.inflate(LayoutInflater.from(screenView.context), ScreenLayout.BROADCAST, parentView, false)

    /**
     * The receiver holds the screen through a WeakReference, so the receiver on its own does not
     * keep the screen alive.
     */
    private val receiver = AECoreBroadcastReceiver(model, WeakReference(screen))

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        LocalBroadcastManager.getInstance(screenView.requireContext())
                .registerReceiver(receiver, IntentFilter(ACTION_AE_BROADCAST))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        LocalBroadcastManager.getInstance(screenView.requireContext()).unregisterReceiver(receiver)
    }

    companion object {
        private const val ACTION_AE_BROADCAST = "hr.telleza.android.ae.core.AE_BROADCAST_INTENT"
    }
}
