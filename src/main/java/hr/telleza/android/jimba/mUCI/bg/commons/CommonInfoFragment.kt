/*
 * Shows a web page inside a fragment, with a progress dialog and bar that follow page loads,
 * optional history controls and an optional action button. Factory.create packs the URL and
 * options into arguments, and init reads them, binds the InfoViewModel and calls loadInfoUrl,
 * which configures the WebView and installs InfoWebViewClient. That client routes each navigation:
 * URLs matching a deep link handler become actions for the hosting activity, tel and mailto links
 * go to an external intent, and the rest are loaded explicitly. Screen events from the view model
 * drive WebView history and closing.
 */
package hr.telleza.android.jimba.mUCI.bg.commons

import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import app.action.ActionHandler
import app.ui.binding.InfoDetailBinding
import app.extensions.WebViewSettings
import app.extensions.putKeyValue
import app.extensions.toArrayList
import app.ui.applyInsetsPadding
import app.ui5.NavAction
import app.utils.startActivitySafely

import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.muci.ui.adaptive.UCIAEBaseScreenManagerActivity
import hr.telleza.android.muci.ui.base.BaseFragment
import hr.telleza.android.muci.ui.info.InfoViewModel
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.FileURL
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionShowWebviewScreen
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionViewDocument
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.DeepLinkHandler

import org.koin.androidx.viewmodel.ext.android.viewModel

class CommonInfoFragment() : BaseFragment<InfoDetailBinding>() {
    /**
     * Read from arguments on first use, so it sees what create stored; stays null when no handlers
     * were passed.
     */
    private val deepLinkHandlers by lazy { readDeepLinkHandlers() }

    private val pageNameValue by lazy { readPageName() }

    /**
     * Created in init through the application; stays null when no activity is attached, and every
     * use below is null-safe.
     */
    private var progressDialog: Dialog? = null
    override val viewModel: InfoViewModel by viewModel()

    // Resolved once, when the fragment is constructed
    private val typologyPageValue: String = analyticsProvider.infoPageType

