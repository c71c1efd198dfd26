/*
 * Drives a step-by-step onboarding exchange with a server over an encrypted session, where each
 * asynchronous call starts the next one from its success callback. Progress is saved as a numbered
 * milestone in preferences so an interrupted run can resume. requestSession creates a key pair and
 * session, then chains the device token, encrypted PIN, existing-client check and document
 * request, and ends by launching an identification activity. openProspect, updateProspect and
 * openBankClient are public entry points that nothing in this class calls. The first and last of
 * these start five-second status polling capped by a timeout, and the bank-client path ends in
 * token activation.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Base64
import app.rpc2.OnBoardingApi
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import crypto.HybridCipher
import crypto.MessageEnvelope
import app.jalnevel.JalnevelHelper
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.commons.MessageDialog
import hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models.RSAKey
import hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models.Session
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingProducts
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingOperation
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingSession
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher
import kotlinx.coroutines.Job
import app.push.PushNotificationHandler
import app.extensions.toTextBuffer
import timber.log.Timber

/**
 * Single shared instance, reachable only through the companion's getInstance. It holds the
 * session, identifiers and polling flags between steps, so values set by one call, such as egn,
 * securityContext or the transaction IDs, are read by later calls.
 */
class OnboardingHelper private constructor() {

    /**
     * Replaced by requestSession with a fresh cipher and key pair, or by loadSavedSession with
     * keys rebuilt from storage. setSession needs both to be set first.
     */
    private var encDec: HybridCipher? = null
    private var rsaKey: RSAKey? = null
    /**
     * Runs the delayed poll retries and the polling timeouts. cancelCurrentJob and each OK status
     * clear every pending callback on it.
     */
    private var currentHandler = Handler()
    /**
     * Holds the most recent job started through JobExecutorSilent so cancelCurrentJob can cancel
     * it. The job started in updateProspect is never stored here.
     */
    private var currentJob: Job? = null

    /**
     * lateinit identifiers: reading one before it is assigned throws
     * UninitializedPropertyAccessException. prospectId and bankClientId come from server responses
     * or from storage in continueRegistration.
     */
    lateinit var prospectId: String
    lateinit var bankClientId: String
    lateinit var egn: String
    /**
     * Gate for status polling. It is set true just before the first poll, and a timeout runnable
     * sets it false; the next poll then shows the application-ok fragment instead of sending a
     * request.
     */
    private var statusProcessing = false
    /**
     * Set from the transaction ID in saveFirstMilestoneData or restored in loadSavedData. It is
     * sent as encryptedPIN and passed to every JalnevelHelper intent, so it must be loaded before
     * the chain starts.
     */
    private var securityContext: String = ""

    /**
     * Filled by setUpDOPKWithET from the server's answer, with null turned into "", and sent back
     * in openProspect.
     */
    lateinit var transactionIdDOPK: String
    lateinit var transactionIdPersonalData: String
    /**
     * Assigned only in setSession. Every operation reads sessionId and userActions from it, so any
     * operation called before setSession throws.
     */
    lateinit var session: Session
    private val gson: Gson = Gson()
    lateinit var products: OnBoardingProducts

    /**
     * Each call generates a new key pair, which replaces any session loaded from storage. If the
     * cipher returns no key or no public key, nothing is sent and the callbacks never run.
     */
    fun requestSession(activity: OnboardingActivity) {

        encDec = HybridCipher()
        rsaKey = encDec?.generateRsaKey()
        val application = activity.application as BulBankApplication

        rsaKey?.publicKey?.let { publicKey ->
            currentJob =
                JobExecutorSilent.getInstance<OnBoardingSession>(OnBoardingApi.createSession(application, publicKey))
                {
                    // setSession must run before saveSessionMilestoneData and setDeviceToken,
                    // because both read the session it assigns.
                    Timber.tag("TEST_TEST").d("requestSession -> set session and milestone")
                    setSession(it.serverPublicKey, it.sessionId)
                    saveSessionMilestoneData(activity)
                    setDeviceToken(activity)
                }.setErrorCallback {
                    showGeneralError(activity)
                }.show(BulBankApplication.from(activity))
        }

    }

    /**
     * The request body is an Operation whose payload is the DTO already serialized as a JSON
     * string, so the DTO is encoded twice. The whole Operation is then signed and encrypted by the
     * session envelope. If userActions is null, the payload sent is null.
     */
    private fun setDeviceToken(activity: OnboardingActivity) {
        Timber.tag("TEST_TEST").d("setDeviceToken")
        val application = activity.application as BulBankApplication

        val payload = session.userActions?.signAndEncryptJson(Gson().toJson(Operation(OperationType.SET_DEVICE_TOKEN.value,
            Gson().toJson(SetDeviceTokenRequestDTO().apply {
                this.token = PushNotificationHandler.getPushToken(activity)
            })
        )))

        // Every operation call sends the same two key-value pairs: the encrypted body and the
        // plain session ID.
        currentJob =
            JobExecutorSilent.getInstance<OnBoardingOperation>(OnBoardingApi.executeOperation(application,
                listOf(KeyValuePair("onBoarding/encryptedRequestBody", payload),
                    KeyValuePair("onBoarding/sessionId", session.sessionId))))
            {
                // The success callback moves on to the next step without reading the response's
                // status.
                saveEncryptedPin(activity)
            }.setErrorCallback {
                showGeneralError(activity)
            }.show(BulBankApplication.from(activity))
    }

