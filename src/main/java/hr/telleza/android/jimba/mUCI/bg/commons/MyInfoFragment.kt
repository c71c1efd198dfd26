/*
 * Shows a url in a WebView inside a fragment that is configured entirely from its arguments
 * bundle, which newInstance fills with the url, page name, optional click action, JavaScript flag
 * and deep-link handlers. init sets up the WebView, an optional action button and a loading
 * dialog. InfoWebViewClient shows that dialog at each page start, dismisses it at each page
 * finish, and tests every navigation against the deep-link handlers. Events arriving through
 * handleScreenEvent move the WebView back or forward or close the screen, and PDF downloads are
 * passed to the host activity as a document action.
 */
package hr.telleza.android.jimba.mUCI.bg.commons

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import app.analytics.AppSettings
import app.ui.binding.InfoDetailBinding
import app.extensions.WebViewSettings
import app.extensions.putKeyValue
import app.extensions.toArrayList
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.muci.ui.adaptive.UCIAEBaseScreenManagerActivity
import hr.telleza.android.muci.ui.base.BaseFragment
import hr.telleza.android.muci.ui.base.NonAuthBaseActivity
import hr.telleza.android.muci.ui.info.InfoActivity
import hr.telleza.android.muci.ui.info.InfoViewModel
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.FileURL
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionShowWebviewScreen
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionViewDocument
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.DeepLinkHandler
import app.ui.applyInsetsPadding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui5.NavAction

class MyInfoFragment : BaseFragment<InfoDetailBinding>() {

    override var pageName: String? = null

    override val hasToolbar: Boolean = false

