/*
 * Inflates a subclass layout through data binding and, when hasToolbar is set, places it in a
 * shared frame whose toolbar becomes the activity's support action bar. onCreateView binds, wraps,
 * subscribes to the view model's progress and navigation events, calls the subclass init, and then
 * hooks scrolling so the frame title appears once the in-page title scrolls away. Navigation
 * events go to an action handler, a popup, a back-stack pop or a widget refresh. An optional info
 * menu item opens InfoActivity with infoUrl, and each onResume reports the screen to analytics.
 */
package hr.telleza.android.muci.ui.base

import app.action.ActionHandler
import app.map.MapScreen
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.ui.binding.FrameToolbarBinding
import app.extensions.showPopup
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.telleza.android.muci.ui.appwidget.FastCheckWidget
import hr.telleza.android.muci.ui.info.InfoActivity
import org.koin.android.ext.android.inject
import res.LayoutIds
import res.MenuIds
import app.flags.ViewIds
import app.ui5.ButtonLabelDrawable
import app.ui5.NavAction
import app.utils.AppSettings

abstract class BaseFragment<LAYOUT_BINDING : ViewDataBinding> : Fragment() {
    /**
     * Assigned by bind() in onCreateView, and reading it earlier throws. isBindingInitialized lets
     * callers check first.
     */
    lateinit var binding: LAYOUT_BINDING
    /**
     * Set only when hasToolbar is true during onCreateView. Without it, the fragment's root view
     * is binding.root.
     */
    var baseBinding: FrameToolbarBinding? = null
    open val viewModel: BaseViewModel? = null

    abstract fun getLayoutResId(): Int
    open val hasToolbar = true
    open val hasBackButton = true
    open val hasInfoButton = false

    /**
     * Computed once on first use, and it needs an attached context. isBanking() returns this
     * cached value unless overridden.
     */
    private val isBankingLazy: Boolean by lazy {
        UciBaseApplication.getInstance(requireContext()).isAvailable()
    }

    private var progressDialog: Dialog? = null

    open val typologyPage: String? = null
    open val pageName: String? = null
    open val infoPageName: String? = null
    open val fragmentToShowOnBackPressed: String? = null

    open fun isBanking() = isBankingLazy

    open fun bind(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DataBindingUtil.inflate(
            inflater,
            getLayoutResId(),
            container,
            false
        )
    }

    val analyticsProvider: MapScreen by inject()

    open val infoButtonName: String? = null

    val isBindingInitialized: Boolean get() = ::binding.isInitialized

    /**
     * A failed lookup, such as binding not yet initialized, is caught and yields null. The view is
     * looked up again from the current binding on every read.
     */
    open val rootScrollView: NestedScrollView? get() = run {
        try {
            binding.root.findViewById<NestedScrollView>(ViewIds.rootScrollViewId)
        } catch (e: Exception) {
            null
        }
    }

    open fun onBackPressed() = !hasBackButton

    open val titleView: TextView? get() = run {
        try {
            binding.root.findViewById<TextView>(ViewIds.titleViewId)
        } catch (e: Exception) {
            null
        }
    }

    abstract fun init(savedInstanceState: Bundle?)

    /**
     * Read from the in-page title text, so it is null when that view is missing. The scroll
     * listener below is installed only when it is non-null.
     */
    open val toolbarTitle: String?
        get() = titleView?.text?.toString()

