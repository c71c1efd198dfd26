/*
 * Turns map-screen callbacks into analytics events. Each override picks a fixed page or button
 * name, often depending on whether the application reports that login is required, and sends it
 * through trackButtonInteraction, screenReached or trackAction. trackAction and trackState are the
 * two sinks. Each merges the common parameters from buildTrackingParams with the caller's
 * key-value pairs, passes the map to TrackingSdk and swallows any exception. When called with
 * fromRunnable set, they relaunch on the IO dispatcher and return at once. The visitor ID and
 * fingerprint flags come from the application's storage, and fingerprint eligibility is cached in
 * a shared field on AnalyticsTracker.
 */
package app.analytics

import android.content.Context
import android.webkit.WebView
import com.adobe.mobile.w_2
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.muci.ui.widget.lbs.LBSPanelLayout
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.TrackData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.TrackDataAction
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.TrackDataState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.map.MapScreen
import poi.PoiItem
import tracking.TrackingSdk

open class AnalyticsTracker2(context: Context) : MapScreen {
    /**
     * Resolved once from the constructor context; every tracking call reads language, storage,
     * login and debug state from it at send time, not at construction.
     */
    private val application: BulBankApplication = BulBankApplication.from(context)
    /**
     * Constant identifiers exposed as getters; helpPageType and contactPageType hold the same
     * value "help", so getLanguage and getSessionId return identical strings.
     */
    private val walletSettingsPage
        get() = "online:wallet:google+pay+settings"
    private val infoPageTypeValue
        get() = "info"
    private val searchPageType
        get() = "search"
    private val helpPageType
        get() = "help"
    private val contactPageType
        get() = "help"

    /**
     * With fromRunnable true the work goes to AnalyticsTracker.trackAction on a GlobalScope IO
     * coroutine with fromRunnable false, so the caller returns immediately and never sees the
     * result or an error.
     */
    override fun trackAction(action: String, data: List<KeyValuePair>?, fromRunnable: Boolean) {
        if (fromRunnable) {
            GlobalScope.launch(Dispatchers.IO) {
                AnalyticsTracker.trackAction(application, action, data, false)
            }
            return
        }
        // Merged map used only to format the debug message; the SDK call below builds a fresh map
        // from the same data.
        val params = buildTrackingParams(data)

        // The message is only assembled in debug builds, as comma-joined key=value entries of the
        // merged map.
        if (application.isDebug) {
            val message = "Tracking action with name: $action, arguments: ${params.entries.map { "${it.key}=${it.value}" }.joinToString(", ")}"
        }

        // Any exception from the SDK is caught and kept in a local message, so tracking failures
        // never reach the UI callers of these methods.
        try {
            TrackingSdk.trackAction(action, buildTrackingParams(data))
        } catch (e: Exception) {
            val message = "Error in track action: $e"
        }
    }

    /**
     * Same shape as trackAction, but the background path calls this method again with fromRunnable
     * false, and the map gets a login status entry.
     */
    override fun trackState(state: String, data: List<KeyValuePair>?, fromRunnable: Boolean) {
        if (fromRunnable) {
            GlobalScope.launch(Dispatchers.IO) {
                trackState(state, data, false)
            }
            return
        }
        val params = buildTrackingParams(data)

        // Set after the merge, so a crmb.loginStatus supplied in data is always overwritten by the
        // value derived from application.isLoginRequired.
        params["crmb.loginStatus"] = if (application.isLoginRequired) "LOGGED IN" else"NOT LOGGED IN"

        if (application.isDebug) {
            val message = "Tracking state with name: $state, arguments: ${params.entries.map { "${it.key}=${it.value}" }.joinToString(", ")}"
        }

        try {
            TrackingSdk.trackState(state, params)
        } catch (e: Exception) {
            val message = "Error in track state: $e"
        }

    }

    /**
     * Every button event uses the action name "button-interaction" with crmb.uiElement.action "1";
     * when pageType is null the crmb.pageType key is left out rather than sent empty.
     */
    open fun trackButtonInteraction(buttonName: String, pageType: String?) {
        val interactionList = mutableListOf(
                KeyValuePair("crmb.uiElement.buttonName", buttonName),
                KeyValuePair("crmb.uiElement.action", "1")
        )
        pageType?.let {
            interactionList.add(KeyValuePair("crmb.pageType", it))
        }

        trackAction("button-interaction", interactionList, false)
    }

