/*
 * Shows a list header whose text reflects the selection state of the adapter's items. headerText
 * returns the alternate subtitle3 when it exists and every selectable item is checked; otherwise
 * it returns the title. When subtitle3 exists, tapping the header hides the keyboard and forwards
 * a select-all value to the adapter. The value is computed from the current items each time.
 */
package app.ui.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.extensions.setDebouncedClickListener
import app.selection.SelectableListAdapter
import app.ui.binding.ItemTextBinding
import app.ui.setStyledText
import app.utils.hideKeyboardFromView
import hr.telleza.android.muci.ui.extended.LESelectableEx
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.StyledString
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LEHeader

class HeaderViewHolder(context: Context, override val binding: ItemTextBinding, private val callback: SelectableListAdapter?)
    : BaseListViewHolder(context, binding, null) {

    companion object Factory {
        @JvmStatic
        fun create(context: Context, parent: ViewGroup, callback: SelectableListAdapter?): HeaderViewHolder {
            val binding = ItemTextBinding.inflate(LayoutInflater.from(context), parent, false)
            return HeaderViewHolder(context, binding, callback)
        }
    }

    /**
     * Non-header elements make the cast throw.
     */
    override fun bind(element: ListElement?, position: Int) {
        bindHeader(element as LEHeader?, position)
    }

    fun bindHeader(header: LEHeader?, position: Int) {
        super.bind(header, position)

        binding.titleText.setStyledText(headerText)

        // Without subtitle3 no listener is set here, so a recycled row may keep an earlier
        // header's listener.
        if (header?.subtitle3 != null) {
            binding.titleText.setDebouncedClickListener {
                // Passes the current all-checked result, computed at tap time, to the adapter.
                setAllSelected(checkAllSelected())
            }
        }
    }

    /**
     * Computed on each read rather than stored, so it always matches the current selection.
     */
    val headerText : StyledString?
        get() {
            val header = this.element as? LEHeader

            return if (header?.subtitle3 != null && checkAllSelected()) {
                (element as? LEHeader)?.subtitle3
            } else {
                (element as? LEHeader)?.title
            }
        }

    /**
     * True when no LESelectableEx in the page is unchecked. This includes an empty list, a missing
     * pagination, a missing callback, and items that are not selectable.
     */
    private fun checkAllSelected(): Boolean {
        return callback?.pagination?.items?.firstOrNull {
            it is LESelectableEx && !it.isChecked
        } == null
    }

    /**
     * Hides the keyboard first, because the selection change may refresh the rows around the
     * focused field.
     */
    fun setAllSelected(value : Boolean) {
        hideKeyboardFromView(this.context, this.itemView)
        callback?.setAllSelected(value)
    }
}
