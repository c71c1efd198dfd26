/*
 * Renders the document held by an AEWebView model inside a progress-tracking web view. bind
 * registers for activity results, then configures the view from the model's flags and installs the
 * chrome and deep-link clients. It then loads the document by type: a FileURL is loaded directly
 * or through a local-storage bootstrap script, a FileEmb is Base64-decoded HTML, and anything else
 * hides the view. File selection is split across ChromeClient.onShowFileChooser, which stores
 * fileChooserCallback and launches a chooser, and onActivityResult, which delivers the picked Uri
 * under REQUEST_CODE_FORM. The result listener added in bind is removed in onDestroy.
 */
package ae.tormerix

import action.Action
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.flags.AppConfig
import res.LayoutIds
import app.ui.binding.ProgressWebBindingBase
import androidx.core.content.ContextCompat
import app.model.BaseElementView
import app.extensions.getScreenManagerActivity
import app.extensions.isInRange
import app.extensions.putKeyValue
import app.extensions.toMap
import app.action.ActionHandler
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.adaptive.UCIAEBaseScreenManagerActivity
import hr.telleza.android.muci.ui.widget.adaptive.ObservableWebView
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.FileEmb
import hr.telleza.services.ae.core.android.model.FileURL
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEWebView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionShowWebviewScreen
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.DeepLinkHandler
import listeners.ActivityResultListener
import listeners.ParamsReceiver
import app.map.MapScreen
import org.json.JSONObject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import utils.safeStartActivity
import app.viewmodel.Availability

/**
 * This view displays the HTML document of an AEWebView model in a web view. It also supports deep links
 * and JavaScript key-value local storage.
 */
