/*
 * Turns a paged element list into rows that can be checked, either one at a time or with optional
 * required and maximum counts. A tap goes through handleItemClick, which either passes the
 * element's select action to the screen or calls toggleItemSelection. That method flips isChecked
 * on the element, refreshes the whole list and reports to the listener. Every count is recomputed
 * from the pagination items. The listener learns of label changes, of a reached limit and of
 * whether submitting should be enabled.
 */
package app.selection

import android.view.ViewGroup
import app.ui.holder.BaseListViewHolder
import app.ui.holder.HeaderViewHolder
import app.ui.holder.SelectableHolder
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.extended.LESelectableEx
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.LEPagination

class SelectableListAdapter(
    val screen: ScreenView,
    fetchInfo: FetchData?,
    pageSize: Int,
    pagination: LEPagination?,
    shouldRefresh: Boolean,
    val singleSelection: Boolean,
    val requiredSelectionCount: Int?,
    val maxSelectionCount: Int?
) : ElementListAdapter(screen, fetchInfo, pageSize, pagination, null, null, null, shouldRefresh) {

    var selectedItems = mutableListOf<Int>()

    var listener: SelectionListener? = null

    /**
     * Callbacks to the host; onSelectionLimitReached has an empty default body, so implementers
     * may skip it.
     */
    interface SelectionListener {
        fun onSelectionChanged(label: String, selectedCount: Int)
        fun onSelectionLimitReached() {}

        fun updateSubmitState(isEnabled: Boolean)
    }

    // Runs the element's select action if it has one, otherwise toggles its selection
    fun handleItemClick(position: Int) {
        val element = elements[position]
        if (element is LESelectableEx) {
            element.selectAction?.let {
                screen.handleAction(it)
            } ?: run {
                toggleItemSelection(position)
            }
        }
    }

    /**
     * A long press only runs the element's deselect action; when there is none, or the element is
     * not LESelectableEx, nothing happens and the checked state stays as it is.
     */
    fun handleItemLongClick(position: Int) {
        val element = elements[position]
        if (element is LESelectableEx) {
            element.deselectAction?.let {
                screen.handleAction(it)
            }
        }
    }

    fun toggleItemSelection(position: Int) {
        // A position of -1 is ignored, and so is any element that is not LESelectableEx.
        if (position != -1) {
            val items = pagination?.items
            val selectable = (elements[position] as? LESelectableEx) ?: return
            if (singleSelection) {
                // Single mode first unchecks every item in the pagination list, so after the
                // assignment below only the tapped item is checked.
                items?.let { list ->
                    for (item in list) {
                        (item as? LESelectableEx)?.isChecked = false
                    }
                }
                // In this branch singleSelection is true, so the result is always checked; tapping
                // the item that is already checked keeps it checked.
                selectable.isChecked = singleSelection || !selectable.isChecked
            } else {
                val count = items?.count { (it as? LESelectableEx)?.isChecked == true } ?: 0
                // With maxSelectionCount 3: at a count of 2, an unchecked item becomes checked; at
                // 3, the listener gets onSelectionLimitReached instead; a checked item is
                // unchecked whatever the count.
                if (!selectable.isChecked && !(maxSelectionCount != null && count >= maxSelectionCount)) {
                    selectable.isChecked = !selectable.isChecked
                } else {
                    if (!selectable.isChecked)
                        listener?.onSelectionLimitReached()
                    else {
                        selectable.isChecked = !selectable.isChecked
                    }
                }
            }

            notifyDataSetChanged()
            updateSelectionState()

            // Recounts after the change so the listener gets the new total; onSelectionChanged is
            // not called when the element has no label.
            val count2 = pagination?.items?.count {
                (it as? LESelectableEx)?.isChecked == true
            } ?: 0
            selectable.label?.let {
                listener?.onSelectionChanged(it, count2)
            }
        }
    }

    fun updateSelectionState() {
        val count = pagination?.items?.count { (it as? LESelectableEx)?.isChecked == true } ?: 0
        // With requiredSelectionCount 2, one checked item disables submit and two or more enable
        // it; null enables it for any count, zero included.
        val allSelected = requiredSelectionCount == null || count >= requiredSelectionCount

        listener?.updateSubmitState(allSelected)
    }

    /**
     * Passing true unchecks every selectable item and false checks them all, with no check against
     * maxSelectionCount.
     */
    fun setAllSelected(deselect: Boolean) {
        pagination?.items?.forEach {
            (it as? LESelectableEx)?.let {
                it.isChecked = !deselect
            }
        }

        notifyDataSetChanged()
        updateSelectionState()
    }

    override fun getItemViewType(position: Int): Int {
        if (elements.size > position) {
            val element = elements[position]
            // The value 2 must match the SelectableHolder branch in onCreateViewHolder; positions
            // past the end of elements fall back to the parent's type.
            return when (element.typeName) {
                // view type of selectable rows
                "LESelectable" -> 2
                else -> super.getItemViewType(position)
            }
        } else {
            return super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListViewHolder {
        return when (viewType) {
            0 -> HeaderViewHolder.create(
                screen.context,
                parent,
                this
            )
            2 -> SelectableHolder.create(screen.requireContext(), this, parent)
            else -> super.onCreateViewHolder(parent, viewType)
        }

    }

}
