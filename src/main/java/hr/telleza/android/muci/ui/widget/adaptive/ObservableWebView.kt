/*
 * Calls an end-reached listener when the web content cannot scroll down any further. This is
 * checked after each scroll and again when a page becomes visible. A delegated isPageLoaded flag
 * is reset by the inner client at each page start and set to true when the page commits visible.
 * Its observer fires the listener on that change if no downward scroll remains. The client also
 * sends every link navigation to an ACTION_VIEW intent instead of loading it in this view.
 */
package hr.telleza.android.muci.ui.widget.adaptive

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.extensions.WebViewSettings
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ObservableWebView : WebView {

    var onWebViewEndReachedListener: EndReachedListener? = null
    private var isPageLoaded by PageLoadedProperty(false, this)
    /**
     * canScrollVertically(1) asks about downward scrolling. False means the bottom is reached or
     * the content is no taller than the view.
     */
    private val isAtBottom: Boolean get() = !canScrollVertically(1)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setLayerType(View.LAYER_TYPE_NONE, null)
        webViewClient = PageWebViewClient()
        WebViewSettings.configure(this)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Fires on every scroll event that ends at the bottom, so the listener can be called many
        // times.
        if (isAtBottom) onWebViewEndReachedListener?.onEndReached()
    }

    inner class PageWebViewClient : WebViewClient() {
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            // afterChange runs on every assignment, even when the value does not change. The guard
            // stops repeated commit callbacks from notifying the listener again.
            if (!isPageLoaded) isPageLoaded = true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            isPageLoaded = false
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Returning true stops the WebView from loading the URL itself, so the page stays
            // where it is.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
            return true
        }
    }

    class PageLoadedProperty(initialValue: Boolean, private val view: ObservableWebView) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (newValue && view.isAtBottom) view.onWebViewEndReachedListener?.onEndReached()
        }
    }

    interface EndReachedListener {
        fun onEndReached()
    }

}
