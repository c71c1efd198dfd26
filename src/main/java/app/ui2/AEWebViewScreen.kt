/*
 * Shows a model-described web element on a screen. bind() sets up the WebView, wipes stored web
 * data, then loads either a remote URL (optionally seeding localStorage through a generated page
 * that redirects) or embedded Base64 HTML. DeepLinkWebViewClient turns matching navigations into
 * screen actions. WebChromeClientImpl handles camera permission, JavaScript dialogs and file
 * picking. The file chooser callback waits in a field between onShowFileChooser and
 * onActivityResult, which are linked by request code 1479. PDF downloads and reaching the end of
 * the content are also passed to the screen as actions.
 */
package app.ui2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import org.json.JSONObject
import action.Action
import app.action.ActionHandler
import listeners.ActivityResultListener
import listeners.ParamsReceiver
import app.extensions.putKeyValue
import app.extensions.toMap
import app.model.BaseElementView
import app.ui.binding.ProgressWebBindingBase
import app.viewmodel.Availability
import wallet.WalletProvisioner
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.adaptive.UCIAEBaseScreenManagerActivity
import hr.telleza.android.muci.ui.widget.adaptive.ObservableWebView
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.FileEmb
import hr.telleza.services.ae.core.android.model.FileURL
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionShowWebviewScreen
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionViewDocument
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEWebView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.DeepLinkHandler

