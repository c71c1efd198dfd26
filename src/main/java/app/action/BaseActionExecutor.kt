package app.action

import androidx.appcompat.app.AppCompatActivity
import app.extensions2.AdaptiveProvider
import hr.telleza.android.ae.core.screens.AEScreenManagerActivity
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionBack
import hr.telleza.services.ae.core.android.model.ActionMultiActions
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.ActionNext
import hr.telleza.services.ae.core.android.model.ActionSetValues

/**
 * Carries out the actions of the server's screens. The app's handler (AdaptiveActionHandler and
 * its subclass) takes the action types it knows and hands the rest here: the core navigation
 * (navigate, next, back, quit), setting values on the current screen and lists of actions.
 */
abstract class BaseActionExecutor(val provider: AdaptiveProvider) {

    /** Entry point: screen actions in a screen manager activity, the others in any activity. */
    fun execute(activity: AppCompatActivity, handler: ActionHandler, action: ActionAbstract) {
        if (activity is AEScreenManagerActivity) {
            performScreenAction(activity, handler, action)
        } else {
            performAction(activity, handler, action)
        }
    }

    open fun performScreenAction(
        adaptiveActivity: AEScreenManagerActivity,
        handler: ActionHandler,
        action: ActionAbstract
    ) {
        when (action) {
            is ActionNavigate -> action.getScreenManager()?.let {
                adaptiveActivity.next(it, null, action)
            }
            is ActionNext -> adaptiveActivity.openNextScreen(action.getValue())
            is ActionBack -> {
                val back = action.backNavigation
                if (back != null) adaptiveActivity.navigateBack(back, false) else adaptiveActivity.onBackPressed()
                action.action?.let { handler.handleAction(it) }
            }
            is ActionSetValues -> {
                // Each value goes to the element of the current screen that has its key.
                val screen = (handler as? ScreenView) ?: adaptiveActivity.findCurrentScreen()
                action.data.forEach { pair -> screen?.presenter?.set?.publish(pair.getKey(), pair.value) }
            }
            else -> performAction(adaptiveActivity, handler, action)
        }
    }

    open fun performAction(context: AppCompatActivity, handler: ActionHandler, action: ActionAbstract) {
        when (action.typeName) {
            "ActionMultiActions" -> (action as ActionMultiActions).getActions().forEach { handler.handleAction(it) }
            "ActionQuit", "ActionCloseApplication" -> context.finishAffinity()
        }
    }
}
