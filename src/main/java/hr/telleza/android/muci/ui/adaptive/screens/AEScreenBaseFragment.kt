/*
 * Keeps an adaptive screen from handling actions before its view exists. Actions passed to
 * handleAction before onViewCreated are queued and replayed in arrival order once the view is
 * created, while a single pendingAction closure runs on the next onResume. When the screen is
 * shown, it notifies the injected tracker and dispatches the screen's tracks as an ActionTrack.
 * The view choice depends on hasNoBlockingItem: with no available Availability element, the
 * current element's view is put into a new NestedScrollView; otherwise the root element's own view
 * is used.
 */
package hr.telleza.android.muci.ui.adaptive.screens

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import di.ScreenListener
import app.extensions.flattenElements
import app.extensions.findViewElementMatching
import app.extensions.moveViewToGroup
import app.extensions.setupForAccessibility
import extras.FragmentArgumentDelegate
import app.form.FormElement
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.muci.ui.adaptive.elements.AdaptivePickerElement
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionDisable
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenBase
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionFocus
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionPickerOperation
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionTrack
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.PickerItemOperationDelete
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.PickerItemOperationReplace
import java.util.LinkedList
import app.model.ElementView
import org.koin.android.ext.android.inject
import app.viewmodel.Availability
import app.viewmodel.ScreenViewModel

/**
 * Base fragment for adaptive screens.
 */
abstract class AEScreenBaseFragment<MODEL : AEScreenBase, VIEW_MODEL : ScreenViewModel>
    : AEScreenFragment<MODEL, VIEW_MODEL>() {

    private val screenDelegate = FragmentArgumentDelegate<MODEL>()
    private val screenDataDelegate = FragmentArgumentDelegate<AEScreenData>()
    override var screen: MODEL by screenDelegate
    override var screenData: AEScreenData by screenDataDelegate

    /**
     * Set only by resolveView when it builds a scroll container, so it stays null while a blocking
     * item exists.
     */
    var scrollView: NestedScrollView? = null
    var ready = false
    var viewCreated = false

    /**
     * Runs at most once: onResume invokes it and then clears it.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * FIFO queue of actions received before the view was created, drained by flushPendingActions.
     */
    private var pendingActions: MutableList<ActionAbstract> = LinkedList()

    private val tracker: ScreenListener by inject()

    open fun onKeyValuePair(keyValuePair: KeyValuePair): Boolean = false

    override fun initScreen(savedInstanceState: Bundle?) {}

    // Actions arriving before the view is created are queued until onViewCreated.
    override fun handleAction(action: ActionAbstract) {
        if (viewCreated)
            super.handleAction(action)
        else
            pendingActions.add(action)
    }

    override fun onScreenShown() {
        super.onScreenShown()
        tracker.onScreenAttached(this)

        screen.tracks?.let {
            val action = ActionTrack()
            action.data = it
            // Routed through handleAction, so the track action is queued if the view does not
            // exist yet.
            handleAction(action)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupForAccessibility(childFragmentManager)
    }

    override fun onResume() {
        super.onResume()

        pendingAction?.invoke()
        pendingAction = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated so that actions fired during the parent's view setup, and
        // those replayed by the flush, are dispatched directly instead of being queued again.
        viewCreated = true
        super.onViewCreated(view, savedInstanceState)

        flushPendingActions()
    }

    /**
     * With no available Availability element, this returns a new scroll view and stores it in
     * scrollView; otherwise it returns root?.view, which is null when root is null.
     */
    fun resolveView(root: ElementView?): View? =
        if (hasNoBlockingItem()) createScrollView().also { scrollView = it } else root?.view

    fun collectFormElements():List<FormElement> {
        // Returns an empty list when there is no current element.
        return currentElement?.flattenElements()?.filterIsInstance<FormElement>() ?: listOf()
    }

    protected fun createScrollView(): NestedScrollView {
        return NestedScrollView(requireContext()).also {
            // Clipping is disabled so that children can draw outside the scroll view's bounds and
            // padding.
            it.clipChildren = false
            it.clipToPadding = false

            currentElement?.view?.let { elementView -> it.moveViewToGroup(elementView) }
        }
    }

    open fun focusElement(action: ActionFocus) {
        // Only the "focusType/element" type is handled; other types, and ids that do not resolve
        // to a FormElement, do nothing.
        if (action.focusType == "focusType/element")
            action.note?.let { // ActionFocus carries the element id in note
                (findElement(it) as? FormElement)?.focus()
            }
    }

    /**
     * Returns true whenever screen.action is non-null, including an ActionDisable, which is not
     * dispatched; it returns false only when there is no action.
     */
    open fun handleScreenAction(): Boolean = screen.action?.let {
        if (it !is ActionDisable)
            handleAction(it)

        return true
    } ?: false

    open fun applyPickerOperations(action: ActionPickerOperation) {
        (findElement(action.key) as? AdaptivePickerElement)?.let { pickerElement ->
            for (operation in action.operations) {
                // Dispatches on the typeName string before casting; unknown names are skipped, and
                // the whole action is ignored if the key does not resolve to an
                // AdaptivePickerElement.
                when (operation.typeName) {
                    "PickerItemOperationReplace" -> {
                        val replaceOperation = operation as PickerItemOperationReplace
                        for (item in replaceOperation.pickerItems)
                            pickerElement.updateItem(item)
                    }
                    "PickerItemOperationDelete" -> {
                        val deleteOperation = operation as PickerItemOperationDelete
                        for (key in deleteOperation.elementIdList)
                            pickerElement.removeItem(key)

                    }
                }
            }
        }
    }

    protected fun flushPendingActions() {
        // The queue is replaced after iteration rather than cleared element by element, so every
        // queued action is handled once, in order.
        pendingActions.forEach { handleAction(it) }
        pendingActions = LinkedList()
    }

    // True when no element contains an available Availability element.
    fun hasNoBlockingItem() = getElements().none {
        it.findViewElementMatching(Availability::class.java) { element ->
            (element as Availability).isAvailable()
        } != null
    }

    companion object

}
