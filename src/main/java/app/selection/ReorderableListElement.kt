/*
 * Shows the model's listElements as a list the user reorders by dragging rows up or down, and
 * reports the current order as a delimited string of labels. bind builds the adapter, a linear
 * layout, the divider decoration and an ItemTouchHelper, then subscribes this element to each of
 * the model's values. onAfterBind also subscribes it to the screen-shown lifecycle event. Drags
 * swap entries in the adapter's element list, which getValue reads, so the reported value matches
 * the visible order.
 */
package app.selection

import app.ui.binding.RecyclerBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import res.LayoutIds
import app.viewmodel.Availability
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEReorderableList
import app.ui.holder.SimpleTextHolder
import app.interactive.InteractiveValueField
import java.util.Collections

class ReorderableListElement(
    screen: ScreenView,
    override val model: AEReorderableList,
    parent: ViewGroup
) : InteractiveValueField(screen, model, parent), Availability {

    /**
     * Assigned only in bind, so getValue or a drag before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listAdapter: ElementListAdapter

    /**
     * Reports the element as enabled whatever the model holds.
     */
    override fun isEnabled(): Boolean = true

    /**
     * Inflated with attachToParent false, so adding the view is left to the caller.
     */
    override val binding: RecyclerBinding = DataBindingUtil.inflate(
        LayoutInflater.from(screen.context),
        LayoutIds.element_ae_list,
        parent,
        false
    )

    override fun onAfterBind() {
        super.onAfterBind()
        screen.presenter.screenLifecycle.subscribe(screen, this, "SCREEN_SHOWN")
    }

    /**
     * Set and error notifications from subscriptions are ignored.
     */
    override fun onSet(key: String, value: String?) {

    }

    override fun onError(key: String, value: String?) {

    }

    /**
     * Null labels become empty entries. For example, labels "A", "B" and null with delimiter ","
     * give "A,B,".
     */
    override fun getValue(): String? =
        (listAdapter.elements)
            .joinToString(separator = (model as AEReorderableList).valueDelimiter) {
                (it).label ?: ""
            }

    override fun bind() {
        super.bind()
        // Wraps the model's listElements as the adapter's initial page.
        val pagination = LEPagination((model as AEReorderableList).listElements, false, null, null)
        listAdapter = ElementListAdapter(
            screen,
            (model as AEReorderableList).fetchData,
            1,
            pagination,
            null,
            null,
            null,
            false,
            true
        )

        val layoutManager = LinearLayoutManager(screen.context)
        val itemTouchHelper = ItemTouchHelper(touchCallback)


        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            addItemDecoration(ListDividerDecoration(screen.context))
            adapter = listAdapter
            itemTouchHelper.attachToRecyclerView(this)
        }

        // Pretplata na svaku vrijednost navedenu u modelu
        (model as AEReorderableList).values?.forEach {
            screen.presenter.main.subscribe(screen, this, it)
        }
    }

    /**
     * Only up and down drags are enabled. A swipe flag of 0 disables swiping, so onSwiped is never
     * triggered.
     */
    private val touchCallback = object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN,
        0
    ) {
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}


        override fun onMove(
            rv: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition

            // ItemTouchHelper reports each step past a neighbour as its own move, so a swap
            // matches a move. For example, dragging row 2 below row 3 swaps indices 2 and 3.
            Collections.swap(listAdapter.elements, from, to)

            // Moves the row in place instead of rebinding every row.
            listAdapter.notifyItemMoved(from, to)

            return true
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Shows the move image only when a drag starts. clearView hides it again when the drag
            // ends or is cancelled.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                (viewHolder as? SimpleTextHolder)?.bindCurrencyMoveImage(true)
            }
        }

        override fun clearView(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ) {
            super.clearView(recyclerView, viewHolder)
            (viewHolder as? SimpleTextHolder)?.bindCurrencyMoveImage(false)
        }
    }

}