    // Parameters sent with every tracked action and state
    fun buildTrackingParams(data: List<KeyValuePair>?): MutableMap<String, String> {
        val mainPrefs = application.storage
        val language = application.currentLanguage
        val appName = application.analyticsAppName
        var visitorId = mainPrefs.getString("crmb.visitorID", null)

        // The visitor ID is created lazily: on the first call nothing is stored, so w_2.a()
        // supplies a value that is persisted with apply(), and later calls reuse the stored one.
        if (visitorId == null) {
            visitorId = w_2.a()
            mainPrefs.edit().putString("crmb.visitorID", visitorId).apply()
        }

        val params = mutableMapOf("crmb.language" to language, "crmb.appName" to appName).apply {
            // The elvis fallback sends the literal text "null" if no ID could be obtained.
            put("crmb.visitorID", visitorId ?: "null")
            put("crmb.appID", "android:v${application.getAppVersion()}")
            // crmb.customerID is present only when getCode() returns a non-null value.
            application.getCode()?.let { put("crmb.customerID", it) }

            // Eligibility comes from the cached AnalyticsTracker.fingerprintEnabled; when that is
            // still null, paymentService.isMuted is read and stored there via also, so later calls
            // skip the service.
            val fingerprintEligible =
                    AnalyticsTracker.fingerprintEnabled
                            ?: application.paymentService.isMuted.also {
                                AnalyticsTracker.fingerprintEnabled = it
                            }

            // Each stored flag is parsed with toBoolean, so a missing key (default "") or any text
            // other than "true", ignoring case, counts as off.
            val isLoginFingerprintActive =
                    if (!fingerprintEligible) "n"
                    else (application.storage.getString("fingerprint/login", "")!!
                            .toBoolean()
                            .let { if (it) "1" else "0" })

            val isPaymentFingerprintActive =
                    if (!fingerprintEligible) "n"
                    else (application.storage.getString("fingerprint/payment", "")!!
                            .toBoolean()
                            .let { if (it) "1" else "0" })

            val isWalletTokenEnabled =
                    if (!fingerprintEligible) "ineligible"
                    else
                            (application.storage.getString(
                                            "fingerprint/token",
                                            ""
                                    )!!
                                    .toBoolean()
                                    .let { if (it) "enabled" else "disabled" })

            // Combined as login:payment; for example, eligible with login "true" and payment unset
            // gives "1:0", and ineligible gives "n:n".
            put("crmb.fingerprint.enable", "$isLoginFingerprintActive:$isPaymentFingerprintActive")

            put("crmb.tokenfingerprint.enable", isWalletTokenEnabled)
        }

        // Caller pairs with null values are dropped, and the rest are added last, so they override
        // common keys of the same name; for duplicate keys within data, associate keeps the last
        // pair.
        data?.filter { it.value != null }?.associate { it.getKey() to it.value!! }?.let {
            params.putAll(it)
        }

        return params
    }

    /**
     * With login required, the not-enabled case maps to the contact-us call-from-abroad button.
     * Without it, that case gives an empty name, and the isNotBlank check below then suppresses
     * the event.
     */
    override fun setButtonsEnabled(enabled: Boolean, isActivated: Boolean) {
        val pageName =
                if (application.isLoginRequired) {
                    if (enabled.not()) "more:contacts+and+info:contact+us:cta+call+us+from+aboard"
                    else if (isActivated) "prelogin:activation:app:how+to+get+code:cta+from+abroad"
                    else "prelogin:activation:token:help+code:cta+call+from+abroad"
                } else {
                    if (enabled.not()) ""
                    else if (isActivated) "prelogin:activation:app:how+to+get+code:cta+from+abroad"
                    else "prelogin:activation:token:help+code:cta+call+from+abroad"
                }

        if (pageName.isNotBlank()) {
            trackButtonInteraction(pageName, "help")
        }
    }

    /**
     * Same decision table as setButtonsEnabled, using the call-us button names instead of the
     * from-abroad ones.
     */
    override fun setControlsVisible(visible: Boolean, isActivated: Boolean) {
        val pageName =
                if (application.isLoginRequired) {
                    if (visible.not()) "more:contacts+and+info:contact+us:cta+call+us"
                    else if (isActivated) "prelogin:activation:app:how+to+get+code:cta+call+us"
                    else "prelogin:activation:token:help+code:cta+call+us"
                } else {
                    if (visible.not()) ""
                    else if (isActivated) "prelogin:activation:app:how+to+get+code:cta+call+us"
                    else "prelogin:activation:token:help+code:cta+call+us"
                }

        if (pageName.isNotBlank()) {
            trackButtonInteraction(pageName, "help")
        }
    }