class AEWebViewScreen(screen: ScreenView, override val model: AEWebView, parent: ViewGroup) : BaseElementView(screen, model, parent),
    Availability,
    ObservableWebView.EndReachedListener,
    ParamsReceiver,
    ActivityResultListener {

    /**
     * Inflated with attachToParent false, so parent only supplies layout params.
     */
    override val binding: ProgressWebBindingBase =
        DataBindingUtil.inflate(LayoutInflater.from(screen.context), R.layout.element_ae_webview, parent, false)

    /**
     * Pending answer for the WebView's file chooser: set in onShowFileChooser, then answered once
     * and cleared in onActivityResult.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    override fun bind() {
        super.bind()
        // Only text/html content is shown; anything else hides the WebView and skips all setup
        // below, including listeners and loading.
        if (model.data.mimeType != "text/html") {
            binding.mWebView.visibility = View.GONE
            return
        }

        with(binding.mWebView) {
            onWebViewEndReachedListener = this@AEWebViewScreen
            // Null counts as not optional.
            if (model.optional == true) {
                settings.builtInZoomControls = true
                settings.displayZoomControls = false
            }

            // When enabled is false, JavaScript stays off and neither client is installed, so deep
            // links, permission prompts, file picking and the JS dialogs below never run.
            if (model.enabled) {
                with (settings) {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    mediaPlaybackRequiresUserGesture = false //enable video autoplay
                }
                webChromeClient = WebChromeClientImpl()
                // Throws if deepLinks is null on an enabled model.
                webViewClient = DeepLinkWebViewClient(model.deepLinks!!, screen)
            }

            // Clears storage, cookies, cache, form data, history and SSL choices before loading,
            // so each bind starts without state from earlier pages.
            WebStorage.getInstance().deleteAllData()
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            clearCache(true)
            clearFormData()
            clearHistory()
            clearSslPreferences()

            val fileData = model.data
            
            if (fileData is FileURL) {
                if (model.keyValues != null) {
                    // fill localStorage first, then redirect to the target URL
                    val data = (CODE_SET_LOCAL_DATA +
                                model.keyValues!!
                                    .fold("") { acc: String, keyValuePair: KeyValuePair ->
                                        acc + "localStorage.setItem(${JSONObject.quote("${keyValuePair.getKey()}")},${JSONObject.quote("${keyValuePair.value}")});"
                                    }
                                ) + "window.location.replace(${JSONObject.quote("${fileData.url}")});</script>"

                    // Using the target URL as base URL gives the generated page that origin, so
                    // the localStorage entries belong to the page that replace() then opens.
                    loadDataWithBaseURL(fileData.url, data, "text/html", "utf-8", null)
                } else {
                    // params go in as extra HTTP request headers, each value turned into a string;
                    // null params sends none.
                    loadUrl(fileData.url, fileData.params?.toMap()?.mapValues { "${it.value}" } ?: emptyMap())
                }
            } else if (fileData is FileEmb) {
                // Relative references in the decoded HTML resolve against the app's assets folder
                // because of this base URL.
                val decoded = Base64.decode(fileData.data, Base64.DEFAULT)
                val html = String(decoded, Charsets.UTF_8)
                loadDataWithBaseURL("file:///android_asset/", html, "text/html; charset=utf-8", null, null)
            }
            else visibility = View.GONE // other file types are not displayed

            // The two checks are independent: Base64 PDF data URLs become an embedded file, URLs
            // ending in .pdf are shown by URL, and any other download is ignored.
            setDownloadListener { url, _, _, _, _ ->
                if (url.startsWith("data:application/pdf;base64")) {
                    // Example: "data:application/pdf;base64,AAAA" becomes "AAAA"; if the comma is
                    // missing, nothing is removed.
                    val finalUrl = url.replace("data:application/pdf;base64,", "")

                    screen.handleAction(
                        ActionViewDocument().apply {
                            file = FileEmb().apply {
                                data = finalUrl
                                mimeType = "application/pdf"
                                fileName = "Contract.pdf"
                            }
                            documentTitle = ""
                            note = ""
                        }
                    )
                }
                if (url.endsWith(".pdf")) {
                    screen.handleAction(
                        ActionViewDocument().apply {
                            file = FileURL().apply {
                                this.url = url
                                mimeType = "application/pdf"
                                fileName = "Contract.pdf"
                            }
                            documentTitle = ""
                            note = ""
                        }
                    )
                }
            }
        }
    }

    /**
     * Cancel or an empty result sends null, which ends the chooser with no file. Only data.data is
     * read, so at most one file comes back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1479) {
            val result = if (resultCode == Activity.RESULT_OK) data?.data else null
            fileChooserCallback?.onReceiveValue(if (result != null) arrayOf(result) else null)
            fileChooserCallback = null
        }
    }

    /**
     * Reads the PermissionRequest stored under "request", the key onPermissionRequest puts in its
     * Action, and grants every resource the page asked for. Other params are ignored.
     */
    override fun onPermissionRequestMap(params: Map<*, *>?) {
        (params?.get("request") as? PermissionRequest)?.let {
            it.grant(it.resources)
        }
    }

    /**
     * Runs the model's action if one is set; with none, reaching the end does nothing.
     */
    override fun onEndReached() {
        model.action?.let {
            screen.handleAction(it)
        }
    }

    inner class WebChromeClientImpl : WebChromeClient() {

        override fun onPermissionRequest(request: PermissionRequest?) {
            if (request == null)
                return

            // Only the first requested resource is checked, and only video capture is handled;
            // other requests are neither granted nor denied here.
            when (request.resources.getOrNull(0)) {
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                    (screen.activity as? UCIAEBaseScreenManagerActivity)?.run {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Without camera permission, the request goes along in the Action map
                            // so onPermissionRequestMap can grant it later.
                            requestPermission(Action(Manifest.permission.CAMERA, mapOf("request" to request)))
                        } else {
                            request.grant(request.resources)
                        }
                    }
                }
            }
        }

        /**
         * The page's message is not shown; a fixed dialog appears instead. One callback also goes
         * back through the activity, the other only closes. Both cancel the JsResult. Returning
         * true tells the WebView the app handles the dialog.
         */
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            WalletProvisioner.showDialog(
                screen.requireContext(),
                R.string.messageBox_omni_channel_message,
                R.string.messageBox_omni_channel_title,
                R.string.messageBox_omni_channel_message_negative_button,
                R.string.messageBox_omni_channel_positive_button,
                { screen.activity?.onBackPressed(); result?.cancel() },
                { result?.cancel() }
            )
            return true
        }

        /**
         * Same dialog as onJsAlert; because the result is always cancelled, the page's confirm()
         * gets false.
         */
        override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            WalletProvisioner.showDialog(
                screen.requireContext(),
                R.string.messageBox_omni_channel_message,
                R.string.messageBox_omni_channel_title,
                R.string.messageBox_omni_channel_message_negative_button,
                R.string.messageBox_omni_channel_positive_button,
                { screen.activity?.onBackPressed(); result?.cancel() },
                { result?.cancel() }
            )
            return true
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            fileChooserCallback = filePathCallback

            // fileChooserParams are not read; any openable file of any type can be picked.
            val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
            val intent = Intent.createChooser(fileIntent, "Choose File")
            (screen.activity)?.startActivityForResult(intent, 1479)
            // Returning true keeps filePathCallback pending until onActivityResult answers it;
            // with no activity nothing is launched.
            return true
        }


    }

    /**
     * Maps navigations to screen actions: one fixed site prefix opens a separate web view screen,
     * then the deep-link handlers are tried in order.
     */
    open class DeepLinkWebViewClient(
        private val deepLinkHandlers: List<DeepLinkHandler>,
        private val screen: ActionHandler
    ) : WebViewClient() {

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            // links to the bank's own site open in a separate web view screen
        if (url.startsWith("https://www.bank.example")) {
            screen.handleAction(ActionShowWebviewScreen().apply {
                description = "OMNI_CHANNEL"
                this.url = url
            })
            return true
        }

            deepLinkHandlers.forEach { deepLinkHandler ->
                if (Regex(deepLinkHandler.urlPattern).matches(url)) {
                    // The handler's own action object is changed in place, so it keeps the last
                    // URL it was given.
                    deepLinkHandler.action
                        .also { action ->
                            when (action) {
                                is ActionRequest ->
                                    deepLinkHandler.title?.let {
                                        // If pairs is null, a new single-pair list is made with
                                        // the title as key and the URL as value.
                                        action.pairs = (action.pairs?.putKeyValue(it, url)
                                            ?: listOf(KeyValuePair(it, url))).toMutableList()
                                    }
                                is ActionShowWebviewScreen -> action.url = url
                            }
                        }
                        .let(screen::handleAction)

                    // An inactive handler returns true, which stops the WebView loading the URL;
                    // an active one lets the WebView load it as well.
                    return !deepLinkHandler.active
                }
            }
            // No handler matched, so the WebView loads the URL itself.
            return false
        }
    }

    companion object {

        /**
         * Opening tag only; bind() adds the closing </script>.
         */
        const val CODE_SET_LOCAL_DATA = "<script type='text/javascript'>"
    }
}
