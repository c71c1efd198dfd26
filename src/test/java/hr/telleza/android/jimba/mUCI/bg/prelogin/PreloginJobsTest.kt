package hr.telleza.android.jimba.mUCI.bg.prelogin

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.bridge.ExtendedHeaders.ApiException2
import app.codec.TokenPreferences
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenActivity
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenFragment
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenSettingsFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ReactivateWithEgnFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.mtoken.ActivateMTokenIdActivationCodeFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.mtoken.ActivateMTokenInstructionFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginErrorFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.pincode.CreatePincodeFragment
import hr.telleza.android.jimba.mUCI.bg.settings.mtoken.ChangePinActivity
import hr.telleza.android.jimba.mUCI.bg.settings.mtoken.ChangePinFragment
import hr.telleza.android.kommons.stub.JobExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The activation, login, token and change-PIN jobs, opened as the app opens them, walked to the step that calls the server. */
@RunWith(RobolectricTestRunner::class)
class PreloginJobsTest {

    @Before
    fun freshPreferences() {
        TokenPreferences.instance = null
    }

    private fun landing() = Robolectric.buildActivity(UnregisteredActivity::class.java).setup().get()

    private fun open(intent: Intent): FragmentActivity {
        assertEquals(ActivationActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ActivationActivity::class.java, intent).setup().get()
    }

    private inline fun <reified T : Fragment> FragmentActivity.shown(): T {
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** The job starts without idling the looper, so its answer cannot end it before the check. */
    private fun FragmentActivity.jobStarted(): Boolean {
        supportFragmentManager.executePendingTransactions()
        return supportFragmentManager.fragments.any { it is JobExecutor<*> }
    }

    @Test
    fun bankingActivationAsksForTheEgnAndSendsItWithTheNextButton() {
        val landing = landing()
        landing.mBinding.delayButton.performClick()
        val activation = open(shadowOf(landing).nextStartedActivity)

        val egn = activation.shown<ReactivateWithEgnFragment>()
        egn.binding.inputLayout.editText!!.setText("8001010000")
        assertTrue(!egn.binding.actionButton.isEnabled)
        egn.binding.switchToggle.isChecked = true
        egn.binding.actionButton.performClick()

        assertTrue(activation.jobStarted())
    }

    @Test
    fun tokenActivationWalksInstructionCodeAndPinThenActivates() {
        val landing = landing()
        landing.findViewById<android.view.View>(hr.telleza.android.jimba.mUCI.bg.R.id.btnBottomCenter).performClick()
        val activation = open(shadowOf(landing).nextStartedActivity)

        activation.shown<ActivateMTokenInstructionFragment>().onNextButtonClick()
        val code = activation.shown<ActivateMTokenIdActivationCodeFragment>()
        code.binding.confirmInputLayout.editText!!.setText("40000001")
        code.binding.inputLayout.editText!!.setText("1234567812345678")
        code.binding.actionButton.performClick()
        val pin = activation.shown<CreatePincodeFragment>()
        pin.binding.firstInput.setText("13579")
        pin.binding.secondInput.setText("13579")
        pin.onDone()

        assertTrue(activation.jobStarted())
    }

    @Test
    fun loginOpensOnThePinStepAndARefusedLoginShowsTheLoginError() {
        val landing = landing()
        landing.openLogin()
        val intent = shadowOf(landing).nextStartedActivity
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        login.shown<LoginFragment>()

        login.handleLoginError(ApiException2(1000, "no answer"))

        login.shown<LoginErrorFragment>()
    }

    @Test
    fun tokenScreenOpensItsSettingsAndTheirChangePinStep() {
        val intent = TokenActivity.createIntent(RuntimeEnvironment.getApplication(), false)
        val token = Robolectric.buildActivity(TokenActivity::class.java, intent).setup().get()

        token.shown<TokenFragment>().openSettings()
        val settings = token.shown<TokenSettingsFragment>()
        settings.binding.optionsContainer.getChildAt(0).performClick()

        token.shown<ChangePinFragment>()
    }

    @Test
    fun changePinOpensOnTheChangePinStep() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChangePinActivity::class.java)
        val changePin = Robolectric.buildActivity(ChangePinActivity::class.java, intent).setup().get()

        changePin.shown<ChangePinFragment>()
    }
}
