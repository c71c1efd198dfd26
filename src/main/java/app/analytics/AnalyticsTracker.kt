/*
 * Builds key-value attribute maps and sends them as action or state events through TrackingSdk.
 * trackButton and trackPage assemble event-specific pairs and pass them to trackAction or
 * trackState, which by default re-invoke themselves on an IO coroutine with async set to false and
 * do the work there. Both merge those pairs with common attributes from buildParams, which needs a
 * non-null context and reads the application's storage, language, version and code. The
 * fingerprintEnabled field caches a service flag once buildParams first reads it.
 */
package app.analytics

import android.content.Context
import tracking.TrackingSdk
import com.adobe.mobile.w_2
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.telleza.services.ae.core.android.model.KeyValuePair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AnalyticsTracker {

    /**
     * Null until buildParams first runs with a context; from then on that value is reused for
     * every later call.
     */
    var fingerprintEnabled: Boolean? = null

    fun trackButton(context: Context?, buttonName: String, pageType: String?) {
        // The action value is fixed at "1"; the page type pair is added only when pageType is
        // non-null.
        val list = mutableListOf(
            KeyValuePair("crmb.uiElement.buttonName", buttonName),
            KeyValuePair("crmb.uiElement.action", "1")
        )
        pageType?.let { pt ->
            list.add(KeyValuePair("crmb.pageType", pt))
        }
        trackAction(context, "button-interaction", list)
    }

    fun trackPage(context: Context?, screenName: String, pageType: String?) {
        val list = mutableListOf(KeyValuePair("crmb.pageName", screenName))
        pageType?.let { pt ->
            list.add(KeyValuePair("crmb.pageType", pt))
        }
        trackState(context, screenName, list)
    }

    fun trackAction(context: Context?, action: String, list: List<KeyValuePair>?, async: Boolean = true) {
        // The async path launches a call with async false on Dispatchers.IO and returns at once,
        // so the caller never blocks; GlobalScope ties the work to no lifecycle.
        if (async) {
            GlobalScope.launch(Dispatchers.IO) {
                trackAction(context, action, list, false)
            }
            return
        }

        val attributes = buildParams(context, list)
        context?.let {
            val app = UciBaseApplication.getApplication(it)
            if (app != null && app.isDebug) {
                val logMessage = "Tracking action with name: $action, arguments: ${attributes?.entries?.joinToString(", ") { e -> "${e.key}=${e.value}" }}"

            }
        }

        // Any Exception from the SDK is caught here and not rethrown.
        try {
            TrackingSdk.trackAction(action, buildParams(context, list))
        } catch (e: Exception) {
            val errorMessage = "Error in track action: $e"

        }
    }

    fun trackState(context: Context?, name: String?, list: List<KeyValuePair>?, async: Boolean = true) {
        if (async) {
            GlobalScope.launch(Dispatchers.IO) {
                trackState(context, name, list, false)
            }
            return
        }

        // With a null context attributes is null, the apply block is skipped and the state is sent
        // with no attributes.
        val attributes = buildParams(context, list)
        attributes?.apply {
            context?.let {
                // The login status is added only to state events, not to actions.
                val loginStatus = if (UciBaseApplication.getApplication(it).isLoginRequired) "LOGGED IN" else "NOT LOGGED IN"
                put("crmb.loginStatus", loginStatus)
                val app = UciBaseApplication.getApplication(it)
                if (app.isDebug) {
                    val logMessage = "Tracking state with name: $name, arguments: ${entries.joinToString(", ") { e -> "${e.key}=${e.value}" }}"

                }
            }
        }

        try {
            TrackingSdk.trackState(name, attributes)
        } catch (e: Exception) {
            val errorMessage = "Error in track state: $e"

        }
    }

    fun buildParams(context: Context?, list: List<KeyValuePair>?): MutableMap<String, String>? {
        if (context == null) return null

        val muciContext = UciBaseApplication.getApplication(context)
        val storage = muciContext.storage
        val currentLang = muciContext.currentLanguage
        val appName = muciContext.analyticsAppName

        // A visitor ID is generated only when none is stored, then saved, so later calls send the
        // same value.
        var visitorId = storage.getString("crmb.visitorID", null)
        if (visitorId == null) {
            visitorId = w_2.a()
            storage.edit().putString("crmb.visitorID", visitorId).apply()
        }

        val builder = mutableMapOf(
            "crmb.language" to currentLang,
            "crmb.appName" to appName
        )

        builder["crmb.visitorID"] = visitorId ?: "null"
        builder["crmb.appID"] = "android:v" + muciContext.getAppVersion()

        muciContext.getCode()?.let {
            builder["crmb.customerID"] = it
        }

        // Uses the cached flag if set; otherwise reads isMuted and stores it in fingerprintEnabled
        // through also.
        val isFingerprintActive = fingerprintEnabled ?: muciContext.paymentService.isMuted.also {
            fingerprintEnabled = it
        }

        // Produces "login:payment", each part "n" when inactive, "1" when the stored string is
        // "true" ignoring case, else "0"; for example active, login "true", payment unset gives
        // "1:0".
        builder["crmb.fingerprint.enable"] = buildString {
            append(if (!isFingerprintActive) "n" else if (muciContext.storage.getString("fingerprint/login", "")!!.toBoolean()) "1" else "0")
            append(":")
            append(if (!isFingerprintActive) "n" else if (muciContext.storage.getString("fingerprint/payment", "")!!.toBoolean()) "1" else "0")
        }

        builder["crmb.tokenfingerprint.enable"] = if (!isFingerprintActive) "ineligible" else {
            val tokenFingerprint = muciContext.storage.getString("fingerprint/token", "")!!
            if (tokenFingerprint.toBoolean()) "enabled" else "disabled"
        }

        // Pairs with null values are dropped; the rest go in last, so a pair named like a common
        // key, such as "crmb.language", replaces that value.
        list?.filter { it.value != null }?.let {
            builder.putAll(it.associate { pair -> pair.getKey() to pair.value!! })
        }

        return builder
    }
}