class WebViewScreen(
    screen: ScreenView,
    override val model: AEWebView,
    parent: ViewGroup
) : BaseElementView(screen, model, parent),
    Availability,
    ObservableWebView.EndReachedListener,
    ParamsReceiver,
    ActivityResultListener {

    override val binding: ProgressWebBindingBase =
        DataBindingUtil.inflate(LayoutInflater.from(screen.context), LayoutIds.element_ae_webview, parent, false)

    /**
     * ProgressBar state.
     */
    private var progress = ObservableInt()

    /**
     * Resolved lazily from Koin on first use; bind hands it the web view through attachWebView.
     */
    private val webHelper: MapScreen by KoinJavaComponent.inject(MapScreen::class.java)

    /**
     * Callback for accepting file selection from web views.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    val dataBinding: ProgressWebBindingBase
        get() = binding

    /**
     * Picks the Availability interface's implementation explicitly, so the inherited isAvailable
     * is not ambiguous between the supertypes.
     */
    override fun isAvailable(): Boolean = super<Availability>.isAvailable()

    override fun bind() {
        super.bind()
        // Registered before the MIME check, so even a hidden view receives activity results until
        // onDestroy removes it.
        getScreenManagerActivity()?.addActivityResultListener(this)
        // The comparison is exact, so a type such as "text/html; charset=utf-8" also hides the
        // view.
        if ((model as AEWebView).data.mimeType != "text/html") {
            // only HTML data is shown in view
            binding.mWebView.visibility = View.GONE
            return
        }
        // initialize progress
        binding.setLoading(progress)
        // configure web view
        binding.mWebView.run {
            onWebViewEndReachedListener = this@WebViewScreen
            // enable zoom functionality
            if ((model as AEWebView).optional == true) {
                settings.builtInZoomControls = true
                settings.displayZoomControls = false
            }
            // When enabled is false, JavaScript stays off and neither custom client is installed,
            // so deep links and file choosing are not handled.
            if ((model as AEWebView).enabled) {
                // enable JavaScript and DOM storage
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
                // Under LOAD_CACHE_ELSE_NETWORK, cached resources are used whenever present, even
                // if expired, before the network is tried.
                if (AppConfig.unusedF) {
                    // enable caching
                    settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                }
                // The chrome client keeps this web view so it can turn on geolocation when a page
                // asks for it.
                webChromeClient = ChromeClient(this)
                // deep links are handled by a custom WebView client
                webViewClient = KoinJavaComponent.getKoin().get<DeepLinkWebViewClient>(parameters = {
                    parametersOf((model as AEWebView).deepLinks ?: emptyList<DeepLinkHandler>(), screen)
                })
            }
        }
        // initialize web view helper
        webHelper.attachWebView(binding.mWebView)
        when (val document = (model as AEWebView).data) {
            is FileURL -> {
                // For pairs (a, 1) and (b, x) this yields
                // localStorage.setItem("a","1");localStorage.setItem("b","x"); JSONObject.quote
                // escapes quotes in keys and values. An empty or null list gives null and takes
                // the plain loadUrl branch.
                val data = (model as AEWebView).keyValues
                    ?.takeIf { it.isNotEmpty() }
                    ?.joinToString("") { pair ->
                        "localStorage.setItem(${JSONObject.quote("${pair.getKey()}")},${JSONObject.quote("${pair.value}")});"
                    }
                // Using document.url as the base URL gives the script the target page's origin, so
                // the stored items are visible once the redirect loads that page.
                if (data != null) {
                    // Key/value details are stored in web local storage, then "window.location.replace"
                    // loads the document URL.
                    val html = "<script type='text/javascript'>" + data + "window.location.replace(" +
                        JSONObject.quote(document.url) + ");</script>"
                    // Load data in local web view.
                    binding.mWebView.loadDataWithBaseURL(document.url, html, "text/html", "utf-8", null)
                } else {
                    // Load the URL with the document params as additional HTTP headers
                    @Suppress("UNCHECKED_CAST") val params = (document.params?.toMap()).orEmpty() as Map<String, String>
                    // Null params give an empty map, so the URL loads with no extra headers.
                    binding.mWebView.loadUrl(document.url, params)
                }
            }
            is FileEmb -> {
                // Base64.decode throws IllegalArgumentException if the embedded data is not valid
                // Base64.
                val bytes: ByteArray = Base64.decode(document.data, Base64.DEFAULT)
                // When the SDK level passes the isInRange check against 26 and 27, loading is
                // posted to the main looper one second later; on other levels the HTML loads at
                // once.
                val isAfk: Boolean = Build.VERSION.SDK_INT.isInRange(26, 27, true, true)
                if (isAfk) {
                    // show data delayed
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadHtmlData(binding.mWebView, bytes)
                    }, 1000)
                } else {
                    // show data directly
                    loadHtmlData(binding.mWebView, bytes)
                }
            }
            else -> binding.mWebView.visibility = View.GONE
        }
    }

    fun loadHtmlData(view: WebView, bytes: ByteArray) {
        // The bytes are decoded with the platform default charset. The asset base URL makes
        // relative references in the HTML resolve against the app's bundled assets.
        val html = String(bytes)
        view.loadDataWithBaseURL(
            "file:///android_asset/", /* base URL */
            html,
            "text/html; charset=utf-8",
            null, /* encoding */
            null  /* history URL */
        )
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The listener sees every activity result, so only the code used by the file chooser is
        // acted on.
        when (requestCode) {
            // request code used in ChromeClient.onShowFileChooser() method
            REQUEST_CODE_FORM -> {
                // A cancelled chooser, or one that returns no file, hands the page null.
                val result = if (resultCode == Activity.RESULT_OK) data?.data else null
                // WebView expects one onReceiveValue call after onShowFileChooser returns true.
                // Clearing the field keeps a later result from reaching a callback that has
                // already been answered.
                fileChooserCallback?.onReceiveValue(result?.let { arrayOf(it) })
                fileChooserCallback = null
            }
        }
    }

    override fun onPermissionRequestMap(params: Map<*, *>?) {
        // The "request" entry is the PermissionRequest that onPermissionRequest put into the
        // camera Action. Any other value, such as the integer from the location request, casts to
        // null and nothing is granted.
        val granted = params?.get("request") as? PermissionRequest
        // grant the resources of the pending web permission request
        granted?.grant(granted.resources)
    }

    /**
     * Called when the web view is scrolled to its end; handles the model's action.
     */
    override fun onEndReached() {
        (model as AEWebView).action?.let { screen.handleAction(it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Paired with the registration in bind, so a destroyed view stops receiving activity
        // results.
        super.onDestroy()
        getScreenManagerActivity()?.removeActivityResultListener(this)
    }

    /**
     * Chrome client handling permissions, progress and file selection.
     */
    inner class ChromeClient(val web: WebView) :
        WebChromeClient() {

        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {
            super.onGeolocationPermissionsShowPrompt(origin, callback)
            // enable geo API for this window
            web.settings.setGeolocationEnabled(true)
            // Without an origin or callback there is nothing to answer, so no permission is
            // requested.
            if (origin == null || callback == null) {
                return
            }
            if (ContextCompat.checkSelfPermission(screen.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // request the location permission first
                (screen.activity as? UCIAEBaseScreenManagerActivity)?.apply {
                    // The callback is answered only after the runtime permission flow invokes
                    // onAction. It allows the origin (true) without remembering the decision
                    // (false).
                    requestPermission(
                        Action(
                            name = Manifest.permission.ACCESS_FINE_LOCATION,
                            params = mapOf("request" to REQUEST_CODE_LOCATION),
                            onAction = { callback.invoke(origin, true, false) }
                        )
                    )
                }
            } else {
                // allow this application to make use of
                // geolocation features
                callback.invoke(origin, true, false)
            }
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            // check the first requested resource
            request ?: return
            // Only the first requested resource is examined. A request with no resources returns,
            // and resource types other than video capture fall through without a grant.
            when (request.resources.getOrNull(0) ?: return) {
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                    val manager = (screen.activity as? UCIAEBaseScreenManagerActivity) ?: return
                    // If the permission is missing, the pending request travels in the Action
                    // params under "request", where onPermissionRequestMap later grants it.
                    if (manager.checkSelfPermission(Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        // It's a request for camera so request camera permission
                        manager.requestPermission(
                            Action(
                                name = Manifest.permission.CAMERA,
                                params = mapOf("request" to request)
                            )
                        )
                    } else {
                        // camera permission granted so try to continue the web requested action
                        request.grant(request.resources)
                    }
                }
            }
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // The observable is bound to the layout through setLoading in bind. At 100 the bar is
            // hidden; any lower value shows it.
            progress.set(newProgress)
            // show progress depending on it's value (0-100)
            binding.mProgressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Overwrites any earlier pending callback; onActivityResult answers whichever callback
            // is stored when the result arrives.
            fileChooserCallback = filePathCallback
            Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
                .also { intent ->
                    screen.activity?.startActivityForResult(
                        // show other apps chooser
                        Intent.createChooser(intent, "Choose File"),
                        REQUEST_CODE_FORM
                    )
                }
            // Returning true tells WebView the app will deliver the selection through the stored
            // callback.
            return true
        }
    }

    /**
     * Instantiated through Koin in bind, with the model's deep-link handlers and the screen as
     * parameters.
     */
    open class DeepLinkWebViewClient(
        val deepLinkHandlers: List<DeepLinkHandler>,
        val screen: ActionHandler
    ) : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            var internalHandled = false
            // Handlers are tried in list order and the first match wins. String.matches needs the
            // whole URL to fit urlPattern, not just a substring.
            for (handler in deepLinkHandlers) {
                if (url.matches(Regex(handler.urlPattern))) {
                    when (val action = handler.action) {
                        is ActionRequest -> {
                            // add URL to the request key/value pairs
                            handler.title?.let { title ->
                                val keyValues =
                                    action.pairs?.run { putKeyValue(title, url) } ?: mutableListOf(
                                        KeyValuePair(title, url)
                                    )
                                action.pairs = keyValues.toMutableList()
                            }
                        }
                        is ActionShowWebviewScreen -> {
                            action.url = url
                        }
                    }
                    screen.handleAction(handler.action)
                    // Returning true cancels the navigation. A handler with active false consumes
                    // the URL; one with active true runs its action and still lets the page load.
                    internalHandled = !handler.active
                    break
                }
            }
            // check if URL refers to messaging content
            if (!internalHandled && (url.startsWith("tel:") || url.startsWith("mailto:"))) {
                // open phone call and e-mail links in an external app
                view?.context?.safeStartActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                // True stops the web view from trying to load the scheme itself.
                return true
            }
            // False lets the web view load the URL normally.
            return internalHandled
        }
    }

    companion object {
        /**
         * REQUEST_CODE_FORM ties the chooser launched in onShowFileChooser to its result in
         * onActivityResult. REQUEST_CODE_LOCATION is sent as the "request" param of the location
         * permission Action.
         */
        private const val REQUEST_CODE_FORM = 1479
        private const val REQUEST_CODE_LOCATION = 10010
    }
}
