/*
 * Shows a full-screen dialog that lets the user pick one or several list elements described by a
 * list-selector or multiselect action, and turns the picks into a follow-up action for the host
 * screen. The action arrives through withAction, and initView builds a SelectableListAdapter over
 * its paged elements and restores earlier picks. A SelectionHandler chosen from the action's
 * display mode then handles clicks, loaded pages and submission. Checked state lives on the
 * LESelectableEx elements themselves. submitSelection copies the checked labels into the action,
 * hands the resulting action to the screen and unchecks everything.
 */
package hr.telleza.android.muci.ui.actions

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.flags.AppConfig
import config.Layouts
import app.ui.binding.ListSelectorBinding2
import app.selection.ElementListAdapter
import app.selection.ListDividerDecoration
import app.selection.SearchableListView
import app.selection.SelectableListAdapter
import app.ui.dpToPx
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.ae.core.screens.AEScreenManagerActivity
import hr.telleza.android.muci.ui.base.BaseFullScreenDialog
import hr.telleza.android.muci.ui.extended.ActionListSelectorDialogEx
import hr.telleza.android.muci.ui.extended.ActionMultiselectDialogEx
import hr.telleza.android.muci.ui.extended.LESelectableEx
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.ActionSetValues
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.ListElement
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionListSelectorDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionMultiselectDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LEHeader
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESelectable
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.SearchData

