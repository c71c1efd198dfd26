package hr.telleza.android.jimba.mUCI.bg.prelogin

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.bridge.ExtendedHeaders.ApiException2
import app.codec.TokenPreferences
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenActivity
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenFragment
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenSettingsFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginErrorFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginFragment
import hr.telleza.android.jimba.mUCI.bg.settings.mtoken.ChangePinFragment
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The login error page and the token settings' change-PIN step, opened as the app opens them (the jobs against the stand-in: LoginJobsTest). */
@RunWith(RobolectricTestRunner::class)
class PreloginJobsTest {

    @Before
    fun freshPreferences() {
        TokenPreferences.instance = null
    }

    private fun landing() = Robolectric.buildActivity(UnregisteredActivity::class.java).setup().get()

    private inline fun <reified T : Fragment> FragmentActivity.shown(): T {
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.fragments.filterIsInstance<T>().single()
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
}
