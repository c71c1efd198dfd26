/*
 * Runs device activation in banking mode and token mode by hosting a chain of fragments in one
 * container. The activity implements each fragment's listener, so every screen reports its input
 * here and the activity chooses the next screen. Banking mode starts at personal-ID (EGN) entry
 * and continues through a screen-manager activity whose result leads to code entry. Token mode
 * starts at mToken instructions. Both paths collect a user ID, activation code and PIN, which
 * doActivation turns into a token. A redistribution branch chains five encrypted calls through the
 * session stored in SessionManager. Collected values survive recreation through the saved-state
 * bundle.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.activation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.rpc2.OnBoardingApi
import app.ui.binding2.ContainerBinding
import app.codec.DestroyableChars
import codes.ErrorCodes
import app.bridge.ExtendedHeaders.ApiException2
import app.extensions.toTextBuffer
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.base.BulbankNonAuthBaseActivity
import hr.telleza.android.jimba.mUCI.bg.commons.InvalidPasswordErrorFragment
import hr.telleza.android.jimba.mUCI.bg.commons.LockedPasswordErrorFragment
import hr.telleza.android.jimba.mUCI.bg.commons.MessageDialog
import hr.telleza.android.jimba.mUCI.bg.commons.MyInfoActivity
import hr.telleza.android.jimba.mUCI.bg.commons.PleaseTryAgainErrorFragment
import hr.telleza.android.jimba.mUCI.bg.commons.RootConfirmationFragment
import hr.telleza.android.jimba.mUCI.bg.commons.SomethingWentWrongErrorFragment
import hr.telleza.android.jimba.mUCI.bg.lbs.LBSActivity
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.mtoken.ActivateMTokenIdActivationCodeFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.mtoken.ActivateMTokenInstructionFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.pincode.CreatePincodeFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.pincode.PinHintFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.ActivateRedistributionStep1Fragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.ActivateRedistributionStep2Fragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.ActivateRedistributionStep3Fragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.CheckMasterPasswordFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models.ActivateRedistributionRequest
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models.ActivateRedistributionResponse
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models.CheckIfExistingAPersonByEgnRequest
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models.CheckIfExistingAPersonByEgnResponse
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models.CheckMasterPasswordRequest
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models.CheckMasterPasswordResponse
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models.EnumMasterPasswordValidation
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models.Operation
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models.OperationType
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models.RequestMTANRequest
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models.RequestMTANResponse
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models.ValidateMTANRequest
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models.ValidateMTANResponse
import hr.telleza.android.jimba.mUCI.bg.smsverification.AcSmsFragment
import hr.telleza.android.kommons.remoting.protocol.ClientProvider
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.android.muci.ui.base.BaseFragment
import hr.telleza.android.muci.ui.contacts.ContactsFragment
import hr.telleza.services.ae.core.android.model.KeyValuePair
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.event.KeyValuePairList
import app.push.PushNotificationHandler
import app.push.HmsTokenProvider
import app.rpc.ActionFactory
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.RedistributionOperation
import app.session2.SessionManager
import crypto.MessageEnvelope
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingSession
import hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models.Session
import app.auth.token.TokenWrapper
import app.ui2.AlertDialogPresenter
import app.analytics.ErrorHandler
import app.analytics.replaceFragment

/**
 * The class and doActivation, saveBiometricSettings and proceedAfterActivation are open, so a
 * subclass can replace the token activation step and the steps that follow it.
 */
