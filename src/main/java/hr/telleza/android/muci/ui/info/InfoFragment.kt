/*
 * Loads a URL from the fragment arguments into a WebView and intercepts each navigation inside it.
 * newInstance stores the arguments, and init binds InfoViewModel, shows an optional action button
 * and calls loadWebPage. WebClient then decides per link: a matching deep link handler has its
 * action dispatched to the host activity, phone and mail links open outside the app, and other
 * URLs load in the same WebView. Load progress flows into the view model, and back, forward and
 * close events flow back through handleScreenEvent.
 */
package hr.telleza.android.muci.ui.info

import app.action.ActionHandler
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding.InfoDetailBinding
import app.extensions.WebViewSettings
import app.extensions.putKeyValue
import app.extensions.toArrayList
import hr.telleza.android.muci.ui.adaptive.UCIAEBaseScreenManagerActivity
import hr.telleza.android.muci.ui.base.BaseFragment
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionShowWebviewScreen
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.DeepLinkHandler
import app.ui.applyInsetsPadding
import app.ui5.NavAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.LayoutIds
import app.utils.startActivitySafely

/**
 * Shows a web page in a WebView. A URL that matches the regular expression of a deep link handler
 * is passed to that handler's action, so the user can be sent to the native flow.
 */
internal class InfoFragment : BaseFragment<InfoDetailBinding>() {

    /**
     * Arguments are read on first access only, and that value is kept for the fragment's lifetime.
     */
    private val pageNameLazy = lazy { arguments?.getString("PAGE_NAME") }

    private val deepLinkHandlersLazy =
        lazy { arguments?.getParcelableArrayList<DeepLinkHandler>("DEEP_LINK_HANDLERS") }

    override fun getLayoutResId() = LayoutIds.fragment_info

    override val hasToolbar: Boolean
        get() = false

    override val viewModel: InfoViewModel by viewModel<InfoViewModel>()

    override val pageName: String?
        get() = pageNameLazy.value

    override val typologyPage: String = analyticsProvider.getLanguage()

    private val deepLinkHandlers: List<DeepLinkHandler>?
        get() = deepLinkHandlersLazy.value

