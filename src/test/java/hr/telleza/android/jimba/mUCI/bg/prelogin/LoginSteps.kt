package hr.telleza.android.jimba.mUCI.bg.prelogin

import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.WorkManager
import app.codec.TokenPreferences
import app.ui.binding2.KeyboardBinding
import bankserver.BankServerRule
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationCode8DigitsFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ReactivateWithEgnFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.mtoken.ActivateMTokenIdActivationCodeFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.mtoken.ActivateMTokenInstructionFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding.DeviceKeyStore
import hr.telleza.android.jimba.mUCI.bg.prelogin.pincode.CreatePincodeFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.pincode.PinHintFragment
import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's own activation and login screens, walked from the landing against the bank stand-in of [bank]
 * (a test class's BankServerRule). As a rule it gives each test a fresh device: the installed app's
 * signers, the device key store and WorkManager, as a device has them.
 *
 *     @get:Rule val bank = BankServerRule()
 *     @get:Rule val steps = LoginSteps(bank)
 *     ... val host = steps.loggedIn()
 */
class LoginSteps(private val bank: BankServerRule) : ExternalResource() {
    val app get() = BulBankApplication.from(RuntimeEnvironment.getApplication())

    override fun before() {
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

    override fun after() = DeviceKeyStore.remove()

    /** Banking activation from the landing: personal ID, the server's screen, the SMS half of the code and a PIN; it logs in. */
    fun activateBanking(egn: String, pin: String): Intent {
        landing().mBinding.delayButton.performClick()
        return activateByPersonalId(Robolectric.buildActivity(ActivationActivity::class.java, started(ActivationActivity::class.java)).setup().get(), egn, pin)
    }

    /** The personal-ID activation in [activation], as the landing's banking activation walks it; [fingerprint] turns on the fingerprint login at the PIN. */
    fun activateByPersonalId(activation: ActivationActivity, egn: String, pin: String, fingerprint: Boolean = false): Intent {
        val egnStep = activation.shown<ReactivateWithEgnFragment>()
        egnStep.binding.inputLayout.editText!!.setText(egn)
        assertTrue(egnStep.binding.switchToggle.isClickable) // a touch reaches it
        egnStep.binding.switchToggle.performClick() // the consent
        egnStep.binding.actionButton.performClick()

        val screen = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup().get()
        screen.press("Send the code")
        until { screen.isFinishing }
        shadowOf(activation).receiveResult(shadowOf(activation).nextStartedActivityForResult.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

        val user = bank.server.users[bank.server.egns[egn]]!!
        val sms = activation.shown<ActivationCode8DigitsFragment>()
        sms.binding.inputLayout.editText!!.setText(user.activationCode.substring(8))
        assertTrue(sms.binding.actionButton.isEnabled)
        sms.binding.actionButton.performClick()
        if (fingerprint) activation.shown<CreatePincodeFragment>().binding.primarySwitch.apply { assertTrue(isClickable) }.performClick()
        activation.choosePin(pin)
        return started(BulbankAEScreenManagerActivity::class.java)
    }

    /** A user activated by personal ID through the landing, logged in: the logged-in host on the server's first screen (dash/login). */
    fun loggedIn(egn: String = "8001010000", pin: String = "13579"): BulbankAEScreenManagerActivity {
        val host = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, activateBanking(egn, pin)).setup().get()
        until { host.supportFragmentManager.fragments.any { it is AEScreenFragment<*, *> && it.view != null } }
        return host
    }

    /** The landing's banking login: the PIN on the keypad, then the login. */
    fun login(pin: String): LoginActivity {
        app.token = null // logged out: the login authenticates again
        landing().mBinding.delayButton.performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, started(LoginActivity::class.java)).setup().get()
        login.shown<LoginFragment>().binding.keyboard.type(pin)
        return login
    }

    /** The landing's token button, user ID, activation code and PIN: the token is stored. */
    fun activateToken(userId: String, pin: String): FragmentActivity {
        val landing = landing()
        landing.findViewById<View>(R.id.btnBottomCenter).performClick()
        val activation = Robolectric.buildActivity(ActivationActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
        activation.shown<ActivateMTokenInstructionFragment>().binding.actionButton.performClick()
        val code = activation.shown<ActivateMTokenIdActivationCodeFragment>()
        code.binding.confirmInputLayout.editText!!.setText(userId)
        code.binding.inputLayout.editText!!.setText(bank.server.users[userId]!!.activationCode)
        code.binding.actionButton.performClick()
        activation.choosePin(pin)
        activation.shown<PinHintFragment>()
        return activation
    }
}

/** Runs the main looper until [done] holds, while the app's jobs talk to the stand-in; [what] tells what was not reached. */
fun until(what: () -> Any? = { null }, done: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25))
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("not reached: " + what())
}

/** The fragment of type [T] once it shows its view. */
inline fun <reified T : Fragment> FragmentActivity.shown(): T {
    until({ supportFragmentManager.fragments }) { supportFragmentManager.fragments.any { it is T && it.view != null } }
    return supportFragmentManager.fragments.filterIsInstance<T>().single()
}

/** The landing, as the app opens it before login. */
fun landing(): UnregisteredActivity = Robolectric.buildActivity(UnregisteredActivity::class.java).setup().get()

/** The next activity the app starts that is a [cls], once its jobs have started it. */
fun started(cls: Class<*>): Intent {
    var found: Intent? = null
    until({ cls.simpleName }) {
        while (found == null) found = (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break)
            .takeIf { it.component?.className == cls.name }
        found != null
    }
    return found!!
}

/** Types [digits] on the app's keypad into the focused field; [confirm] then presses its confirm key. */
fun BulBankKeyboard.type(digits: String, confirm: Boolean = true) {
    val keys = DataBindingUtil.getBinding<KeyboardBinding>(getChildAt(0))!!
    val byDigit = listOf(keys.keyButton0, keys.keyButton1, keys.keyButton2, keys.keyButton3, keys.keyButton4,
        keys.keyButton5, keys.keyButton6, keys.keyButton7, keys.keyButton8, keys.keyButton9)
    digits.forEach { byDigit[it - '0'].performClick() }
    if (!confirm) return
    assertTrue(keys.confirmButton.isEnabled)
    keys.confirmButton.performClick()
}

/** A new PIN on the activation's PIN step: typed, repeated, confirmed. */
fun FragmentActivity.choosePin(pin: String) {
    val pinStep = shown<CreatePincodeFragment>()
    pinStep.binding.keyboard.type(pin, confirm = false)
    pinStep.binding.firstInput.requestFocus()
    pinStep.binding.keyboard.type(pin)
}

/** This view and all views below it. */
fun View.views(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).views() } } ?: emptyList())

/** The texts shown in this view. */
fun View.texts(): List<String> = views().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

/** Presses the shown button or row with [text] on this activity's screen, once it is shown. */
fun FragmentActivity.press(text: String) {
    val label = { window.decorView.views().filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text } }
    until({ window.decorView.texts() }) { label() != null }
    var view: View = label()!!
    while (!view.isClickable && view.parent is View) view = view.parent as View
    view.performClick()
}
