/*
 * Shows one tree-picker node as a header with an expandable radio group that holds its children,
 * using data binding. Construction stores the node and posts a task that writes the node's title
 * into the header. setItems posts another task that adds one radio button per child and checks the
 * child whose id equals the node's selected key. collapse, expand and toggleCollapsed share the
 * collapsed flag and rotate the header icon. filter, selectItemByKey and a one-shot layout
 * listener all drive these three methods.
 */
package hr.telleza.android.muci.ui.widget

import ae.tormerix.TreePickerRow
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import app.ui.binding.TreeCategoryBinding
import app.ui.setStyledText
import app.utils.ViewExpander
import hr.telleza.android.muci.R
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.IconPickerItem

class TreeCategoryGroupView : LinearLayout {

    val binding: TreeCategoryBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_tree_category_group, this, true)
    lateinit var parentNode: TreePickerRow.TreeNode
    /**
     * Starts true, so the first expand opens the group. collapse and expand act only when the flag
     * is opposite to what they want, and then they invert it.
     */
    var collapsed = true

    constructor(context: Context, pickerNode: TreePickerRow.TreeNode) : super(context) {
        parentNode = pickerNode
        initView()
    }

    fun setItems(items: List<TreePickerRow.TreeNode>?) {
        // Posted to the view's message queue, so the buttons are added after construction has
        // finished and the node is set.
        post { addRadioButtons(items, this) }
    }

    fun checkItem(index: Int) {
        binding.childGroup.check(index)
    }

    fun clearChecked() {
        binding.childGroup.clearCheck()
    }

    fun collapse() {
        if (!collapsed) {
            binding.icon.animate().rotation(0f).setDuration(200L).start()
            ViewExpander.collapse(binding.childGroup)
            collapsed = !collapsed
        }
    }

    fun expand(animate: Boolean) {
        if (collapsed) {
            ViewExpander.expand(
                    binding.childGroup,
                    if (animate) 200L else 0L
            )
            binding.icon.animate().rotation(180f).setDuration(200L).start()
            collapsed = !collapsed
        }
    }

    fun getItemAt(index: Int): IconPickerItem? {
        // Null when the node has no children. The index is the same position that addRadioButtons
        // uses as the button id.
        return parentNode.children?.get(index)?.item
    }

    private fun initView() {
        binding.treeGroup = this
        post { updateGroupName(this) }
    }

    fun isChildGroup(group: RadioGroup?): Boolean {
        return binding.childGroup == group
    }

    fun filter(text: String?) {
        // Non-blank text opens a collapsed group without animation, and blank or null text closes
        // it. The header is then hidden with GONE unless its name contains the text, ignoring
        // case. Null text becomes an empty string, which every name contains.
        if (!text.isNullOrBlank() && collapsed) {
            toggleCollapsed()
        } else if (text.isNullOrBlank()) {
            collapse()
        }
        binding.group.visibility = if (!binding.groupName.text.contains(text ?: "", true)) View.GONE else View.VISIBLE
        binding.childGroup.filterButtons(text, binding.group)
    }

    fun selectItemByKey(key: String?): Boolean {
        // Finds the position of the child whose item id equals key. The result is -1 when nothing
        // matches or the node has no children; then nothing is checked and false is returned.
        val index = parentNode.children?.indexOfFirst { it.item.id == key } ?: -1
        if (index > -1) {
            binding.childGroup.check(index)
            expand(true)
            return true
        }
        return false
    }

    /**
     * Collapse or expand the list
     * @param animate Whether expanding is animated
     */
    fun toggleCollapsed(animate: Boolean = false) {
        if (collapsed) {
            expand(animate)
        } else {
            collapse()
        }
    }

    fun setOnCheckedChangeListener(listener: RadioGroup.OnCheckedChangeListener) {
        binding.childGroup.setCheckedChangeListener(listener)
    }

    /**
     * Toggles the group without animation once the child group holding
     * the selected button has been laid out.
     */
    private class ChildGroupLayoutListener(private val childGroup: View,
                                           private val owner: TreeCategoryGroupView) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed first, so the toggle runs only on the first layout pass after registration
            // and not on every later relayout.
            childGroup.viewTreeObserver.removeOnGlobalLayoutListener(this)
            owner.toggleCollapsed(false)
        }

    }

    companion object {

        private fun addRadioButtons(list: List<TreePickerRow.TreeNode>?, owner: TreeCategoryGroupView) {
            list?.forEachIndexed() { index: Int, item: TreePickerRow.TreeNode ->
                val radioButton = LayoutInflater.from(owner.context).inflate(R.layout.item_tree_radiobutton, owner.binding.childGroup, false) as RadioButton
                // The list index doubles as the view id. For example, the third child gets id 2,
                // so checkItem(2) and getItemAt(2) both refer to it.
                radioButton.id = index

                radioButton.setStyledText(item.item.title)
                owner.binding.childGroup.addView(radioButton)
                // For the child that matches the node's selected key, the button is checked and a
                // layout listener is registered. While collapsed is still true, that listener
                // opens the group once it has been laid out.
                if (item.item.id == owner.parentNode.selectedKey) {
                    owner.binding.childGroup.check(radioButton.id)
                    val layout = owner.binding.childGroup
                    val observer = layout.viewTreeObserver
                    observer.addOnGlobalLayoutListener(ChildGroupLayoutListener(layout, owner))
                }
            }
        }

        private fun updateGroupName(owner: TreeCategoryGroupView) {
            owner.binding.groupName.setStyledText(owner.parentNode.item.title)
        }
    }
}
