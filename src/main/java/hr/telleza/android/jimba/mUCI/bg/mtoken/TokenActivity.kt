/*
 * Hosts the mobile-token screens and acts as the listener for the token, login, settings,
 * change-PIN and PIN-hint fragments, swapping fragments in its container as they report back. It
 * starts with the router's sign fragment tagged "TokenFragment". A PIN entered on the login screen
 * is routed by pendingAction, which showPinAuthentication sets first: 1 unlocks the session store
 * and refreshes the token fragment, while 2 reloads the token and returns to settings. A local
 * "languageChanged" broadcast only sets needsRecreate, and the activity recreates itself on its
 * next resume. Back presses pop fragments until one entry remains, then confirm before logging
 * out.
 */
package hr.telleza.android.jimba.mUCI.bg.mtoken

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import app.ui.binding2.LoadingBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.codec.DestroyableChars
import app.extensions.toTextBuffer
import app.analytics.ErrorHandler
import app.analytics.popBackStackSafely
import app.analytics.replaceFragment
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.base.BulbankBaseActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.pincode.PinHintFragment
import hr.telleza.android.jimba.mUCI.bg.settings.mtoken.ChangePinFragment
import hr.telleza.android.jimba.mUCI.bg.settings.mtoken.ChangePinSuccessFragment
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.bridge.ExtendedHeaders.ApiException2
import app.token.TokenLoader
import app.utils.hideKeyboardFromActivity

class TokenActivity : BulbankBaseActivity<LoadingBinding>(), TokenFragment.SettingsListener, LoginFragment.Listener, TokenSettingsFragment.Listener, ChangePinFragment.Listener, PinHintFragment.PinHintNextListener, ChangePinSuccessFragment.NextButtonListener {

    companion object {

        /**
         * Constructs Intent, that will open TokenActivity
         * @param context
         * @param loggedInWithFingerprint notifies if user logged in with fingerprint
         * @param errorCode optional error code passed as an extra
         */
        fun createIntent(context: Context, loggedInWithFingerprint: Boolean, errorCode: Int? = null, startupAction: ActionAbstract? = null): Intent {
            val intent = Intent(context, TokenActivity::class.java).putExtra("loggedInWithFP", loggedInWithFingerprint)
            // Optional extras are added only when they are non-null, so the intent leaves them out
            // instead of holding them empty.
            errorCode?.let {
                intent.putExtra("errorCode", errorCode)
            }
            startupAction?.let {
                intent.putExtra("startupAction", startupAction)
            }
            return intent
        }
    }
    lateinit var languageChangedReceiver: BroadcastReceiver
    /**
     * This selects what onPinEntered does with the PIN. 0 means no action has been chosen, and
     * values other than 1 and 2 are ignored there.
     */
    private var pendingAction = 0
    /**
     * The receiver sets this and onResume reads it. recreate builds a new instance, whose flag
     * starts false again.
     */
    private var needsRecreate = false

    /**
     * The flag is read from the launch intent on first use, and it defaults to false when the
     * extra is absent.
     */
    private val loggedInWithFingerprint by lazy { intent.getBooleanExtra("loggedInWithFP", false) }

    /**
     * This remembers that the quit dialog is up, so a further back press at the root skips asking.
     * The dialog's negative button clears it.
     */
    private var quitDialogShown = false

    override val containsSensitiveData: Boolean = true


    override fun getLayoutResId(): Int {
        return R.layout.activity_token
    }

