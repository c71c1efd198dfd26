/*
 * Builds a toolbar button whose visibility and enabled state follow two logic evaluators taken
 * from the screen's presenter. The button also redraws an unread-count icon each time the screen
 * is shown. The init block ties both evaluators and a lifecycle subscription to the screen, and
 * onResult filters the incoming events.
 */
package hr.telleza.android.muci.ui.widget.adaptive

import android.annotation.SuppressLint
import android.content.Context
import app.event.ResultListener
import app.logic.LogicEvaluator
import app.logic.LogicResult
import app.ui6.UnreadCountDrawable
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.widget.ToolbarButton
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import android.view.View
import app.event.EventBus

@SuppressLint("ViewConstructor")
class AEToolbarButton(context: Context, screen: ScreenView, actionWrapper: ActionLogicWrapper)
    : ToolbarButton(context, actionWrapper, screen), ResultListener {

    init {
        val enabledLogic = LogicEvaluator(screen.presenter, actionWrapper.getLogic())
        val visibilityLogic = LogicEvaluator(screen.presenter, actionWrapper.getSecondLogic())
        // The second logic of the wrapper controls visibility and the first controls the enabled
        // state. Both are observed with the screen as scope.
        visibilityLogic.observe(screen) { r -> updateVisibility(this, r) }
        enabledLogic.observe(screen) { r -> updateEnabled(this, r) }
        screen.presenter.channel(EventBus.SCREEN_LIFECYCLE).subscribe(screen, this, "SCREEN_SHOWN")
    }

    override fun onResult(channel: String, key: String, serializable: String?) {
        // Acts only on the SCREEN_SHOWN key of the lifecycle channel, and only when the icon is an
        // unread-count drawable, so the count is repainted.
        if (channel == "SCREEN_LIFECYCLE" &&
            drawable is UnreadCountDrawable &&
            key == "SCREEN_SHOWN") {
            drawable?.invalidateSelf()
        }
    }

    companion object {
        private fun updateVisibility(button: AEToolbarButton, r: LogicResult?) {
            // Only an explicit false hides the button. A null result or null value leaves it
            // visible, and GONE removes it from layout.
            button.visibility = if (r?.value != false) View.VISIBLE else View.GONE
        }

        private fun updateEnabled(button: AEToolbarButton, r: LogicResult) {
            button.isEnabled = r.value
        }
    }

}
