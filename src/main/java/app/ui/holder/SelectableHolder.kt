/*
 * Binds a selectable list element into a row with a check box or radio button, an optional leading
 * icon, and a title whose gravity comes from selectedIndex. bindSelectable calls the base bind
 * first and then picks the control. It records checked positions in the adapter's shared
 * selectedItems and sets icon and text visibility. The three click handlers hide the keyboard and
 * pass the holder's adapter position to the adapter for toggling, click or long-click handling.
 */
package app.ui.holder

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.flags.DrawableIds
import app.selection.SelectableListAdapter
import app.ui.binding.CheckableItemBinding
import app.utils.hideKeyboardFromView
import app.binding.ViewBindings
import hr.telleza.android.muci.ui.extended.LESelectableEx
import hr.telleza.services.ae.core.android.model.ListElement
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESelectable

class SelectableHolder(
    context: Context,
    override val binding: CheckableItemBinding,
    private val adapter: SelectableListAdapter) : BaseListViewHolder(context, binding, null) {

    fun bindSelectable(selectable: LESelectable?, currentPosition: Int) {
        super.bind(selectable, currentPosition)

        (selectable as? LESelectableEx)?.also { ex ->
            (if (ex.focusedIndex == -1) binding.checkBox else binding.radioButton).also { control ->
                control.isVisible = true
                // A checked element adds its position to selectedItems unless it is already
                // present. Unchecked elements are not removed here, so binding only ever adds
                // positions.
                control.isChecked = ex.isChecked.also { checked ->
                    if (checked && currentPosition !in adapter.selectedItems) adapter.selectedItems.add(currentPosition)
                }
                // A flags value of 1 picks the multi-select drawable; any other value, including
                // 0, picks the single-select one.
                control.setButtonDrawable(when (ex.flags) {
                    1 -> DrawableIds.checkboxMultiSelect
                    else -> DrawableIds.checkboxSingleSelect
                })
            }
        } ?: binding.checkBox.also {
            // This branch runs when the element is null or is not an LESelectableEx. It shows the
            // check box unchecked with the single-select drawable.
            it.isVisible = true
            it.isChecked = false
            it.setButtonDrawable(DrawableIds.checkboxSingleSelect)
        }
        selectable?.also { element ->
            element.leftIcon?.also { icon ->
                ViewBindings.bindImage(binding.leadingIcon, icon)
                binding.leadingIcon.isVisible = true

            } ?: let {
                // When the element has no left icon, the icon view is hidden so a recycled row
                // does not show an earlier element's icon.
                binding.leadingIcon.isVisible = false
            }
            // For example, selectedIndex 0 centers the title, 1 aligns it to the end, 3 to the
            // bottom, and 7 or -1 falls through to START.
            binding.titleText.gravity = when (element.selectedIndex) {
                0 -> Gravity.CENTER
                else -> {
                    when (element.selectedIndex) {
                        1 -> Gravity.END
                        2 -> Gravity.TOP
                        3 -> Gravity.BOTTOM
                        else -> Gravity.START
                    }
                }
            }
            // The title view's visibility depends only on whether subtitle2 is null, not on the
            // title text itself.
            binding.titleText.isGone = element.subtitle2 == null
            // The value text is hidden only when the list label is blank and subtitle2 has
            // non-blank text. Otherwise its visibility is left unchanged by this method.
            if (element.listLabel.value.isBlank() && element.subtitle2?.value?.isNotBlank() == true) {
                binding.valueText.isGone = true
            }

        }
    }


    companion object Factory {
        fun create(context: Context, adapter: SelectableListAdapter, parent: ViewGroup): SelectableHolder {
            return SelectableHolder(
                context,
                CheckableItemBinding.inflate(
                    LayoutInflater.from(context), parent, false),
                adapter
            )
        }
    }

    fun onPrimaryActionClick() {
        hideKeyboardFromView(context, itemView)
        // adapterPosition is read at click time, so it reflects the row's position after any moves
        // since binding.
        adapter.toggleItemSelection(adapterPosition)
    }
    fun onSecondaryActionClick() {
        hideKeyboardFromView(context, itemView)
        adapter.handleItemClick(adapterPosition)
    }

    fun onTertiaryActionClick() {
        hideKeyboardFromView(context, itemView)
        adapter.handleItemLongClick(adapterPosition)
    }

    override fun bind(any: ListElement?, position: Int) {
        bindSelectable(any as LESelectable?, position)
    }
}
