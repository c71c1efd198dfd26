package hr.telleza.android.jimba.mUCI.bg.prelogin

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import hr.telleza.android.jimba.mUCI.bg.fingerprint.FingerprintDialog
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ReactivateWithEgnFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivateWithIdFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationCodeFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.ActivateRedistributionStep1Fragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.ActivateRedistributionStep2Fragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.ActivateRedistributionStep3Fragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.CheckMasterPasswordFragment
import hr.telleza.android.jimba.mUCI.bg.smsverification.AcSmsFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginFragment
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenActivity
import hr.telleza.android.jimba.mUCI.bg.settings.mtoken.ChangePinActivity
import hr.telleza.android.jimba.mUCI.bg.settings.mtoken.ChangePinFragment
import hr.telleza.android.jimba.mUCI.bg.adaptive.actions.SignedPinWithReviewDialog
import hr.telleza.android.jimba.mUCI.bg.jalnevel.CheckPinDialog
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenFragment
import hr.telleza.android.muci.ui.widget.DelayButton
import bankserver.BankServerRule
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationCode8DigitsFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.pincode.CreatePincodeFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.pincode.PinHintFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowFingerprintManager

/** Activation, login, token, change of PIN, signing and the lock, walked from the landing against the bank stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    @get:Rule
    val bank = BankServerRule()

    @get:Rule
    val steps = LoginSteps(bank)

    private val app get() = steps.app

    @Test
    fun bankingActivationWithFingerprintLoginLogsInAndATypedPinReachesTheServersFirstScreen() {
        // A device with a fingerprint reader and a finger enrolled.
        val context = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java)).apply { setIsHardwareDetected(true); setDefaultFingerprints(1) }
        shadowOf(context).grantPermissions(Manifest.permission.USE_FINGERPRINT) // granted at install
        landing().mBinding.delayButton.performClick()
        val activation = Robolectric.buildActivity(ActivationActivity::class.java, started(ActivationActivity::class.java)).setup().get()
        assertEquals("dash/login", screenTag(steps.activateByPersonalId(activation, "8001010000", "13579", fingerprint = true)))
        assertTrue(app.isFingerprintLoginEnabled)

        // The next login: the fingerprint dialog's "Use PIN", then the PIN typed on the keypad.
        app.token = null
        val landing = landing()
        landing.mBinding.delayButton.performClick()
        until { landing.supportFragmentManager.fragments.any { it is FingerprintDialog && it.dialog?.isShowing == true } }
        val fingerprintDialog = landing.supportFragmentManager.fragments.filterIsInstance<FingerprintDialog>().single().dialog as AlertDialog
        fingerprintDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, started(LoginActivity::class.java)).setup().get()
        login.shown<LoginFragment>().binding.keyboard.type("13579")
        assertEquals("dash/login", screenTag(started(BulbankAEScreenManagerActivity::class.java)))
    }

    @Test
    fun aChangedPinLogsIn() {
        val dash = steps.loggedIn("7502020000", "24680")
        dash.press("Change PIN")
        val refused = Robolectric.buildActivity(ChangePinActivity::class.java, started(ChangePinActivity::class.java)).setup().get()
        refused.changePin("99999", "11357") // a wrong current PIN: its hint
        refused.shown<PinHintFragment>().binding.actionButton.performClick()
        assertTrue(refused.isFinishing)

        Thread.sleep(1100) // a row takes one tap a second (by the wall clock)
        dash.press("Change PIN")
        val changePin = Robolectric.buildActivity(ChangePinActivity::class.java, started(ChangePinActivity::class.java)).setup().get()
        changePin.changePin("24680", "11357")
        until { changePin.isFinishing }

        steps.login("11357")
        assertEquals("dash/login", screenTag(started(BulbankAEScreenManagerActivity::class.java)))
    }

    @Test
    fun noTouchForTheLockTimeLocksAndOpensTheLogin() {
        val dash = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, steps.activateBanking("8001010000", "36912")).setup().get()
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

        // The session ended: a wrong PIN is refused by the server.
        Robolectric.buildActivity(LoginActivity::class.java, lock).setup().get().shown<LoginFragment>().binding.keyboard.type("24680")
        until { ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && shadowOf(it).message == "Wrong PIN" } == true }
        assertEquals(null, app.session)
    }

    /** Presses the [index]th shown button of the screen. */
    private fun BulbankAEScreenManagerActivity.pressButton(index: Int) {
        val buttons = { window.decorView.views().filter { it is DelayButton && it.isShown } }
        until { buttons().size > index }
        buttons()[index].performClick()
    }

    /** The payment review: dash/login's row, pressed by the user logged in with [egn] and [pin]. */
    private fun review(egn: String, pin: String): BulbankAEScreenManagerActivity {
        steps.loggedIn(egn, pin).press("Review a payment")
        return Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup().get()
    }

    @Test
    fun aSignedPinWithReviewSendsASignatureTheServerVerifies() {
        val review = review("8001010000", "86420")
        review.pressButton(0) // Sign and send

        var dialog: SignedPinWithReviewDialog? = null
        until { dialog = review.supportFragmentManager.fragments.filterIsInstance<SignedPinWithReviewDialog>().firstOrNull(); dialog?.view != null }
        dialog!!.binding.pinInput.setText("86420")
        dialog!!.binding.confirmButton.performClick()

        assertEquals("payments/done", screenTag(started(BulbankAEScreenManagerActivity::class.java)))
        assertEquals(listOf("getActionSigned/payments/confirm"), bank.server.signed)
    }

    @Test
    fun aCheckedPinRunsTheActionItGuards() {
        val review = review("7502020000", "55123")
        review.pressButton(1) // the card's PIN

        var dialog: CheckPinDialog? = null
        until { dialog = review.supportFragmentManager.fragments.filterIsInstance<CheckPinDialog>().firstOrNull(); dialog?.view != null }
        dialog!!.binding.keyboard.type("55123")

        assertEquals("payments/cardPin", screenTag(started(BulbankAEScreenManagerActivity::class.java)))
    }

    @Test
    fun aWrongPinShowsTheLoginErrorAndReactivationOnTheSameDeviceLogsIn() {
        steps.activateBanking("7502020000", "11223")

        val login = steps.login("99887")
        assertEquals(login.getString(R.string.login__title_pin_screen), login.shown<LoginFragment>().binding.footerText.text.toString())
        until { ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && shadowOf(it).message == "Wrong PIN" } == true }
        assertEquals(null, app.session)
        assertTrue(!login.isFinishing)

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        login.press(login.getString(R.string.login__lbl_forgot_pin))
        login.press(login.getString(R.string.login__btn_activate_again))
        val activation = Robolectric.buildActivity(ActivationActivity::class.java, started(ActivationActivity::class.java)).setup().get()
        assertEquals("dash/login", screenTag(steps.activateByPersonalId(activation, "7502020000", "33445")))
    }

    private fun screenTag(intent: Intent) =
        Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, intent).get().screenManager.items!!.first().getTag()

    @Test
    fun theTokenScreenAsksForThePinAndShowsACodeTheServerAccepts() {
        steps.activateToken("40000001", "97531")
        app.token = null // the next start: the token is locked

        landing().mBinding.btnBottomCenter.performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, started(LoginActivity::class.java)).setup().get()
        login.shown<LoginFragment>().binding.keyboard.type("97531")
        login.shown<PinHintFragment>().binding.actionButton.performClick()
        val token = Robolectric.buildActivity(TokenActivity::class.java, started(TokenActivity::class.java)).setup().get()
        val codes = token.shown<TokenFragment>()
        codes.view!!.views().filterIsInstance<android.widget.RadioButton>().first().performClick()
        codes.binding.confirmButton.performClick()

        token.shown<LoginFragment>().binding.keyboard.type("97531")
        until({ codes.getLoadingLiveData().value }) { bank.server.otpAccepted("40000001", codes.getLoadingLiveData().value) }
    }

    @Test
    fun aMoveToANewDeviceGoesFromTheUserIdThroughPersonalIdMtanAndMasterPasswordToTheStoredToken() {
        val activation = activationById("40000002")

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
        steps.activateToken("40000002", "24680")

        assertTrue(app.isTokenActivated(false))
        assertEquals("40000002", app.getTokenAppId(false))
        landing().mBinding.btnBottomCenter.performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun aKnownUserWithoutAMasterPasswordIsNotOfferedTheMoveToANewDevice() {
        val activation = activationById("40000003")

        val title = activation.getString(R.string.activation__existing_user_error_title)
        until({ activation.window.decorView.texts() }) { title in activation.window.decorView.texts() }
    }

    /** The landing's activation, its personal-ID step skipped, activated by [userId]. */
    private fun activationById(userId: String): ActivationActivity {
        landing().mBinding.delayButton.performClick()
        val activation = Robolectric.buildActivity(ActivationActivity::class.java, started(ActivationActivity::class.java)).setup().get()
        activation.shown<ReactivateWithEgnFragment>().binding.titleText.performClick() // skip the personal-ID activation
        val byId = activation.shown<ActivateWithIdFragment>()
        byId.binding.inputLayout.editText!!.setText(userId)
        byId.binding.actionButton.performClick()
        return activation
    }

    /** The current PIN, then the new one twice, on the change-PIN keypad. */
    private fun ChangePinActivity.changePin(current: String, new: String) {
        val step = shown<ChangePinFragment>()
        step.binding.keyboard.type(current, confirm = false)
        step.binding.thirdInput.requestFocus()
        step.binding.keyboard.type(new, confirm = false)
        step.binding.firstInput.requestFocus()
        step.binding.keyboard.type(new)
    }
}
