package app.extensions

import android.webkit.WebView

/** The settings every web view of the app starts with; each screen adds its own after. */
object WebViewSettings {
    /** Pages keep their local storage (the bank's pages read it), and zoom stays off by default. */
    @JvmStatic
    fun configure(webView: WebView) {
        webView.settings.domStorageEnabled = true
        webView.settings.setSupportZoom(false)
    }
}
