package hr.telleza.android.muci.ui.info

import androidx.lifecycle.b0_2
import androidx.lifecycle.y_2
import hr.telleza.android.muci.ui.base.BaseViewModel
import app.ui5.NavAction

/**
 * Holds page load progress and turns back, forward and close requests into NavAction events for
 * InfoFragment.
 */
class InfoViewModel : BaseViewModel() {

    private val progressMutable = b0_2<Int>()
    val progress: y_2<Int>
        get() = progressMutable


    fun setProgress(progress: Int) {
        progressMutable.q(progress)
    }

    fun goBack() {
        primaryEventsMutable.q(BackEvent)
    }

    fun close() {
        primaryEventsMutable.q(NavAction.NavigateBack())
    }

    fun goForward() {
        primaryEventsMutable.q(ForwardEvent)
    }

    companion object {
        /**
         * These are objects, so each event is one shared instance.
         */
        object ForwardEvent : NavAction()
        object BackEvent : NavAction()
    }
}