open class ActivationActivity :
    BulbankNonAuthBaseActivity<ContainerBinding>(),
    ReactivateWithEgnFragment.EgnInputListener,
    ActivateWithIdFragment.ActivateWithIdNavigator,
    CreatePincodeFragment.CreatePincodeListener,
    TermsFragment.TermsListener,
    PinHintFragment.PinHintNextListener,
    TokenActivationSuccessFragment.SuccessListener,
    AcSmsFragment.AcSmsCallback,
    ActivationCodeFragment.ActivationCodeCallbacks,
    ActivationCode8DigitsFragment.EightDigitActivationCallbacks,
    ActivationErrorFragment.ActivationErrorCallbacks,
    NewPhoneNumberFragment.Navigator,
    RootConfirmationFragment.ConfirmationListener,
    ActivateRedistributionStep1Fragment.ActivateRedistributionStep1NextListener,
    ActivateRedistributionStep2Fragment.ActivateRedistributionStep2NextListener,
    ActivateRedistributionStep3Fragment.ActivateRedistributionStep3NextListener,
    MessageDialog.DismissListener,
    ActivateMTokenInstructionFragment.ActivateMTokenNavigator,
    ActivateMTokenIdActivationCodeFragment.SubmitListener,
    CheckMasterPasswordFragment.PasswordListener {
    /**
     * Defaults to true when the extra is missing. It selects the first screen, the back-stack
     * entry that error dismissal returns to, the SMS service type, which biometric settings are
     * written, and whether activation ends in login or in the PIN hint.
     */
    private val isBankingMode: Boolean by lazy { intent.getBooleanExtra(IS_BANKING_MODE, true) }
    /**
     * Read once from the launching intent. In this class its only use is to be passed on to
     * PleaseTryAgainErrorFragment.create.
     */
    private val isFirstPinFlow: Boolean by lazy { intent.getBooleanExtra(IS_FIRST_PIN_FLOW, false) }
    /**
     * Resource flag. submitActivationCode shows TermsFragment only when this flag and
     * onBoardingDone are both true.
     */
    private val showTermsLazy: Boolean by lazy { resources.getBoolean(R.bool.activation__onboarding_show_terms_fragment) }
    override val containsSensitiveData: Boolean = true

    /**
     * Set by submit, onIdCodeEntered and a successful activateRedistribution response, then passed
     * to activateToken. It may still be null at that point, because it is not dereferenced with
     * !!.
     */
    private var userId: String? = null
    /**
     * Set by submit, by both submitActivationCode overloads and by screen-manager result 3. The
     * 8-digit overload appends to the current value instead of replacing it. doActivation requires
     * it to be non-null.
     */
    private var activationCode: String? = null
    /**
     * Set only in onChangeAndConfirmPin. doActivation dereferences it with !!, and the verify-PIN
     * prompt and the PIN hint index both read it, so it must be set before any of them runs.
     */
    private var pin: String? = null
    /**
     * Login fingerprint in banking mode, token fingerprint in token mode; see
     * saveBiometricSettings.
     */
    private var fingerprintEnabled: Boolean = false
    /**
     * Always written to the payment fingerprint setting. When either this field or
     * fingerprintEnabled is true, biometry counts as enabled.
     */
    private var fingerprintEnabledForPin: Boolean = false
    /**
     * Restored from saved state and reset to false by startActivationFlow. It gates the terms
     * screen and is passed to ActivationCodeFragment and AcSmsFragment.
     */
    private var onBoardingDone = false
    /**
     * Set to true by startActivationFlow and to false by continueInstruction. It is not saved in
     * onSaveInstanceState, so after recreation it returns to false.
     */
    private var showSmsStep = false
    /**
     * Set to true only by screen-manager result 3 and reset to false on the mToken instruction
     * path. It is passed to the PIN, SMS, code and error screens.
     */
    private var isNewActivation = false
    private var isMTokenFlow: Boolean = false
    private var pendingData: String? = null

    /**
     * Assigned in init. Every fragment callback and job result reads it afterwards, so none of
     * them may run before init.
     */
    lateinit var app: BulBankApplication

    private val router = ActivationRouter()

    /**
     * Result codes from the screen-manager activity started in submitEgn. 3 carries an
     * "activationCode" extra and continues to 8-digit code entry as a new activation. 2 shows the
     * "errorMessage" extra on the error screen. 1 opens locations. Any other code is ignored.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            // The screen manager provides the first part of the code. The 8-digit screen's
            // submitActivationCode(String) appends the rest. For example, "1234" from the extra
            // plus "5678" typed by the user gives "12345678".
            3 -> {
                activationCode = result.data?.getStringExtra("activationCode")
                isNewActivation = true
                replaceFragment(
                    R.id.container,
                    ActivationCode8DigitsFragment(),
                    true,
                    ActivationCode8DigitsFragment::class.java.simpleName
                )
            }
            // The message is shown on ActivationErrorFragment, and that screen is added to the
            // back stack.
            2 -> showActivationMessage(result.data?.getStringExtra("errorMessage").toString())
            // Opens the public locations screen on top of this activity; the activation state
            // stays as it is.
            1 -> openLocations()
        }
    }

    /**
     * Binds an AlertDialogPresenter to this activity. It holds numbered step constants grouped by
     * range: 8–13 for setup, 20–22 for mToken, 30–32 for redistribution and 40–41 for the outcome.
     */
    inner class ActivationRouter : AlertDialogPresenter(this@ActivationActivity) {
        val codeSetupStep = 8
        val pinStep = 9
        val pinHintStep = 10
        val termsStep = 11
        val smsStep = 12
        val egnStep = 13
        val mTokenStep = 20
        val activationCodeStep = 21
        val activationIdStep = 22
        val redistributionStep1 = 30
        val redistributionStep2 = 31
        val redistributionStep3 = 32
        val errorStep = 40
        val successStep = 41

        // ActivationParams has no subtypes, so no value can reach these
        override fun getTitle(params: Any?): String {
            throw NullPointerException()
        }

        override fun getButtons(params: Any?): AlertDialogPresenter.Buttons {
            throw NullPointerException()
        }

        override fun getMessage(params: Any?): String {
            throw NullPointerException()
        }
    }

    sealed class ActivationParams

    /**
     * Starts as true. submitActivationCode(ac, showTerms) copies the caller's value and the
     * 8-digit overload sets it to false. submit and onAccept pass it to CreatePincodeFragment. It
     * is not saved across recreation.
     */
    private var showTermsFragment: Boolean = true

    override fun getLayoutResId(): Int = R.layout.activity_activation

    /**
     * Saved values are restored before app is assigned, because nothing in this block needs app.
     * The keys must match the ones written in onSaveInstanceState.
     */
    override fun init(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("ui")
            activationCode = savedInstanceState.getString("ac")
            pin = savedInstanceState.getString("p")
            fingerprintEnabled = savedInstanceState.getBoolean("fpel", false)
            fingerprintEnabledForPin = savedInstanceState.getBoolean("fpep", false)
            onBoardingDone = savedInstanceState.getBoolean("iob", false)
            pendingData = savedInstanceState.getString("pd")
        }

        app = BulBankApplication.get(this)

        // The first screen is added only when the container is empty. On recreation the fragment
        // manager has already restored the current screen, and replacing it would reset the flow.
        // Its back-stack name is the tag that onErrorDismissed and onDismissed pop back
        // to.
        if (supportFragmentManager.findFragmentById(mBinding.container.id) == null) {
            // Banking mode opens at EGN entry; token mode opens at the mToken instructions. Each
            // screen's class name becomes its back-stack name.
            if (isBankingMode) {
                replaceFragment(
                    mBinding.container.id,
                    ReactivateWithEgnFragment(),
                    true,
                    ReactivateWithEgnFragment::class.java.simpleName
                )
            } else {
                replaceFragment(
                    mBinding.container.id,
                    ActivateMTokenInstructionFragment(),
                    true,
                    ActivateMTokenInstructionFragment::class.java.simpleName
                )
            }
        }
    }

    /**
     * Only the IDs, code, PIN, fingerprint flags, onBoardingDone and pendingData are kept.
     * showSmsStep, isNewActivation, isMTokenFlow and showTermsFragment go back to their initial
     * values after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("ui", userId)
        outState.putString("ac", activationCode)
        outState.putString("p", pin)
        outState.putBoolean("fpel", fingerprintEnabled)
        outState.putBoolean("fpep", fingerprintEnabledForPin)
        outState.putBoolean("iob", onBoardingDone)
        outState.putString("pd", pendingData)
    }

    /**
     * When a child activity started with request code 4000 returns RESULT_OK (-1), this activity
     * finishes. Every other result is handled by super only.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == -1 && requestCode == 4000) {
            finish()
        }
    }

    override fun submitEgn(egn: String) {
        // The push token is requested with an empty callback and then read straight away. The
        // handle sent is whatever PushNotificationHandler holds at that moment.
        HmsTokenProvider.requestPushToken(app) { }

        val steps = KeyValuePairList()
        steps.put("common/pushHandle", PushNotificationHandler.getPushToken(this))
        steps.put("userdata/egn", egn)

        // Loads the public screen manager for the redistribution start with the push handle and
        // EGN. On success it launches the screen-manager activity through activityResultLauncher,
        // so the outcome arrives as result code 1, 2 or 3. Failures go to ErrorHandler. show ties
        // the job's progress to the fragment manager.
        JobExecutor.create<AEScreenManager>(
            ActionFactory.getScreenManagerPublic(application as ClientProvider, "prelogin/omnichannelRedistributionStart", steps)
        ) { screenManager ->
            activityResultLauncher.launch(BulbankAEScreenManagerActivity.createIntent(this, screenManager))
        }.withErrorCallback { throwable ->
            ErrorHandler.handleError(this, throwable)
        }.show(supportFragmentManager)
    }

    /**
     * Stores the credentials from the ID screen and moves straight to PIN creation with the
     * current flow flags. It is pushed under its class name.
     */
    override fun submit(userId: String, activationCode: String) {
        this.userId = userId
        this.activationCode = activationCode
        replaceFragment(R.id.container,
            CreatePincodeFragment.newInstance(this, showTermsFragment, showSmsStep, isNewActivation, isMTokenFlow),
            true,
            CreatePincodeFragment::class.java.simpleName)
    }

    override fun onChangeAndConfirmPin(pin: String, isFingerprintEnabled: Boolean, isFingerprintEnabledForPin: Boolean) {
        this.pin = pin
        fingerprintEnabled = isFingerprintEnabled
        this.fingerprintEnabledForPin = isFingerprintEnabledForPin

        // Biometry counts as enabled if either flag is set. For example, login false and PIN true
        // gives true, which routes completeActivation to the verify-PIN prompt.
        doActivation(isBiometryEnabled = isFingerprintEnabled || isFingerprintEnabledForPin, isBankingFlow = isBankingMode)
    }

    override fun onBackClicked() {
        onBackPressed()
    }

    /**
     * Entering the mToken code path: SMS step off, not a new activation, mToken flow on.
     * CreatePincodeFragment later receives these values.
     */
    override fun continueInstruction() {
        isMTokenFlow = true
        isNewActivation = false
        showSmsStep = false
        replaceFragment(
            R.id.container,
            ActivateMTokenIdActivationCodeFragment(),
            true,
            ActivateMTokenIdActivationCodeFragment::class.java.simpleName
        )
    }

    // Skipping the personal ID goes on with the activation by user ID (see
    // onIncompleteActivationResumeActivation).
    override fun skip() = onIncompleteActivationResumeActivation()

    /**
     * back and goBack both end in the system back handling, which pops the fragment back stack
     * first.
     */
    override fun back() = onBackPressed()

    override fun goBack() = back()

    // Accepting the terms leads to the PIN screen, as when no terms are shown.
    override fun onAccept() = replaceFragment(R.id.container,
        CreatePincodeFragment.newInstance(this, showTermsFragment, showSmsStep, isNewActivation, isMTokenFlow),
        true, CreatePincodeFragment::class.java.simpleName)

    /**
     * The extra marks the locations screen as public, because no user is logged in here.
     */
    fun openLocations() {
        val intent = Intent(this, LBSActivity::class.java)
        intent.putExtra("IS_PUBLIC_SCREEN", true)
        startActivity(intent)
    }

    /**
     * wasSuccess is not read. The code always continues with showTerms = true.
     */
    override fun submitAc(activationCode: String, wasSuccess: Boolean) {
        submitActivationCode(activationCode, true)
    }

    override fun submitActivationCode(ac: String, showTerms: Boolean) {
        activationCode = ac
        showTermsFragment = showTerms
        val fragment: BaseFragment<*>
        val backstackName: String?
        val addToBackStack: Boolean
        // Terms appear only when onboarding is marked done and the resource flag allows it. The
        // terms screen is not added to the back stack, so going back skips it. Otherwise the PIN
        // screen is pushed under its class name.
        if (onBoardingDone && showTermsLazy) {
            fragment = TermsFragment()
            backstackName = null
            addToBackStack = false
        } else {
            fragment = CreatePincodeFragment.newInstance(this, showTerms, showSmsStep, isNewActivation, isMTokenFlow)
            backstackName = CreatePincodeFragment::class.java.simpleName
            addToBackStack = true
        }
        replaceFragment(R.id.container, fragment, addToBackStack, backstackName)
    }

    /**
     * On next button clicked for egn redistribution step 1
     * @param egn Entered EGN/LNCH
     */
    override fun onNext(egn: String) {
        // The inner request is JSON inside an Operation. The whole Operation is serialized again
        // before signing and encryption.
        val operation = Operation(
            OperationType.CHECK_EXISTING_BY_EGN.value,
            Gson().toJson(CheckIfExistingAPersonByEgnRequest(egn))
        )

        // Both values come from the session that onIdCodeEntered stores. If no session is set, the
        // safe calls make both values null.
        val deferred = OnBoardingApi.deferCheckEgn(
            app,
            listOf(
                KeyValuePair("redistribution/encryptedRequestBody", SessionManager.getInstance().session?.userActions
                    ?.signAndEncryptJson(Gson().toJson(operation))),
                KeyValuePair("redistribution/sessionId", SessionManager.getInstance().session?.sessionId)
            )
        )

        // An encrypted body is decrypted with the same session and parsed. Status "0" or "OK"
        // moves on to step 2 and passes along the masked phone number returned by the server.
        JobExecutor.create<RedistributionOperation>(deferred) { redistributionOperation ->
            if (!redistributionOperation.encryptedResponseBody.isNullOrEmpty()) {
                val response = Gson().fromJson(
                    SessionManager.getInstance().session?.userActions?.decryptJson(redistributionOperation.encryptedResponseBody),
                    CheckIfExistingAPersonByEgnResponse::class.java
                )
                if (response != null) {
                    if ("0" == response.status?.statusCode || "OK" == response.status?.statusCode) {
                        replaceFragment(
                            R.id.container,
                            ActivateRedistributionStep2Fragment().apply {
                                arguments = Bundle().apply {
                                    putString("masked_phone_number", response.maskedCellphoneNumber)
                                }
                            },
                            true,
                            null
                        )
                    }
                } else {
                    // A body that decrypts or parses to null shows the generic error screen.
                    replaceFragment(R.id.container, SomethingWentWrongErrorFragment.create(), true, null)
                }
            } else {
                // Without an encrypted body, the server's status message is shown in a dialog when
                // present; otherwise the generic error screen is shown.
                if (redistributionOperation.statusMessage.isNullOrEmpty()) {
                    replaceFragment(R.id.container, SomethingWentWrongErrorFragment.create(), true, null)
                } else {
                    showErrorMessage(redistributionOperation.statusMessage.orEmpty())
                }
            }
        }.withErrorCallback {
            // Any failure of the job itself, such as the network or an exception, shows the retry
            // screen with the first-PIN and new-activation flags.
            replaceFragment(
                R.id.container,
                PleaseTryAgainErrorFragment.create(isFirstPinFlow, isNewActivation),
                true, null
            )
        }.show(supportFragmentManager)
    }

    /**
     * On request MTAN click for egn redistribution step 2
     *
     * @param maskedPhoneNumber Masked phone number that will be displayed to the user
     */
    override fun submitMaskedPhone(maskedPhoneNumber: String?) {
        // The mTAN request carries no fields of its own. The masked number is only forwarded to
        // step 3 for display.
        val operation = Operation(
            OperationType.CONFIRM_PHONE_NUMBER.value,
            Gson().toJson(RequestMTANRequest())
        )

        val deferred = OnBoardingApi.deferRequestMtan(
            app,
            listOf(
                KeyValuePair("redistribution/encryptedRequestBody", SessionManager.getInstance().session?.userActions
                    ?.signAndEncryptJson(Gson().toJson(operation))),
                KeyValuePair("redistribution/sessionId", SessionManager.getInstance().session?.sessionId)
            )
        )

        JobExecutor.create<RedistributionOperation>(deferred) { redistributionOperation ->
            if (!redistributionOperation.encryptedResponseBody.isNullOrEmpty()) {
                val response = Gson().fromJson(
                    SessionManager.getInstance().session?.userActions?.decryptJson(redistributionOperation.encryptedResponseBody),
                    RequestMTANResponse::class.java
                )
                if (response != null) {
                    // On success, step 3 is pushed with the same masked number, so the user sees
                    // where the mTAN was sent.
                    if ("0" == response.status?.statusCode || "OK" == response.status?.statusCode) {
                        replaceFragment(
                            R.id.container,
                            ActivateRedistributionStep3Fragment().apply {
                                arguments = Bundle().apply {
                                    putString("masked_phone_number", maskedPhoneNumber)
                                }
                            },
                            true,
                            null
                        )
                    }
                } else {
                    // Here a null parse, an empty status message and a job failure all lead to the
                    // general error dialog instead of an error screen.
                    showGeneralError()
                }
            } else {
                if (redistributionOperation.statusMessage.isNullOrEmpty()) {
                    showGeneralError()
                } else {
                    showErrorMessage(redistributionOperation.statusMessage.orEmpty())
                }
            }
        }.withErrorCallback {
            showGeneralError()
        }.show(supportFragmentManager)
    }

    /**
     * Sends the code the user typed as a VALIDATE_M_TAN operation through the same encrypted
     * channel. Only after a successful status does the master-password screen appear.
     */
    override fun submitVerificationCode(confirmationCode: String) {
        val operation = Operation(
            OperationType.VALIDATE_M_TAN.value,
            Gson().toJson(ValidateMTANRequest(confirmationCode))
        )

        val deferred = OnBoardingApi.deferValidateMtan(
            app,
            listOf(
                KeyValuePair("redistribution/encryptedRequestBody", SessionManager.getInstance().session?.userActions
                    ?.signAndEncryptJson(Gson().toJson(operation))),
                KeyValuePair("redistribution/sessionId", SessionManager.getInstance().session?.sessionId)
            )
        )

        JobExecutor.create<RedistributionOperation>(deferred) { redistributionOperation ->
            if (!redistributionOperation.encryptedResponseBody.isNullOrEmpty()) {
                val response = Gson().fromJson(
                    SessionManager.getInstance().session?.userActions?.decryptJson(redistributionOperation.encryptedResponseBody),
                    ValidateMTANResponse::class.java
                )
                // Null and non-success statuses are combined, so both fall through to the general
                // error dialog.
                if (response != null && ("0" == response.status?.statusCode || "OK" == response.status?.statusCode)) {
                    replaceFragment(
                        R.id.container,
                        CheckMasterPasswordFragment(),
                        true,
                        null
                    )
                } else {
                    showGeneralError()
                }
            } else {
                if (redistributionOperation.statusMessage.isNullOrEmpty()) {
                    showGeneralError()
                } else {
                    showErrorMessage(redistributionOperation.statusMessage.orEmpty())
                }
            }
        }.withErrorCallback {
            showGeneralError()
        }.show(supportFragmentManager)
    }

    /**
     * Pops to the first screen's back-stack entry and keeps it, because flags 0 is not inclusive.
     * The screens above it are removed, so the user restarts from EGN entry or the mToken
     * instructions.
     */
    override fun onErrorDismissed() {
        if (!isBankingMode) {
            supportFragmentManager.popBackStack(ActivateMTokenInstructionFragment::class.java.simpleName, 0)
        } else {
            supportFragmentManager.popBackStack(ReactivateWithEgnFragment::class.java.simpleName, 0)
        }
    }

    /**
     * Reached only after the mTAN has been validated in submitVerificationCode.
     */
    override fun onPasswordEntered(masterPassword: String) {
        // The password travels only inside the signed and encrypted Operation. The session ID is
        // sent alongside it in plain form.
        val operation = Operation(
            OperationType.CHECK_MASTER_PASSWORD.value,
            Gson().toJson(CheckMasterPasswordRequest(masterPassword))
        )

        val deferred = OnBoardingApi.deferCheckMasterPassword(
            app,
            listOf(
                KeyValuePair("redistribution/encryptedRequestBody", SessionManager.getInstance().session?.userActions
                    ?.signAndEncryptJson(Gson().toJson(operation))),
                KeyValuePair("redistribution/sessionId", SessionManager.getInstance().session?.sessionId)
            )
        )

        JobExecutor.create<RedistributionOperation>(deferred) { redistributionOperation ->
            if (!redistributionOperation.encryptedResponseBody.isNullOrEmpty()) {
                val response = Gson().fromJson(
                    SessionManager.getInstance().session?.userActions
                        ?.decryptJson(redistributionOperation.encryptedResponseBody),
                    CheckMasterPasswordResponse::class.java
                )
                if (response != null) {
                    if ("0" == response.status?.statusCode || "OK" == response.status?.statusCode) {
                        // Only a successful status reaches this check. A valid password continues
                        // to activation. Invalid and locked passwords each get their own error
                        // screen without a retry of the call.
                        when (response.masterPasswordValidity) {
                            EnumMasterPasswordValidation.VALID_PASSWORD.value -> activateRedistribution() // ACTIVATE REDISTRIBUTION
                            EnumMasterPasswordValidation.INVALID_PASSWORD.value -> replaceFragment(R.id.container, InvalidPasswordErrorFragment.createFragment(), true, null)
                            EnumMasterPasswordValidation.LOCKED_PASSWORD.value -> replaceFragment(R.id.container, LockedPasswordErrorFragment.createFragment(), true, null)
                            else -> if (redistributionOperation.statusMessage.isNullOrEmpty()) {
                                replaceFragment(
                                    R.id.container, PleaseTryAgainErrorFragment.create(isFirstPinFlow, isNewActivation),
                                    true,
                                    null
                                )
                            } else {
                                showErrorMessage(redistributionOperation.statusMessage.orEmpty())
                            }
                        }
                    }
                } else {
                    replaceFragment(
                        R.id.container, PleaseTryAgainErrorFragment.create(isFirstPinFlow, isNewActivation),
                        true,
                        null
                    )
                }
            } else {
                // When no encrypted body is returned, both branches show the retry screen, whether
                // or not a status message is present.
                if (redistributionOperation.statusMessage.isNullOrEmpty()) {
                    replaceFragment(
                        R.id.container, PleaseTryAgainErrorFragment.create(isFirstPinFlow, isNewActivation),
                        true,
                        null)
                } else {
                    replaceFragment(
                        R.id.container, PleaseTryAgainErrorFragment.create(isFirstPinFlow, isNewActivation),
                        true,
                        null
                    )
                }
            }
        }.withErrorCallback {
            replaceFragment(
                R.id.container, PleaseTryAgainErrorFragment.create(isFirstPinFlow, isNewActivation),
                true,
                null
            )
        }.show(supportFragmentManager)
    }

    /**
     * The final redistribution call. ActivateRedistributionRequest has no fields; the session
     * identifies the user.
     */
    private fun activateRedistribution() {
        val operation = Operation(
            OperationType.ACTIVATE_REDISTRIBUTION.value,
            Gson().toJson(ActivateRedistributionRequest())
        )

        val deferred = OnBoardingApi.deferActivateRedistribution(
            app,
            listOf(
                KeyValuePair("redistribution/encryptedRequestBody", SessionManager.getInstance().session?.userActions
                    ?.signAndEncryptJson(Gson().toJson(operation))),
                KeyValuePair("redistribution/sessionId", SessionManager.getInstance().session?.sessionId)
            )
        )

        JobExecutor.create<RedistributionOperation>(deferred) { redistributionOperation ->
            if (!redistributionOperation.encryptedResponseBody.isNullOrEmpty()) {
                val response = Gson().fromJson(
                    SessionManager.getInstance().session?.userActions?.decryptJson(redistributionOperation.encryptedResponseBody),
                    ActivateRedistributionResponse::class.java
                )
                if (response != null && ("0" == response.status?.statusCode || "OK" == response.status?.statusCode)) {
                    // The server's user ID replaces the stored one, so later activation uses the
                    // account that was redistributed to this device.
                    userId = response.userId
                    // SMS code entry follows with the current flags. It is pushed without a
                    // back-stack name.
                    replaceFragment(
                        R.id.container,
                        AcSmsFragment.newInstance(onBoardingDone, showSmsStep, isNewActivation),
                        true,
                        null
                    )
                } else {
                    showGeneralError()
                }
            } else {
                if (redistributionOperation.statusMessage.isNullOrEmpty()) {
                    showGeneralError()
                } else {
                    showErrorMessage(redistributionOperation.statusMessage.orEmpty())
                }
            }
        }.withErrorCallback {
            showGeneralError()
        }.show(supportFragmentManager)
    }

    /**
     * The service type follows the mode: "service/banking" in banking mode and "service/token"
     * otherwise. It is sent with the user ID.
     */
    private fun requestSmsVerification(userId: String) {
        val serviceType = if (isBankingMode) KeyValuePair("common/serviceType", "service/banking")
        else KeyValuePair("common/serviceType", "service/token")

        JobExecutor.create<String>(
            OnBoardingApi.deferRequestSmsVerification(app, listOf(KeyValuePair("userId", userId), serviceType))) {
            // The string returned by the service is handed to showAcSms.
            showAcSms(it)
        }.withErrorCallback {
            showGeneralError()
        }.show(supportFragmentManager)
    }

    private fun showAcSms(tenantUrl: String) {
        // Always passes false for the onboarding flag, unlike activateRedistribution, which passes
        // onBoardingDone.
        replaceFragment(R.id.container, AcSmsFragment.newInstance(false, showSmsStep, isNewActivation), true, null)
    }

    override fun onIdCodeEntered(userId: String) {
        // Stored before the check, because the ACTIVATION_REQUIRED path and later activation both
        // read it.
        this.userId = userId
        // A successful check means the user already exists: one eligible for redistribution moves
        // the activation to this device (personal ID, mTAN, master password), any other sees the
        // existing-user error. Only the ACTIVATION_REQUIRED error code lets activation continue to
        // SMS verification.
        JobExecutor.create<Any?>(OnBoardingApi.deferCheckExistingUser(app, userId)) { eligible ->
            if (eligible == true) {
                // The chain's calls are encrypted for an onboarding session opened with the keys
                // SessionManager holds.
                val manager = SessionManager.getInstance()
                JobExecutor.create<OnBoardingSession>(OnBoardingApi.createSession(app, manager.rsaKey.publicKey.orEmpty())) { created ->
                    manager.session = Session().apply {
                        serverPublicKey = created.serverPublicKey
                        sessionId = created.sessionId
                        userActions = MessageEnvelope().apply { setKeys(manager.rsaKey, created.serverPublicKey, manager.helper) }
                    }
                    // Step 1 is pushed under its class name, so that step can be popped back to by
                    // name.
                    replaceFragment(R.id.container, ActivateRedistributionStep1Fragment(), true,
                        ActivateRedistributionStep1Fragment::class.java.simpleName)
                }.withErrorCallback {
                    showGeneralError()
                }.show(supportFragmentManager)
                // Leaves the outer success lambda so that the existing-user error below is not
                // shown. The inner job continues on its own.
                return@create
            }
            // Reached when the result is false, null or anything other than true.
            showActivationError(
                getString(R.string.activation__existing_user_error_title),
                getString(R.string.activation__existing_user_error_subtitle),
                getString(R.string.activation__existing_user_error_description),
                getString(R.string.activation__existing_user_error_btn_text)
            )
        }.withErrorCallback { error ->
            val code = error.errorCode
            // Error codes steer the flow: ACTIVATION_REQUIRED continues to SMS verification,
            // NO_USER shows a message dialog, and any other error goes to ErrorHandler.
            if (code == ErrorCodes.ACTIVATION_REQUIRED) {
                requestSmsVerification(userId)
            } else if (code == ErrorCodes.NO_USER) {
                showErrorMessage(getString(R.string.common__error_activations_user_null))
            } else {
                ErrorHandler.handleError(this, error)
            }
        }.show(supportFragmentManager)
    }

    /**
     * newInstanceWithDetails takes the description before the subtitle, so the order of arguments
     * here is not the parameter order of this method.
     */
    private fun showActivationError(title: String, subtitle: String, description: String, buttonText: String) {
        replaceFragment(
            R.id.container,
            ActivationErrorFragment.newInstanceWithDetails(this, title, description, subtitle, buttonText, false),
            true
        )
    }

    /**
     * Dialog with the general client-error title and the redistribution error text. It goes
     * through the fragment manager and does not change the container.
     */
    private fun showGeneralError() {
        MessageDialog.show(
            supportFragmentManager,
            R.string.common__lbl_general_client_error,
            getString(R.string.redistribution__general_error)
        )
    }

    private fun showErrorMessage(message: String) {
        MessageDialog.show(supportFragmentManager, R.string.common__lbl_general_client_error, message)
    }

    /**
     * seqId 1000 is ignored. Every other id pops back to the EGN screen, including in token mode.
     */
    override fun onDismissed(seqId: Int) {
        when (seqId) {
            1000 -> {
                //NO OP
            }
            else -> supportFragmentManager.popBackStack(ReactivateWithEgnFragment::class.java.simpleName, 0)
        }
    }

    /**
     * pin and activationCode must be set, because both are dereferenced with !!. Spaces are
     * removed from the code, so "1234 5678" becomes "12345678". Both values are converted to text
     * buffers before being passed to the session store. Failures are wrapped in ApiException2 for
     * handleActivationException.
     */
    open fun doActivation(isBiometryEnabled: Boolean, isBankingFlow: Boolean) {
        val app = BulBankApplication.get(this)
        JobExecutor.create<TokenWrapper>({
            app.sessionStore.activateToken(
                app.lockMethodName,
                pin!!.toTextBuffer(),
                activationCode!!.replace(" ", "").toTextBuffer(),
                userId,
                GlobalScope
            )
        },
        { tokenWrapper ->
            completeActivation(tokenWrapper, isBiometryEnabled)
        }
        ).withErrorCallback {
            handleActivationException(ApiException2(it.errorCode, it.message))
        }.show(supportFragmentManager)
    }

    /**
     * The order matters: the token and session are stored before the token mode ID and app ID are
     * read from it. The stored token must exist, because of !!. Receivers of "tokenStatusChanged"
     * are notified only after that.
     */
    private fun completeActivation(tokenWrapper: TokenWrapper, isBiometryEnabled: Boolean) {
        app.token = tokenWrapper
        app.setSession(tokenWrapper)
        app.tokenModeId = tokenWrapper.localTokenId.toInt()
        app.storeTokenAppId(app.sessionStore.getStoredToken(tokenWrapper.localTokenId)!!)
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("tokenStatusChanged"))
        if (isBankingMode) {
            // Remove active activationId
            app.storage.edit().remove("activationId").apply()
        }

        // With biometry enabled, settings are saved only through the verify-PIN callbacks. Without
        // biometry, they are saved at once and the flow continues.
        if (isBiometryEnabled) {
            handleLoginPrompt()
        } else {
            saveBiometricSettings()
            proceedAfterActivation()
        }
    }

    /**
     * Banking mode writes the login and payment fingerprint settings. Token mode writes the token
     * and payment settings (the app keeps one payment setting). The same two fields feed both.
     */
    open fun saveBiometricSettings() {
        val app = BulBankApplication.get(this)
        if (isBankingMode) {
            app.fingerprintLogin = fingerprintEnabled
            app.fingerprintPayment = fingerprintEnabledForPin
        } else {
            app.fingerprintToken = fingerprintEnabled
            app.fingerprintPayment = fingerprintEnabledForPin
        }
    }

    private fun handleLoginPrompt() {
        // The first lambda continues with proceedAfterActivation and the second writes the
        // biometric settings. In this path saveBiometricSettings runs only through that second
        // lambda.
        ErrorHandler.verifyPin(this, DestroyableChars.valueOf(pin), supportFragmentManager, {
            proceedAfterActivation()
        }, {
            saveBiometricSettings()
        })
    }

    open fun proceedAfterActivation() {
        // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) clears the whole back stack, so back
        // cannot return to activation screens.
        supportFragmentManager.popBackStack(null, 1)
        if (isBankingMode) {
            doLogin()
        } else {
            // The hint type is computed from the entered PIN, and the hint screen follows.
            val hintType = app.computePasswordIndex(DestroyableChars.valueOf(pin))
            replaceFragment(R.id.container, PinHintFragment.create(hintType, false), true)
        }
    }

    private fun handleActivationException(exception: ApiException2) {
        // HTTP-style code 500 is reported as an invalid activation key. Every other code uses the
        // message from ErrorHandler.mapError, which must be non-null because of !!.
        val errorMessage = if (exception.code == 500) {
            getString(R.string.activation__message_invalid_activation_key)
        } else {
            ErrorHandler.mapError(this, exception).message
        }

        showActivationMessage(errorMessage!!)
    }

    private fun showActivationMessage(errorMessage: String) {
        replaceFragment(R.id.container, ActivationErrorFragment.newInstance(this, errorMessage), true)
    }

    /**
     * Appends the digits typed on the 8-digit screen to the prefix from screen-manager result 3.
     * Terms are then turned off and the PIN screen is pushed.
     */
    override fun submitActivationCode(activationCode: String) {
        this.activationCode = this.activationCode + activationCode
        showTermsFragment = false
        replaceFragment(
            R.id.container,
            CreatePincodeFragment.newInstance(this, false, showSmsStep, isNewActivation, isMTokenFlow),
            true,
            CreatePincodeFragment::class.java.simpleName)
    }

    private fun showActivationCodeFragment() {
        replaceFragment(
            R.id.container,
            ActivationCodeFragment.newInstance(this, onBoardingDone, isNewActivation),
            true,
            ActivationCodeFragment::class.java.simpleName
        )
    }

    /**
     * Manual entry opens ActivationCodeFragment under its class name with the current onboarding
     * and new-activation flags.
     */
    override fun showManualEntry() {
        showActivationCodeFragment()
    }

    /**
     * The button text is not read. A resource flag chooses between the get-code contacts list and
     * the registry's start fragment.
     */
    override fun submitButtonText(text: String) {
        if (resources.getBoolean(R.bool.activation__error_chat_with_operator_leads_to_get_code)) {
            showContacts()
        } else {
            replaceFragment(R.id.container, BulBankApplication.get(this).screenRegistry.getStartFragment(), true)
        }
    }

    /**
     * Same handling as the error screen's button (submitButtonText).
     */
    override fun resendActivationCode() {
        submitButtonText("")
    }

    private fun showContacts() {
        // Contacts use the get-code menu and title; the final argument is passed as true.
        replaceFragment(
            R.id.container,
            ContactsFragment.newInstance(
                this,
                R.menu.menu_contacts_get_code,
                resources.getString(R.string.contacts__title_request_code),
                true
            ),
            true
        )
    }

    /**
     * Resets the flags for a fresh activation, with the SMS step on. The login fragment from the
     * registry is pushed under ActivateWithIdFragment's name.
     */
    private fun startActivationFlow() {
        onBoardingDone = false
        showSmsStep = true
        isMTokenFlow = false
        replaceFragment(R.id.container, app.screenRegistry.getLoginFragment(), true, ActivateWithIdFragment::class.java.simpleName)
    }

    fun onActivationWithoutSms() {
        replaceFragment(R.id.container,
            NoSMSFragment(),
            true,
            null)
    }

    fun onIncompleteActivationResumeActivation() {
        // An empty default means nothing is stored. A stored ID is deleted on the server first.
        // Success and failure both start activation, but only success removes the local ID.
        val id = app.storage.getString("activationId", "")
        if (id != null && id.isNotEmpty()) {
            JobExecutor.create<Any?>(
                OnBoardingApi.deferDeleteServiceActivation(app, id)
                ){
                app.storage.edit().remove("activationId").apply()
                startActivationFlow()
            }.withErrorCallback {
                startActivationFlow()
            }.show(supportFragmentManager)
        } else {
            startActivationFlow()
        }
    }

    /**
     * The no-argument onNext runs after token activation succeeds; the onNext(String) overload
     * handles redistribution step 1.
     */
    override fun onNext() {
        // A rooted device must confirm the risk before the token opens. The confirmation leads
        // back through onConfirm.
        if (app.isUciReady()) {
            replaceFragment(R.id.container, RootConfirmationFragment(), true)
        } else {
            onContinue()
        }
    }

    override fun onConfirm() {
        // Pops the confirmation screen. The risk acceptance is then sent in GlobalScope, so the
        // call is not cancelled when this activity finishes and the UI does not wait for its
        // result.
        supportFragmentManager.popBackStack()
        showTokenSuccess()
        GlobalScope.launch {
            ActionFactory.executeAction(
                app,
                "user_accepted_risk",
                listOf(KeyValuePair("common/serviceType", "service/token"))
            ).invoke().await()
        }
    }

    private fun showTokenSuccess() {
        // Clears the whole back stack before showing success, so back cannot return to the
        // activation screens.
        supportFragmentManager.popBackStack(null, 1)
        replaceFragment(mBinding.container.id, TokenActivationSuccessFragment(), true)
    }

    override fun onContinue() {
        // Opens the token screen and finishes this activity, so activation is not left on the
        // stack.
        startActivity(TokenActivity.createIntent(this, false))
        finish()
    }

    override fun onCancel() {
        // Cancel restarts the whole app instead of going back one screen.
        BulBankApplication.get(this).restart(this)
    }

    override fun onSecondaryAction() {
        // Both contact actions open the dialer with a number taken from resources.
        startContactActivity("tel:" + getString(R.string.contacts__lbl_from_abroad_number))
    }

    override fun onPrimaryAction() {
        startContactActivity("tel:" + getString(R.string.contacts__phone_number))
    }

    /**
     * If no installed app handles the URI, onNoActivity runs. Both callers leave it null, so
     * nothing happens in that case.
     */
    private fun startContactActivity(uri: String, onNoActivity: (() -> Unit)? = null) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            onNoActivity?.invoke()
        }
    }

    /**
     * Opens the ID-code help page from a resource URL in MyInfoActivity.
     */
    override fun onIdCodeHelp() {
        startActivity(MyInfoActivity.createIntent(this, getString(R.string.activation__lbl_id_code_info_url)))
    }

    companion object {
        /**
         * Intent extra keys read by the lazy mode flags at the top of the class.
         */
        const val IS_BANKING_MODE: String = "ib"
        const val IS_FIRST_PIN_FLOW: String = "iffp"

        fun createIntent(context: Context, bankingFlow: Boolean, isFirstPinFlow: Boolean = false): Intent {
            // The target class comes from the screen registry, so the intent may start a subclass
            // or another screen. isFirstPinFlow defaults to false.
            return Intent(context, BulBankApplication.get(context).screenRegistry.getFirstScreenClass())
                .putExtra(IS_BANKING_MODE, bankingFlow)
                .putExtra(IS_FIRST_PIN_FLOW, isFirstPinFlow)
        }
    }
}
