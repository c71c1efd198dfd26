/*
 * Hosts the login flow inside one frame and is driven by the LoginFragment that init adds.
 * onPinEntered stores the PIN and then takes one of three paths. It can unlock the token directly,
 * show a PIN hint, or first migrate the PIN through changePin and then show the hint. Failed
 * logins go through handleLoginError, which shows either a locked popup, an error fragment or the
 * base handling. The popup's options close the activity or open the router's home fragment. pin is
 * lateinit, so onPinEntered must run before showPinHint or onNext.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.login

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcelable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AppSettings
import app.analytics.ErrorHandler
import app.analytics.replaceFragment
import app.codec.DestroyableChars
import app.extensions.toTextBuffer
import app.ui.binding2.BaseFrameBinding
import app.ui2.AlertDialogPresenter
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.base.BulbankNonAuthBaseActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.pincode.PinHintFragment
import hr.telleza.android.kommons.stub.JobExecutor
import app.bridge.ExtendedHeaders.ApiException2 as ApiException
import kotlinx.coroutines.GlobalScope

open class LoginActivity : BulbankNonAuthBaseActivity<BaseFrameBinding>(),
        LoginFragment.Listener,
        PinHintFragment.PinHintNextListener,
        ForgotPinFragment.ForgotPinListener {

    override val containsSensitiveData: Boolean = true

    override fun getLayoutResId() = R.layout.activity_login

    private lateinit var pin: String
    /**
     * Absent the "ib" extra, this is true; newIntent writes shouldShowLogoutWarning into that same
     * key.
     */
    private val pinLogin: Boolean by lazy { intent.getBooleanExtra("ib", true) }
    private var mtpdExtra: List<Parcelable> = emptyList()
    private val lockedPopupProvider: LockedPopupProvider by lazy { LockedPopupProvider() }

    override fun handleLoginError(exception: ApiException) {
        val errorHandlerDto = ErrorHandler.mapError(this, exception)
        val errorMessage = errorHandlerDto.message
        // Connection errors clear the token, broadcast "tokenStatusChanged" and show the popup
        // with the mapped message. The session is cleared only in the other branch.
        if (ErrorHandler.isConnectionError(exception.errorCode)) {
            BulBankApplication.getInstance(this).token = null
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("tokenStatusChanged"))
            getLockedPopup().showDialog(errorMessage)
        } else {
            val errorCode = exception.errorCode
            when {
                // These five codes show LoginErrorFragment on the back stack; any other code is
                // handed to the base class.
                errorCode == 400 || errorCode == 404 ||
                        errorCode == 500 ||
                        errorCode == 503 ||
                        errorCode == 1000 ->
                    replaceFragment(R.id.container, LoginErrorFragment.newInstance(false), true)
                else -> super.handleLoginError(exception)
            }

            // This check runs after the when, so a blocked code has already gone through one of
            // the two branches above. The fragment is found by the tag that init gives it.
            if (ErrorHandler.isBlockedCode(errorCode)) {
                val fragment = supportFragmentManager.findFragmentByTag("LoginFragment") as? LoginFragment

                fragment?.showWrongPinError()
            }

            BulBankApplication.getInstance(this).setSession(null)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        mtpdExtra = intent.getParcelableArrayListExtra<Parcelable>("mtpd") ?: emptyList()

        // After recreation the frame is already populated, so this guard keeps a second
        // LoginFragment from being added.
        if (supportFragmentManager.findFragmentById(mBinding.frame.id) == null) {
            val warningText = getString(if (pinLogin) R.string.login__title_pin_screen else R.string.login__title_token_authenticate)
            val buttonText = getString(if (pinLogin) R.string.login__btn_pin_next else R.string.login__btn_pin_next)
            // The "ftar" extra, set by newIntent from isFromTarget, becomes the fragment's
            // firstTimeAfterReboot flag.
            val isTempCode = intent.getBooleanExtra("ftar", false)
            val loginFragment = LoginFragment.newInstance(warningText, buttonText, firstTimeAfterReboot = isTempCode)
            replaceFragment(mBinding.frame.id, loginFragment, true, "LoginFragment")
        }
    }

    fun showPinHint(showVibrator: Boolean) {
        val app = AppSettings.getApplication(this)
        // Reading pin before onPinEntered has set it throws UninitializedPropertyAccessException.
        val pinValue = pin.toTextBuffer()
        val lockMethodSuffix = app.computePasswordIndex(pinValue)
        val fragment = PinHintFragment.create(lockMethodSuffix, showVibrator)
        replaceFragment(mBinding.frame.id, fragment, true)
    }

    override fun onNext() {
        unlockToken(pin)
    }

    override fun onPinDismissed() {
        replaceFragment(mBinding.frame.id, ForgotPinFragment.newInstance(), true)
    }

    override fun onPinEntered(pin: String) {
        this.pin = pin

        // PIN login unlocks at once. Otherwise an unmigrated token shows the hint with vibration,
        // and a migrated one first calls changePin.
        if (isPinLogin()) {
            unlockToken(pin)
        } else if (!AppSettings.getApplication(this).isTokenMigrated) {
            showPinHint(true)
        } else {
            // changePin receives the entered PIN as both of its text arguments. On success the
            // token is marked migrated and the hint is shown without vibration; on error the hint
            // is shown with vibration.
            val function = { AppSettings.getApplication(this@LoginActivity).sessionStore.changePin(AppSettings.getApplication(this@LoginActivity).lockMethodName, pin.toTextBuffer(), pin.toTextBuffer(), null, GlobalScope) }
            JobExecutor.create<Any?>(function, {
                        AppSettings.getApplication(this@LoginActivity).markTokenMigrated()
                        showPinHint(false)
                    })
                    .withErrorCallback {
                        showPinHint(true)
                    }
                    .show(supportFragmentManager)
        }
    }

    /**
     * The class is inner so its options can finish the activity and swap its fragments;
     * getLockedPopup is open so a subclass can supply another provider.
     */
    open inner class LockedPopupProvider : AlertDialogPresenter(this@LoginActivity) {

        private val REACTIVATE = 1
        private val SUPPORT = 2
        private val CANCEL = 3

        override fun getTitle(input: Any?): String = ""

        /**
         * The message is the input cast to String, which is what handleLoginError passes.
         */
        override fun getMessage(input: Any?) = input as String

        override fun getButtons(input: Any?): Buttons = Buttons(
                createOption(REACTIVATE),
                createOption(SUPPORT),
                createOption(CANCEL)
        )

        /**
         * getButtons asks only for REACTIVATE, SUPPORT and CANCEL; any other type would produce an
         * OK option with an empty action.
         */
        fun createOption(type: Int) = when (type) {
            REACTIVATE -> Option(type, getString(R.string.login__locked_popup_option_reactivate)) { finishFromReactivate() }
            SUPPORT -> Option(type, getString(R.string.login__locked_popup_option_get_support)) { openSupport() }
            CANCEL -> Option(type, getString(R.string.common__btn_cancel)) { finishFromCancel() }
            else -> Option(type, getString(R.string.common__btn_ok)) { }
        }

        private fun finishFromReactivate() {
            this@LoginActivity.finish()
        }

        private fun openSupport() {
            // The top back-stack entry is popped before the router's home fragment is put into the
            // container and added to the back stack.
            supportFragmentManager.popBackStack()

            this@LoginActivity.replaceFragment(
                    R.id.container,
                    BulBankApplication.getInstance(this@LoginActivity).router.homeFragment,
                    true
            )
        }

        private fun finishFromCancel() {
            this@LoginActivity.finish()
        }

    }

    override fun onActivationRequested() {
        // finish only marks the activity to close, so the activation screen is still started from
        // this context. It receives the pin-login flag and true.
        finish()
        val intent = ActivationActivity.createIntent(this, isPinLogin(), true)
        startActivity(intent)
    }

    fun isPinLogin(): Boolean = pinLogin

    open fun getLockedPopup(): LockedPopupProvider = lockedPopupProvider

    override fun showMToken(show: Boolean) {
        super.showMToken(show)
        // After the base handling, the activity always closes, whether show is true or false.
        finish()
    }

    companion object {
        /**
         * The intent targets the router's nextScreenClass, which need not be LoginActivity, and
         * carries the "ib" and "ftar" extras read by pinLogin and init.
         */
        fun newIntent(context: Context, shouldShowLogoutWarning: Boolean, isFromTarget: Boolean = false): Intent {
            return Intent(context, BulBankApplication.getInstance(context).router.nextScreenClass).apply {
                putExtra("ib", shouldShowLogoutWarning)
                putExtra("ftar", isFromTarget)
            }
        }
    }
}
