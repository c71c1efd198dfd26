/*
 * Presents AETreePicker items as a searchable tree of radio groups. Items without detail become
 * root TreeNodes. Each item with a detail is attached below the node whose id matches it, and bind
 * records which root holds the preselected value. One TreeCategoryGroupView per root is created in
 * a posted runnable and stored in radioGroups. A check in any group clears all groups, re-checks
 * the chosen item, runs the actions and stores the item id as value. Search text filters every
 * group, and onSet selects a key across groups.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import res.LayoutIds
import app.interactive.InteractiveValueField
import app.ui.binding.SearchBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.widget.TreeCategoryGroupView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AETreePicker
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.IconPickerItem

class TreePickerRow(screen: ScreenView, override val model: AETreePicker, parent: ViewGroup) :
    InteractiveValueField(screen, model, parent), RadioGroup.OnCheckedChangeListener,
    SearchView.OnQueryTextListener {

    override val binding: SearchBinding =
        DataBindingUtil.inflate(LayoutInflater.from(screen.context), LayoutIds.element_ae_tree_picker, parent, false)
    /**
     * Assigned empty in bind and filled only when the posted runnable runs, so until then onSet
     * and the listeners find no groups.
     */
    private lateinit var radioGroups: MutableMap<String, TreeCategoryGroupView>

    private lateinit var topLevelItems: @JvmSuppressWildcards List<TreeNode>

    override fun bind() {
        super.bind()

        binding.mSearchView.setOnQueryTextListener(this)

        topLevelItems = model.items.asSequence().filter { it.detail == null }.map(::TreeNode).toList()
        radioGroups = HashMap(topLevelItems.size)

        val selected = model.value
        // Made only if some item has a detail, so it stays null when every item is a root.
        var treeItems: java.util.ArrayList<IconPickerItem>? = null
        model.items.forEach { item ->
            if (item.detail != null) {
                (treeItems ?: ArrayList<IconPickerItem>().also {
                    treeItems = it
                }).add(item)
            }
        }

        // Each sub-item is offered to every root, and addIfMatches searches only nodes already
        // attached. A child is therefore placed only if its parent appears earlier in model.items.
        // For example, the order P, C lets C attach under P, while C, P leaves C out.
        treeItems?.forEach { subItem ->
            topLevelItems.forEach { node ->
                if (node.addIfMatches(subItem)) {
                    // Marks the root whose subtree holds the selected id, keeping the first match.
                    if (subItem.id == selected && node.selectedKey == null) {
                        node.selectedKey = selected
                    }
                }
            }
        }

        // One group view per root, added to the container in root order.
        binding.root.post(object : Runnable {
            override fun run() {
                for (node in topLevelItems) {
                    val treeCategoryGroupView = TreeCategoryGroupView(screen.context, node)
                    treeCategoryGroupView.setItems(node.children)
                    treeCategoryGroupView.setOnCheckedChangeListener(this@TreePickerRow)
                    radioGroups[node.item.id] = treeCategoryGroupView
                    binding.mContainer.addView(treeCategoryGroupView)
                }
            }
        })
    }

    /**
     * For a non-null key, every group is cleared first. The group that selects the key sets value,
     * and each other group collapses. A null key changes nothing.
     */
    override fun onSet(key: String, newValue: String?) {
        val allItemKey = newValue
        if (allItemKey == null) return

        radioGroups.forEach {
            val groupView = it.value
            groupView.clearChecked()
            if (groupView.selectItemByKey(allItemKey)) {
                value = allItemKey
            } else {
                groupView.collapse()
            }
        }
    }

    /**
     * The field counts as enabled only once a value has been chosen.
     */
    override fun isEnabled(): Boolean =
        value != null

    override fun onQueryTextSubmit(query: String?): Boolean {
        binding.mSearchView.clearFocus()
        return true
    }

    /**
     * Passes the text, which may be null, to every group's filter and reports the change as
     * handled.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        radioGroups.forEach {
            val groupView = it.value
            groupView.filter(newText)
        }
        return true
    }

    override fun onError(key: String, newValue: String?) {
    }

    /**
     * All groups are cleared, and only the group that owns the changed RadioGroup re-checks
     * checkedId. If an item sits at that id, the model's action runs before the item's own action,
     * and then value becomes the item id.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        radioGroups.forEach {
            val groupView = it.value
            groupView.clearChecked()

            if (groupView.isChildGroup(group)) {
                groupView.checkItem(checkedId)

                val item = groupView.getItemAt(checkedId)
                if (item != null) {
                    val action = model.action
                    if (action != null) {
                        screen.handleAction(action)
                    }

                    val mainAction = item.action
                    if (mainAction != null) {
                        screen.handleAction(mainAction)
                    }
                    value = item.id
                }
            }
        }
    }

    class TreeNode(val item: IconPickerItem) {
        var children: MutableList<TreeNode>? = null
            private set
        var selectedKey: String? = null

        /**
         * Searches depth first. It attaches subItem here when its detail equals this item's id,
         * otherwise it tries the children in order and stops at the first success. It returns
         * false for items without a detail, and the children list is created on the first add.
         */
        fun addIfMatches(subItem: IconPickerItem): Boolean {
            val detailItemKey = subItem.detail ?: return false
            // Check if there is a match and add item!
            if (detailItemKey == item.id) {
                val newNode = TreeNode(subItem)
                val mutableChildren = children
                if (mutableChildren == null) {
                    children = arrayListOf(newNode)
                } else {
                    mutableChildren.add(newNode)
                }
                return true
            }

            // Check children
            children?.forEach { node ->
                if (node.addIfMatches(subItem)) return true
            }
            return false
        }
    }
}