    /**
     * Sends the in-memory securityContext together with the encrypted value stored under the
     * encrypted security-context key. The stored value defaults to "" when the key is absent. On
     * success it continues to checkExistingClient.
     */
    private fun saveEncryptedPin(activity: OnboardingActivity) {
        Timber.tag("TEST_TEST").d("saveEncryptedPin")
        val application = activity.application as BulBankApplication

        val payload = session.userActions?.signAndEncryptJson(Gson().toJson(Operation(OperationType.SAVE_ENCRYPTED_PIN.value,
            Gson().toJson(SaveEncryptedPinRequestDTO().apply {
                this.encryptedPIN = this@OnboardingHelper.securityContext
                this.encryptedBMPIN =
                    (activity.application as BulBankApplication).storage.getString(
                        DIGITAL_ONBOARDING_SECURITY_CONTEXT_ENC_MILESTONE,
                        "")
            })
        )))

        currentJob =
            JobExecutorSilent.getInstance<OnBoardingOperation>(OnBoardingApi.executeOperation(application,
                listOf(KeyValuePair("onBoarding/encryptedRequestBody", payload),
                    KeyValuePair("onBoarding/sessionId", session.sessionId))))
            {
                checkExistingClient(activity)
            }.setErrorCallback {
                showGeneralError(activity)
            }.show(BulBankApplication.from(activity))
    }

    /**
     * egn must already be set, by saveFirstMilestoneData or loadSavedData; otherwise reading the
     * lateinit field throws. The decrypted answer's isResult decides the branch: true shows the
     * already-a-client message and ends the chain, while false asks for the identification
     * documents.
     */
    private fun checkExistingClient(activity: OnboardingActivity) {
        Timber.tag("TEST_TEST").d("checkExistingClient")
        val application = activity.application as BulBankApplication

        val payload = session.userActions?.signAndEncryptJson(Gson().toJson(Operation(OperationType.CHECK_EXISTING_BY_EGN.value,
            Gson().toJson(CheckIfExistingClientByEgnRequestDTO().apply {
                this.egn = this@OnboardingHelper.egn
            })
        )))

        currentJob =
            JobExecutorSilent.getInstance<OnBoardingOperation>(OnBoardingApi.executeOperation(application,
                listOf(KeyValuePair("onBoarding/encryptedRequestBody", payload),
                    KeyValuePair("onBoarding/sessionId", session.sessionId))))
            {
                Timber.tag("TEST_TEST")
                    .d("checkExistingClient -> status: %s (%s)", it.statusCode, it.statusMessage)
                // Only the outer envelope status is checked here. OK and "0" both count as
                // success, and anything else, including null, shows the general error.
                if (it.statusCode.isStatusOK()) {
                    val checkExisting = gson.fromJson(session.userActions!!.decryptJson(
                        it.encryptedResponseBody),
                        CheckIfExistingClientByEgnResponseDTO::class.java)

                    if (checkExisting.isResult) {
                        showError(activity, R.string.onboarding__error_already_bank_client)
                    } else {
                        requestDOPKAndPersonalData(activity)
                    }
                } else {
                    showGeneralError(activity)
                }
            }.setErrorCallback {
                showGeneralError(activity)
            }.show(BulBankApplication.from(activity))
    }

    /**
     * The operation carries a null payload, so only the operation type is signed and encrypted.
     */
    private fun requestDOPKAndPersonalData(activity: OnboardingActivity) {
        Timber.tag("TEST_TEST").d("requestDOPKAndPersonalData")
        val application = activity.application as BulBankApplication

        val payload = session.userActions?.signAndEncryptJson(
            Gson().toJson(Operation(OperationType.REQUEST_DOPK_AND_PERSONAL_DOCUMENTS.value,
                null)))

        currentJob = JobExecutorSilent.getInstance<OnBoardingOperation>(OnBoardingApi.executeOperation(application,
            listOf(KeyValuePair("onBoarding/encryptedRequestBody", payload),
                KeyValuePair("onBoarding/sessionId", session.sessionId))))
        {
            if (it.statusCode.isStatusOK()) {
                val identificationDTO = gson.fromJson(session.userActions!!.decryptJson(
                    it.encryptedResponseBody),
                    DOPKIdentificationDTO::class.java)

                // Two status levels apply: the envelope status was already OK, and now the inner
                // DTO status is checked. A missing status object makes the safe call yield null,
                // and isStatusOK on null returns false, which leads to the error dialog.
                if (identificationDTO.status?.statusCode.isStatusOK()) {
                    setUpDOPKWithET(activity, identificationDTO.transactionIDDOPK,
                        identificationDTO.transactionIDPersonalData)
                } else {
                    showGeneralError(activity)
                }
            } else {
                Timber.tag("TEST_TEST")
                    .d("requestDOPKAndPersonalData -> ERROR: ${it.statusCode} - ${it.statusMessage}")
                showGeneralError(activity)
            }
        }.setErrorCallback {
            showGeneralError(activity)
        }.show(BulBankApplication.from(activity))
    }