    /**
     * NavigateBack is matched by type because close creates a new instance each time, while the
     * forward and back events are single objects matched by equality.
     */
    override fun handleScreenEvent(screenEvent: NavAction) {
        when (screenEvent) {
            is NavAction.NavigateBack -> closeScreen()
            InfoViewModel.Companion.ForwardEvent -> goForward()
            InfoViewModel.Companion.BackEvent -> goBack()
            else -> super.handleScreenEvent(screenEvent)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        val root = binding.rootView
        root.applyInsetsPadding()

        arguments?.let {
            // Without a URL argument the view model is not bound and nothing is loaded.
            it.getString("KEY_INFO_URL")?.also { infoUrl ->
                with(binding) {
                    setInfo(viewModel)
                    lifecycleOwner = viewLifecycleOwner

                    // The button keeps its layout state unless a click action was passed; a click
                    // hands that action to the host activity.
                    arguments?.getParcelable<ActionAbstract>("CLICK_ACTION")?.let { action ->
                        actionButton.isVisible = true
                        actionButton.text = action.label
                        actionButton.setOnClickListener {
                            (activity as UCIAEBaseScreenManagerActivity).handleAction(action)
                        }
                    }
                    // Both images start disabled and are re-enabled by WebClient.onPageStarted
                    // from the WebView history.
                    closeImage.isEnabled = false
                    shareImage.isEnabled = false
                }
                loadWebPage(infoUrl)
            }
        }
    }

    private fun goBack() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        }
    }

    private fun closeScreen() {
        // Pops the back stack, and also finishes the activity only when it is an InfoActivity.
        activity?.supportFragmentManager?.popBackStack()
        (activity as? InfoActivity)?.finish()
    }

    private fun goForward() {
        if (binding.webView.canGoForward()) {
            binding.webView.goForward()
        }
    }

    private fun loadWebPage(loadingUrl: String) {
        with(binding.webView) {
            WebViewSettings.configure(this)
            with(settings) {
                // Pinch zoom stays on while the on-screen zoom buttons are hidden; JavaScript is
                // off unless the ALLOW_JAVASCRIPT argument is true.
                setBuiltInZoomControls(true)
                displayZoomControls = false
                javaScriptEnabled = arguments?.getBoolean("ALLOW_JAVASCRIPT") ?: false
            }

            loadUrl(loadingUrl)
            webViewClient = WebClient()
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    // Each progress value, from 0 to 100, is stored in the view model's progress
                    // LiveData.
                    viewModel.setProgress(newProgress)
                }
            }
        }
    }

    companion object FragmentFactory {
        fun newInstance(
            infoUrl: String?,
            pageName: String? = null,
            action: ActionAbstract? = null,
            allowJavascript: Boolean = false,
            deepLinkHandlers: List<DeepLinkHandler>? = null,
        ): InfoFragment {
            val frag = InfoFragment()
            val params = Bundle()
            params.putString("KEY_INFO_URL", infoUrl)
            params.putString("PAGE_NAME", pageName)
            params.putParcelable("CLICK_ACTION", action)
            params.putBoolean("ALLOW_JAVASCRIPT", allowJavascript)
            params.putParcelableArrayList(
                "DEEP_LINK_HANDLERS",
                deepLinkHandlers?.toArrayList()
            )
            // These keys match those read in init, loadWebPage and the lazy fields; a null infoUrl
            // makes init skip loading.
            frag.arguments = params
            return frag
        }
    }

    inner class WebClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding.progressBar.isGone = true
            binding.titleText.isGone = true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.titleText.isGone = false
            binding.progressBar.isGone = false
            // The close image follows whether the WebView can go back, and the share image whether
            // it can go forward, checked as each page starts.
            binding.closeImage.isEnabled = view.canGoBack()
            binding.shareImage.isEnabled = view.canGoForward()
        }

        /**
         * Run Deep Link flow in case user tries to enter predefined URLs in WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            var shouldLoadUrl = true  // Marks if the web page should be loaded.
            // Only the first handler whose pattern matches the whole URL is used; for example the
            // pattern abc.* matches abcdef but not xabc, since matches needs a full match.
            deepLinkHandlers?.firstOrNull { Regex(it.urlPattern).matches(url) }?.let { handler ->
                val action = handler.action
                if (action is ActionRequest) {
                    handler.title?.let { title ->
                        with(action) {
                            // The handler title is passed as key and the URL as value to
                            // putKeyValue. The action object stays in the cached handler list, so
                            // later matches build on pairs already changed, and a null pairs stays
                            // null.
                            pairs = pairs?.putKeyValue(title, url)?.toMutableList()
                        }
                    }
                } else if (action is ActionShowWebviewScreen) {
                    action.url = url
                }
                (activity as? ActionHandler)?.handleAction(action)
                // An inactive handler still dispatches its action but stops the URL from being
                // opened below.
                shouldLoadUrl = handler.active
            }

            // Manage specific case for handling predefined URL patterns.
            if (shouldLoadUrl) {
                when {
                    // Load mobile and email applications
                    url.startsWith("tel:") || url.startsWith("mailto:") -> {
                        // Phone and mail links go to an outside app through an ACTION_VIEW intent
                        // instead of being loaded as a page.
                        view.context?.let {
                            startActivitySafely(
                                it,
                                Intent(Intent.ACTION_VIEW, url.toUri())
                            )
                        }
                    }
                    else -> {
                        view.loadUrl(url)
                    }
                }
            }

            // Always true, so the WebView never loads a URL by itself; every allowed load goes
            // through view.loadUrl above.
            return true
        }
    }

}
