/*
 * Drives a home-screen app widget that shows up to three account balances read from a cached JSON
 * string, plus a row of shortcut buttons built from a menu resource. The cache is filled by
 * fetchAndStoreAccounts, which sends an encrypted request, decrypts the response into storage and
 * then broadcasts a widget update; onUpdate rebuilds every instance from that cache through
 * buildViews. A half-hour inexact alarm and the refresh button both lead to the same fetch, and
 * the widgetEnabled setting gates both. Shortcut taps return to onReceive as broadcasts whose
 * integer extra is a view or menu item id, which is mapped to a tagged action that opens a screen.
 * buildViews and onAppWidgetOptionsChanged share two stored counts, accounts and cells, which
 * decide how many balance rows are visible.
 */
package hr.telleza.android.jimba.mUCI.bg.appwidget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Base64
import android.view.MenuInflater
import android.view.View
import android.widget.PopupMenu
import android.widget.RemoteViews

import app.di.ScreenProvider

import app.analytics.AppSettings
import app.analytics.WidgetPreferences

import app.bridge.Router

import app.fastcheck.FastCheckKeyStore

import app.json.RequestFactory

import app.pin2.CryptoUtils

import app.utils.AmountFormatter
import app.utils.drawableToBitmap

import com.fasterxml.jackson.databind.ObjectMapper

import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionProxyProtected
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.FastCheckData

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Any widget broadcast may reach a newly created instance, so values that must outlive one
 * callback, such as the account count, the cell count and the update time, are kept in storage
 * rather than in fields.
 */
public class FastCheckWidget : AppWidgetProvider(), KoinComponent {

    /**
     * Injected through Koin; only its alarmScreenClass is read here, as the activity that
     * launchAction opens.
     */
    val widgetService: ScreenProvider by inject()

    var textSizeSmall = 0
    var textSizeLarge = 0

    /**
     * Overwrites the locale in the configuration of the context's own Resources with the one from
     * AppSettings, so later getString calls through that context return text in the app's chosen
     * language; buildViews calls it before reading any string.
     */
    fun applyLocale(context: Context) {
        val conf = Configuration(context.resources.configuration)
        conf.setLocale(AppSettings.get(context).getLocale())
        @Suppress("DEPRECATION") context.resources.updateConfiguration(conf, context.resources.displayMetrics)
    }

