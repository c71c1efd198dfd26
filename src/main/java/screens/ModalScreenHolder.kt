package screens

import app.event.EventLiveData
import app.viewmodel.ScreenViewModel
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenModal

class ModalScreenHolder(screen: AEScreenModal): ScreenViewModel(screen) {

    val actions = EventLiveData<ActionAbstract>()

    /**
     * Publishes modalAction to actions observers; when modalAction is null nothing is published.
     */
    fun addScreenAction() {
        (screen as AEScreenModal).modalAction?.let {
            actions.publish(it)
        }
    }
}
