package hr.telleza.android.jimba.mUCI.bg.adaptive

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rpc.ActionFactory
import bankserver.BankServerRule
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.LoginSteps
import hr.telleza.android.muci.ui.widget.DelayButton
import hr.telleza.android.muci.ui.widget.chart.ChartPipeHalfCircleView
import hr.telleza.android.muci.ui.widget.input.InputDateEditText
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.KeyValuePair
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Element kinds of the server's demo screens (demo/elements, demo/pickers), opened in the logged-in host. */
@RunWith(RobolectricTestRunner::class)
class AdaptiveElementsTest {
    @get:Rule
    val bank = BankServerRule()

    @get:Rule
    val steps = LoginSteps(bank)

    private val app get() = steps.app

    @Test(timeout = 60_000)
    fun formShowsItsInputsAndTypedValuesReachTheScreenData() {
        val screen = open("demo/elements")
        val views = views(screen.view!!)
        assertEquals("Continue", views.filterIsInstance<DelayButton>().single().text.toString())
        val edits = views.filterIsInstance<EditText>()
        edits[0].setText("Maria Petrova")
        edits[1].setText("125")
        edits.filterIsInstance<InputDateEditText>().single().applyDate(2026, 2, 16)
        idle()

        val data = data(screen)
        assertEquals("Maria Petrova", data["demo/name"])
        assertEquals("125.00", data["demo/amount"])
        assertEquals("BGN", data["demo/ccy"])
        assertTrue(data["demo/date"]!!.startsWith("2026-03-16"))
    }

    @Test(timeout = 60_000)
    fun checkboxAndRadioClicksChangeTheirValues() {
        val screen = open("demo/elements")
        val checkbox = views(screen.view!!).filterIsInstance<CheckBox>().single()
        assertEquals("I accept the terms", checkbox.text.toString())
        assertEquals("false", data(screen)["demo/agree"])

        checkbox.performClick()
        views(screen.view!!).filterIsInstance<TextView>().first { it.text.toString() == "By SMS" }.performClick()
        idle()

        assertEquals("true", data(screen)["demo/agree"])
        assertEquals("sms", data(screen)["demo/delivery"])
        checkbox.performClick()
        assertEquals("false", data(screen)["demo/agree"])
    }

    @Test(timeout = 60_000)
    fun pagedListShowsTheServersRowsPageByPage() {
        val screen = open("demo/pickers")
        val list = views(screen.view!!).filterIsInstance<RecyclerView>().single()
        // Two rows a page: the first page, then the next one the list asks for after laying out the first.
        for (i in 0 until 100) {
            idle()
            if (texts(list).contains("Rent")) break
            Thread.sleep(50)
        }
        assertEquals(listOf("Salary", "+2400.00 BGN", "Groceries", "-54.20 BGN", "Rent", "-700.00 BGN"), texts(list))
    }

    @Test(timeout = 60_000)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pipeChartDrawsItsValueInItsColours() {
        val screen = open("demo/pickers")
        val chart = views(screen.view!!).filterIsInstance<ChartPipeHalfCircleView>().single()
        val bitmap = Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(bitmap))
        // The arc starts at the left end of the half circle, in the data's start colour (#00AFD0).
        val density = chart.resources.displayMetrics.density
        val left = (chart.width / 2 - 110 * density + 8 * density).toInt()
        val y = (110 * density).toInt() - 2
        val colour = (y - 6 until y + 6).map { bitmap.getPixel(left, it) }.first { Color.alpha(it) == 255 }
        assertTrue(Color.red(colour) < 0x20 && Color.green(colour) in 0x90..0xC8 && Color.blue(colour) > 0xB8)
    }

    /** The server's screen [tag], opened through the app's client after a login through the app's screens. */
    private fun open(tag: String): AEScreenFragment<*, *> {
        steps.loggedIn()
        val manager = runBlocking { ActionFactory.getScreenManager(app, tag, listOf())().await() }.data as AEScreenManager
        val host = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java,
            BulbankAEScreenManagerActivity.createIntent(app, manager)).setup().get()
        idle()
        return host.supportFragmentManager.fragments.filterIsInstance<AEScreenFragment<*, *>>().last()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun data(screen: AEScreenFragment<*, *>) = screen.getData().associate { (it as KeyValuePair).getKey() to it.value }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.filter { it.isNotEmpty() }
}
