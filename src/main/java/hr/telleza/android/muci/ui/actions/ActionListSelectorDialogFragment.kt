package hr.telleza.android.muci.ui.actions

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.flags.AppConfig
import config.Layouts
import app.ui.binding.ListSelectorBinding
import app.selection.ElementListAdapter
import app.selection.ListDividerDecoration
import app.selection.SearchableListView
import app.selection.SelectableListAdapter
import app.ui.dpToPx
import hr.telleza.android.ae.core.screens.AEScreenFragment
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
    BaseFullScreenDialog<ListSelectorBinding>(),
    SearchView.OnQueryTextListener,
    SelectableListAdapter.SelectionListener,
    ElementListAdapter.PaginationListener {

    // Način odabira određuje kako se obrađuje poseban element dijaloga
    val handler: SelectionHandler by lazy {
        // The dialog type count picks the behaviour of the confirm-label element: 0 selects the
        // single-select handler and 1 the multiselect handler. Any other count, or null for
        // actions that are not ActionMultiselectDialog, gets the base handler. The choice is made
        // once, on first use, so action must already be set.
        val count = getSelectionCount(action)
        when (count) {
            0 -> SingleselectHandler()
            1 -> MultiselectHandler()
            else -> SelectionHandler()
        }
    }

    var screenFragment: AEScreenFragment<*, *>? = null

    lateinit var action: ActionAbstract

    lateinit var adapter: SelectableListAdapter

    override fun getLayoutResId(): Int = Layouts.listSelector

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireActivity(), theme) {
            /**
             * Back press discards the selection: checks are cleared and the dialog closes without
             * submitting.
             */
            override fun onBackPressed() {
                clearSelections()
            }
        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Filtering runs on every change of the text, and null is passed on as it is.
        adapter.getFilter().filter(newText)
        return true
    }

    /**
     * Filtering has already happened on each change, so submit only hides the keyboard.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        binding.searchView.clearFocus()
        return true
    }

    override fun initView(savedInstanceState: Bundle?, inflater: LayoutInflater) {
        val currentAction = this.action

        binding.setLifecycleOwner(this)
        binding.emptyText.setText(getTitle(currentAction))
        binding.doneButton.setText(getSubtitle(currentAction))

        val items = getListElements(currentAction)

        // Zaglavlje na vrhu liste traži dodatni razmak ispod
        if (items?.firstOrNull() is LEHeader) {
            binding.header.setPadding(
                binding.header.paddingLeft,
                binding.header.paddingTop,
                binding.header.paddingRight,
                dpToPx(8f, requireContext()).toInt()
            )
        }

        // Without screenFragment no adapter is created. Any later adapter access, such as back
        // press, would then fail on the uninitialized property.
        screenFragment?.let { screen ->
            val preselectedItems = items?.withIndex()
                ?.filter { getPreselectedIds(currentAction)?.contains(it.value.getLabel()) == true }

            // Preselected ids are used only if at least one match is an LESelectable. Otherwise
            // the elements' own checked flags decide.
            val selectedItems = if (!preselectedItems.isNullOrEmpty() && preselectedItems.any { it.value is LESelectable }) {
                preselectedItems
            } else {
                items?.withIndex()
                    ?.filter { (it.value as? LESelectableEx)?.isChecked() == true }
            }

            // A single-select dialog is fixed at exactly one selection. A null minimum from a
            // multiselect dialog leaves submit enabled.
            val minSelections = if (currentAction is ActionMultiselectDialog) currentAction.getMinCount() else 1
            val maxSelections = if (currentAction is ActionMultiselectDialog) currentAction.getMaxCount() else 1

            setupAdapter(screen, minSelections, maxSelections)
            adapter.setListener(this)
            // Indices refer to the position in items, so the adapter's elements must keep the same
            // order.
            adapter.setSelectedItems(selectedItems?.map { it.index }?.toMutableList() ?: mutableListOf())

            handler.onSelectionRestored(preselectedItems, selectedItems)

            val selectedCount = selectedItems?.size ?: 0
            updateSubmitState(minSelections == null || selectedCount >= minSelections)

            val lm = LinearLayoutManager(screen.context)
            binding.recyclerView.layoutManager = lm
            binding.recyclerView.addItemDecoration(ListDividerDecoration(screen.context))
            binding.recyclerView.adapter = adapter
            binding.recyclerView.addOnScrollListener(EndlessScrollListener(lm, this))

            // The first page is fetched here only when there are no items and the pagination is
            // missing or its finished flag is not false.
            if (items.isNullOrEmpty() && (getPagination(currentAction)?.isFinished() != false)) {
                adapter.fetchPage()
            }

            getSearchData(currentAction)?.let { searchData ->
                binding.searchView.visibility = View.VISIBLE
                binding.searchView.setOnQueryTextListener(this)
                searchData.getSearchText()?.let { binding.searchView.queryHint = it }
            }
        }

        // This runs even without screenFragment.
        binding.footerView.setBottomView(binding.recyclerView)
    }

    open fun setupAdapter(screen: AEScreenFragment<*, *>, minSelections: Int?, maxSelections: Int?) {
        val currentAction = this.action
        adapter = SelectableListAdapter(
            screen,
            getFetchData(currentAction),
            getPageSize(currentAction),
            getPagination(currentAction),
            AppConfig.ZoneProvider.current(),
            (currentAction is ActionMultiselectDialog).not(),
            minSelections,
            maxSelections
        )
        adapter.setPaginationListener(this)
    }

    /**
     * The single selector turns its display value into a one-element list. The multiselect uses
     * its stored items.
     */
    private fun getPreselectedIds(aa: ActionAbstract): List<String>? {
        return when(aa) {
            is ActionListSelectorDialogEx -> aa.getDisplayValue()?.let { listOf(it) }
            is ActionMultiselectDialogEx -> aa.getItems()
            else -> null
        }
    }

    private fun getTitle(aa: ActionAbstract): String? {
        return when(aa) {
            is ActionListSelectorDialog -> aa.getDialogTitle()
            is ActionMultiselectDialog -> aa.getDialogTitle()
            else -> null
        }
    }

    private fun getSubtitle(aa: ActionAbstract): String? {
        return when(aa) {
            is ActionListSelectorDialog -> aa.getButtonText()
            is ActionMultiselectDialog -> aa.getSelectAction().getText()
            else -> null
        }
    }

    private fun getSearchData(aa: ActionAbstract): SearchData? {
        return when(aa) {
            is ActionListSelectorDialog -> aa.getSearchData()
            is ActionMultiselectDialog -> aa.getSearchData()
            else -> null
        }
    }

    private fun getListElements(aa: ActionAbstract): List<ListElement>? {
        return when(aa) {
            is ActionListSelectorDialog -> aa.getPagination()?.getItems()
            is ActionMultiselectDialog -> aa.getPagination()?.getItems()
            else -> null
        }
    }

    private fun getSelectionCount(aa: ActionAbstract): Int? {
        // Null for every action that is not ActionMultiselectDialog.
        return (aa as? ActionMultiselectDialog)?.getDialogTypeCount()
    }

    fun getPagination(action: ActionAbstract): LEPagination? {
        return when(action) {
            is ActionListSelectorDialog -> action.getPagination()
            is ActionMultiselectDialog -> action.getPagination()
            else -> null
        }
    }

    /**
     * Other action types get a page size of 0.
     */
    fun getPageSize(action: ActionAbstract): Int {
        return when(action) {
            is ActionListSelectorDialog -> action.getPageSize()
            is ActionMultiselectDialog -> action.getPageSize()
            else -> 0
        }
    }

    /**
     * The list selector uses its additional request as the fetch data.
     */
    fun getFetchData(action: ActionAbstract): FetchData? {
        return when(action) {
            is ActionListSelectorDialog -> action.getAdditionalRequest()
            is ActionMultiselectDialog -> action.getFetchData()
            else -> null
        }
    }

    private fun findPreselectedElement(aa: ActionAbstract): LESelectableEx? {
        return when {
            // Only a multiselect dialog with a confirm label has a special element, which is found
            // by label among the loaded elements.
            aa is ActionMultiselectDialog && aa.getConfirmLabel() != null ->
                adapter.getElements().find { it.getLabel() == aa.getConfirmLabel() } as? LESelectableEx
            else -> null
        }
    }

    override fun updateSubmitState(enabled: Boolean) {
        binding.doneButton.isEnabled = enabled
    }

    fun clearSelections() {
        // Only LESelectableEx elements are reset.
        adapter.getElements().filterIsInstance<LESelectableEx>().forEach { it.setChecked(false) }
        dismissDialog()
    }

    open fun dismissDialog() {
        dismiss()
    }


    fun submitSelection() {
        // This must run first: joinSelectedIds below reads the items that applySelection has just
        // written from the checked elements.
        handler.applySelection(action)
        val currentAction = this.action
        var actionResult: ActionAbstract? = null

        if (currentAction is ActionMultiselectDialogEx) {
            val resultAction = currentAction.getSelectAction()
            if (resultAction is ActionRequest) {
                val pairs = mutableListOf<KeyValuePair>()
                // Existing pairs are kept, and the joined selection is appended under the values
                // key.
                resultAction.getPairs()?.let { pairs.addAll(it) }
                pairs.add(KeyValuePair(currentAction.getValuesKey(), handler.joinSelectedIds(currentAction)))
                resultAction.setPairs(pairs)
                actionResult = resultAction
            } else if (resultAction is ActionSetValues) {
                val data = mutableListOf<KeyValuePair>()
                data.addAll(resultAction.getData())
                data.add(KeyValuePair(currentAction.getValuesKey(), handler.joinSelectedIds(currentAction)))
                resultAction.setData(data)
                actionResult = resultAction
            } else {
                actionResult = resultAction
            }
        } else {
            // Dialogs that are not ActionMultiselectDialogEx take their result from the adapter.
            actionResult = adapter.getAction()
        }

        actionResult?.let { screenFragment?.handleAction(it) }
        // Checks are cleared after handling, but the action keeps the stored items or display
        // value, which become the preselection next time.
        clearSelections()
    }


    override fun onSelectionChanged(itemId: String, position: Int) {
        handler.onItemSelected(itemId, position)
    }

    override fun onPaginationLoaded(pagination: LEPagination?) {
        handler.onPaginationLoaded(pagination)
    }

    open inner class SelectionHandler {
        open fun onItemSelected(itemId: String, position: Int) {}

        open fun onPaginationLoaded(pagination: LEPagination?) {
            val aa = this@ActionListSelectorDialogFragment.action
            val currentPagination = getPagination(aa)

            // A null page adds no items and sets the finished flag to false.
            if (pagination == null) {
                currentPagination?.setFinished(false)
                return
            }

            if (currentPagination != null) {
                // New items are appended in place, so the action's list grows across pages and
                // applySelection sees every loaded item.
                pagination.getItems()?.let { (currentPagination.getItems() as? MutableList<ListElement>)?.addAll(it) }
                currentPagination.setFinished(pagination.isFinished())
            } else {
                // The first loaded page becomes the action's pagination.
                setPagination(aa, pagination)
            }
        }

        open fun onSelectionRestored(
            preselectedItems: List<IndexedValue<ListElement>>?,
            selectedItems: List<IndexedValue<ListElement>>?
        ) {
            // Each index from the adapter is checked in the adapter's own element list.
            this@ActionListSelectorDialogFragment.adapter.getSelectedItems().forEach { i ->
                (this@ActionListSelectorDialogFragment.adapter.getElements()[i.toInt()] as? LESelectableEx)?.setChecked(true)
            }
        }

        open fun joinSelectedIds(action: ActionMultiselectDialogEx): String {
            // Null items give an empty string.
            return action.getItems()?.joinToString(action.getSeparator()) ?: ""
        }

        open fun applySelection(action: ActionAbstract) {
            if (action is ActionListSelectorDialogEx) {
                val selectedLabel = action.getPagination()?.getItems()
                    ?.find { (it as? LESelectableEx)?.isChecked() == true }
                    ?.getLabel()
                action.setDisplayValue(selectedLabel)
            } else if (action is ActionMultiselectDialogEx) {
                val selectedLabels = action.getPagination()?.getItems()
                    ?.filter { (it as? LESelectableEx)?.isChecked() == true }
                    ?.mapNotNull { it.getLabel() } ?: emptyList()

                action.setItems(selectedLabels)
            }
        }
    }

    inner class MultiselectHandler : SelectionHandler() {
        /**
         * For example, with items [All, A, B], confirm label "All" and separator "," the result is
         * "A,B".
         */
        override fun joinSelectedIds(action: ActionMultiselectDialogEx): String {
            val items = action.getItems()?.filter { it != action.getConfirmLabel() }
            return items?.joinToString(action.getSeparator()) ?: ""
        }

        override fun onItemSelected(itemId: String, position: Int) {
            // Without a confirm-label element the click needs no extra handling.
            val preSelected = findPreselectedElement(this@ActionListSelectorDialogFragment.action) ?: return

            // Pozicije elemenata kojima se promijenilo stanje
            val positionsToUpdate = mutableListOf<Int>()

            if (itemId == preSelected.getLabel()) {
                // Kliknut je posebni element: svi ostali preuzimaju njegovo stanje
                this@ActionListSelectorDialogFragment.adapter.getElements().forEachIndexed { i, element ->
                    if (element.getLabel() != itemId && element is LESelectableEx) {
                        if (element.isChecked() != preSelected.isChecked()) {
                            element.setChecked(preSelected.isChecked())
                            positionsToUpdate.add(i)
                        }
                    }
                }
            } else {
                // Kliknut je obični element: posebni je označen samo ako su označeni svi ostali
                val wasCheckedBefore = preSelected.isChecked()

                // Elements that are not LESelectableEx are ignored. With elements [All, A, B],
                // checking B while A is checked makes allAreCheckedNow true, so All is checked and
                // its index 0 is refreshed.
                val allAreCheckedNow = !this@ActionListSelectorDialogFragment.adapter.getElements().any {
                    it.getLabel() != preSelected.getLabel() && it is LESelectableEx && !it.isChecked()
                }

                preSelected.setChecked(allAreCheckedNow)

                if (wasCheckedBefore != allAreCheckedNow) {
                    positionsToUpdate.add(this@ActionListSelectorDialogFragment.adapter.getElements().indexOf(preSelected))
                }
            }

            positionsToUpdate.forEach { pos ->
                this@ActionListSelectorDialogFragment.adapter.notifyItemChanged(pos)
            }

            // Selection state is recomputed only when some element actually changed.
            if (positionsToUpdate.isNotEmpty()) {
                this@ActionListSelectorDialogFragment.adapter.updateSelectionState()
            }
        }

        override fun onPaginationLoaded(pagination: LEPagination?) {
            super.onPaginationLoaded(pagination)
            val preSelected = findPreselectedElement(this@ActionListSelectorDialogFragment.action) ?: return
            // This runs after super has merged the page. While the special element is checked,
            // items arriving on later pages also come in checked.
            if (preSelected.isChecked() && pagination != null) {
                pagination.getItems()?.forEach {
                    (it as? LESelectableEx)?.setChecked(true)
                }
            }
        }

        override fun onSelectionRestored(
            preselectedItems: List<IndexedValue<ListElement>>?,
            selectedItems: List<IndexedValue<ListElement>>?
        ) {
            val confirmLabel = (this@ActionListSelectorDialogFragment.action as? ActionMultiselectDialog)?.getConfirmLabel()

            // If the confirm label was preselected or already checked, every element is checked,
            // not only the stored indices.
            if (confirmLabel != null && (preselectedItems?.firstOrNull { it.value.getLabel() == confirmLabel } != null || selectedItems?.firstOrNull { it.value.getLabel() == confirmLabel } != null)) {
                val preSelected = findPreselectedElement(this@ActionListSelectorDialogFragment.action)
                preSelected?.setChecked(true)
                this@ActionListSelectorDialogFragment.adapter.getElements().forEach { (it as? LESelectableEx)?.setChecked(true) }
            } else {
                super.onSelectionRestored(preselectedItems, selectedItems)
            }
        }

        /**
         * The confirm label is left out of the stored items, so only real values are saved and
         * later preselected.
         */
        override fun applySelection(action: ActionAbstract) {
            if (action is ActionMultiselectDialogEx) {
                val confirmLabel = action.getConfirmLabel()
                val selectedLabels = action.getPagination()?.getItems()
                    ?.filter { (it as? LESelectableEx)?.isChecked() == true }
                    ?.filter { it.getLabel() != confirmLabel }
                    ?.mapNotNull { it.getLabel() } ?: emptyList()

                action.setItems(selectedLabels)
            } else {
                super.applySelection(action)
            }
        }
    }

    inner class SingleselectHandler : SelectionHandler() {
        override fun onItemSelected(itemId: String, position: Int) {
            // The special element ends up checked exactly when the clicked position is 0, whatever
            // item was clicked. Because of this, selectExclusively below changes anything only
            // when the clicked confirm-label element is not at position 0.
            findPreselectedElement(this@ActionListSelectorDialogFragment.action)?.setChecked(position == 0)
            if (itemId == (this@ActionListSelectorDialogFragment.action as? ActionMultiselectDialog)?.getConfirmLabel()) selectExclusively()
        }

        override fun onSelectionRestored(
            preselectedItems: List<IndexedValue<ListElement>>?,
            selectedItems: List<IndexedValue<ListElement>>?
        ) {
            val confirmLabel = (this@ActionListSelectorDialogFragment.action as? ActionMultiselectDialog)?.getConfirmLabel()

            // Here only the special element is checked, and the base restore of other indices is
            // skipped.
            if (confirmLabel != null && (preselectedItems?.firstOrNull { it.value.getLabel() == confirmLabel } != null || selectedItems?.firstOrNull { it.value.getLabel() == confirmLabel } != null)) {
                findPreselectedElement(this@ActionListSelectorDialogFragment.action)?.setChecked(true)
            } else {
                super.onSelectionRestored(preselectedItems, selectedItems)
            }
        }

        // Posebni element ostaje jedini označen
        fun selectExclusively() {
            val preSelected = findPreselectedElement(this@ActionListSelectorDialogFragment.action)
            if (preSelected != null && !preSelected.isChecked()) {
                // All elements are unchecked before the special one is checked, so it is the only
                // checked element. The whole list is then redrawn.
                this@ActionListSelectorDialogFragment.adapter.getElements().forEach { (it as? LESelectableEx)?.setChecked(false) }
                preSelected.setChecked(true)
                this@ActionListSelectorDialogFragment.adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Every load-more request asks the adapter for the next page. This listener is registered only
     * after the adapter exists.
     */
    class EndlessScrollListener(
        layoutManager: LinearLayoutManager,
        private val fragment: ActionListSelectorDialogFragment
    ): SearchableListView.LoadMoreListener(layoutManager) {
        override fun onLoadMore() {
            fragment.adapter.fetchPage()
        }
    }

    /**
     * Builder style. Both this and withAction must be called before the view is initialised.
     */
    fun withScreenFragment(screenFragment: AEScreenFragment<*, *>?): ActionListSelectorDialogFragment {
        this.screenFragment = screenFragment
        return this
    }

    fun withAction(action: ActionAbstract): ActionListSelectorDialogFragment {
        this.action = action
        return this
    }

    private fun setPagination(aa: ActionAbstract, pagination: LEPagination?) {
        when(aa) {
            is ActionListSelectorDialog -> aa.setPagination(pagination)
            is ActionMultiselectDialog -> aa.setPagination(pagination)
        }
    }
}