    inner class InfoWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressDialog?.dismiss()
            binding.progressBar.visibility = View.GONE
            binding.titleText.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressDialog?.show()
            binding.titleText.visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE
            // closeImage follows whether there is history to go back to and shareImage whether
            // forward is possible, refreshed on each page start.
            binding.closeImage.isEnabled = view.canGoBack()
            binding.shareImage.isEnabled = view.canGoForward()
        }

        /**
         * Always returns true, so the WebView never navigates by itself; a URL loads only through
         * the explicit loadUrl below, after the handler and scheme checks have run.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            var shouldLoad = true
            // The first matching deep link handler takes over the URL and decides whether it still loads
            deepLinkHandlers?.find { it.urlPattern.toRegex().matches(url) }?.let {
                val action = it.action
                // The action is changed in place before dispatch: an ActionRequest whose handler
                // has a title gets the clicked URL added to its pairs under that title, and an
                // ActionShowWebviewScreen is pointed at the clicked URL.
                when (action) {
                    is ActionRequest -> it.title?.let { title ->
                        action.pairs = action.pairs?.putKeyValue(title, url)?.toMutableList()
                    }
                    is ActionShowWebviewScreen -> action.url = url
                }

                (activity as? ActionHandler)?.handleAction(action)
                // A handler with active false consumes the URL and the WebView stays on the
                // current page; an active one lets the load go on after its action is dispatched.
                shouldLoad = it.active
            }

            if (shouldLoad) {
                // Phone and mail links are handed to another app through an ACTION_VIEW intent
                // instead of being loaded in the WebView.
                if (url.startsWith("tel:") || url.startsWith("mailto:")) {
                    if (view.context != null) {
                        startActivitySafely(view.context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                } else {
                    // Shown only when a page load follows, since onPageFinished is what dismisses it.
                    progressDialog?.show()
                    view.loadUrl(url)
                }
            }
            return true
        }
    }

    companion object Factory {
        fun create(
            url: String?,
            pageName: String? = null,
            clickAction: ActionAbstract? = null,
            allowJavascript: Boolean = false,
            deepLinkHandlers: List<DeepLinkHandler>? = null,
            applyInsets: Boolean = false
        ): CommonInfoFragment {
            // Keys written here are read back by readDeepLinkHandlers, readPageName, init and
            // loadInfoUrl, so a renamed key must change on both sides.
            val fragment = CommonInfoFragment()
            val arguments = Bundle()
            arguments.putString("KEY_INFO_URL", url)
            arguments.putString("PAGE_NAME", pageName)
            arguments.putParcelable("CLICK_ACTION", clickAction)
            arguments.putBoolean("ALLOW_JAVASCRIPT", allowJavascript)
            arguments.putParcelableArrayList("DEEP_LINK_HANDLERS", deepLinkHandlers?.toArrayList())
            arguments.putBoolean("applyInsets", applyInsets)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_info
    }

    private fun readDeepLinkHandlers(): ArrayList<DeepLinkHandler>? = arguments?.getParcelableArrayList("DEEP_LINK_HANDLERS")

    private fun readPageName(): String? = arguments?.getString("PAGE_NAME")

    override val pageName: String? get() = pageNameValue

    override val typologyPage: String get() = typologyPageValue

    override val hasToolbar: Boolean get() = false

    private fun goBackWebView() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        }
    }

    private fun goForwardWebView() {
        if (binding.webView.canGoForward()) {
            binding.webView.goForward()
        }
    }

    /**
     * Pops the current back stack entry and, when hosted by MyInfoActivity, also finishes that
     * activity.
     */
    private fun dismissScreen() {
        (activity?.supportFragmentManager)?.popBackStack()
        (activity as? MyInfoActivity)?.finish()
    }

    /**
     * NavigateBack closes the screen, while the view model's BackEvent and ForwardEvent step
     * through WebView history; any other event goes to BaseFragment.
     */
    override fun handleScreenEvent(screenEvent: NavAction) {
        when (screenEvent) {
            is NavAction.NavigateBack -> dismissScreen()
            InfoViewModel.Companion.BackEvent -> goBackWebView()
            InfoViewModel.Companion.ForwardEvent -> goForwardWebView()
            else -> super.handleScreenEvent(screenEvent)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // Without arguments or a URL nothing is bound or loaded, and the layout stays as inflated.
        if (arguments == null) return
        val infoUrl = arguments?.getString("KEY_INFO_URL")
        if (infoUrl != null) {
            activity?.let { BulBankApplication.from(it) }?.createDialog(requireContext(), true).let {
                progressDialog = it
            }

            if (arguments?.getBoolean("applyInsets", false) == true) {
                binding.root.applyInsetsPadding()
            }

            binding.setInfo(viewModel)
            binding.lifecycleOwner = viewLifecycleOwner

            // The action button appears only when create was given a clickAction; it shows that
            // action's label and a click hands the action to the hosting activity.
            arguments?.getParcelable<ActionAbstract>("CLICK_ACTION")?.let { action ->
                binding.actionButton.visibility = View.VISIBLE
                binding.actionButton.text = action.label

                binding.actionButton.setOnClickListener {
                    handleClickAction(action, it)
                }
            }

            // Both controls start disabled until onPageStarted reads the WebView's history.
            binding.closeImage.isEnabled = false
            binding.shareImage.isEnabled = false

            loadInfoUrl(infoUrl)
        }
    }

    private fun handleClickAction(action: ActionAbstract, view: View) {
        (activity as UCIAEBaseScreenManagerActivity).handleAction(action)
    }

    private fun loadInfoUrl(url: String) {
        binding.webView.let {
            WebViewSettings.configure(it)

            it.settings.builtInZoomControls = true
            it.settings.displayZoomControls = false
            // JavaScript stays off unless create was called with allowJavascript true.
            it.settings.javaScriptEnabled = arguments?.getBoolean("ALLOW_JAVASCRIPT") ?: false

            progressDialog?.show()
            it.loadUrl(url)
            it.webViewClient = InfoWebViewClient()
            it.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    // Passes the WebView's 0 to 100 load progress to the view model.
                    viewModel.setProgress(newProgress)
                }
            }
            // Only downloads whose URL ends in ".pdf" are handled, and only when the host is a
            // BulbankAEScreenManagerActivity; they open as a document named Contract.pdf with
            // empty title and note, and other downloads do nothing.
            it.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                if (url.endsWith(".pdf")) {
                    (activity as? BulbankAEScreenManagerActivity)?.apply {
                        handleAction(ActionViewDocument().apply {
                            file = FileURL().apply {
                                this.url = url
                                mimeType = "application/pdf"
                                fileName = "Contract.pdf"
                            }
                            documentTitle = ""
                            note = ""
                        })
                    }
                }
            }
        }
    }
}
