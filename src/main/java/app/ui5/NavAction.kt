/*
 * Models navigation commands as subclasses: go back (optionally to a tag), show a popup, run an
 * action, or dismiss.
 */
package app.ui5

import app.dialog.PopupData
import hr.telleza.services.ae.core.android.model.ActionAbstract

abstract class NavAction {
    data class NavigateBack(val tag: String? = null, val inclusive: Boolean = false) : NavAction()
    data class ShowPopup(val data: PopupData) : NavAction()
    data class HandleAction(val action: ActionAbstract) : NavAction()
    object Dismiss : NavAction()
}
