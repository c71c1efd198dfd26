package hr.telleza.android.jimba.mUCI.bg.prelogin

import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.content.Intent
import android.os.Looper
import android.view.View
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEButton
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenPanel
import hr.telleza.services.ae.core.android.model.AEGroupVertical
import androidx.databinding.DataBindingUtil
import androidx.work.Configuration
import androidx.work.WorkManager
import app.ui.binding2.KeyboardBinding
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationCode8DigitsFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ReactivateWithEgnFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivateWithIdFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationCodeFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.ActivateRedistributionStep1Fragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.ActivateRedistributionStep2Fragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.ActivateRedistributionStep3Fragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.CheckMasterPasswordFragment
import hr.telleza.android.jimba.mUCI.bg.smsverification.AcSmsFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginErrorFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginFragment
import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenActivity
import hr.telleza.android.jimba.mUCI.bg.settings.mtoken.ChangePinActivity
import hr.telleza.android.jimba.mUCI.bg.settings.mtoken.ChangePinFragment
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic
import hr.telleza.services.ae.core.android.model.AEScreenManager
import app.rpc.ActionFactory
import kotlinx.coroutines.runBlocking
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProxySignedPINWithReview
import hr.telleza.android.jimba.mUCI.bg.adaptive.actions.SignedPinWithReviewDialog
import hr.telleza.android.jimba.mUCI.bg.jalnevel.CheckPinDialog
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionCheckPin
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenFragment
import hr.telleza.android.muci.ui.widget.DelayButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.codec.TokenPreferences
import bankserver.BankServerRule
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.mtoken.ActivateMTokenIdActivationCodeFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.mtoken.ActivateMTokenInstructionFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.pincode.CreatePincodeFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding.DeviceKeyStore
import hr.telleza.android.jimba.mUCI.bg.prelogin.pincode.PinHintFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Activation, login, token, change of PIN, signing and the lock, walked from the landing against the bank stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    @get:Rule
    val bank = BankServerRule { RuntimeEnvironment.getApplication() }

    @Before
    fun freshDevice() {
        TokenPreferences.instance = null
        // The request headers carry the installed app's signers and values sealed with a device key.
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).apply {
            signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(ByteArray(8)))) }
        }
        DeviceKeyStore.install()
        // The server's screens schedule the inactivity check; WorkManager stays set up across tests.
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
    }

    @After
    fun removeKeyStore() = DeviceKeyStore.remove()

    private val app get() = BulBankApplication.from(RuntimeEnvironment.getApplication())

    /** Runs the main looper until [done] holds, while the app's jobs talk to the stand-in. */
    private fun until(what: () -> Any? = { null }, done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25))
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("not reached: " + what())
    }

    private inline fun <reified T : Fragment> FragmentActivity.shown(): T {
        until({ supportFragmentManager.fragments.map { it.toString() + " " + it.arguments?.keySet()?.associateWith { k -> it.arguments?.get(k) } } }) { supportFragmentManager.fragments.any { it is T && it.view != null } }
        return supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    private fun landing() = Robolectric.buildActivity(UnregisteredActivity::class.java).setup().get()

    /** The next activity the app starts that is a [cls], once its jobs have started it. */
    private fun started(cls: Class<*>): Intent {
        var found: Intent? = null
        until({ cls.simpleName }) {
            while (found == null) found = (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break)
                .takeIf { it.component?.className == cls.name }
            found != null
        }
        return found!!
    }

    /** Types [digits] on the app's keypad into the focused field; [confirm] then presses its confirm key. */
    private fun BulBankKeyboard.type(digits: String, confirm: Boolean = true) {
        val keys = DataBindingUtil.getBinding<KeyboardBinding>(getChildAt(0))!!
        val byDigit = listOf(keys.keyButton0, keys.keyButton1, keys.keyButton2, keys.keyButton3, keys.keyButton4,
            keys.keyButton5, keys.keyButton6, keys.keyButton7, keys.keyButton8, keys.keyButton9)
        digits.forEach { byDigit[it - '0'].performClick() }
        if (!confirm) return
        assertTrue(keys.confirmButton.isEnabled)
        keys.confirmButton.performClick()
    }

    /** A new PIN on the activation's PIN step: typed, repeated, confirmed. */
    private fun FragmentActivity.choosePin(pin: String) {
        val pinStep = shown<CreatePincodeFragment>()
        pinStep.binding.keyboard.type(pin, confirm = false)
        pinStep.binding.firstInput.requestFocus()
        pinStep.binding.keyboard.type(pin)
    }

    /** Banking activation from the landing: personal ID, the server's screen, the SMS half of the code and a PIN; it logs in. */
    private fun activateBanking(egn: String, pin: String): Intent {
        val landing = landing()
        landing.mBinding.delayButton.performClick()
        val activation = Robolectric.buildActivity(ActivationActivity::class.java, started(ActivationActivity::class.java)).setup().get()
        val egnStep = activation.shown<ReactivateWithEgnFragment>()
        egnStep.binding.inputLayout.editText!!.setText(egn)
        egnStep.binding.switchToggle.isChecked = true
        egnStep.binding.actionButton.performClick()

        val screen = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup().get()
        // The screen's button, as its element hands its action to the screen (the button view's own
        // binding is not wired to its element yet: issue of the AE elements).
        val panel = screen.screenManager.items!!.first() as AEScreenPanel
        val button = (panel.element as AEGroupVertical).elements.filterIsInstance<AEButton>().single()
        until { screen.supportFragmentManager.fragments.any { it is AEScreenFragment<*, *> && it.isResumed } }
        screen.supportFragmentManager.fragments.filterIsInstance<AEScreenFragment<*, *>>().single().handleAction(button.button.action)
        until { screen.isFinishing }
        shadowOf(activation).receiveResult(shadowOf(activation).nextStartedActivityForResult.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

        val user = bank.server.users[bank.server.egns[egn]]!!
        val sms = activation.shown<ActivationCode8DigitsFragment>()
        sms.binding.inputLayout.editText!!.setText(user.activationCode.substring(8))
        assertTrue(sms.binding.inputLayout.text + " " + sms.binding.actionButton.isEnabled, sms.binding.actionButton.isEnabled)
        sms.binding.actionButton.performClick()
        activation.choosePin(pin)
        try { return started(BulbankAEScreenManagerActivity::class.java) } catch (e: AssertionError) { throw AssertionError("sessions=" + bank.server.sessions.size + " tokenSessions=" + bank.server.tokenSessions.values.map { it.profile } + " hmac=" + bank.server.hmacKeys.keys + activation.supportFragmentManager.fragments.map { it.toString() + it.arguments }.toString() + texts(activation.window.decorView)) }
    }

    /** The landing's banking login: the PIN on the keypad, the PIN hint, then the login. */
    private fun login(pin: String): LoginActivity {
        app.token = null // logged out: the login authenticates again
        landing().mBinding.delayButton.performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, started(LoginActivity::class.java)).setup().get()
        login.shown<LoginFragment>().binding.keyboard.type(pin)
        login.shown<PinHintFragment>().onNextButtonClick()
        return login
    }

    /** The landing's token button, user ID, activation code and PIN: the token is stored. */
    private fun activateToken(userId: String, pin: String): FragmentActivity {
        val landing = landing()
        landing.findViewById<android.view.View>(R.id.btnBottomCenter).performClick()
        val intent = shadowOf(landing).nextStartedActivity
        val activation = Robolectric.buildActivity(ActivationActivity::class.java, intent).setup().get()
        activation.shown<ActivateMTokenInstructionFragment>().onNextButtonClick()
        val code = activation.shown<ActivateMTokenIdActivationCodeFragment>()
        code.binding.confirmInputLayout.editText!!.setText(userId)
        code.binding.inputLayout.editText!!.setText(bank.server.users[userId]!!.activationCode)
        code.binding.actionButton.performClick()
        activation.choosePin(pin)
        activation.shown<PinHintFragment>()
        return activation
    }

    @Test
    fun bankingActivationLogsInAndAPinLoginReachesTheServersFirstScreen() {
        val first = activateBanking("8001010000", "13579")
        assertEquals("dash/login", screenTag(first))

        login("13579")
        assertEquals("dash/login", screenTag(started(BulbankAEScreenManagerActivity::class.java)))
    }

    @Test
    fun aChangedPinLogsIn() {
        val dash = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, activateBanking("7502020000", "24680")).setup().get()
        dash.handleStaticAction(ActionNavigateStatic().apply { tag = "changePinToken" })
        val changePin = Robolectric.buildActivity(ChangePinActivity::class.java, started(ChangePinActivity::class.java)).setup().get()
        val step = changePin.shown<ChangePinFragment>()
        step.binding.keyboard.type("24680", confirm = false)
        step.binding.thirdInput.requestFocus()
        step.binding.keyboard.type("11357", confirm = false)
        step.binding.firstInput.requestFocus()
        step.binding.keyboard.type("11357")
        until { changePin.isFinishing }

        login("11357")
        assertEquals("dash/login", screenTag(started(BulbankAEScreenManagerActivity::class.java)))
    }

    @Test
    fun noTouchForTheLockTimeLocksAndOpensTheLogin() {
        val dash = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, activateBanking("8001010000", "36912")).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(java.time.Duration.ofSeconds(120))
        dash.onUserInteraction()
        looper.idleFor(java.time.Duration.ofSeconds(120))
        assertTrue(app.session != null && !dash.isFinishing)

        looper.idleFor(java.time.Duration.ofSeconds(61))
        assertEquals(null, app.session)
        assertTrue(dash.isFinishing)
        val lock = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, dash.packageManager.resolveActivity(lock, 0)!!.activityInfo.name)
    }

    /** The screen's element hands [action] to its screen, as its button does. */
    private fun BulbankAEScreenManagerActivity.tap(action: ActionAbstract) {
        until { supportFragmentManager.fragments.any { it is AEScreenFragment<*, *> && it.view != null } }
        supportFragmentManager.fragments.filterIsInstance<AEScreenFragment<*, *>>().last().handleAction(action)
    }

    private fun BulbankAEScreenManagerActivity.buttons() =
        ((screenManager.items!!.first() as AEScreenPanel).element as AEGroupVertical).elements.filterIsInstance<AEButton>().map { it.button.action }

    /** The payment review the logged-in host opens from its screens. */
    private fun review(): BulbankAEScreenManagerActivity {
        val screen = runBlocking { ActionFactory.getScreenManager(app, "payments/review", emptyList())().await() }.data as AEScreenManager
        return Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java,
            BulbankAEScreenManagerActivity.createIntent(app, screen)).setup().get()
    }

    @Test
    fun aSignedPinWithReviewSendsASignatureTheServerVerifies() {
        activateBanking("8001010000", "86420")
        val review = review()
        review.tap(review.buttons().filterIsInstance<ActionProxySignedPINWithReview>().single())

        var dialog: SignedPinWithReviewDialog? = null
        until { dialog = review.supportFragmentManager.fragments.filterIsInstance<SignedPinWithReviewDialog>().firstOrNull(); dialog?.view != null }
        dialog!!.binding.pinInput.setText("86420")
        dialog!!.binding.confirmButton.performClick()

        assertEquals("payments/done", screenTag(started(BulbankAEScreenManagerActivity::class.java)))
        assertEquals(listOf("getActionSigned/payments/confirm"), bank.server.signed)
    }

    @Test
    fun aCheckedPinRunsTheActionItGuards() {
        activateBanking("7502020000", "55123")
        val review = review()
        review.tap(review.buttons().filterIsInstance<ActionCheckPin>().single())

        var dialog: CheckPinDialog? = null
        until { dialog = review.supportFragmentManager.fragments.filterIsInstance<CheckPinDialog>().firstOrNull(); dialog?.view != null }
        dialog!!.binding.keyboard.type("55123")

        assertEquals("payments/cardPin", screenTag(started(BulbankAEScreenManagerActivity::class.java)))
    }

    @Test
    fun aWrongPinShowsTheLoginError() {
        activateBanking("7502020000", "11223")

        val login = login("99887")

        until { ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && shadowOf(it).message == "Wrong PIN" } == true }
        assertEquals(null, app.session)
        assertTrue(!login.isFinishing)
    }

    private fun screenTag(intent: Intent) =
        Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, intent).get().screenManager.items!!.first().getTag()

    private fun texts(v: View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.javaClass.simpleName + ":" + v.text)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } + v.javaClass.simpleName
        else -> listOf(v.javaClass.simpleName)
    }

    /** The first view of [type] on screen, if any. */
    private fun View.ofType(type: Class<out View>): View? = when {
        type.isInstance(this) -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).ofType(type) }
        else -> null
    }

    @Test
    fun theTokenScreenAsksForThePinAndShowsACodeTheServerAccepts() {
        activateToken("40000001", "97531")
        app.token = null // the next start: the token is locked

        landing().onTokenClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, started(LoginActivity::class.java)).setup().get()
        login.shown<LoginFragment>().binding.keyboard.type("97531")
        login.shown<PinHintFragment>().onNextButtonClick()
        val token = Robolectric.buildActivity(TokenActivity::class.java, started(TokenActivity::class.java)).setup().get()
        val codes = token.shown<TokenFragment>()
        (codes.view!!.ofType(android.widget.RadioButton::class.java) as android.widget.RadioButton).performClick()
        codes.binding.confirmButton.performClick()

        token.shown<LoginFragment>().binding.keyboard.type("97531")
        until({ codes.getLoadingLiveData().f() }) { bank.server.otpAccepted("40000001", codes.getLoadingLiveData().f()) }
    }

    @Test
    fun aMoveToANewDeviceGoesFromTheUserIdThroughPersonalIdMtanAndMasterPasswordToTheStoredToken() {
        landing().mBinding.delayButton.performClick()
        val activation = Robolectric.buildActivity(ActivationActivity::class.java, started(ActivationActivity::class.java)).setup().get()
        activation.shown<ReactivateWithEgnFragment>().binding.titleText.performClick() // skip the personal-ID activation
        val byId = activation.shown<ActivateWithIdFragment>()
        byId.binding.inputLayout.editText!!.setText("40000002")
        byId.binding.actionButton.performClick()

        val egnStep = activation.shown<ActivateRedistributionStep1Fragment>()
        egnStep.binding.personalIdInput.editText!!.setText("7502020000")
        egnStep.binding.nextButton.performClick()
        val phoneStep = activation.shown<ActivateRedistributionStep2Fragment>()
        assertEquals("+359*****002", phoneStep.binding.subtitleText.text.toString())
        phoneStep.binding.actionButton.performClick()
        val mtanStep = activation.shown<ActivateRedistributionStep3Fragment>()
        val mtan = bank.server.onboardingSessions.values.single().mtan!!
        mtanStep.binding.codeInput.editText!!.setText(mtan)
        mtanStep.binding.nextButton.performClick()
        val password = activation.shown<CheckMasterPasswordFragment>()
        password.binding!!.inputLayout.editText!!.setText("Pirin3141")
        password.binding!!.submitButton.performClick()

        activation.shown<AcSmsFragment>().binding.primaryText.performClick() // enter the SMS's code by hand
        val code = activation.shown<ActivationCodeFragment>()
        code.binding.inputSetupCode.editText!!.setText(bank.server.users["40000002"]!!.activationCode)
        code.binding.nextButton.performClick()
        activation.choosePin("80246")

        assertEquals("dash/login", screenTag(started(BulbankAEScreenManagerActivity::class.java)))
        assertEquals("40000002", app.getTokenAppId(true))
    }

    @Test
    fun tokenActivationStoresTheTokenAndTheNextStartOffersLogin() {
        activateToken("40000002", "24680")

        assertTrue(app.isTokenActivated(false))
        assertEquals("40000002", app.getTokenAppId(false))
        landing().onTokenClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginActivity::class.java.name, next.component!!.className)
    }
}
