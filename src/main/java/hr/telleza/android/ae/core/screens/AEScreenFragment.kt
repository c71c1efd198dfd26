package hr.telleza.android.ae.core.screens

import app.action.ActionHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import app.screens.group.BaseDecorator
import app.model.ChangeSource
import app.model.ElementView
import app.event.EventBus
import app.group.AbstractGroupElement
import app.group.MatchCallback
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.telleza.services.ae.core.android.model.ActionAbstract
import image.ImageFactory
import org.koin.android.ext.android.inject
import app.extensions2.AdaptiveProvider
import app.state.ScreenStateHolder
import app.ui.applyInsetsPadding
import app.viewmodel.ScreenViewModel

@Suppress("TooManyFunctions")
abstract class AEScreenFragment<MODEL : AEScreenAbstract, VIEW_MODEL : ScreenViewModel> :
    AppCompatDialogFragment(),
    ScreenView,
    ActionHandler {

    companion object

    /**
     * A flag that tells whether the fragment should show as dialog
     *
     * @suppress
     */
    open val showAsDialog: Boolean = false

    private var startupActionDone: Boolean = false

    var currentElement: ElementView? = null
        set(value) {
            // Keeps the view model state in step with the element. Setting null clears that state.
            field = value
            viewModel.setState(value)
        }

    /**
     * Provider of the services and configurations available to the screen.
     */
    private val adaptiveProvider: AdaptiveProvider by inject()

    override fun getProvider(): AdaptiveProvider = adaptiveProvider

    /**
     * Holder of the screen state.
     */
    protected val resolver: ScreenStateHolder by inject()

    /**
     * Screen for this fragment
     */
    abstract val screen: MODEL

    /**
     * Screen view model
     */
    abstract val viewModel: VIEW_MODEL

    /**
     * Data of the screen shown by this fragment
     */
    abstract val screenData: AEScreenData

    override fun getScreenData2(): AEScreenData = screenData

    override fun notifyInitialState(values: Array<String>?) {
        val element = currentElement
        if (element is ChangeSource) {
            element.notifyChange(true, values)
        }
    }

    override fun getPresenter(): EventBus = viewModel.subscriptions

    /**
     * Loads the screen background image.
     */
    protected open fun loadBackground(view: View?) {
        (screen.image)?.let { info ->
            context?.let { context ->
                if (view != null) ImageFactory.getSettings().createRequest(info, context)
                    .into(view) {
                        // The background stays unchanged when the load yields no drawable.
                        (it as? image.DrawableResult)?.drawable?.let { drawable ->
                            view?.background = drawable
                        }
                    }
            }
        }
    }

    /**
     * Attempts to find an instance of ElementView by matching the key.
     * Returns this ElementView or null.
     *
     * @return this ElementView or null
     */
    open fun findElement(key: String): ElementView? {
        return getElements().firstNotNullOfOrNull { findElementIn(key, it) }
    }

    /**
     * Searches the element itself, the children of a group and the element wrapped by a decorator.
     */
    private fun findElementIn(key: String, element: ElementView?): ElementView? {
        // A decorator never matches itself, even with an equal key. The search continues into the
        // wrapped element, so the inner element is returned. Matching is depth-first, and the
        // first hit wins.
        if (element is ChangeSource && element.key == key && element !is BaseDecorator) {
            return element
        }
        return when (element) {
            is AbstractGroupElement -> findElementInItem(key, element.children)
            is BaseDecorator -> findElementIn(key, element.delegate)
            else -> null
        }
    }

    private fun findElementInItem(key: String, items: List<ElementView>): ElementView? =
        items.firstNotNullOfOrNull { findElementIn(key, it) }

    override fun hasPermission(tag: String): Boolean = provider.fragmentFactory.unregisterTag(tag)

    /**
     * Returns a list of available screen elements.
     */
    open fun getElements(): List<ElementView> = currentElement?.let { listOf(it) } ?: emptyList()

    /**
     * Returns whether the given error is handled by this screen.
     *
     * @suppress
     */
    open fun shouldHandleError(e: Exception): Boolean {
        return false
    }

    /**
     * Handles the pending action stored for the tag of this screen, if any.
     */
    protected open fun consumeStartAction() {
        // Removing the entry means a pending action for this tag is handled at most once.
        ScreenFragmentFactory.actions.remove(screen.getTag())
            ?.let { action -> handleAction(action) }
    }

    override fun getData() = viewModel.getItems()

    open fun handleNavigateOnTag() {
        // The refresh action is dispatched only when the permission for the screen tag is granted.
        if (hasPermission(screen.getTag())) {
            screenData.refreshAction?.let { action -> handleAction(action) }
        }
    }

    /**
     * Forwards the action to the hosting AEScreenManagerActivity, if any.
     *
     * @param action
     */
    override fun handleAction(action: ActionAbstract) {
        // Without an AEScreenManagerActivity host, the action is ignored.
        val activity = activity
        if (activity is AEScreenManagerActivity) {
            activity.handleAction(action)
        }
    }

    /**
     * The refresh action runs before the pending start action. SCREEN_SHOWN is published only
     * after both have been dispatched.
     */
    open fun onScreenShown() {
        handleNavigateOnTag()
        consumeStartAction()
        presenter.screenLifecycle.publish("SCREEN_SHOWN", "true")
    }

    open fun applyValidationResult(key: String, results: List<*>?) {
        // Stops at the first element that reports a match.
        @Suppress("UNCHECKED_CAST")
        getElements().any { it is MatchCallback && it.matches(key, results as List<hr.telleza.services.ae.core.android.model.AdaptiveElement>?) }
    }

    /**
     * Handles a validation result for a single element; does nothing.
     *
     * @param key Validation element key
     * @param validationData Validation result for key element
     */
    private fun validateElement(element: MatchCallback, key: String, validationData: List<*>) = Unit

    /**
     * Applies style of a screen
     */
    protected open fun applyStyle(rootView: View) {
        rootView.applyInsetsPadding()
    }

    /**
     * Handles validation
     */
    fun validateAll(key: String, validationData: List<*>) {
        getElements().forEach { element ->
            if (element is MatchCallback) {
                validateElement(element, key, validationData)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setShowsDialog(showAsDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // applyStyle runs only for a non-null root view. The second block runs even when
        // createView returns null, so rootView may be null here.
        return createView(inflater, container, savedInstanceState)?.also {
            applyStyle(it)
        }.also { rootView ->
            currentElement?.bind()
            initScreen(savedInstanceState)
            notifyInitialState(null)
            loadBackground(rootView)
            // The startup action runs once, and only for the screen at index 0. The done flag
            // holds if it was already set and the resolver retained state, or if the saved bundle
            // records it. So recreating the view with saved state does not repeat the action.
            screenData.screenManager.action?.let { action ->
                startupActionDone =
                    (
                        startupActionDone &&
                            resolver.isStateRetained()
                        ) ||
                    (savedInstanceState?.getBoolean("startuActionDone", false) ?: false)
                if (screenData.screenIndex == 0 && !startupActionDone) {
                    handleAction(action)
                    startupActionDone = true
                }
            }

            presenter.screenLifecycle.publish("SCREEN_INITIALIZED", "true")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one read in onCreateView, or the startup action runs again after
        // restore.
        outState.putBoolean("startuActionDone", startupActionDone)
    }

    abstract fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    abstract fun initScreen(savedInstanceState: Bundle?)
}