    /**
     * The intent carries the custom update action and request code 0, which is what onReceive
     * checks and what the alarm is armed and cancelled with.
     */
    fun getUpdatePendingIntent(context: Context) = PendingIntent.getBroadcast(context, 0,
        Intent(context, FastCheckWidget::class.java).setAction("hr.telleza.android.jimba.mUCI.bg.appwidget.UPDATE_WIDGET"),
        PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * Puts the label on the first line and the balance on the second, and starts the bold span
     * after the newline so only the amount is bold. When the format suffix, trimmed, is EUR, the
     * balance multiplied by BGN_PER_EUR is appended after a slash, formatted the same way; for a
     * balance of 10 that product is 19.5583 before formatting. A null suffix takes the plain
     * branch.
     */
    fun buildAccountText(data: FastCheckData): SpannableStringBuilder {
        val amountFormat = AmountFormatter.createFormat(data.getFormat())
        val balance = amountFormat.format(data.getBalance())
        val label = data.getLabel()
        val balanceBgn = data.getBalance().multiply(BGN_PER_EUR)
        val balanceBgnOrig = amountFormat.format(balanceBgn) + " BGN"

        val accText = if (data.getFormat().suffix?.trim()?.toString().equals("EUR", ignoreCase = true)) {
            SpannableStringBuilder("${label}\n$balance${data.getFormat().suffix}/$balanceBgnOrig").apply {
                setSpan(StyleSpan(Typeface.BOLD), label.length + 1, length, 0)
            }
        } else {
            SpannableStringBuilder("${label}\n$balance${data.getFormat().suffix}").apply {
                setSpan(StyleSpan(Typeface.BOLD), label.length + 1, length, 0)
            }
        }
        return accText
    }

    fun cellsForHeight(height: Int): Int {
        // Number of 70dp cells that fit into the given maximum height
        var row = 2
        // For a height of 250 the loop checks 110, 180 and 250 and stops at 4, enough for the
        // third account to show; the result is never below 2.
        while (row * 70 - 30 < height) ++row

        // Smallest row count, from 2 up, whose height (row * 70 - 30) reaches the given maximum
        // height. For example 180 gives 3, and a missing option (0) gives 2.
        return row
    }

    /**
     * The action id is both the extra and the request code. Intents that differ only in their
     * extras resolve to the same PendingIntent, so a separate request code per button makes each
     * tap deliver its own id to onReceive.
     */
    fun createActionIntent(context: Context, action: Int): PendingIntent {
        return PendingIntent.getBroadcast(context, action,
            Intent(context, FastCheckWidget::class.java).apply {
                putExtra("EXTRA_ACTION", action)
            },
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Opens the screen class from widgetService and passes the action as an extra for that screen
     * to act on; with a null action the screen opens without the extra.
     */
    fun launchAction(context: Context, action: ActionAbstract?) {
        val actIntent: Intent = Intent(context, widgetService.alarmScreenClass)
        // NEW_TASK is required to start an activity from a receiver context, and together with
        // CLEAR_TASK any existing task for that activity is cleared first, so each tap starts a
        // fresh task.
        actIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        action?.let { actIntent.putExtra("EXTRA_WIDGET_ACTION", action) }
        context.startActivity(actIntent)
    }

    /**
     * Builds the widget ui: sets click listeners, provides the account values and adds the menu items
     * within UI, or shows the empty message when no data is stored.
     *
     * @param context the Context to build the views with
     * @return the RemoteViews containing UI data
     */
    fun buildViews(context: Context): RemoteViews {
        // The layout is inflated fresh on every call, so any visibility not set below falls back
        // to the layout's default.
        val views = RemoteViews(context.packageName, R.layout.appwidget_fast_check)
        views.setOnClickPendingIntent(R.id.btnRefresh, createActionIntent(context, R.id.btnRefresh))

        applyLocale(context)
        views.setTextViewText(R.id.widgetName, context.getString(R.string.widget__lbl_name))

        val storage = UciBaseApplication[context].storage

        // A missing key means nothing has been fetched yet or clearCacheAndRefresh removed the
        // cache; both cases take the empty-message branch.
        val jsonData = storage.getString("FAST_CHECK_DATA", null)
        if (jsonData != null) {
            // Parses the decrypted JSON written by fetchAndStoreAccounts; its data list holds one
            // entry per account.
            val fastCheck = ObjectMapper().readValue(jsonData, FastCheck::class.java)
            textSizeSmall = context.resources.getDimensionPixelSize(R.dimen.textXS)
            textSizeLarge = context.resources.getDimensionPixelSize(R.dimen.textXL)
            // Stored so that onAppWidgetOptionsChanged, which does not parse the cache, changes
            // only rows that have content.
            storage.edit().putInt("ACCOUNTS_COUNT", fastCheck.data.size).apply()
            views.apply {
                setViewVisibility(R.id.btnRefresh, View.VISIBLE)
                setViewVisibility(R.id.progress, View.GONE)
                setViewVisibility(R.id.initialProgress, View.GONE)
                setViewVisibility(R.id.emptyMessage, View.GONE)
                setViewVisibility(R.id.divider, View.VISIBLE)
            }
            // Apply preferences
            val availCells = storage.getInt("CELLS_COUNT", 0)
            // Set account values
            for ((i, data) in fastCheck.data.withIndex()) {
                // Only the first three entries have rows, and later entries are ignored. The first
                // branch hides rows two and three, so the later branches only need to show a row
                // when the stored cell count allows it: more than 2 cells for the second row, at
                // least 4 for the third.
                when (i) {
                    0 -> views.apply {
                        setTextViewText(R.id.account1, buildAccountText(data))
                        setViewVisibility(R.id.account1, View.VISIBLE)

                        // Hide other accounts by default.
                        setViewVisibility(R.id.account2, View.GONE)
                        setViewVisibility(R.id.account3, View.GONE)
                    }
                    1 -> views.apply {
                        setTextViewText(R.id.account2, buildAccountText(data))
                        if (availCells > 2) setViewVisibility(R.id.account2, View.VISIBLE)
                    }
                    2 -> views.apply {
                        setTextViewText(R.id.account3, buildAccountText(data))
                        if (availCells >= 4) setViewVisibility(R.id.account3, View.VISIBLE)
                    }
                }
            }

            // Add the menu items as buttons within widget UI
            // create PopupMenu and extract menu items
            val popupMenu = PopupMenu(context, null)
            val menuItems = popupMenu.menu
            MenuInflater(context).inflate(R.menu.menu_fast_check_widget, menuItems)
            // addView appends, so without this every rebuild would add another copy of each
            // button.
            views.removeAllViews(R.id.widgetMenu) // remove since we call this on updates
            for (i in 0 until menuItems.size()) {
                val menuItem = menuItems.getItem(i)
                val menuView = RemoteViews(context.packageName, R.layout.item_widget_menu)
                menuView.setTextViewText(R.id.text, menuItem.title)
                menuView.setImageViewBitmap(R.id.icon, drawableToBitmap(menuItem.icon))
                // The item id comes back as EXTRA_ACTION and is matched against the shortcut ids
                // in onReceive.
                menuView.setOnClickPendingIntent(R.id.btnWidget, createActionIntent(context, menuItem.itemId))
                views.addView(R.id.widgetMenu, menuView)
            }
        } else {
            // No stored data: show the empty message and hide the accounts
            views.apply {
                // Tapping the message sends the emptyMessage id, which onReceive maps to the
                // widget settings screen.
                setOnClickPendingIntent(R.id.emptyMessage, createActionIntent(context, R.id.emptyMessage))
                setViewVisibility(R.id.emptyMessage, View.VISIBLE)
                setViewVisibility(R.id.btnRefresh, View.VISIBLE)
                setViewVisibility(R.id.progress, View.GONE)
                setViewVisibility(R.id.initialProgress, View.GONE)
                setViewVisibility(R.id.account1, View.GONE)
                setViewVisibility(R.id.account2, View.GONE)
                setViewVisibility(R.id.account3, View.GONE)
                setViewVisibility(R.id.divider, View.GONE)
                removeAllViews(R.id.widgetMenu)
            }
            // Display message based on widget settings
            val settingsMsgId = if (storage.getString("settings/widgetEnabled", "")
                    .equals("true", true)) {
                R.string.widget__lbl_choose_accounts
            } else {
                R.string.widget__lbl_enable_widget
            }
            views.setTextViewText(R.id.emptyMessage, context.getString(settingsMsgId))
        }
        return views
    }

    /**
     * Runs when the first instance is placed, and a null context skips all work. It pushes views
     * built from the cache right away, then broadcasts an update and arms the half-hour alarm
     * whose intent onReceive handles.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        if (context != null) {
            val views = buildViews(context)

            // Update widgets
            val componentName = ComponentName(context, FastCheckWidget::class.java)
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName)
            AppWidgetManager.getInstance(context).updateAppWidget(ids, views)
            requestWidgetUpdate(context)

            // Set updates at 30 minute intervals
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                .setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_HOUR, // first alarm
                    AlarmManager.INTERVAL_HALF_HOUR,
                    getUpdatePendingIntent(context)
                )
        }
    }

    /**
     * Runs when the last instance is removed; the intent built here equals the one the alarm was
     * armed with, so cancel finds and removes that alarm.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .cancel(getUpdatePendingIntent(context))
    }

    /**
     * Called when the widget is updated to show either the informative message if no data is stored,
     * or the stored account values.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // Store time of update, checked before refreshing the accounts cache
        AppSettings.get(context).pref.edit().putLong("widgetUpdateTime", System.currentTimeMillis()).apply()

        // All instances receive the same views; the timestamp above is written even when
        // appWidgetManager is null and nothing is pushed.
        val views = buildViews(context)
        // Perform the update all widgets at once.
        appWidgetManager?.updateAppWidget(appWidgetIds, views)
    }

    /**
     * Broadcast receiver that listens for widget update intents and performs
     * any actions related on received widget intent.
     *
     * @param context The Context in which the receiver is running.
     * @param intent The Intent being received.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Lets AppWidgetProvider route the standard widget broadcasts, such as the update sent by
        // requestWidgetUpdate, to onUpdate and the other callbacks before the custom handling
        // below.
        super.onReceive(context, intent)

        // If the intent is to update/refresh the widget
        if (intent.action == "hr.telleza.android.jimba.mUCI.bg.appwidget.UPDATE_WIDGET") {
            // Refresh only if the last update is older than half an hour
            val updatedAt = AppSettings.get(context).pref.getLong("widgetUpdateTime", 0L)
            val currentTime = System.currentTimeMillis()
            // onUpdate rewrites widgetUpdateTime on every rebuild, so an alarm that arrives within
            // 30 minutes of any update, including one after a manual refresh, is skipped. If the
            // stored time is 10 minutes old, the difference is 600000 ms, which is below 1800000,
            // so nothing happens; the default of 0 always passes.
            if (currentTime - updatedAt > AlarmManager.INTERVAL_HALF_HOUR) {
                val enabledPref = BulBankApplication[context].storage.getString("settings/widgetEnabled", "")
                if (enabledPref.equals("true", true)) {
                    fetchAndStoreAccounts(context, WidgetPreferences.readPreference(context, "settings/widgetAccounts"))
                } else {
                    // With the widget disabled no request is sent, and the views are only rebuilt
                    // from whatever is cached.
                    requestWidgetUpdate(context)
                }
            }
        } else {
            // Broadcasts without the extra, including the standard widget ones, read 0, which is
            // never a resource id, so they match no branch.
            val action: Int = intent.getIntExtra("EXTRA_ACTION", 0)
            when (action) {
                R.id.btnRefresh -> {
                    // Check if user has enabled the widget in settings
                    val enabledPref = BulBankApplication[context].storage.getString("settings/widgetEnabled", "")
                    if (enabledPref.equals("true", true)) {
                        // Retrieve user preferences for accounts to be displayed in widget.
                        val accountPrefs = WidgetPreferences.readPreference(context, "settings/widgetAccounts")
                        // Update accounts cache
                        fetchAndStoreAccounts(context, accountPrefs)
                        // Replaces the whole widget with a fresh layout in the progress state; the
                        // update broadcast sent when the request finishes rebuilds the full views
                        // and hides the progress again.
                        val view = RemoteViews(context.packageName, R.layout.appwidget_fast_check).apply {
                            setViewVisibility(R.id.progress, View.VISIBLE)
                            setViewVisibility(R.id.btnRefresh, View.GONE)
                        }
                        val componentName = ComponentName(context, FastCheckWidget::class.java)
                        AppWidgetManager.getInstance(context).updateAppWidget(componentName, view)
                    }
                }
                // Each shortcut sets a tag on a new ActionProxyProtected and passes it to
                // launchAction; only the tag tells the screens apart.
                R.id.widgetNewPayment -> {
                    val proxy = ActionProxyProtected()
                    proxy.tag = "dash/newBeneficiary"
                    launchAction(context, proxy)
                }
                R.id.widgetCards -> {
                    val proxy = ActionProxyProtected()
                    proxy.tag = "dash/cards"
                    launchAction(context, proxy)
                }
                R.id.widgetP2P -> {
                    val proxy = ActionProxyProtected()
                    proxy.tag = "dash/phonePayment"
                    launchAction(context, proxy)
                }
                R.id.widgetBillPayments -> {
                    val proxy = ActionProxyProtected()
                    proxy.tag = "dash/bills"
                    launchAction(context, proxy)
                }
                R.id.emptyMessage -> {
                    val proxy = ActionProxyProtected()
                    proxy.tag = "dash/widgetSettings"
                    launchAction(context, proxy)
                }
            }
        }
    }

    companion object {
        /**
         * BigDecimal.valueOf keeps these decimal digits exactly, so the product in
         * buildAccountText has no binary rounding before it is formatted.
         */
        val BGN_PER_EUR: BigDecimal = BigDecimal.valueOf(1.95583)

        /**
         * Same action, component and request code as the instance method, so alarms armed from
         * scheduleUpdates and from onEnabled are a single alarm, and setting it again replaces the
         * earlier one.
         */
        fun getUpdatePendingIntent(context: Context) = PendingIntent.getBroadcast(context, 0,
            Intent(context, FastCheckWidget::class.java).setAction("hr.telleza.android.jimba.mUCI.bg.appwidget.UPDATE_WIDGET"),
            PendingIntent.FLAG_IMMUTABLE)

        /**
         * Requests the fast-check data, adding the fields needed for its encryption,
         * stores the decrypted data and requests the widget update.
         */
        fun fetchAndStoreAccounts(context: Context, persistDataValue: KeyValuePair) {
            // The request inputs are, in order, the accounts selection, the key id and the
            // encrypted symmetric key.
            val inputData: MutableList<KeyValuePair> = mutableListOf()

            val widgetKey = FastCheckKeyStore.getWidgetKey(context)
            val tokenStore = UciBaseApplication[context].tokenStore

            // Add the accounts selection.
            inputData.add(persistDataValue)

            // Add encrypting fields.
            inputData.add(KeyValuePair("enc/keyId", tokenStore.label))
            // The widget key is encrypted through CryptoUtils.encryptRsaHex with the token store's
            // key name and alias, then sent as Base64 without line wraps so it stays a single
            // value.
            val symmetricKey = CryptoUtils.encryptRsaHex(widgetKey, tokenStore.keyName, tokenStore.alias)
            inputData.add(KeyValuePair("enc/symmetricKey", android.util.Base64.encodeToString(symmetricKey, android.util.Base64.NO_WRAP)))

            val router = context.applicationContext as Router
            // The request is awaited inside the coroutine, so the main thread is not blocked while
            // it runs; the context is captured and used after the request returns.
            GlobalScope.launch(Dispatchers.Main) {
                val result = RequestFactory.fastCheckData(
                    router, inputData
                ).invoke().await()
                if (result.error == null) {
                    // Decrypt and store the string in storage.
                    val cipher = FastCheckKeyStore.createCipher(context, "FAST_CHECK_WIDGET_KEY")
                    if (cipher != null) {
                        val encrypted = result.data as String?
                        val data = encrypted?.let {
                            cipher.doFinal(Base64.decode(it, Base64.DEFAULT)).toString(Charsets.UTF_8)
                        }
                        AppSettings.get(context).storage.edit().putString("FAST_CHECK_DATA", data).apply()
                    }
                }
                // Also runs after an error, so the views are always rebuilt and the refresh
                // progress is cleared, showing either the cached data or the empty message.
                requestWidgetUpdate(context)
            }
        }

        /**
         * Grabs the fast-check data, schedules updates and requests the widget update
         */
        fun scheduleUpdates(context: Context) {
            // Check if user has enabled the widget in settings
            val enabledPref = BulBankApplication[context].storage.getString("settings/widgetEnabled", "")
            // A disabled widget returns before fetching or arming the alarm; an alarm armed
            // earlier keeps running, and its broadcasts then only rebuild the views.
            if (!enabledPref.equals("true", true)) {
                return
            }
            // Retrieve user preferences for accounts to be displayed in widget.
            val accountPrefs = WidgetPreferences.readPreference(context, "settings/widgetAccounts")
            // Update accounts cache immediately
            fetchAndStoreAccounts(context, accountPrefs)

            // Set updates at 30 minute intervals
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                .setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_HOUR, // first alarm
                    AlarmManager.INTERVAL_HALF_HOUR,
                    getUpdatePendingIntent(context)
                )
        }

        /**
         * AppWidgetProvider calls onUpdate only for a non-empty id list, so with no placed
         * instances this broadcast has no effect.
         */
        fun requestWidgetUpdate(context: Context) {
            // Request a widget update
            val intent = Intent(context, FastCheckWidget::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(
                ComponentName(context, FastCheckWidget::class.java)
            )
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
        }

        /**
         * Removing the cache first makes the following onUpdate take the empty-message branch; the
         * broadcast is built the same way as in requestWidgetUpdate.
         */
        fun clearCacheAndRefresh(context: Context) {
            val storage = UciBaseApplication[context].storage
            storage.edit().remove("FAST_CHECK_DATA").apply()
            val intent = Intent(context, FastCheckWidget::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(
                ComponentName(context, FastCheckWidget::class.java)
            )
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
        }
    }

    /**
     * Runs when an instance is resized. Only row visibilities are sent, through
     * partiallyUpdateAppWidget, so the texts and menu set by buildViews stay in place.
     */
    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        val storage = UciBaseApplication[context].storage
        val accountCount = storage.getInt("ACCOUNTS_COUNT", 0)
        val views = RemoteViews(context.packageName, R.layout.appwidget_fast_check)

        // The maximum height is in dp; if the key is absent getInt returns 0, which cellsForHeight
        // turns into 2.
        val height = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
        val availCells = cellsForHeight(height)

        // Stored for the next buildViews, which uses the same thresholds, so a full rebuild does
        // not undo the resize.
        storage.edit().putInt("CELLS_COUNT", availCells).apply()

        // Show as many accounts as the available cells allow
        if (availCells == 2) {
            if (accountCount > 1) views.setViewVisibility(R.id.account2, View.GONE)
            if (accountCount > 2) views.setViewVisibility(R.id.account3, View.GONE)
        } else if (availCells == 3) {
            if (accountCount > 1) views.setViewVisibility(R.id.account2, View.VISIBLE)
            if (accountCount > 2) views.setViewVisibility(R.id.account3, View.GONE)
        } else if (availCells >= 4) {
            if (accountCount > 1) views.setViewVisibility(R.id.account2, View.VISIBLE)
            if (accountCount > 2) views.setViewVisibility(R.id.account3, View.VISIBLE)
        }
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
    }

}
