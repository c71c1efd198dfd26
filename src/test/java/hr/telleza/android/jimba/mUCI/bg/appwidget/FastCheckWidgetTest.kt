package hr.telleza.android.jimba.mUCI.bg.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.analytics.WidgetPreferences
import bankserver.BankServerRule
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.LoginSteps
import hr.telleza.android.jimba.mUCI.bg.prelogin.press
import hr.telleza.android.jimba.mUCI.bg.prelogin.started
import hr.telleza.android.jimba.mUCI.bg.prelogin.until
import hr.telleza.services.ae.core.android.model.ActionProxyProtected
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home-screen widget shows the fast-check data the bank server gives a logged-in user. */
@RunWith(RobolectricTestRunner::class)
class FastCheckWidgetTest {
    @get:Rule
    val bank = BankServerRule()

    @get:Rule
    val steps = LoginSteps(bank)

    @Test(timeout = 30_000)
    fun systemUpdateShowsTheServersFastCheckDataAndButtonsReachTheLanding() {
        val app = steps.app
        val widgets = AppWidgetManager.getInstance(app)
        val id = widgetWithBothAccountsFetched()
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        shadowOf(Looper.getMainLooper()).idle()

        val widget = shadowOf(widgets).getViewFor(id)
        assertEquals("Current account\n1 520.40 BGN", widget.findViewById<TextView>(R.id.account1).text.toString())
        assertEquals("Savings\n8 200.00 EUR/16 037.81 BGN", widget.findViewById<TextView>(R.id.account2).text.toString())
        assertEquals(View.GONE, widget.findViewById<View>(R.id.emptyMessage).visibility)

        // A button of the widget opens the landing with its action.
        val menu = widget.findViewById<android.view.ViewGroup>(R.id.widgetMenu)
        assertEquals(4, menu.childCount)
        menu.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val landing = shadowOf(app).nextStartedActivity
        assertEquals(UnregisteredActivity::class.java.name, landing.component!!.className)
        assertEquals("dash/cards", landing.getParcelableExtra<ActionProxyProtected>("EXTRA_WIDGET_ACTION")!!.tag)
    }

    /** The widget's message, for a logged-in user, opens the server's widget settings through the landing; Save enables the widget for the chosen accounts, and the widget shows only those. */
    @Test(timeout = 60_000)
    fun theWidgetsMessageOpensTheServersWidgetSettingsWhoseSaveEnablesTheWidget() {
        val app = steps.app
        val widgets = AppWidgetManager.getInstance(app)
        val id = shadowOf(widgets).createWidget(FastCheckWidget::class.java, R.layout.appwidget_fast_check)
        steps.loggedIn()
        shadowOf(widgets).getViewFor(id).findViewById<View>(R.id.emptyMessage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Robolectric.buildActivity(UnregisteredActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val settings = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup().get()
        // Each fast-check answer the app stores is what the widget shows next.
        val stored = mutableListOf<String?>()
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key -> if (key == "FAST_CHECK_DATA") stored += prefs.getString(key, null) }
        app.getSharedPreferences("securePreferences", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listener)
        val updates = { shadowOf(app).broadcastIntents.count { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE } }
        val before = updates()
        settings.press("Accounts in EUR")
        settings.press("Save")
        // Save persists both settings; each starts a fetch, and the widget is updated at once and after each answer.
        until { updates() >= before + 3 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("BG18RZBB91550123456789", app.storage.getString("settings/widgetAccounts", null))
        assertEquals("true", app.storage.getString("settings/widgetEnabled", null))
        assertTrue(stored.toString(), stored.isNotEmpty() && stored.none { "Current account" in it.orEmpty() })
        assertEquals("Savings\n8 200.00 EUR/16 037.81 BGN", shadowOf(widgets).getViewFor(id).findViewById<TextView>(R.id.account1).text.toString())
    }

    /** The host sizes the widget to three cells (maximum height 180dp): the second account shows, and the texts stay. */
    @Test(timeout = 30_000)
    fun aWidgetOfThreeCellsShowsTheSecondAccount() {
        val app = steps.app
        val widgets = AppWidgetManager.getInstance(app)
        val id = widgetWithBothAccountsFetched()

        app.sendBroadcast(Intent(app, FastCheckWidget::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 180) }))
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        shadowOf(Looper.getMainLooper()).idle()

        val widget = shadowOf(widgets).getViewFor(id)
        assertEquals("Current account\n1 520.40 BGN", widget.findViewById<TextView>(R.id.account1).text.toString())
        assertEquals(View.VISIBLE, widget.findViewById<View>(R.id.account2).visibility)
    }

    /** A widget placed for a logged-in user whose widget settings chose both accounts, once their fast-check data is stored. */
    private fun widgetWithBothAccountsFetched(): Int {
        val app = steps.app
        val id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(FastCheckWidget::class.java, R.layout.appwidget_fast_check)
        steps.loggedIn()
        WidgetPreferences.savePreference(app, "settings/widgetEnabled", "true")
        WidgetPreferences.savePreference(app, "settings/widgetAccounts", "BG80BNBG96611020345678,BG18RZBB91550123456789")
        while (app.storage.getString("FAST_CHECK_DATA", null) == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return id
    }
}