    /**
     * Unlike the other operations, this one runs through JobExecutor.create, shows progress on the
     * fragment manager and is never assigned to currentJob, so cancelCurrentJob does not cancel
     * it. An OK response with a null transactionID leaves the screen unchanged, with no dialog and
     * no navigation.
     */
    fun updateProspect(activity: OnboardingActivity, details: DebitCardDetails) {
        Timber.tag("TEST_TEST").d("updateProspect -> details: %s", details.toString())
        val application = activity.application as BulBankApplication

        val payload = session.userActions?.signAndEncryptJson(Gson().toJson(Operation(OperationType.UPDATE_PROSPECT.value,
            Gson().toJson(UpdateProspectRequestDTO().apply {
                this.productData = ProductDataMobileDTO().apply {
                    this.productDetails = details
                }
            })
        )))

        JobExecutor.create<OnBoardingOperation>(OnBoardingApi.executeOperation(application,
            listOf(KeyValuePair("onBoarding/encryptedRequestBody", payload),
                KeyValuePair("onBoarding/sessionId", session.sessionId))))
        {
            Timber.tag("TEST_TEST").d("updateProspect -> %s (%s)", it.statusCode, it.statusMessage)

            if (it.statusCode.isStatusOK()) {
                val createSign: UpdateProspectResponseDTO = gson.fromJson(session.userActions!!.decryptJson(
                    it.encryptedResponseBody),
                    UpdateProspectResponseDTO::class.java)

                // A non-null transactionID is saved as milestone 3 before the signing transaction
                // starts, so a resumed run can relaunch the same transaction with request code
                // 1004.
                if (createSign.transactionID != null) {
                    Timber.tag("TEST_TEST").d("updateProspect -> createSignDocumentIntent")
                    saveThirdMilestoneData(activity, createSign.transactionID)
                    activity.startActivityForResult(
                        JalnevelHelper.createTransactionIntent(activity,
                            createSign.transactionID ?: "",
                            true,
                            securityContext),
                        1004)
                }
            } else {
                showGeneralError(activity)
            }
        }.withErrorCallback {
            showGeneralError(activity)
        }.show(activity.supportFragmentManager)

    }

    /**
     * Both IDs are stored on the instance because openProspect sends them later; a null ID becomes
     * "". The external identification activity starts with request code 1002, and its result is
     * handled outside this class.
     */
    private fun setUpDOPKWithET(
        activity: OnboardingActivity,
        transactionIdDOPK: String?,
        transactionIdPersonalData: String?,
    ) {
        this.transactionIdDOPK = transactionIdDOPK ?: ""
        this.transactionIdPersonalData = transactionIdPersonalData ?: ""

        Timber.tag("TEST_TEST").d("setUpDOPKWithET -> context: $securityContext")

        activity.startActivityForResult(
            JalnevelHelper.createDopkIntent(activity,
                securityContext,
                this.transactionIdPersonalData,
                this.transactionIdDOPK),
            1002)
    }

    /**
     * Needs transactionIdDOPK and transactionIdPersonalData set by setUpDOPKWithET in this
     * process, because both are lateinit. On success it stores the request ID, records milestone 2
     * and starts polling the prospect status.
     */
    fun openProspect(activity: OnboardingActivity) {

        val application = activity.application as BulBankApplication

        val payload = session.userActions?.signAndEncryptJson(Gson().toJson(Operation(OperationType.OPEN_PROSPECT.value,
            Gson().toJson(OpenProspectRequestDTO().apply {
                this.transactionIDDOPK = this@OnboardingHelper.transactionIdDOPK
                this.transactionIDPersonalData =
                    this@OnboardingHelper.transactionIdPersonalData
            })
        )))

        currentJob = JobExecutorSilent.getInstance<OnBoardingOperation>(OnBoardingApi.executeOperation(application,
            listOf(KeyValuePair("onBoarding/encryptedRequestBody", payload),
                KeyValuePair("onBoarding/sessionId", session.sessionId))))
        {
            Timber.tag("TEST_TEST")
                .d("openProspect -> ${it.statusCode} -> ${it.statusMessage}")
            if (it.statusCode.isStatusOK()) {
                val prospect = gson.fromJson(session.userActions!!.decryptJson(
                    it.encryptedResponseBody),
                    OpenProspectResponseDTO::class.java)

                // A null requestID is kept and saved as "", and polling still starts with that
                // empty ID.
                prospectId = prospect.requestID ?: ""
                saveSecondMilestoneData(activity, prospect.requestID ?: "")
                // statusProcessing must be true before the first check; otherwise
                // checkOpenProspectStatus would show the application-ok fragment at once without
                // asking the server.
                statusProcessing = true
                checkOpenProspectStatus(activity)
                // Status polling stops after TIMEOUT minutes
                currentHandler.postDelayed({
                    statusProcessing = false
                }, OnboardingHelper.TIMEOUT * 60000)
            } else {
                showGeneralError(activity)
            }
        }.setErrorCallback {
            showGeneralError(activity)
        }.show(BulBankApplication.from(activity))

    }

