/*
 * Keeps the WebView load progress as LiveData and turns back, forward and close requests into
 * navigation events that InfoFragment.handleScreenEvent maps to history moves or closing the
 * screen.
 */
package hr.telleza.android.muci.ui.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import hr.telleza.android.muci.ui.base.BaseViewModel
import app.ui5.NavAction

class InfoViewModel : BaseViewModel() {

    private val progressMutable = MutableLiveData<Int>()
    val progress: LiveData<Int>
        get() = progressMutable


    fun setProgress(progress: Int) {
        progressMutable.value = progress
    }

    fun goBack() {
        primaryEventsMutable.value = BackEvent
    }

    fun close() {
        primaryEventsMutable.value = NavAction.NavigateBack()
    }

    fun goForward() {
        primaryEventsMutable.value = ForwardEvent
    }

    companion object {
        /**
         * These are singletons, so each back or forward event posted is the same instance.
         */
        object ForwardEvent : NavAction()
        object BackEvent : NavAction()
    }
}