    override fun init(savedInstanceState: Bundle?) {
        binding.root.applyInsetsPadding()
        // Without arguments or without KEY_INFO_URL nothing is set up: no dialog is created and
        // the layout stays as inflated.
        arguments?.let { args ->

            args.getString("KEY_INFO_URL")?.let { infoUrl ->

                loadingDialog = activity?.let { AppSettings.getBulBankApplication(it) }
                    ?.createDialog(requireContext(), true)
                pageName = args.getString("PAGE_NAME")
                // A click action both reveals the action button and is handed to the host activity
                // on click; that cast is unchecked, so the host must be a
                // UCIAEBaseScreenManagerActivity.
                args.getParcelable<ActionAbstract?>("CLICK_ACTION")?.let { clickAction ->
                    binding.actionButton.isVisible = true
                    binding.actionButton.text = clickAction.label
                    binding.actionButton.setOnClickListener {
                        (activity as UCIAEBaseScreenManagerActivity).handleAction(clickAction)
                    }
                }
                binding.setInfo(viewModel)
                // Both images start disabled; onPageStarted later enables them from the WebView's
                // back and forward history.
                binding.closeImage.isEnabled = false
                binding.shareImage.isEnabled = false
                binding.webView.run {

                    WebViewSettings.configure(this)

                    settings.builtInZoomControls = true
                    settings.displayZoomControls = false
                    // JavaScript stays off unless the argument was true, since getBoolean returns
                    // false for a missing key.
                    settings.javaScriptEnabled = args.getBoolean("ALLOW_JAVASCRIPT")

                    loadingDialog?.show()
                    loadUrl(infoUrl)

                    webViewClient = InfoWebViewClient()

                    webChromeClient = object : WebChromeClient() {

                        override fun onProgressChanged(view: WebView, newProgress: Int) {
                            // Progress values, 0 to 100, go to the view model that the layout was
                            // bound to through setInfo.
                            viewModel.setProgress(newProgress)
                        }
                    }

                    // PDF downloads are opened as a document action
                    setDownloadListener { url, _, _, _, _ ->
                        if (url.endsWith(".pdf")) {
                            // Downloads are ignored unless the host is this activity type.
                            val uci = (activity as? BulbankAEScreenManagerActivity) ?: return@setDownloadListener
                            val actionDownloadDocument = ActionViewDocument().apply {
                                file =
                                    FileURL().apply {
                                        this.url = url
                                        mimeType = "application/pdf"
                                        fileName = "Contract.pdf"
                                    }
                                
                                label = ""
                                documentTitle = ""
                            }
                            uci.handleAction(actionDownloadDocument)
                        }
                    }
                }
                binding.webContainer.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Back first steps through the WebView history and only pops the fragment back stack when no
     * earlier page is left; returning true marks the press as consumed in both cases.
     */
    override fun onBackPressed(): Boolean {
        with(binding) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                activity?.supportFragmentManager?.popBackStack()
            }
        }

        return true
    }

    override fun getLayoutResId(): Int = R.layout.fragment_info

    /**
     * Pops the fragment back stack, and also finishes the host when it is an InfoActivity.
     */
    fun closeInfo() {
        with(activity?.supportFragmentManager) {
            this?.popBackStack()
        }

        if (activity is InfoActivity) {
            activity?.finish()
        }
    }

    private fun goForwardInWebView() {
        with(binding) {
            if (webView.canGoForward()) {
                webView.goForward()
            }
        }
    }

    private fun goBackInWebView() {
        with(binding) {
            if (webView.canGoBack()) {
                webView.goBack()
            }
        }
    }

    /**
     * NavigateBack is matched by type, while ForwardEvent and BackEvent are matched by equality
     * with the view model's objects; anything else goes to the base class.
     */
    override fun handleScreenEvent(screenEvent: NavAction) {
        when (screenEvent) {
            is NavAction.NavigateBack -> {
                handleBackNavigation()
            }
            InfoViewModel.Companion.ForwardEvent -> {
                goForwardInWebView()
            }
            InfoViewModel.Companion.BackEvent -> {
                goBackInWebView()
            }
            else -> {
                super.handleScreenEvent(screenEvent)
            }
        }
    }

    private fun handleBackNavigation() {
        closeInfo()
    }

    var loadingDialog: Dialog? = null

    /**
     * Read from the arguments once, on first use, and reused for every later url check; it is null
     * when no handlers were passed.
     */
    private val deepLinkHandlers by lazy {
        val savedDeepLinkHandlers = arguments?.getParcelableArrayList<DeepLinkHandler>("DEEP_LINK_HANDLERS")
        savedDeepLinkHandlers
    }

    private fun getDeepLinkHandlersList(): List<DeepLinkHandler>? = deepLinkHandlers

    inner class InfoWebViewClient : WebViewClient() {

        /**
         * Regex matches must cover the whole url, not just part of it; for example, with patterns
         * "a.*" and ".*", the url "abc" triggers only the first handler.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // The first handler whose pattern matches the url gets its action; its flag decides whether the url still loads
            val triggeredHandler = getDeepLinkHandlersList()?.firstOrNull { deepLinkHandler ->
                deepLinkHandler.urlPattern.toRegex().matches(url)
            }
            val shouldOverrideUrlLoading =
                triggeredHandler?.let { deepLink ->
                    when (val action = deepLink.action) {
                        is ActionRequest -> {
                            // For an ActionRequest with a title, the url is added to its pairs
                            // under that title; pairs that are null stay null.
                            deepLink.title?.let { title ->
                                action.pairs = action.pairs?.putKeyValue(title, url)?.toMutableList()
                            }
                        }
                        is ActionShowWebviewScreen -> {
                            action.url = url
                        }
                    }

                    (activity as? NonAuthBaseActivity<*>)?.handleAction(deepLink.action)
                    // The handler's active flag becomes the result: true loads the url in this
                    // WebView after the action has run, false leaves only the action. When no
                    // handler matches, the url loads normally.
                    deepLink.active
                } ?: true

            if (shouldOverrideUrlLoading) {
                // Shown only when a page load follows, since onPageFinished is what dismisses it.
                loadingDialog?.show()
                view.loadUrl(url)
            }

            // Always returns true, so the WebView never loads a url by itself; loading happens
            // only through the explicit loadUrl above.
            return true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            loadingDialog?.show()
            with(binding) {
                titleText.visibility = View.VISIBLE
                progressBar.visibility = View.VISIBLE
                closeImage.isEnabled = view.canGoBack()
                shareImage.isEnabled = view.canGoForward()
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            loadingDialog?.dismiss()
            with(binding) {
                progressBar.visibility = View.GONE
                titleText.visibility = View.GONE
            }
        }
    }

    companion object {

        /**
         * The url may be null, and in that case init sets nothing up. Every key written here must
         * match the key that init or deepLinkHandlers reads back.
         */
        fun newInstance(
            url: String?,
            pageName: String? = null,
            clickAction: ActionAbstract? = null,
            allowJavascript: Boolean = false,
            deepLinkHandlers: List<DeepLinkHandler>? = null
        ): MyInfoFragment = MyInfoFragment().apply {
            arguments = Bundle().apply {
                putString("KEY_INFO_URL", url)
                putString("PAGE_NAME", pageName)
                putParcelable("CLICK_ACTION", clickAction)
                putBoolean("ALLOW_JAVASCRIPT", allowJavascript)
                putParcelableArrayList("DEEP_LINK_HANDLERS", deepLinkHandlers?.toArrayList())
            }
        }
    }

    override val viewModel: InfoViewModel by viewModel()
}
