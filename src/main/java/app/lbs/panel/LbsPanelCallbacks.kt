/*
 * Implements the MapScreen callbacks with almost no behaviour: nearly every override has an empty
 * body, so calls from the map screen are accepted and ignored. The only state is four nullable
 * strings that callers set directly. Four getters hand these strings back, each under a different
 * name. Nothing is copied or checked, so a getter returns whatever was last assigned, or null
 * before any assignment. getStatusText ignores both flags and always returns null.
 */
package app.lbs.panel

import android.webkit.WebView
import app.map.MapScreen
import hr.telleza.services.ae.core.android.model.KeyValuePair
import poi.PoiItem
import hr.telleza.android.muci.ui.widget.lbs.LBSPanelLayout
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.TrackData

class LbsPanelCallbacks(
) : MapScreen {
    override fun getStatusText(first: Boolean, second: Boolean): String? {
        return null
    }

    override fun attachWebView(webView: WebView) {
    }

    override fun drawOverlay(poiItem: PoiItem, items: List<KeyValuePair>?) {
    }

    override fun trackAction(action: String, items: List<KeyValuePair>?, flag: Boolean) {
    }

    override fun setControlsVisible(
        first: Boolean,
        second: Boolean
    ) {
    }

    /**
     * These four fields start as null and are read back by getCurrentScreen, getRegion,
     * getLanguage and getSessionId; each getter returns its field as it stands, with no default.
     */
    var title: String? = null
    var subtitle: String? = null
    var address: String? = null
    var description: String? = null


    override fun clearCache() {
    }

    override fun resetView() {
    }

    /**
     * Returns title, so it yields null until title is set.
     */
    override fun getCurrentScreen(): String? {
        return title
    }

    override fun stopTracking() {
    }

    override fun setEnabledState(first: Boolean, second: Boolean) {
    }

    override fun hideDetails() {
    }

    override fun startTracking() {
    }

    override fun collapsePanel() {
    }

    override fun reloadMap() {
    }

    override fun clearRoute() {
    }

    override fun refreshMap() {
    }

    override fun dismissDialog() {
    }

    override fun closeMenu() {
    }

    override fun openMenu() {
    }

    override fun setButtonsEnabled(
        first: Boolean,
        second: Boolean
    ) {
    }

    override fun getRegion(): String? {
        // Returns subtitle as it stands; nothing is derived from the map.
        return subtitle
    }

    override fun centerMap() {
    }

    override fun hideControls() {
    }

    override fun showDetails() {
    }

    override fun getSessionId(): String? {
        // Returns description unchanged; for example, after description = "x" this returns "x".
        return description
    }

    override fun screenReached(
        screenName: String,
        details: String?,
        items: List<KeyValuePair>?
    ) {
    }

    override fun setPanelListener(previousState: LBSPanelLayout.PanelState) {
    }

    override fun setTouchListener(previousState: LBSPanelLayout.PanelState) {
    }

    override fun zoomToFit() {
    }

    override fun closeMap() {
    }

    override fun removePanelListener(previousState: LBSPanelLayout.PanelState) {
    }

    override fun showPanel() {
    }

    override fun pauseTracking() {
    }

    override fun hidePanel() {
    }

    override fun addPanelListener(previousState: LBSPanelLayout.PanelState) {
    }

    override fun showError() {
    }

    override fun trackState(
        state: String,
        items: List<KeyValuePair>?,
        flag: Boolean
    ) {
    }

    override fun release() {
    }

    override fun showTitle(buttonName: String) {
    }

    override fun showWeather() {
    }

    override fun addLayerListener(previousState: LBSPanelLayout.PanelState) {
    }

    override fun resumeTracking() {
    }

    override fun expandPanel() {
    }

    override fun setFullscreen(fullscreen: Boolean) {
    }

    override fun getLanguage(): String? {
        // Returns address unchanged, and null when it has not been set.
        return address
    }

    override fun removeLayerListener(previousState: LBSPanelLayout.PanelState) {
    }

    override fun hideWeather() {
    }

    override fun sendTrack(trackData: TrackData) {
    }
}