    /**
     * No activation flag here: each login state has just two outcomes, and without login a
     * disabled state sends nothing.
     */
    override fun setFullscreen(enabled: Boolean) {
        val pageName =
                if (application.isLoginRequired) {
                    if (enabled.not()) "more:contacts+and+info:contact+us:cta+website"
                    else "prelogin:activation:app:how+to+get+code:cta+call+back"
                } else {
                    if (enabled.not()) ""
                    else "prelogin:activation:app:how+to+get+code:cta+call+back"
                }

        if (pageName.isNotBlank()) {
            trackButtonInteraction(pageName, "help")
        }
    }

    /**
     * Unlike the setters above, this always sends an event and ignores the login state; enabled
     * picks between the two activation branch-finder names.
     */
    override fun setEnabledState(enabled: Boolean, isActivated: Boolean) {
        trackButtonInteraction(
                if (enabled) {
                    if (isActivated) "prelogin:activation:app:how+to+get+code:cta+find+branch"
                    else "prelogin:activation:token:help+code:cta+find+branch"
                } else "prelogin:contacts:cta+find+atm+branches",
                "help"
        )
    }

    /**
     * Only returns a page name and tracks nothing. The branches mirror setButtonsEnabled, except
     * that the not-enabled case without login yields "prelogin:contacts" instead of an empty
     * string.
     */
    override fun getStatusText(enabled: Boolean, isActivated: Boolean): String {
        return if (application.isLoginRequired) {
            if (enabled.not()) "more:contacts+and+info:contact+us"
            else if (isActivated) "prelogin:activation:app:how+to+get+code"
            else "prelogin:activation:token:help+code"
        } else {
            if (enabled.not()) "prelogin:contacts"
            else if (isActivated) "prelogin:activation:app:how+to+get+code"
            else "prelogin:activation:token:help+code"
        }
    }

    /**
     * The screen name serves both as the state name and as crmb.pageName. The page type is added
     * only when non-null, and an empty screen name sends nothing.
     */
    override fun screenReached(screenName: String, pageType: String?, data: List<KeyValuePair>?) {
        val screenList = mutableListOf(KeyValuePair("crmb.pageName", screenName))
        pageType?.let {
            screenList.add(KeyValuePair("crmb.pageType", it))
        }

        if (screenName.isNotEmpty()) {
            trackState(screenName, screenList, false)
        }
    }

    override fun showPanel() {
        trackButtonInteraction("prelogin:widget:cta+qr", "trans")
    }

    /**
     * Overrides gated like this one send nothing while isLoginRequired is false.
     */
    override fun hidePanel() {
        if (application.isLoginRequired) {
            trackButtonInteraction("more:contacts+and+info:contact+us:cta+email+us", "help")
        }
    }

    override fun expandPanel() {
        trackButtonInteraction("prelogin:widget:cta+currency+exchange", "info")
    }

    override fun collapsePanel() {
        if (application.isLoginRequired) {
            trackButtonInteraction("more:contacts+and+info:contact+us:cta+card+support", "help")
        }
    }

    /**
     * Sends a dedicated action instead of a button interaction, flagging crmb.branchLocator.search
     * as "1".
     */
    override fun startTracking() {
        trackAction("branch-locator:search", listOf(KeyValuePair("crmb.branchLocator.search", "1")), false)
    }

    override fun pauseTracking() {}

    override fun resumeTracking() {
        trackButtonInteraction("prelogin:widget:cta+find+atm", "search")
    }

    override fun stopTracking() {
        // Reported as a screen view, so it goes through trackState and carries the login status.
        screenReached("online:payments:instant+payment:show+code", "trans", null)

    }

    override fun refreshMap() {
        trackButtonInteraction("prelogin:widget:cta+new+payment", "trans")
    }

    override fun resetView() {
        trackButtonInteraction("prelogin:widget:cta+instant+pay", "trans")
    }

    override fun reloadMap() {
        trackButtonInteraction("prelogin:find+atm+branches:detail:cta+website+contact", "search")
    }

    override fun clearRoute() {
        if (application.isLoginRequired) {
            screenReached("more:contacts+and+info:branch+locator:detail", "search", null)
        }
    }

    override fun centerMap() {
        if (application.isLoginRequired) {
            trackButtonInteraction("more:contacts+and+info:contact+us:cta+youtube", "help")
        }
    }