    /**
     * Sends an empty request DTO. A response with a requestID records milestone 4 and starts
     * bank-client polling with the same five-minute cap used for prospects.
     */
    fun openBankClient(activity: OnboardingActivity) {

        val application = activity.application as BulBankApplication

        val payload = session.userActions?.signAndEncryptJson(Gson().toJson(Operation(OperationType.OPEN_BANK_CLIENT.value,
            Gson().toJson(OpenBankClientRequestDTO())
        )))

        currentJob = JobExecutorSilent.getInstance<OnBoardingOperation>(OnBoardingApi.executeOperation(application,
            listOf(KeyValuePair("onBoarding/encryptedRequestBody", payload),
                KeyValuePair("onBoarding/sessionId", session.sessionId))))
        {
            if (it.statusCode.isStatusOK()) {
                val openBankClient = gson.fromJson(session.userActions!!.decryptJson(
                    it.encryptedResponseBody),
                    OpenBankClientResponseDTO::class.java)

                if (openBankClient.requestID != null) {
                    Timber.tag("TEST_TEST")
                        .d("openBankClient -> checkStatusOpenBankClient -> requestId: ${openBankClient.requestID}")
                    // The !! here cannot throw, because the enclosing branch already checked
                    // requestID for null.
                    this@OnboardingHelper.bankClientId = openBankClient.requestID!!
                    saveFourthMilestoneData(activity, openBankClient.requestID)
                    statusProcessing = true
                    checkStatusOpenBankClient(activity)
                    // Status polling stops after TIMEOUT minutes
                    currentHandler.postDelayed({
                        Timber.tag("TEST_TEST")
                            .d("openBankClient -> checkStatusOpenBankClient -> showPostponedApp")
                        statusProcessing = false
                    }, OnboardingHelper.TIMEOUT * 60000)
                } else {
                    Timber.tag("TEST_TEST").d("openBankClient -> requestId = null")
                    showGeneralError(activity)
                }
            } else {
                Timber.tag("TEST_TEST")
                    .d("openBankClient -> %s (%s)", it.statusCode, it.statusMessage)
                showGeneralError(activity)
            }
        }.setErrorCallback {
            showGeneralError(activity)
        }.show(BulBankApplication.from(activity))

    }

    /**
     * Polls the prospect's request status. When the gate is closed by the timeout, it shows the
     * application-ok fragment and stops. Otherwise it sends one check, and the response leads to
     * success, a retry in five seconds, or the general error.
     */
    private fun checkOpenProspectStatus(activity: OnboardingActivity) {
        if (!statusProcessing) {
            showApplicationOkActivity(activity)
            return
        }

        val application = activity.application as BulBankApplication

        val payload = session.userActions?.signAndEncryptJson(Gson().toJson(Operation(OperationType.CHECK_STATUS_OPEN_PROSPECT.value,
            Gson().toJson(CheckStatusOpenProspectRequestDTO().apply {
                this.requestId = prospectId
            }))))

        currentJob = JobExecutorSilent.getInstance<OnBoardingOperation>(OnBoardingApi.executeOperation(application,
            listOf(KeyValuePair("onBoarding/encryptedRequestBody", payload),
                KeyValuePair("onBoarding/sessionId", session.sessionId))))
        {
            if (it.statusCode.isStatusOK()) {
                val checkProspect = gson.fromJson(session.userActions!!.decryptJson(
                    it.encryptedResponseBody),
                    CheckStatusOpenProspectResponseDTO::class.java)
                // The server's status string is matched against each enum constant's intValue
                // written as text. A null status or one with no match becomes FAILED and falls
                // into the error branch.
                val status: RequestStatusType =
                    RequestStatusType.values().firstOrNull { type -> type.intValue.toString() == checkProspect.requestStatus }
                        ?: RequestStatusType.FAILED


                when (status) {
                    RequestStatusType.OK -> {
                        Timber.tag("TEST_TEST").d("checkOpenProspectStatus -> OK")
                        // Clearing all callbacks also removes the pending timeout runnable, so
                        // statusProcessing stays true after success. The OK case then shows the
                        // card personalization fragment.
                        currentHandler.removeCallbacksAndMessages(null)
                        showApplicationPostponed(activity)
                    }

                    RequestStatusType.PROCESSING, RequestStatusType.NONE -> {
                        Timber.tag("TEST_TEST")
                            .d("checkOpenProspectStatus -> PROCESSING or NONE")
                        // The retry re-enters at the top and re-reads the gate, which is how the
                        // timeout ends the loop.
                        currentHandler.postDelayed({ checkOpenProspectStatus(activity) },
                            5000L)
                    }

                    else -> {
                        Timber.tag("TEST_TEST").d("checkOpenProspectStatus -> ELSE or Fail")
                        showGeneralError(activity)
                    }
                }
            } else {
                Timber.tag("TEST_TEST")
                    .d("checkOpenProspectStatus -> ${it.statusCode} -> ${it.statusMessage}")
                showGeneralError(activity)
            }
        }.setErrorCallback {
            showGeneralError(activity)
        }.show(BulBankApplication.from(activity))

    }

