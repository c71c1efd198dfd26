package hr.telleza.android.jimba.mUCI.bg.prelogin

import app.bridge.ExtendedHeaders.ApiException2
import bankserver.BankServerRule
import android.view.View
import com.sun.net.httpserver.HttpServer
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.commons.PleaseTryAgainErrorFragment
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenActivity
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenFragment
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenSettingsFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginErrorFragment
import hr.telleza.android.jimba.mUCI.bg.settings.mtoken.ChangePinFragment
import java.net.InetSocketAddress
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The login error page, the activation's try-again error and the token settings' change-PIN step, opened as the app opens them (the jobs against the stand-in: LoginJobsTest). */
@RunWith(RobolectricTestRunner::class)
class PreloginJobsTest {
    @get:Rule
    val bank = BankServerRule()

    @get:Rule
    val steps = LoginSteps(bank)

    @Test
    fun aLoginTheServerFailsShowsTheLoginError() {
        steps.activateBanking("8001010000", "13579")
        // The stand-in answering HTTP 500: the login error page, not the locked popup of a connection error.
        System.setProperty("bank.server.status", "500")
        try {
            steps.login("13579").shown<LoginErrorFragment>()
        } finally {
            System.clearProperty("bank.server.status")
        }
        // The bank's server failing: every call is answered with its general error (1000).
        val failing = """{"jsonrpc":"2.1","error":{"code":1000,"message":"Service unavailable"},"id":0}""".toByteArray()
        val down = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") {
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(200, failing.size.toLong())
                it.responseBody.use { out -> out.write(failing) }
            }
            start()
        }
        System.setProperty("bank.server.url", "http://127.0.0.1:${down.address.port}")
        try {
            steps.login("13579").shown<LoginErrorFragment>()
        } finally {
            down.stop(0)
        }
    }

    /** The landing's own login (after onboarding) failing with the bank's general error: its error page outlives a rotation and closes back to the landing. */
    @Test
    fun theLandingsLoginErrorClosesBackToTheLandingAfterARotation() {
        val controller = Robolectric.buildActivity(UnregisteredActivity::class.java).setup()
        controller.get().handleLoginError(ApiException2(1000, "Service unavailable"))
        controller.get().shown<LoginErrorFragment>()

        controller.recreate()
        controller.get().shown<LoginErrorFragment>().onClose()

        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun tokenScreenOpensItsSettingsAndTheirChangePinStep() {
        val intent = TokenActivity.createIntent(RuntimeEnvironment.getApplication(), false)
        val token = Robolectric.buildActivity(TokenActivity::class.java, intent).setup().get()

        token.shown<TokenFragment>()
        // The toolbar's settings item, as a user presses it.
        until { token.findViewById<View>(R.id.action_settings) != null }
        token.findViewById<View>(R.id.action_settings).performClick()
        val settings = token.shown<TokenSettingsFragment>()
        settings.binding.optionsContainer.getChildAt(0).performClick()

        token.shown<ChangePinFragment>()
    }

    /** The activation's "please try again" error, placed as a failed master-password check places it, outlives a rotation. */
    @Test
    fun theActivationsTryAgainErrorIsShownAgainAfterARotation() {
        val intent = ActivationActivity.createIntent(RuntimeEnvironment.getApplication(), true)
        val controller = Robolectric.buildActivity(ActivationActivity::class.java, intent).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .replace(R.id.container, PleaseTryAgainErrorFragment.create(false, false)).commitNow()

        controller.recreate()

        controller.get().shown<PleaseTryAgainErrorFragment>()
    }
}
