/*
 * Runs a home-screen widget that shows up to three account balances and a row of shortcut actions,
 * built from JSON cached in app storage, or a prompt when no cache exists. buildRemoteViews
 * renders from that cache. onUpdate and onAppWidgetOptionsChanged push the rendering, and the
 * options callback also stores a cell count, derived from the widget's max height, that later
 * renders read. Taps come back to onReceive as broadcasts carrying a menu or view id. A refresh
 * tap encrypts a stored key-value pair, fetches new data on a background coroutine, decrypts it
 * into storage and then broadcasts an update. onEnabled schedules an hourly inexact alarm that
 * redraws only if more than 30 minutes have passed since the last onUpdate, and onDisabled cancels
 * it.
 */
package hr.telleza.android.muci.ui.appwidget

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
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.Base64
import android.view.MenuInflater
import android.view.View
import android.widget.PopupMenu
import android.widget.RemoteViews

import androidx.appcompat.app.AppCompatDelegate

import app.flags.AppConfig
import library.R

import app.di.ScreenProvider

import app.json.RequestFactory
import app.utils.AmountFormatter
import app.utils.AppSettings
import app.utils.getImmutableFlag
import androidx.core.graphics.drawable.toBitmap
import app.utils.SecureCipher
import app.map.MapScreen
import app.map.PreferenceStore

import com.fasterxml.jackson.databind.ObjectMapper

import hr.telleza.android.kommons.remoting.protocol.ClientProvider
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic
import hr.telleza.services.ae.core.android.model.ActionProxyProtected
import hr.telleza.services.ae.core.android.model.ActionProxyPublic
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.FastCheck
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.FastCheckData

import java.util.Locale

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Keeps the text sizes as instance state because buildRemoteViews reads them from resources before
 * formatAccountText applies them in spans.
 */
class FastCheckWidget : AppWidgetProvider(), KoinComponent {
    /**
     * Pixel sizes set in buildRemoteViews before any formatAccountText call; they stay 0 if
     * formatting ran without that step.
     */
    private var labelTextSize = 0
    private var balanceTextSize = 0

    private val navigator: ScreenProvider by inject()
    val accountStore: PreferenceStore by inject()
    private val actions: MapScreen by inject()

    /**
     * Copies the current configuration, sets its locale to the first app-selected locale or the
     * device default when that list is empty, optionally pins the font scale, then writes it back
     * into the context's resources so later getString and dimension lookups in the same render use
     * it.
     */
    private fun applyLocale(context: Context) {
        val config = Configuration(context.resources.configuration)
        config.setLocale(AppCompatDelegate.getApplicationLocales().get(0) ?: Locale.getDefault())
        if (AppSettings.from(context).isFontScaleFixed) {
            // Ignore the system font scale
            config.fontScale = 1.0f
        }

        // Update locale of context resources
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    /**
     * Builds a complete widget layout from the cached FAST_CHECK_DATA JSON: the logged-in branch
     * shows accounts and actions, the fallback shows a message. As a side effect it stores the
     * account count that onAppWidgetOptionsChanged reads.
     */
    fun buildRemoteViews(context: Context): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_fast_check)

        // Refresh is wired before branching so both the logged-in and the fallback layouts get it.
        views.setOnClickPendingIntent(R.id.iv_refresh, createActionPendingIntent(context, R.id.iv_refresh))