    override fun clearCache() {
        if (application.isLoginRequired) {
            trackButtonInteraction("more:contacts+and+info:contact+us:cta+twitter", "help")
        }
    }

    override fun zoomToFit() {
        // The action name and its single key are the same string, with value "1".
        trackAction("crmb.search.use", listOf(KeyValuePair("crmb.search.use", "1")), false)
    }

    override fun openMenu() {
        trackButtonInteraction("prelogin:widget:cta+template", "trans")
    }

    override fun closeMenu() {
        trackButtonInteraction("prelogin:widget:cta+analytics", "info")

    }

    override fun closeMap() {
        if (application.isLoginRequired) {
            trackButtonInteraction("more:contacts+and+info:branch+locator:cta+open+in+map", "search")
        }
    }

    override fun release() {
        trackButtonInteraction("prelogin:find+atm+branches:detail:cta+email+contact", "search")
    }

    override fun showTitle(buttonName: String) {
        trackButtonInteraction(buttonName, "help")
    }

    override fun hideControls() {
        trackButtonInteraction("prelogin:widget:cta+mcash", "info")
    }

    override fun dismissDialog() {
        // Builds the button-interaction payload by hand rather than through trackButtonInteraction
        // so that it can add crmb.widget.show.
        trackAction("button-interaction", mutableListOf(KeyValuePair("crmb.uiElement.buttonName","prelogin:widget:cta+refresh"), KeyValuePair("crmb.uiElement.action", "1"), KeyValuePair("crmb.pageType", "info"), KeyValuePair("crmb.widget.show", "1")), false)
    }

    override fun showError() {
        trackButtonInteraction("prelogin:contacts:cta+wikipedia", "help")
    }

    override fun hideWeather() {
        if (application.isLoginRequired) {
            trackButtonInteraction("more:contacts+and+info:contact+us:cta+linkedin", "help")
        }
    }

    override fun showWeather() {
        trackButtonInteraction("prelogin:contacts:cta-web+chat", "help")
    }

    override fun showDetails() {
        if (application.isLoginRequired) {
            trackButtonInteraction("more:contacts+and+info:branch+locator:filter:sdr+show+only+open", "search")
        }
    }

    override fun hideDetails() {
        trackButtonInteraction("prelogin:contacts:cta+viber", "help")
    }

    override fun getInfoPageType(): String = infoPageTypeValue

    override fun getCurrentScreen(): String {
        return "more:contacts+and+info:branch+locator"
    }

    override fun getLanguage(): String {
        return helpPageType
    }

    override fun getRegion(): String {
        return searchPageType
    }

    override fun getSessionId(): String {
        return contactPageType
    }

    override fun drawOverlay(poiItem: PoiItem, data: MutableList<KeyValuePair>?) {
    }

    override fun sendTrack(trackData: TrackData) {
        // Dispatch uses the typeName string, so each cast relies on typeName matching the object's
        // class; any other typeName is silently ignored.
        when (trackData.typeName) {
            "TrackDataState" -> {
                val trackState = trackData as TrackDataState
                trackState(trackState.getTrigger(), trackData.getKeyValuePairs(), false)
            }
            "TrackDataAction" -> {
                val trackAction = trackData as TrackDataAction
                trackAction(trackAction.getTrigger(), trackData.getKeyValuePairs(), false)
            }
        }
    }

    override fun addLayerListener(previousState: LBSPanelLayout.PanelState) {
    }

    override fun removeLayerListener(previousState: LBSPanelLayout.PanelState) {
        // Only a swipe down from ANCHORED or EXPANDED is reported; any other previous state yields
        // null and no event.
        val buttonName =
                when (previousState) {
                    LBSPanelLayout.PanelState.ANCHORED, LBSPanelLayout.PanelState.EXPANDED -> {
                        "prelogin:find+atm+branches:initial+map:swp+down"
                    }
                    else -> null
                }
        buttonName?.let { trackButtonInteraction(it, "search") }
    }

    override fun addPanelListener(previousState: LBSPanelLayout.PanelState) {
    }

    override fun removePanelListener(previousState: LBSPanelLayout.PanelState) {
    }

    override fun attachWebView(webView: WebView) {
    }

    override fun setPanelListener(previousState: LBSPanelLayout.PanelState) {
    }

    override fun setTouchListener(previousState: LBSPanelLayout.PanelState) {
    }
}
