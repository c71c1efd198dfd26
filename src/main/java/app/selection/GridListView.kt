/*
 * Shows an AEGridList as a grid of paged elements. At bind time it builds an ElementListAdapter
 * from the model's fetch data, page size and pagination settings, then lays the recycler out as a
 * grid with the model's column count and 16dp spacing. Finally it asks for the first page.
 */
package app.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.interactive.InteractiveField
import app.recycler.GridSpacingItemDecoration
import app.ui.binding.RecyclerBinding2
import app.ui.dpToPxInt
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGridList

open class GridListView(screen: ScreenView, override val model: AEGridList, parent: ViewGroup) :
    InteractiveField(screen, model, parent) {

    /**
     * Inflated once at construction without attaching to parent; the binding getter returns this
     * same instance every time.
     */
    private val binding2 = RecyclerBinding2.inflate(
        LayoutInflater.from(parent.context),
        parent, false
    )
    override val binding: RecyclerBinding2
        get() = binding2

    override fun isEnabled(): Boolean = true

    private lateinit var listAdapter: ElementListAdapter

    override fun bind() {
        super.bind()

        val gridModel = model as AEGridList
        listAdapter = ElementListAdapter(
            screen,
            gridModel.fetchData,
            gridModel.pageSize,
            gridModel.pagination,
            null,
            null,
            null,
            false
        )

        with(binding2.mRecyclerView) {
            // Column count comes from the model, so each row holds that many elements.
            layoutManager = GridLayoutManager(screen.context, gridModel.columns)
            // The 16dp gap is converted to pixels for the current display density.
            addItemDecoration(
                GridSpacingItemDecoration(gridModel.columns, dpToPxInt(16, context), false)
            )
            adapter = listAdapter
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        // The first page is asked for here (the loading row stands until it comes).
        listAdapter.fetchPage()
    }

    /**
     * Change notifications are ignored, so the grid only changes through its adapter's own
     * fetching.
     */
    override fun notifyChange(changed: Boolean, keys: Array<String>?) {

    }
}