    /**
     * Same polling pattern as checkOpenProspectStatus, but keyed by bankClientId. An OK status
     * moves on to fetching activation codes instead of showing a fragment.
     */
    private fun checkStatusOpenBankClient(activity: OnboardingActivity) {
        if (!statusProcessing) {
            showApplicationOkActivity(activity)
            return
        }
        val application = activity.application as BulBankApplication

        val payload = session.userActions?.signAndEncryptJson(Gson().toJson(Operation(OperationType.CHECK_STATUS_OPEN_BANK_CLIENT.value,
            Gson().toJson(CheckStatusOpenBankClientRequestDTO().apply {
                this.requestId = bankClientId
            })
        )))

        currentJob = JobExecutorSilent.getInstance<OnBoardingOperation>(OnBoardingApi.executeOperation(application,
            listOf(KeyValuePair("onBoarding/encryptedRequestBody", payload),
                KeyValuePair("onBoarding/sessionId", session.sessionId))))
        {
            if (it.statusCode.isStatusOK()) {
                val checkBank = gson.fromJson(session.userActions!!.decryptJson(
                    it.encryptedResponseBody),
                    CheckStatusOpenBankClientResponseDTO::class.java)

                val status: RequestStatusType =
                    RequestStatusType.values().firstOrNull { type -> type.intValue.toString() == checkBank.requestStatus }
                        ?: RequestStatusType.FAILED

                when (status) {
                    RequestStatusType.OK -> {
                        Timber.tag("TEST_TEST").d("checkStatusOpenBankClient -> OK")
                        // Removes the pending retry and timeout before leaving the loop, so no
                        // late poll can run after activation starts.
                        currentHandler.removeCallbacksAndMessages(null)
                        getActivationCodes(activity)
                    }

                    RequestStatusType.PROCESSING, RequestStatusType.NONE -> {
                        Timber.tag("TEST_TEST")
                            .d("checkStatusOpenBankClient -> PROCESSING or NONE")
                        currentHandler.postDelayed({ checkStatusOpenBankClient(activity) },
                            5000L)
                    }

                    else -> {
                        Timber.tag("TEST_TEST").d("checkStatusOpenBankClient -> ELSE or Fail")
                        showGeneralError(activity)
                    }
                }
            } else {
                Timber.tag("TEST_TEST")
                    .d("checkStatusOpenBankClient -> ${it.statusCode} - ${it.statusMessage}")
                showGeneralError(activity)
            }
        }.setErrorCallback {
            Timber.tag("TEST_TEST").d("checkStatusOpenBankClient -> setErrorCallback")
            it.printStackTrace()
            showGeneralError(activity)
        }.show(BulBankApplication.from(activity))

    }

    /**
     * Both activationCode and userID must be present; if either is null the general error is shown
     * and activation never starts.
     */
    private fun getActivationCodes(activity: OnboardingActivity) {

        val application = activity.application as BulBankApplication

        val payload = session.userActions?.signAndEncryptJson(Gson().toJson(Operation(OperationType.GET_ACTIVATION_CODES.value,
            Gson().toJson(GetActivationCodeRequestDTO())
        )))

        currentJob = JobExecutorSilent.getInstance<OnBoardingOperation>(OnBoardingApi.executeOperation(application,
            listOf(KeyValuePair("onBoarding/encryptedRequestBody", payload),
                KeyValuePair("onBoarding/sessionId", session.sessionId))))
        {
            Timber.tag("TEST_TEST")
                .d("getActivationCodes -> %s (%s)", it.statusCode, it.statusMessage)
            if (it.statusCode.isStatusOK()) {
                val activationCodes = gson.fromJson(session.userActions!!.decryptJson(
                    it.encryptedResponseBody),
                    GetActivationCodeResponseDTO::class.java)
                if (activationCodes.activationCode != null
                    && activationCodes.userID != null
                ) {
                    goToActivation(activity,
                        activationCodes.activationCode!!,
                        activationCodes.userID!!)
                } else {
                    showGeneralError(activity)
                }
            } else {
                showGeneralError(activity)
            }
        }.setErrorCallback {
            showGeneralError(activity)
        }.show(BulBankApplication.from(activity))
    }

