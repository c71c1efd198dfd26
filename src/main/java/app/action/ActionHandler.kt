package app.action

import hr.telleza.services.ae.core.android.model.ActionAbstract

/** Carries out the actions of the server's screens (navigate, request, proxy, ...). */
interface ActionHandler {
    fun handleAction(action: ActionAbstract)
}
