package hr.telleza.android.jimba.mUCI.bg.prelogin

import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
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
    }

    @After
    fun removeKeyStore() = DeviceKeyStore.remove()

    private val app get() = BulBankApplication.from(RuntimeEnvironment.getApplication())

    /** Runs the main looper until [done] holds, while the app's jobs talk to the stand-in. */
    private fun until(what: () -> Any? = { null }, done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("not reached: " + what())
    }

    private inline fun <reified T : Fragment> FragmentActivity.shown(): T {
        until({ supportFragmentManager.fragments.map { it.toString() + " " + it.arguments?.keySet()?.associateWith { k -> it.arguments?.get(k) } } }) { supportFragmentManager.fragments.any { it is T && it.isResumed } }
        return supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    private fun landing() = Robolectric.buildActivity(UnregisteredActivity::class.java).setup().get()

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
        val pinStep = activation.shown<CreatePincodeFragment>()
        pinStep.binding.firstInput.setText(pin)
        pinStep.binding.secondInput.setText(pin)
        pinStep.onDone()
        activation.shown<PinHintFragment>()
        return activation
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