    override fun init(savedInstanceState: Bundle?) {
        languageChangedReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                        // The receiver only records the change, and onResume performs the
                        // recreate.
                        needsRecreate = true
            }
        }

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(languageChangedReceiver, IntentFilter("languageChanged"))


        // The first fragment is added only when the container is empty. A restored activity keeps
        // its existing fragment instead of stacking a second one.
        if (supportFragmentManager.findFragmentById(mBinding.containerLayout.id) == null) {
            // refreshTokenFragment looks up this fragment by the tag "TokenFragment".
            replaceFragment(mBinding.containerLayout.id, BulBankApplication.fromContext(this).router.signFragment, true, "TokenFragment")
        }
    }

    override fun onPinDismissed() {

    }

    override fun onPinEntered(pin: String) {
        when (pendingAction) {
            1 -> {
                activateWithPin(pin, 1)
            }
            2 -> {
                val application = BulBankApplication.fromContext(this)
                // The value the loading lambda produces is not used. The success block verifies
                // the PIN, goes back to settings and applies the fingerprint setting there.
                JobExecutor.create<Any?>(
                        {
                            TokenLoader.loadTokenAsync(pin.toTextBuffer(), application)
                        },
                        {
                            ErrorHandler.verifyPin(this, pin.toTextBuffer(), supportFragmentManager)
                            // With flag 0, popBackStack removes the entries above the one named
                            // "TokenSettingsFragment" but keeps that entry itself.
                            supportFragmentManager.popBackStack("TokenSettingsFragment", 0)
                            (supportFragmentManager.findFragmentByTag("TokenSettingsFragment") as? TokenSettingsFragment)?.applyFingerprintSetting()
                        }
                ).withErrorCallback { error ->
                    when {
                        // Error code 1000 shows a no-internet dialog, and any other ApiException2
                        // goes to ErrorHandler. Errors with a different cause match no branch and
                        // are not handled here.
                        error.cause is ApiException2 && (error.cause as ApiException2).errorCode == 1000 -> {
                            AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.common__lbl_no_internet_connection))
                                    .setMessage(getString(R.string.common__lbl_check_internet_connection))
                                    .setPositiveButton(getString(R.string.common__btn_ok)) { dialog, which ->
                                        dialog.dismiss()
                                    }.create().show()
                        }
                        error.cause is ApiException2 -> ErrorHandler.handleError(this, error.cause as ApiException2)
                    }
                }.show(supportFragmentManager)
            }
        }
    }

    override fun onPinHintRequested(pinError: Int) {
        replaceFragment(R.id.container, PinHintFragment.create(pinError, false), true)
    }

    override fun onFingerprintChanged(status: Int) {
        showPinAuthentication()
    }

    override fun onSettingsRequested() {
        showTokenSettings()
    }

    /** Asks for the PIN: 2 reloads the token (fingerprint change), 1 unlocks it to show a code. */
    fun showPinAuthentication(action: Int = 2) {
        // Set before showing the login screen, so the PIN entered there takes the chosen path.
        pendingAction = action
        replaceFragment(mBinding.containerLayout.id,
                LoginFragment.newInstance(getString(R.string.mtoken__lbl_pin_authentication_title), getString(R.string.login__btn_token_authenticate), null, null, false, false),
                true
        )
    }

    override fun onBackPressed() {
        // With more than one entry, only the top fragment is popped. With one entry or none, the
        // quit flow below runs.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStackSafely()
            return
        }

        hideKeyboardFromActivity(this)

        // The first back press at the root asks for confirmation. A press while the dialog flag is
        // still set logs out straight away.
        if (!quitDialogShown) {
            AlertDialog.Builder(this)
                    .setTitle(R.string.mtoken_quit_popup_title)
                    .setMessage(R.string.mtoken_quit_popup_subtitle)
                    .setPositiveButton(R.string.mtoken_quit_popup_positive_button) { _, _ ->
                        BulBankApplication.fromContext(this).performLogout(this, null)
                    }
                    .setNegativeButton(R.string.mtoken_quit_popup_negative_button) { _, _ ->
                        quitDialogShown = false
                    }
                    .create()
                    .show()

            quitDialogShown = true
        } else {
            if (supportFragmentManager.backStackEntryCount <= 1) {
                BulBankApplication.fromContext(this).performLogout(this, null)
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(languageChangedReceiver)
        var application = BulBankApplication.fromContext(this)
        // isFinishing keeps configuration-change teardowns out. The lock screen is shown only when
        // neither the fingerprint token option nor the fingerprint payment option is enabled.
        if (isFinishing && !application.isFingerprintTokenEnabled && !application.isFingerprintPaymentEnabled)
        {
            ErrorHandler.showLockScreen(this, false)
        }
        super.onDestroy()
    }

    /**
     * Handles the result of the token flow.
     * For result 1 the keyboard is hidden, the back stack is popped and the Token Fragment is refreshed.
     */
    fun onTokenFlowResult(activationResult: Int) {
        // Results other than 1 are ignored, so the login screen stays on the stack.
        if (activationResult == 1) {
            hideKeyboardFromActivity(this)
            supportFragmentManager.popBackStack()
            refreshTokenFragment()
        }
    }

    fun refreshTokenFragment() {
        // The safe cast leaves this null when no fragment carries the tag, and then nothing is
        // refreshed.
        val fragment = (supportFragmentManager.findFragmentByTag("TokenFragment") as TokenFragment?)
        fragment?.onActivationConfirmed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false for the info item leaves the selection unconsumed.
        return if (item.itemId == R.id.action_info) false else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        if (needsRecreate) {
            recreate()
        }
    }

    fun showTokenSettings() {
        replaceFragment(mBinding.containerLayout.id, TokenSettingsFragment(), true, "TokenSettingsFragment")
    }

    override fun onChangePin() {

        replaceFragment(R.id.container, ChangePinFragment.newInstance(this, null, false, false), true, "ChangePinFragment")

    }

    fun activateWithPin(pin: String, result: Int) {

        val application = BulBankApplication.fromContext(this)
        // The session is cleared before the unlock, so a failed unlock leaves no session set.
        application.setSession(null)

        JobExecutor.create<biometric.Token>(
                {
                    application.sessionStore.unlock(
                            application.lockMethodName,
                            pin.toTextBuffer())
                },
                {
                    // The unlocked token becomes both the session and the application's token.
                    // From onPinEntered, result 1 then pops the login screen and refreshes the
                    // token fragment.
                    application.setSession(it)
                    application.token = it
                    onTokenFlowResult(result)
                }
        ).show(supportFragmentManager)
    }

    override fun onContinue() {
        // This returns to the settings screen and keeps it as the top entry.
        supportFragmentManager.popBackStack("TokenSettingsFragment", 0)

    }

    override fun onNext() {
        // This is added on top of the change-PIN screen, and its back stack entry has no name.
        replaceFragment(R.id.container, ChangePinSuccessFragment(), true)

    }
}