        // Apply locale with the context.
        applyLocale(context)
        // Must follow applyLocale so the title comes from the reconfigured resources.
        views.setTextViewText(R.id.tv_title, context.getString(R.string.widget_fast_check_title))
        val storage = UciBaseApplication.getInstance(context).storage
        storage.getString("FAST_CHECK_DATA", null)?.let { data ->
            val entity = ObjectMapper().readValue(data, FastCheck::class.java)
            // Read here, before the per-account loop, because formatAccountText uses these fields
            // for its spans.
            labelTextSize = context.resources.getDimensionPixelSize(R.dimen.lib_ae_widget_fast_check_label_size)
            balanceTextSize = context.resources.getDimensionPixelSize(R.dimen.lib_ae_widget_fast_check_balance_size)
            // Stored so onAppWidgetOptionsChanged knows which rows have data before it toggles
            // their visibility.
            storage.edit().putInt("ACCOUNTS_COUNT", entity.getData().size).apply()
            views.setViewVisibility(R.id.iv_refresh, View.VISIBLE)
            views.setViewVisibility(R.id.pb_progress, View.GONE)
            views.setViewVisibility(R.id.ll_logged_out, View.GONE)
            views.setViewVisibility(R.id.tv_not_logged_in, View.GONE)
            views.setViewVisibility(R.id.ll_logged_in, View.VISIBLE)

            // Written by onAppWidgetOptionsChanged; the default of 0 keeps rows two and three
            // hidden until a widget size has been reported.
            val cellsCount = storage.getInt("CELLS_COUNT", 0)

            // Load available data
            entity.getData().forEachIndexed { idx, account ->
                when (idx) {
                    // The first account resets rows two and three to GONE; later indexes re-show
                    // them only if cellsCount allows. With 2 accounts and cellsCount 3, the second
                    // row shows and the third stays hidden. Accounts past index 2 are not
                    // rendered.
                    0 -> {
                        views.setTextViewText(R.id.tv_first_account, formatAccountText(account))
                        views.setViewVisibility(R.id.tv_first_account, View.VISIBLE)
                        views.setViewVisibility(R.id.tv_second_account, View.GONE)
                        views.setViewVisibility(R.id.tv_third_account, View.GONE)
                    }
                    1 -> {
                        views.setTextViewText(R.id.tv_second_account, formatAccountText(account))
                        if (cellsCount > 2) {
                            views.setViewVisibility(R.id.tv_second_account, View.VISIBLE)
                        }
                    }
                    2 -> {
                        views.setTextViewText(R.id.tv_third_account, formatAccountText(account))
                        if (cellsCount > 3) {
                            views.setViewVisibility(R.id.tv_third_account, View.VISIBLE)
                        }
                    }
                }
            }

            // Load actions
            val navigableOptions = PopupMenu(context, null).menu
            // Inflates the menu into a PopupMenu's Menu only to read each item's id, title and
            // icon; the popup itself is never shown.
            MenuInflater(context).inflate(R.menu.lib_ae_dashboard_navigable_options, navigableOptions)

            // Recorded before the additions, so the container holds only the items added by this
            // loop when the views are applied.
            views.removeAllViews(R.id.rl_fast_check_actions)
            for (i in 0 until navigableOptions.size()) {
                val item = navigableOptions.getItem(i)
                // The location item is dropped when that feature is off in settings.
                if (item.itemId == R.id.action_lbs && !AppSettings.from(context).isLbsEnabled()) {
                    continue
                }

                val actionViews = RemoteViews(context.packageName, R.layout.widget_fast_check_action_item)
                actionViews.setTextViewText(R.id.tv_label, item.title)
                actionViews.setImageViewBitmap(R.id.iv_icon, item.icon?.toBitmap())
                // The menu id becomes both the extra that onReceive dispatches on and the
                // PendingIntent request code, which keeps each item's intent distinct.
                actionViews.setOnClickPendingIntent(R.id.cl_root, createActionPendingIntent(context, item.itemId))
                views.addView(R.id.rl_fast_check_actions, actionViews)
            }
        } ?: run {
            // No cached data: the message becomes tappable, and onReceive opens the widget
            // settings screen for that id.
            views.setOnClickPendingIntent(R.id.tv_not_logged_in, createActionPendingIntent(context, R.id.tv_not_logged_in))
            views.setViewVisibility(R.id.tv_not_logged_in, View.VISIBLE)
            views.setViewVisibility(R.id.iv_refresh, View.VISIBLE)
            views.setViewVisibility(R.id.pb_progress, View.GONE)
            views.setViewVisibility(R.id.ll_logged_out, View.GONE)
            views.setViewVisibility(R.id.tv_first_account, View.GONE)
            views.setViewVisibility(R.id.tv_second_account, View.GONE)
            views.setViewVisibility(R.id.tv_third_account, View.GONE)
            views.setViewVisibility(R.id.ll_logged_in, View.GONE)
            views.removeAllViews(R.id.rl_fast_check_actions)

            // The setting is kept as a string; only a case-insensitive "true" turns on the refresh
            // hint, and any other or missing value shows the disabled text.
            val isWidgetEnabled = storage.getString("settings/widgetEnabled", "").toBoolean()
            val message = context.getString(
                if (isWidgetEnabled) R.string.widget_fast_check_refresh_hint else R.string.widget_fast_check_disabled
            )
            views.setTextViewText(R.id.tv_not_logged_in, message)
        }

