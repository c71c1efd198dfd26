/*
 * Shows an AELabelTimer by handing the model to the layout's timer view. When the countdown
 * finishes, the model's optional action is sent to the screen. On destroy the timer is cancelled
 * before the base teardown.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.flags.StringIds
import app.model.BaseElementView
import app.ui.binding.LabelTimerBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabelTimer

class LabelTimerView2(
    screen: ScreenView,
    override val model: AELabelTimer,
    parent: ViewGroup,
) : BaseElementView(screen, model, parent) {

    override val binding: LabelTimerBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(screen.context),
            StringIds.upperIdS,
            parent,
            false
        )

    /**
     * Does nothing when the model has no action.
     */
    private fun handleTimeout() {
        model.action?.let { screen.handleAction(it) }
    }

    override fun bind() {
        super.bind()

        binding.timerView.data = model
        // The callback is set on each bind, so the timer view keeps only the most recent one.
        binding.timerView.countDownFinishedCallback = { handleTimeout() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Cancelling first stops a countdown from firing handleTimeout after the view has been
        // torn down.
        binding.timerView.cancelTimer()
        super.onDestroy()
    }
}
