package hr.telleza.android.jimba.mUCI.bg.adaptive

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bankserver.BankServerRule
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.LoginSteps
import hr.telleza.android.jimba.mUCI.bg.prelogin.landing
import hr.telleza.android.jimba.mUCI.bg.prelogin.started
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The landing's exchange-rate button opens the server's AE screen, its labels shown. */
@RunWith(RobolectricTestRunner::class)
class ExchangeRateScreenTest {
    @get:Rule
    val bank = BankServerRule()

    @get:Rule
    val steps = LoginSteps(bank)

    @Test(timeout = 30_000)
    fun exchangeRateActionOpensTheServersScreenWithItsLabels() {
        landing().findViewById<View>(R.id.btnBottomStart).performClick()

        val screen = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("EUR 1.95583 BGN", "USD 1.80210 BGN"), texts(screen.window.decorView).filter { it.isNotEmpty() })
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