open class ActionListSelectorDialogFragment :
    BaseFullScreenDialog<ListSelectorBinding2>(),
    SearchView.OnQueryTextListener,
    SelectableListAdapter.SelectionListener,
    ElementListAdapter.PaginationListener {

    // Način odabira određuje kako se obrađuje poseban element dijaloga
    val handler: SelectionHandler by lazy {
        // displayMode exists only on multiselect actions, so a list-selector action gets null here
        // and falls to the base SelectionHandler, as does any mode other than 0 or 1.
        val count = getSelectionCount(action)
        when (count) {
            0 -> SingleselectHandler()
            1 -> MultiselectHandler()
            else -> SelectionHandler()
        }
    }

    var screenFragment: AEScreenFragment<*, *>? = null
        // A dialog the system recreates (the phone turned) serves its host's current screen, as
        // the action handler hands it in.
        get() = field ?: (activity as? AEScreenManagerActivity)?.findCurrentScreen()

    // Kept in the arguments, so it comes back when the system recreates the dialog.
    val action: ActionAbstract by lazy { requireArguments().getParcelable<ActionAbstract>("action")!! }

    /**
     * Assigned only in setupAdapter, which initView reaches only when a screen fragment is
     * available; every later use relies on that.
     */
    lateinit var adapter: SelectableListAdapter

    override fun getLayoutResId(): Int = Layouts.listSelector

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back does not cancel the dialog here: it unchecks every element and dismisses, so picks
        // made in this session are dropped.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                clearSelections()
            }
        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Filtering runs on every keystroke, so submitting needs no extra work.
        adapter.getFilter().filter(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        binding.searchView.clearFocus()
        return true
    }

    /**
     * The order matters here. The adapter must exist and hold selectedItems before
     * handler.onSelectionRestored runs, because the base handler checks elements by those indices.
     */
    override fun initView(savedInstanceState: Bundle?, inflater: LayoutInflater) {
        val currentAction = this.action

        binding.setLifecycleOwner(this)
        binding.setListSelector(this)
        binding.emptyText.setText(getTitle(currentAction))
        binding.doneButton.setText(getSubtitle(currentAction))

        val items = getListElements(currentAction)

        // Zaglavlje na vrhu liste traži dodatni razmak ispod
        if (items?.firstOrNull() is LEHeader) {
            binding.container.setPadding(
                binding.container.paddingLeft,
                binding.container.paddingTop,
                binding.container.paddingRight,
                dpToPx(8f, requireContext()).toInt()
            )
        }

        // Everything below needs a screen for the adapter and context, so without one the list
        // stays empty.
        screenFragment?.let { screen ->
            val preselectedItems = items?.withIndex()
                ?.filter { getPreselectedIds(currentAction)?.contains(it.value.label) == true }

            // Preselected ids are matched against element labels. They win only when at least one
            // match is an LESelectable; otherwise elements already flagged as checked are used.
            val selectedItems = if (!preselectedItems.isNullOrEmpty() && preselectedItems.any { it.value is LESelectable }) {
                preselectedItems
            } else {
                items?.withIndex()
                    ?.filter { (it.value as? LESelectableEx)?.isChecked == true }
            }

            // Single selection is treated as exactly one pick, so min and max are both 1.
            val minSelections = if (currentAction is ActionMultiselectDialog) currentAction.minCount else 1
            val maxSelections = if (currentAction is ActionMultiselectDialog) currentAction.maxCount else 1

            setupAdapter(screen, minSelections, maxSelections)
            adapter.listener = this
            adapter.selectedItems = selectedItems?.map { it.index }?.toMutableList() ?: mutableListOf()

            handler.onSelectionRestored(preselectedItems, selectedItems)

            val selectedCount = selectedItems?.size ?: 0
            // Example: with minCount 2 and one restored pick, 1 < 2 and the done button starts
            // disabled; a null minimum always enables it.
            updateSubmitState(minSelections == null || selectedCount >= minSelections)

            val lm = LinearLayoutManager(screen.context)
            binding.recyclerView.layoutManager = lm
            binding.recyclerView.addItemDecoration(ListDividerDecoration(screen.context))
            binding.recyclerView.adapter = adapter
            binding.recyclerView.addOnScrollListener(EndlessScrollListener(lm, this))

            // A first page is requested only when no elements came with the action and the
            // pagination is absent or not marked unfinished.
            if (items.isNullOrEmpty() && (getPagination(currentAction)?.finished != false)) {
                adapter.fetchPage()
            }

            // The search box stays hidden unless the action carries search data.
            getSearchData(currentAction)?.let { searchData ->
                binding.searchView.visibility = View.VISIBLE
                binding.searchView.setOnQueryTextListener(this)
                searchData.searchText?.let { binding.searchView.queryHint = it }
            }
        }

        binding.footerView.bottomView = binding.recyclerView
    }

    /**
     * Open for subclasses, but any override must assign adapter, because initView uses it
     * immediately after this call. The flag passed here is true for every action that is not a
     * multiselect dialog.
     */
    open fun setupAdapter(screen: AEScreenFragment<*, *>, minSelections: Int?, maxSelections: Int?) {
        val currentAction = this.action
        adapter = SelectableListAdapter(
            screen,
            getFetchData(currentAction),
            getPageSize(currentAction),
            getPagination(currentAction),
            AppConfig.unusedS,
            (currentAction is ActionMultiselectDialog).not(),
            minSelections,
            maxSelections
        )
        adapter.paginationListener = this
    }

    /**
     * Returns labels, not positions. A list selector contributes its single display value and a
     * multiselect its stored items.
     */
    private fun getPreselectedIds(aa: ActionAbstract): List<String>? {
        return when(aa) {
            is ActionListSelectorDialogEx -> aa.displayValue?.let { listOf(it) }
            is ActionMultiselectDialogEx -> aa.items
            else -> null
        }
    }

    private fun getTitle(aa: ActionAbstract): String? {
        return when(aa) {
            is ActionListSelectorDialog -> aa.dialogTitle
            is ActionMultiselectDialog -> aa.dialogTitle
            else -> null
        }
    }

    private fun getSubtitle(aa: ActionAbstract): String? {
        return when(aa) {
            is ActionListSelectorDialog -> aa.selectLabel
            is ActionMultiselectDialog -> aa.selectAction.label
            else -> null
        }
    }

    private fun getSearchData(aa: ActionAbstract): SearchData? {
        return when(aa) {
            is ActionListSelectorDialog -> aa.searchData
            is ActionMultiselectDialog -> aa.searchData
            else -> null
        }
    }

    private fun getListElements(aa: ActionAbstract): List<ListElement>? {
        return when(aa) {
            is ActionListSelectorDialog -> aa.pagination?.items
            is ActionMultiselectDialog -> aa.pagination?.items
            else -> null
        }
    }

    private fun getSelectionCount(aa: ActionAbstract): Int? {
        return (aa as? ActionMultiselectDialog)?.displayMode
    }

    fun getPagination(action: ActionAbstract): LEPagination? {
        return when(action) {
            is ActionListSelectorDialog -> action.pagination
            is ActionMultiselectDialog -> action.pagination
            else -> null
        }
    }

    /**
     * Unsupported action types get a page size of 0.
     */
    fun getPageSize(action: ActionAbstract): Int {
        return when(action) {
            is ActionListSelectorDialog -> action.pageSize
            is ActionMultiselectDialog -> action.pageSize
            else -> 0
        }
    }

    fun getFetchData(action: ActionAbstract): FetchData? {
        return when(action) {
            is ActionListSelectorDialog -> action.fetchData
            is ActionMultiselectDialog -> action.fetchData
            else -> null
        }
    }

    /**
     * Finds the special element, the one whose label equals the multiselect's confirmLabel. It
     * returns null for list selectors, for a missing confirmLabel, or when no loaded element
     * carries that label.
     */
    private fun findPreselectedElement(aa: ActionAbstract): LESelectableEx? {
        return when {
            aa is ActionMultiselectDialog && aa.confirmLabel != null ->
                adapter.elements.find { it.label == aa.confirmLabel } as? LESelectableEx
            else -> null
        }
    }

    override fun updateSubmitState(enabled: Boolean) {
        binding.doneButton.isEnabled = enabled
    }

    /**
     * Also runs after a submit, when the labels have already been copied into the action, so the
     * unchecking does not lose the result.
     */
    fun clearSelections() {
        adapter.elements.filterIsInstance<LESelectableEx>().forEach { it.isChecked = false }
        dismissDialog()
    }

    open fun dismissDialog() {
        dismiss()
    }


    /**
     * applySelection must run first: it writes the checked labels into the action's items, which
     * joinSelectedIds then reads.
     */
    fun submitSelection() {
        handler.applySelection(action)
        val currentAction = this.action
        var actionResult: ActionAbstract? = null

        // Only multiselect results are rewritten. Other dialogs submit whatever action the adapter
        // holds.
        if (currentAction is ActionMultiselectDialogEx) {
            val resultAction = currentAction.selectAction
            if (resultAction is ActionRequest) {
                val pairs = mutableListOf<KeyValuePair>()
                // Existing pairs are kept, except the one an earlier submit left under the values
                // key, and the joined selection is appended under that key.
                resultAction.pairs?.let { pairs.addAll(it.filter { p -> p.getKey() != currentAction.valuesKey }) }
                // Example: pairs [a=1, valuesKey=x] with items ["p","q"] and separator "," become
                // [a=1, valuesKey=p,q].
                pairs.add(KeyValuePair(currentAction.valuesKey, handler.joinSelectedIds(currentAction)))
                resultAction.pairs = pairs
                actionResult = resultAction
            } else if (resultAction is ActionSetValues) {
                val data = mutableListOf<KeyValuePair>()
                // Same replacement as for pairs: any old entry under valuesKey is dropped and the
                // joined ids are added last.
                data.addAll(resultAction.data.filter { it.getKey() != currentAction.valuesKey })
                data.add(KeyValuePair(currentAction.valuesKey, handler.joinSelectedIds(currentAction)))
                resultAction.data = data
                actionResult = resultAction
            } else {
                actionResult = resultAction
            }
        } else {
            actionResult = adapter.action
        }

        // Nothing is dispatched when there is no result or no screen, but the dialog still clears
        // and closes.
        actionResult?.let { screenFragment?.handleAction(it) }
        clearSelections()
    }


    override fun onSelectionChanged(itemId: String, position: Int) {
        handler.onItemSelected(itemId, position)
    }

    override fun onPaginationLoaded(pagination: LEPagination?) {
        handler.onPaginationLoaded(pagination)
    }

    /**
     * Default behaviour, used when the action has no display mode of 0 or 1. Clicks need no extra
     * work here, and the special element gets no treatment.
     */
    open inner class SelectionHandler {
        open fun onItemSelected(itemId: String, position: Int) {}

        open fun onPaginationLoaded(pagination: LEPagination?) {
            val aa = this@ActionListSelectorDialogFragment.action
            val currentPagination = getPagination(aa)

            // A failed or empty load marks the stored pagination unfinished and appends nothing.
            if (pagination == null) {
                currentPagination?.finished = false
                return
            }

            if (currentPagination != null) {
                // New items go into the action's own list, because applySelection later reads
                // checked elements from there. If that list is not mutable, nothing is appended.
                pagination.items?.let { (currentPagination.items as? MutableList<ListElement>)?.addAll(it) }
                currentPagination.finished = pagination.finished
            } else {
                // With no pagination on the action yet, the loaded one is stored as is.
                setPagination(aa, pagination)
            }
        }

        open fun onSelectionRestored(
            preselectedItems: List<IndexedValue<ListElement>>?,
            selectedItems: List<IndexedValue<ListElement>>?
        ) {
            // Indices refer to positions in adapter.elements, as built by initView from the
            // action's items.
            this@ActionListSelectorDialogFragment.adapter.selectedItems.forEach { i ->
                (this@ActionListSelectorDialogFragment.adapter.elements[i as Int] as? LESelectableEx)?.isChecked = true
            }
        }

        open fun joinSelectedIds(action: ActionMultiselectDialogEx): String {
            // Example: items ["a","b"] with separator ";" give "a;b"; null items give an empty
            // string.
            return action.items?.joinToString(action.separator) ?: ""
        }

        open fun applySelection(action: ActionAbstract) {
            // A list selector keeps only the first checked label, or null when nothing is checked.
            if (action is ActionListSelectorDialogEx) {
                val selectedLabel = action.pagination?.items
                    ?.find { (it as? LESelectableEx)?.isChecked == true }
                    ?.label
                action.displayValue = selectedLabel
            } else if (action is ActionMultiselectDialogEx) {
                val selectedLabels = action.pagination?.items
                    ?.filter { (it as? LESelectableEx)?.isChecked == true }
                    ?.mapNotNull { it.label } ?: emptyList()

                action.items = selectedLabels
            }
        }
    }

    /**
     * Treats the special element as "select all": it drives every other element and mirrors
     * whether they are all checked.
     */
    inner class MultiselectHandler : SelectionHandler() {
        override fun joinSelectedIds(action: ActionMultiselectDialogEx): String {
            // The special element's label is never part of the submitted value.
            val items = action.items?.filter { it != action.confirmLabel }
            return items?.joinToString(action.separator) ?: ""
        }

        override fun onItemSelected(itemId: String, position: Int) {
            // Without a special element, clicks need no extra bookkeeping.
            val preSelected = findPreselectedElement(this@ActionListSelectorDialogFragment.action) ?: return

            // Pozicije elemenata kojima se promijenilo stanje
            val positionsToUpdate = mutableListOf<Int>()

            if (itemId == preSelected.label) {
                // Kliknut je posebni element: svi ostali preuzimaju njegovo stanje
                this@ActionListSelectorDialogFragment.adapter.elements.forEachIndexed { i, element ->
                    if (element.label != itemId && element is LESelectableEx) {
                        if (element.isChecked != preSelected.isChecked) {
                            element.isChecked = preSelected.isChecked
                            positionsToUpdate.add(i)
                        }
                    }
                }
            } else {
                // Kliknut je obični element: posebni je označen samo ako su označeni svi ostali
                val wasCheckedBefore = preSelected.isChecked

                // Only selectable elements count, so headers cannot keep the special element
                // unchecked. Example: with three regular elements all checked, this is true and
                // the special element becomes checked.
                val allAreCheckedNow = !this@ActionListSelectorDialogFragment.adapter.elements.any {
                    it.label != preSelected.label && it is LESelectableEx && !it.isChecked
                }

                preSelected.isChecked = allAreCheckedNow

                if (wasCheckedBefore != allAreCheckedNow) {
                    // Only the special element's row can change in this branch, and only when its
                    // state flipped.
                    positionsToUpdate.add(this@ActionListSelectorDialogFragment.adapter.elements.indexOf(preSelected))
                }
            }

            positionsToUpdate.forEach { pos ->
                this@ActionListSelectorDialogFragment.adapter.notifyItemChanged(pos)
            }

            // The adapter's selection state is recomputed only when some row actually changed.
            if (positionsToUpdate.isNotEmpty()) {
                this@ActionListSelectorDialogFragment.adapter.updateSelectionState()
            }
        }

        override fun onPaginationLoaded(pagination: LEPagination?) {
            super.onPaginationLoaded(pagination)
            val preSelected = findPreselectedElement(this@ActionListSelectorDialogFragment.action) ?: return
            // Runs after the base handler has appended the page, so newly loaded elements follow
            // an active "select all".
            if (preSelected.isChecked && pagination != null) {
                pagination.items?.forEach {
                    (it as? LESelectableEx)?.isChecked = true
                }
            }
        }

        override fun onSelectionRestored(
            preselectedItems: List<IndexedValue<ListElement>>?,
            selectedItems: List<IndexedValue<ListElement>>?
        ) {
            val confirmLabel = (this@ActionListSelectorDialogFragment.action as? ActionMultiselectDialog)?.confirmLabel

            // If the special element was among the restored picks, every element is checked
            // instead of only the restored indices.
            if (confirmLabel != null && (preselectedItems?.firstOrNull { it.value.label == confirmLabel } != null || selectedItems?.firstOrNull { it.value.label == confirmLabel } != null)) {
                val preSelected = findPreselectedElement(this@ActionListSelectorDialogFragment.action)
                preSelected?.isChecked = true
                this@ActionListSelectorDialogFragment.adapter.elements.forEach { (it as? LESelectableEx)?.isChecked = true }
            } else {
                super.onSelectionRestored(preselectedItems, selectedItems)
            }
        }

        override fun applySelection(action: ActionAbstract) {
            if (action is ActionMultiselectDialogEx) {
                val confirmLabel = action.confirmLabel
                // Like the base handler, but the special element's label is left out of the stored
                // items.
                val selectedLabels = action.pagination?.items
                    ?.filter { (it as? LESelectableEx)?.isChecked == true }
                    ?.filter { it.label != confirmLabel }
                    ?.mapNotNull { it.label } ?: emptyList()

                action.items = selectedLabels
            } else {
                super.applySelection(action)
            }
        }
    }

    /**
     * Handler for display mode 0, where the special element behaves as an exclusive choice.
     */
    inner class SingleselectHandler : SelectionHandler() {
        override fun onItemSelected(itemId: String, position: Int) {
            // The special element's check follows whether the clicked row sits at position 0.
            findPreselectedElement(this@ActionListSelectorDialogFragment.action)?.isChecked = position == 0
            if (itemId == (this@ActionListSelectorDialogFragment.action as? ActionMultiselectDialog)?.confirmLabel) selectExclusively()
        }

        override fun onSelectionRestored(
            preselectedItems: List<IndexedValue<ListElement>>?,
            selectedItems: List<IndexedValue<ListElement>>?
        ) {
            val confirmLabel = (this@ActionListSelectorDialogFragment.action as? ActionMultiselectDialog)?.confirmLabel

            // A restored special element is checked alone; the other restored picks are not
            // re-checked.
            if (confirmLabel != null && (preselectedItems?.firstOrNull { it.value.label == confirmLabel } != null || selectedItems?.firstOrNull { it.value.label == confirmLabel } != null)) {
                findPreselectedElement(this@ActionListSelectorDialogFragment.action)?.isChecked = true
            } else {
                super.onSelectionRestored(preselectedItems, selectedItems)
            }
        }

        // Posebni element ostaje jedini označen
        fun selectExclusively() {
            val preSelected = findPreselectedElement(this@ActionListSelectorDialogFragment.action)
            // Does nothing when the special element is missing or already checked. Otherwise every
            // row may change, so the whole list is redrawn.
            if (preSelected != null && !preSelected.isChecked) {
                this@ActionListSelectorDialogFragment.adapter.elements.forEach { (it as? LESelectableEx)?.isChecked = false }
                preSelected.isChecked = true
                this@ActionListSelectorDialogFragment.adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Nested rather than inner, so it reaches the adapter only through the fragment passed in.
     */
    class EndlessScrollListener(
        layoutManager: LinearLayoutManager,
        private val fragment: ActionListSelectorDialogFragment
    ): SearchableListView.LoadMoreListener(layoutManager) {
        override fun onLoadMore() {
            // Each load-more signal from the scroll listener requests the adapter's next page.
            fragment.adapter.fetchPage()
        }
    }

    /**
     * This reference is not kept when the system recreates the dialog; the screenFragment getter
     * then falls back to the host activity's current screen.
     */
    fun withScreenFragment(screenFragment: AEScreenFragment<*, *>?): ActionListSelectorDialogFragment {
        this.screenFragment = screenFragment
        return this
    }

    fun withAction(action: ActionAbstract): ActionListSelectorDialogFragment {
        // Replaces any existing arguments. It must run before the dialog is shown, since the lazy
        // action property reads this key once and fails if it is missing.
        arguments = Bundle().apply { putParcelable("action", action) }
        return this
    }

    private fun setPagination(aa: ActionAbstract, pagination: LEPagination?) {
        // Other action types are ignored, so their loaded pages are not kept on the action.
        when(aa) {
            is ActionListSelectorDialog -> aa.pagination = pagination
            is ActionMultiselectDialog -> aa.pagination = pagination
        }
    }
}