    open val backDrawable: ButtonLabelDrawable by lazy {
        ButtonLabelDrawable(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the frame toolbar inflated in onCreateView.
        if (hasToolbar) {
            setupToolbar(baseBinding?.toolbar)
        } else {
            baseBinding?.toolbar?.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Must run first, because the toolbar frame wraps binding.root, and init() and the looked-up
        // views depend on binding.
        bind(inflater, container)

        if (hasToolbar) {
            // The shared frame is inflated and the subclass root is added to its content frame, so
            // the frame root is returned at the end.
            baseBinding = DataBindingUtil.inflate(
                inflater,
                LayoutIds.fragment_base,
                container,
                false
            )
            baseBinding?.contentFrame?.addView(binding.root)
        }

        // Shows or dismisses the progress dialog
        viewModel?.secondaryEvents?.observe(viewLifecycleOwner, Observer { showProgress: Boolean ->
            val context = context
            // On true with a context, an existing dialog is kept and otherwise a new one is
            // created and shown, so repeated true events share one dialog. On false, or with no
            // context, any dialog is dismissed and the reference is cleared.
            progressDialog = if (showProgress && context != null) {
                progressDialog ?: AppSettings.getDialogFactory(context).createDialog(context, true).apply { show() }
            } else {
                progressDialog?.dismiss()
                null
            }
        })
        viewModel?.primaryEvents?.observe(viewLifecycleOwner, Observer { screenEvent: NavAction ->
            handleScreenEvent(screenEvent)
        })

        init(savedInstanceState)

        if (rootScrollView != null && toolbarTitle != null) {
            rootScrollView?.setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                    onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY)
                }
            )
        }
        return baseBinding?.root ?: binding.root
    }

    /**
     * Example: with a 60 px title view, scrollY 61 shows toolbarTitle and scrollY 60 clears it. A
     * missing title view gives -1, so any scrollY of 0 or more shows the title. The options menu
     * is invalidated on every scroll event.
     */
    private fun onScrollChanged(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Show title in AppBar only when baseBody is scrolled beyond title TextView
        baseBinding?.titleView?.text = if (scrollY > (titleView?.height ?: -1)) toolbarTitle else ""
        this.activity?.invalidateOptionsMenu()
    }

    open fun handleScreenEvent(screenEvent: NavAction) {
        when (screenEvent) {
            is NavAction.HandleAction -> {
                // A fragment that is itself an ActionHandler takes precedence. Otherwise the
                // activity handles the action if it implements ActionHandler, and if not, the
                // action is dropped.
                if (this is ActionHandler) {
                    this.handleAction(screenEvent.action)
                } else {
                    (activity as? ActionHandler)?.handleAction(screenEvent.action)
                }
            }
            is NavAction.ShowPopup -> {
                context?.showPopup(screenEvent.data)
            }
            is NavAction.NavigateBack -> {
                screenEvent.let {
                    val fragmentManager = activity?.supportFragmentManager
                    // With a tag, the stack pops back to that entry and also removes it when
                    // inclusive is set. Without a tag, only the top entry is popped.
                    if (it.tag != null) fragmentManager?.popBackStack(
                        it.tag,
                        if (screenEvent.inclusive) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0
                    )
                    else fragmentManager?.popBackStack()
                }
            }

            // Dismiss only asks FastCheckWidget to refresh. Other events are ignored.
            NavAction.Dismiss -> {
                context?.let {
                    FastCheckWidget.requestWidgetUpdate(it)
                }
            }
            else -> {
            }
        }
    }

    open fun shouldClearMenuOptions() = false

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing comes before inflation, so the info item survives while inherited items are
        // removed.
        if (shouldClearMenuOptions()) {
            menu.clear()
        }

        if (hasToolbar && hasInfoButton) {
            inflater.inflate(MenuIds.firstId, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ViewIds.infoButtonId -> {
                this.trackInfoButtonInteraction()
                // InfoActivity opens only when infoUrl() is non-empty and a context exists.
                // Otherwise the null result reaches the elvis and the click reports false.
                // infoUrl() is called twice, once for the check and once for the intent.
                this.context?.takeIf { infoUrl().isNotEmpty() }
                    ?.let {
                        startActivity(InfoActivity.createIntent(it, infoUrl(), infoPageName))
                        true
                    }
            }
            else -> super.onOptionsItemSelected(item)
        } ?: false
    }

    open fun trackInfoButtonInteraction() {
        infoButtonName?.let {
            analyticsProvider.trackAction(it, null, true)
        }
    }

    open fun infoUrl() = ""

    fun setupToolbar(toolbar: Toolbar?) {
        setHasOptionsMenu(true)
        // The host must be an AppCompatActivity, or this cast throws. The blank title hides the
        // default label, and onScrollChanged shows the title in the frame's own title view
        // instead.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(toolbar)
        appCompatActivity.supportActionBar?.apply {
            title = " "
            if (hasBackButton) {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(backDrawable)
            }
        }
    }

    open fun trackStateScreenReached() {
        pageName?.let { screenName ->
            analyticsProvider.screenReached(screenName, typologyPage, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the fragment reports the screen again.
        trackStateScreenReached()
    }
}
