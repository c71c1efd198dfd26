package hr.telleza.android.jimba.mUCI.bg.adaptive

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import app.codec.TokenPreferences
import app.rpc.ActionFactory
import bankserver.BankServerRule
import hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The exchange-rate action the landing asks for opens the server's AE screen, its labels shown. */
@RunWith(RobolectricTestRunner::class)
class ExchangeRateScreenTest {
    @get:Rule
    val bank = BankServerRule { RuntimeEnvironment.getApplication() }

    @Test(timeout = 30_000)
    fun exchangeRateActionOpensTheServersScreenWithItsLabels() {
        TokenPreferences.instance = null
        // On a device the manifest's start-up provider initializes WorkManager; another test in this JVM may have done it.
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        val landing = Robolectric.buildActivity(UnregisteredActivity::class.java).setup().get()
        // The landing's openExchangeRate call, sent through the rule's client (the app's own needs the device keystore).
        val result = runBlocking { ActionFactory.getActionPublic(bank, "action/exchangeRate", listOf())().await() }
        landing.handleAction(result.data as ActionAbstract)

        val opened = shadowOf(landing).nextStartedActivity
        assertEquals(BulbankAEScreenManagerActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("EUR 1.95583 BGN", "USD 1.80210 BGN"), texts(screen.window.decorView).filter { it.isNotEmpty() })
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
