/*
 * Keeps a LockObserver, built in onCreate from whether auth is required, and calls its lockApp on
 * each user interaction. It reports a reached screen only when pageName is set.
 */
package hr.telleza.android.muci.ui.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import app.lifecycle.LockObserver

abstract class AuthBaseActivity<LAYOUT_BINDING : ViewDataBinding> : NonAuthBaseActivity<LAYOUT_BINDING>() {
    open lateinit var timeoutReceiver: LockObserver

    /**
     * Auth is required unless the launching intent has IS_PUBLIC_SCREEN set to true. A missing
     * extra counts as false.
     */
    open val isAuthRequired: Boolean
        get() = !intent.getBooleanExtra("IS_PUBLIC_SCREEN", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timeoutReceiver = LockObserver(this, isAuthRequired)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        this.timeoutReceiver.lockApp()
    }

    override fun trackStateScreenReached() {
        pageName?.let { screenName ->
            analyticsProvider.screenReached(screenName, typologyPage, null)
        }
    }
}