    /**
     * getString with a default of "" returns null only in unusual cases, so the early return
     * rarely fires. An absent key gives "", which fails decryption; that yields an empty result
     * and the general error.
     */
    private fun goToActivation(
        activity: OnboardingActivity,
        activationCode: String,
        userId: String,
    ) {
        val pin =
            BulBankApplication.from(activity).storage.getString(DIGITAL_ONBOARDING_SECURITY_CONTEXT_ENC_MILESTONE,
                "") ?: return
        val decPin = rsaDecryptHex(pin)
        if (decPin.isEmpty()) {
            showGeneralError(activity)
            return
        }

        Timber.tag("TEST_TEST")
            .d("goToActivation -> (userId: %s)",
                userId)

        // Spaces are removed from the activation code, so "1234 5678" becomes "12345678". The PIN
        // and the code are turned into text buffers before being passed to activateToken.
        currentJob = JobExecutorSilent.getInstance<biometric.Token>({
            BulBankApplication.from(activity).sessionStore.activateToken(BulBankApplication.from(activity).lockMethodName,
                decPin.toTextBuffer(),
                activationCode.replace(" ", "").toTextBuffer(),
                userId, kotlinx.coroutines.GlobalScope)
        }) {
            // Order on success: install the session, store the token's app ID, broadcast
            // tokenStatusChanged, set ON_BOARDING_RESULT_CODE, wipe the onboarding keys, switch
            // the security context, then finish. getStoredToken's !! throws if no token is stored
            // for the new local ID.
            BulBankApplication.from(activity).setSession(it)
            val application = BulBankApplication.from(activity)
            val appId = BulBankApplication.from(activity).sessionStore.getStoredToken(it.localTokenId)!!
            application.storeTokenAppId(appId)
            LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("tokenStatusChanged"))
            activity.setResult(ON_BOARDING_RESULT_CODE)
            clearData(activity)
            JalnevelHelper.changeSecurityContext(activity, securityContext)
            activity.finish()
        }.setErrorCallback {
            showGeneralError(activity)
        }.show(BulBankApplication.from(activity))
    }

    /**
     * Decodes the Base64 PKCS#8 key constant into an RSA private key, turns the hex input into
     * bytes and decrypts it with RSA/ECB/PKCS1Padding into a UTF-8 string. Any exception, such as
     * a bad key, bad padding or odd-length hex, is logged and produces "". goToActivation treats
     * that empty result as a failure.
     */
    private fun rsaDecryptHex(hex: String): String {

        var plainText: ByteArray? = null

        val privateKeyContent =
            "RSA_PRIVATE_KEY_PLACEHOLDER"

        try {
            val decodedKey: ByteArray = Base64.decode(privateKeyContent, Base64.DEFAULT)
            val spec = PKCS8EncodedKeySpec(decodedKey)
            val kf: KeyFactory = KeyFactory.getInstance("RSA")
            val privKey: PrivateKey = kf.generatePrivate(spec)

            val text = hexStringToByteArray(hex)
            val cipher: Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, privKey)
            plainText = cipher.doFinal(text)
        } catch (e: Exception) {
            Timber.e(e)
        }

        if (plainText != null) {
            return String(plainText, Charsets.UTF_8)
        }


        return ""
    }

    /**
     * Expects an even number of hex digits and packs each pair into one byte. Example: "4a" gives
     * digit 4 shifted left 4 = 64, plus digit a = 10, so 74 (0x4A). An odd length makes s[i + 1]
     * go out of range and throw, which rsaDecryptHex catches.
     */
    private fun hexStringToByteArray(s: String): ByteArray {
        val len = s.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = ((Character.digit(s[i], 16) shl 4)
                    + Character.digit(s[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }

    /**
     * Public so that callers outside the chain can show the same dialog. Every failure branch in
     * this class except the already-a-client case ends here.
     */
    fun showGeneralError(activity: OnboardingActivity) {
        MessageDialog.show(activity.supportFragmentManager,
            R.string.common__lbl_general_client_error,
            activity.getString(R.string.redistribution__general_error))
    }
    /**
     * Adds the fragment on top of R.id.container rather than replacing it, and puts it on the back
     * stack under its own tag. Reached only when a poll finds that the timeout has closed the
     * gate.
     */
    private fun showApplicationOkActivity(activity: OnboardingActivity) {
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.container,
                OnboardingApplicationOkayFragment(),
                "OnboardingApplicationOkayFragment")
            .addToBackStack("OnboardingApplicationOkayFragment").commit()
    }

    /**
     * Reached when the prospect status check returns OK. Like the fragment above, it is added over
     * the container and kept on the back stack.
     */
    private fun showApplicationPostponed(activity: OnboardingActivity) {
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.container,
                OnboardingCardPersonalizationFragment(),
                "OnboardingCardPersonalizationFragment")
            .addToBackStack("OnboardingCardPersonalizationFragment").commit()
    }

    private fun showError(activity: OnboardingActivity, messageId: Int) {
        MessageDialog.show(activity.supportFragmentManager,
            R.string.common__lbl_general_client_error,
            activity.getString(messageId))
    }

    /**
     * Case-sensitive: "OK" and "0" return true, while null, "ok" and "1" return false. It is
     * defined on String? so that nullable status codes can be checked without a null check first.
     */
    private fun String?.isStatusOK(): Boolean {
        return "OK" == this || "0" == this
    }

    /**
     * Clears every pending retry and timeout on the handler and cancels the last stored job.
     * Because the timeout runnable is removed too, statusProcessing keeps whatever value it had.
     */
    fun cancelCurrentJob() {
        currentHandler.removeCallbacksAndMessages(null)
        currentJob?.cancel()
    }

    /**
     * The envelope reads session.serverPublicKey, so the session must be assigned before setKeys
     * runs. rsaKey and encDec must be set beforehand by requestSession or loadSavedSession.
     */
    private fun setSession(serverPublicKey: String?, sessionId: String?) {
        this.session = Session().apply {
            this.serverPublicKey = serverPublicKey
            this.sessionId = sessionId
        }

        val messageEnvelope = MessageEnvelope().apply {
            setKeys(rsaKey, session.serverPublicKey, encDec)
        }
        session.userActions = messageEnvelope
    }

    /**
     * loadSavedData runs first so that egn, securityContext and the saved session are back in
     * memory; even the fresh-session branch needs egn and securityContext later in the chain.
     * Milestone 2 resumes prospect polling, 3 relaunches the signing transaction with code 1004, 4
     * resumes bank-client polling, and 0, 1 or any other value starts a new session.
     */
    fun continueRegistration(activity: OnboardingActivity) {
        loadSavedData(activity)
        if (BulBankApplication.from(activity).storage.getInt(DIGITAL_ONBOARDING_MILESTONE_CHECK, 0) == 2) {
            Timber.tag("TEST_TEST").d("continueRegistration MILESTONE 2")
            prospectId = BulBankApplication.from(activity).storage.getString(DIGITAL_ONBOARDING_PROSPECT_ID, "") ?: ""
            Timber.tag("TEST_TEST")
                .d("continueRegistration MILESTONE 2 prospectId: %s", prospectId)
            // As in openProspect, the gate is opened before the first check and closed five
            // minutes later by the handler.
            statusProcessing = true
            checkOpenProspectStatus(activity)
            // Status polling stops after TIMEOUT minutes
            currentHandler.postDelayed({
                statusProcessing = false
            }, OnboardingHelper.TIMEOUT * 60000)
        } else if (BulBankApplication.from(activity).storage.getInt(DIGITAL_ONBOARDING_MILESTONE_CHECK, 0) == 3) {
            Timber.tag("TEST_TEST").d("continueRegistration MILESTONE 3")
            prospectId = BulBankApplication.from(activity).storage.getString(DIGITAL_ONBOARDING_PROSPECT_ID, "") ?: ""
            Timber.tag("TEST_TEST")
                .d("continueRegistration MILESTONE 3 prospectId: %s", prospectId)
            // Reads the transaction ID saved by saveThirdMilestoneData; when it is absent, "" is
            // passed to the intent.
            val documentTransactionId =
                BulBankApplication.from(activity).storage.getString(DIGITAL_ONBOARDING_DOCUMENT_TRANSACTION_ID, "") ?: ""
            activity.startActivityForResult(JalnevelHelper.createTransactionIntent(activity,
                documentTransactionId,
                true,
                securityContext), 1004)
        } else if (BulBankApplication.from(activity).storage.getInt(DIGITAL_ONBOARDING_MILESTONE_CHECK, 0) == 4) {
            Timber.tag("TEST_TEST").d("continueRegistration MILESTONE 4")
            prospectId = BulBankApplication.from(activity).storage.getString(DIGITAL_ONBOARDING_PROSPECT_ID, "") ?: ""
            bankClientId = BulBankApplication.from(activity).storage.getString(DIGITAL_ONBOARDING_BANK_CLIENT_ID, "") ?: ""
            Timber.tag("TEST_TEST")
                .d("continueRegistration MILESTONE 4 prospectId: %s", prospectId)
            Timber.tag("TEST_TEST")
                .d("continueRegistration MILESTONE 4 bankClientId: %s", bankClientId)
            statusProcessing = true
            checkStatusOpenBankClient(activity)
            // Status polling stops after TIMEOUT minutes
            currentHandler.postDelayed({
                statusProcessing = false
            }, OnboardingHelper.TIMEOUT * 60000)
        } else {
            Timber.tag("TEST_TEST").d("continueRegistration requestSession")
            requestSession(activity)
        }


    }

    /**
     * Uses commit, which writes synchronously, hence the lint suppression. The session ID, server
     * key and both halves of the client key pair are saved here so that loadSavedSession can
     * rebuild the envelope later.
     */
    @SuppressLint("ApplySharedPref")
    fun saveSessionMilestoneData(activity: OnboardingActivity) {
        Timber.tag("TEST_TEST").d("saveSessionMilestoneData")
        (activity.application as BulBankApplication).tokenPrefs.edit().putString(DIGITAL_ONBOARDING_SESSION_ID, session.sessionId)
            .putString(DIGITAL_ONBOARDING_SERVER_PUBLIC_KEY, session.serverPublicKey)
            .putString(DIGITAL_ONBOARDING_RSA_KEY_PRIVATE, rsaKey?.privateKey)
            .putString(DIGITAL_ONBOARDING_RSA_KEY_PUBLIC, rsaKey?.publicKey).commit()

    }

    /**
     * Stores egn and securityContext in memory, with null turned into "", and records milestone 1
     * with the raw values. On Android, putString with a null value removes that key, so a null
     * argument clears the stored entry.
     */
    @SuppressLint("ApplySharedPref")
    fun saveFirstMilestoneData(
        app: BulBankApplication,
        transactionID: String?,
        encryptedBmPin: String?,
        egn: String?,
    ) {
        Timber.tag("TEST_TEST").d("saveFirstMilestoneData: context: $transactionID")
        this.egn = egn ?: ""
        this.securityContext = transactionID ?: ""
        app.tokenPrefs.edit().putInt(DIGITAL_ONBOARDING_MILESTONE_CHECK, 1)
            .putString(DIGITAL_ONBOARDING_SECURITY_CONTEXT_MILESTONE, transactionID)
            .putString(DIGITAL_ONBOARDING_SECURITY_CONTEXT_ENC_MILESTONE, encryptedBmPin)
            .putString(DIGITAL_ONBOARDING_PERSONAL_IDENTIFICATION_NUMBER_MILESTONE, egn).commit()
    }

    /**
     * Records milestone 2 with the prospect request ID that continueRegistration reads back to
     * resume polling.
     */
    @SuppressLint("ApplySharedPref")
    fun saveSecondMilestoneData(activity: OnboardingActivity, prospectId: String) {
        Timber.tag("TEST_TEST").d("saveSecondMilestoneData -> prospectId: $prospectId")
        (activity.application as BulBankApplication).tokenPrefs.edit()
            .putInt(DIGITAL_ONBOARDING_MILESTONE_CHECK, 2)
            .putString(DIGITAL_ONBOARDING_PROSPECT_ID, prospectId).commit()
    }

    /**
     * The parameter named prospectId actually carries the document transaction ID from
     * updateProspect, and it is stored under the document transaction key.
     */
    @SuppressLint("ApplySharedPref")
    fun saveThirdMilestoneData(activity: OnboardingActivity, prospectId: String?) {
        Timber.tag("TEST_TEST").d("saveThirdMilestoneData -> transactionId: $prospectId")
        (activity.application as BulBankApplication).tokenPrefs.edit()
            .putInt(DIGITAL_ONBOARDING_MILESTONE_CHECK, 3)
            .putString(DIGITAL_ONBOARDING_DOCUMENT_TRANSACTION_ID, prospectId).commit()
    }

    /**
     * Records milestone 4 and the bank-client request ID that continueRegistration reads back to
     * resume polling.
     */
    @SuppressLint("ApplySharedPref")
    fun saveFourthMilestoneData(activity: OnboardingActivity, bankClientId: String?) {
        Timber.tag("TEST_TEST").d("saveFourthMilestoneData -> requestId: $bankClientId")
        (activity.application as BulBankApplication).tokenPrefs.edit()
            .putInt(DIGITAL_ONBOARDING_MILESTONE_CHECK, 4)
            .putString(DIGITAL_ONBOARDING_BANK_CLIENT_ID, bankClientId).commit()
    }

    /**
     * Restores the session first, then the personal identification number and the security
     * context; each falls back to "" when absent.
     */
    private fun loadSavedData(activity: OnboardingActivity) {
        loadSavedSession(BulBankApplication.from(activity))
        egn = BulBankApplication.from(activity).storage.getString(DIGITAL_ONBOARDING_PERSONAL_IDENTIFICATION_NUMBER_MILESTONE, "")
            ?: ""
        securityContext =
            (activity.application as BulBankApplication).storage.getString(DIGITAL_ONBOARDING_SECURITY_CONTEXT_MILESTONE,
                "") ?: ""
    }

    /**
     * Unlike requestSession, no new keys are generated here: the cipher is recreated and the
     * stored key strings, "" when missing, are wrapped in an RSAKey before setSession rebuilds the
     * envelope.
     */
    private fun loadSavedSession(application: BulBankApplication) {
        encDec = HybridCipher()
        rsaKey = RSAKey().apply {
            this.publicKey =
                application.storage.getString(DIGITAL_ONBOARDING_RSA_KEY_PUBLIC, "")
            this.privateKey =
                application.storage.getString(DIGITAL_ONBOARDING_RSA_KEY_PRIVATE, "")
        }
        setSession(application.storage.getString(DIGITAL_ONBOARDING_SERVER_PUBLIC_KEY,
            ""),
            application.storage.getString(DIGITAL_ONBOARDING_SESSION_ID, ""))

        Timber.tag("TEST_TEST")
            .d("loadSavedSession: \nSessionId -> %s\nPublicKey -> %s",
                session.sessionId,
                session.serverPublicKey)
    }

    companion object {

        /**
         * Polling limit in minutes; it is multiplied by 60000 wherever a timeout is posted.
         */
        const val TIMEOUT = 5L
        const val ON_BOARDING_REQUEST_CODE = 11101
        /**
         * Set as the activity result after successful token activation. ON_BOARDING_REQUEST_CODE
         * is not used by the code in this class.
         */
        const val ON_BOARDING_RESULT_CODE = 11111

        /**
         * Preference keys for the resumable state. clearData removes all eleven of them.
         */
        const val DIGITAL_ONBOARDING_PROSPECT_ID = "digitalOnboardingProspectId"
        const val DIGITAL_ONBOARDING_BANK_CLIENT_ID = "digitalOnboardingBankClientId"
        const val DIGITAL_ONBOARDING_DOCUMENT_TRANSACTION_ID =
            "digitalOnboardingDocumentTransactionId"
        const val DIGITAL_ONBOARDING_MILESTONE_CHECK =
            "digitalOnboardingMilestoneCheck"
        const val DIGITAL_ONBOARDING_SESSION_ID = "digitalOnboardingSessionId"
        const val DIGITAL_ONBOARDING_SERVER_PUBLIC_KEY =
            "digitalOnboardingServerPublicKey"
        const val DIGITAL_ONBOARDING_RSA_KEY_PRIVATE =
            "digitalOnboardingRSAKeyPrivate"
        const val DIGITAL_ONBOARDING_RSA_KEY_PUBLIC =
            "digitalOnboardingRSAKeyPublic"
        const val DIGITAL_ONBOARDING_SECURITY_CONTEXT_ENC_MILESTONE =
            "digitalOnboardingSecurityContextEncMilestone"
        const val DIGITAL_ONBOARDING_SECURITY_CONTEXT_MILESTONE =
            "digitalOnboardingSecurityContextMilestone"
        const val DIGITAL_ONBOARDING_PERSONAL_IDENTIFICATION_NUMBER_MILESTONE =
            "digitalOnboardingPersonalIdentificationNumberMilestone"

        /**
         * A missing milestone reads as 0, so this returns true only after saveFirstMilestoneData
         * or a later milestone has written a non-zero value.
         */
        fun shouldContinueRegistration(app: BulBankApplication): Boolean {
            return app.storage.getInt(DIGITAL_ONBOARDING_MILESTONE_CHECK, 0) != 0
        }

       /**
        * Uses apply, which writes asynchronously, unlike the commit calls used when milestones are
        * saved. It is called from goToActivation just before the activity finishes.
        */
       fun clearData(context: Context) {
           BulBankApplication.from(context).storage.edit().remove(DIGITAL_ONBOARDING_SERVER_PUBLIC_KEY)
               .remove(DIGITAL_ONBOARDING_RSA_KEY_PRIVATE)
               .remove(DIGITAL_ONBOARDING_RSA_KEY_PUBLIC)
               .remove(DIGITAL_ONBOARDING_BANK_CLIENT_ID)
               .remove(DIGITAL_ONBOARDING_MILESTONE_CHECK)
               .remove(DIGITAL_ONBOARDING_SESSION_ID)
               .remove(DIGITAL_ONBOARDING_PROSPECT_ID)
               .remove(DIGITAL_ONBOARDING_SECURITY_CONTEXT_ENC_MILESTONE)
               .remove(DIGITAL_ONBOARDING_SECURITY_CONTEXT_MILESTONE)
               .remove(DIGITAL_ONBOARDING_PERSONAL_IDENTIFICATION_NUMBER_MILESTONE)
               .remove(DIGITAL_ONBOARDING_DOCUMENT_TRANSACTION_ID).apply()
        }

        /**
         * Created eagerly with the companion object. Its fields persist across activities until a
         * later call overwrites them.
         */
        private val instance = OnboardingHelper()

        fun getInstance() = instance

    }
}