        return views
    }

    /**
     * Builds "label\namount+suffix" with a small label, a large balance and small trailing digits.
     * For example, label "Main", amount "1.234,56", dec 2 and suffix " EUR" give 17 characters:
     * 0..4 label size, 5..11 balance size ("1.234,"), 11..17 label size ("56 EUR"), and bold over
     * 5..17.
     */
    private fun formatAccountText(account: FastCheckData): SpannableStringBuilder {
        val amount = AmountFormatter.createFormat(account.getFormat()).format(account.getBalance())
        val label = account.getLabel()
        val text = "$label\n$amount${account.getFormat().suffix}"
        return SpannableStringBuilder(text)
            .apply {
                setSpan(
                    AbsoluteSizeSpan(labelTextSize),
                    0,
                    label.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                // The end is pulled back by dec, so the final dec characters of the amount fall
                // into the next, smaller span; the +1 skips the newline.
                setSpan(
                    AbsoluteSizeSpan(balanceTextSize),
                    label.length + 1,
                    label.length + 1 + amount.length - account.getFormat().dec,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                setSpan(
                    AbsoluteSizeSpan(labelTextSize),
                    label.length + 1 + amount.length - account.getFormat().dec,
                    this.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                // Bold covers the whole amount and suffix, independent of the size spans.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    label.length + 1,
                    this.length,
                    0
                )
            }
    }

    /**
     * Action, component and request code are fixed, so onDisabled rebuilds an equal PendingIntent
     * and cancel matches the alarm set in onEnabled.
     */
    private fun createUpdatePendingIntent(context: Context): PendingIntent {
        val updateIntent = Intent(context, FastCheckWidget::class.java)
            .setAction("hr.telleza.android.muci.ui.appwidget.UPDATE_WIDGET")
        return PendingIntent.getBroadcast(context, 0, updateIntent, getImmutableFlag())
    }

    /**
     * Returns the smallest cell count, from 2 up, whose height (i * 70 - 30 dp) reaches the max
     * height. A max height of 180 gives 3 cells and 0 gives 2.
     */
    private fun heightToCellCount(height: Int): Int {
        var i = 2
        // For 250, heights 110 and 180 are still below it and 250 is not, so the loop stops at 4.
        while (i * 70 - 30 < height) {
            i += 1
        }
        return i
    }

    /**
     * The intent has no action string, so onReceive reaches the id dispatch. Extras do not make
     * PendingIntents distinct, so the per-action request code is what stops one item's intent
     * replacing another's extra.
     */
    private fun createActionPendingIntent(context: Context, action: Int): PendingIntent {
        val intent = Intent(context, FastCheckWidget::class.java)
        intent.putExtra("EXTRA_ACTION", action)
        return PendingIntent.getBroadcast(context, action, intent, getImmutableFlag())
    }

    /**
     * Opens the screen from navigator with flags that start a new task and clear any existing one;
     * the widget action travels as an extra only when non-null.
     */
    private fun startActionActivity(context: Context, action: ActionAbstract?) {
        val intent = Intent(context, navigator.getAlarmScreenClass())
            .setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        action?.let { intent.putExtra("EXTRA_WIDGET_ACTION", it) }
        context.startActivity(intent)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super routes standard widget broadcasts, such as the update sent by requestWidgetUpdate,
        // to onUpdate and the other callbacks before the custom handling below.
        super.onReceive(context, intent)

        if (intent.action == "hr.telleza.android.muci.ui.appwidget.UPDATE_WIDGET") {
            val threshold = AppSettings.from(context).widgetUpdateTime
            // Throttles alarm redraws. If 45 minutes have passed since onUpdate recorded the time,
            // it updates; after 20 minutes it does nothing.
            val alarm = System.currentTimeMillis() - threshold > 30 * 60 * 1000 // 30 min
            if (alarm) {
                requestWidgetUpdate(context)
            }

            return
        }

        // Broadcasts without this extra yield 0, which matches no resource id, so standard widget
        // broadcasts end here with no effect. Each menu branch tags an action, opens the screen
        // with it and then calls the injected MapScreen.
        when (intent.getIntExtra("EXTRA_ACTION", 0)) {
            R.id.action_instant_payment_scan -> {
                val pin = ActionProxyProtected()
                pin.tag = "dash/instantPaymentScan"
                startActionActivity(context, pin)
                actions.resetView()
            }
            R.id.action_wallet_mcash -> {
                val pin = ActionProxyProtected()
                pin.tag = "dash/walletMCash"
                startActionActivity(context, pin)
                actions.hideControls()
            }
            R.id.action_lbs -> {
                val pin = ActionNavigateStatic()
                pin.tag = "lbs"
                startActionActivity(context, pin)
                actions.resumeTracking()
            }
            R.id.action_analytics -> {
                val pin = ActionProxyProtected()
                pin.tag = "dash/analytics"
                startActionActivity(context, pin)
                actions.closeMenu()
            }
            R.id.action_new_beneficiary -> {
                val pin = ActionProxyProtected()
                pin.tag = "dash/newBeneficiary"
                startActionActivity(context, pin)
                actions.refreshMap()
            }
            R.id.action_templates -> {
                val pin = ActionProxyProtected()
                pin.tag = "dash/templates"
                startActionActivity(context, pin)
                actions.openMenu()
            }
            R.id.action_scan_qr -> {
                val pin = ActionProxyProtected()
                pin.tag = "dash/scanQR"
                startActionActivity(context, pin)
                actions.showPanel()
            }
            R.id.action_exchange_rate -> {
                val pin = ActionProxyPublic()
                pin.tag = "action/exchangeRate"
                startActionActivity(context, pin)
                actions.expandPanel()
            }
            R.id.iv_refresh -> {
                val tagPair = accountStore.getKeyValuePair("settings/widgetAccounts")
                // A fresh layout with only the spinner shown and refresh hidden is pushed straight
                // away; the full redraw comes later through requestWidgetUpdate at the end of the
                // fetch.
                val views = RemoteViews(context.packageName, R.layout.widget_fast_check)
                views.setViewVisibility(R.id.pb_progress, View.VISIBLE)
                views.setViewVisibility(R.id.iv_refresh, View.GONE)
                // The fetch runs on a coroutine, so the spinner update below normally applies
                // before the result arrives.
                triggerWidgetRefresh(context, tagPair)
                val watchWidget = ComponentName(context, FastCheckWidget::class.java)
                AppWidgetManager.getInstance(context).updateAppWidget(watchWidget, views)
                actions.dismissDialog()
            }
            R.id.tv_not_logged_in -> {
                val pin = ActionProxyProtected()
                pin.tag = "dash/widgetSettings"
                startActionActivity(context, pin)
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // Records the time that the alarm path in onReceive compares against to skip redraws
        // within 30 minutes.
        AppSettings.from(context).widgetUpdateTime = System.currentTimeMillis()
        val views = buildRemoteViews(context)
        // appWidgetManager is nullable here, and then nothing is pushed.
        appWidgetManager?.updateAppWidget(appWidgetIds, views)
    }

    /**
     * Renders and then corrects row visibility for the new size, because buildRemoteViews ran with
     * the previously stored cell count. The new count is saved for later renders. For example, max
     * height 180 gives 3 cells, and with 3 accounts the second row shows and the third hides. The
     * accountsCount checks keep empty rows hidden.
     */
    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        val views = buildRemoteViews(context)

        val storage = UciBaseApplication.getInstance(context).storage
        val accountsCount = storage.getInt("ACCOUNTS_COUNT", 0)
        val height = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
        val cellsCount = heightToCellCount(height)
        storage.edit().putInt("CELLS_COUNT", cellsCount).apply()
        when (cellsCount) {
            2 -> {
                if (accountsCount > 1) {
                    views.setViewVisibility(R.id.tv_second_account, View.GONE)
                }
                if (accountsCount > 2) {
                    views.setViewVisibility(R.id.tv_third_account, View.GONE)
                }
            }
            3 -> {
                if (accountsCount > 1) {
                    views.setViewVisibility(R.id.tv_second_account, View.VISIBLE)
                }
                if (accountsCount > 2) {
                    views.setViewVisibility(R.id.tv_third_account, View.GONE)
                }
            }
            else -> if (cellsCount >= 4) {
                if (accountsCount > 1) {
                    views.setViewVisibility(R.id.tv_second_account, View.VISIBLE)
                }
                if (accountsCount > 2) {
                    views.setViewVisibility(R.id.tv_third_account, View.VISIBLE)
                }
            }
        }
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Called when the first instance is placed: it draws immediately, then sets an inexact hourly
     * alarm whose first run is an hour from now. ELAPSED_REALTIME does not wake the device, so a
     * due alarm is delivered once the device is awake.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)

        context?.let {
            requestWidgetUpdate(it)

            (it.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                .setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 60 * 60 * 1000L,
                    60 * 60 * 1000L,
                    createUpdatePendingIntent(it)
                )
        }
    }

    override fun onDisabled(context: Context) {
        // Runs when the last instance is removed; cancel matches because createUpdatePendingIntent
        // returns an equal PendingIntent.
        super.onDisabled(context)

        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .cancel(createUpdatePendingIntent(context))
    }

    companion object {

        /**
         * Removing the cache makes the next render take the not-logged-in branch; the broadcast
         * below is the same one requestWidgetUpdate sends.
         */
        fun clearDataAndRefresh(context: Context) {
            UciBaseApplication.getInstance(context).storage
                .edit()
                .remove("FAST_CHECK_DATA")
                .apply()

            val intent = Intent(context, FastCheckWidget::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, FastCheckWidget::class.java)
            val ids = appWidgetManager.getAppWidgetIds(componentName)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
        }

        /**
         * Sends an explicit update broadcast to this provider with every current widget id, which
         * super.onReceive turns into onUpdate. With no placed widgets the id array is empty.
         */
        fun requestWidgetUpdate(context: Context) {
            val intent = Intent(context, FastCheckWidget::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, FastCheckWidget::class.java)
            val ids = appWidgetManager.getAppWidgetIds(componentName)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
        }

        /**
         * Encrypts the single key-value pair with the widget key and token store, then fetches on
         * an IO coroutine. On success it decrypts the Base64 payload and caches it as
         * FAST_CHECK_DATA. If the request fails or no decrypt cipher is available, the cache is
         * left as it was.
         */
        fun triggerWidgetRefresh(context: Context, persistDataValue: KeyValuePair) {
            val key = SecureCipher.getWidgetKey(context)
            val routing = UciBaseApplication.getInstance(context).tokenStore
            val encrypted = SecureCipher.encryptKeyValues(listOf(persistDataValue), routing, emptyList(), key)

            // The application object must implement ClientProvider, or this cast throws before any
            // request starts.
            val router = context.applicationContext as ClientProvider
            @OptIn(DelicateCoroutinesApi::class)
            GlobalScope.launch(Dispatchers.IO) {
                val result = RequestFactory.fastCheckData(router, encrypted)().await()
                if (result.error == null) {
                    SecureCipher.createDecryptCipher(context, "FAST_CHECK_WIDGET_KEY")?.let { cipher ->
                        val value = (result.data as String?)?.let {
                            String(cipher.doFinal(Base64.decode(it, Base64.DEFAULT)), charset = Charsets.UTF_8)
                        }

                        AppSettings.from(context).storage.edit().putString("FAST_CHECK_DATA", value).apply()
                    }
                }

                // Redraws whether or not the fetch succeeded, which also replaces the spinner
                // layout pushed by the refresh tap.
                withContext(Dispatchers.Main) {
                    requestWidgetUpdate(context)
                }
            }
        }
    }
}
