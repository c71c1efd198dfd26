/*
 * Wraps a RecyclerView around a ServiceListAdapter that it creates itself, and passes every item,
 * selection and listener call straight to that adapter. The list scrolls vertically unless
 * AppConfig.isTablet() is true, in which case it scrolls horizontally.
 */
package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import entities.FilterItem
import app.flags.AppConfig
import app.flags.isTablet
import app.services.ServiceListAdapter

class FilterListView(context: Context, attrs: AttributeSet?, defStyle: Int) :
        RecyclerView(context, attrs, defStyle) {

    /**
     * Created in initLayout during init, so every public method below can use it as soon as the
     * constructor returns.
     */
    private lateinit var mAdapter: ServiceListAdapter

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        initLayout(context)
    }

    fun initLayout(context: Context) {

        val orientation =
                if (!AppConfig.isTablet()) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL

        // reverseLayout is false, so the first item sits at the top, or at the start on tablets.
        this.layoutManager =
                LinearLayoutManager(context, orientation, false)

        mAdapter = ServiceListAdapter(context)
        setAdapter(mAdapter)

        // Over-scroll effects are turned off only for the vertical, non-tablet list.
        if (!AppConfig.isTablet()) {
            this.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
    }

    fun setSelectedItems(selectedItems: List<String>) {
        mAdapter.updateSelection(selectedItems)
    }

    fun setSelectAll(select: Boolean) {
        mAdapter.setAllChecked(select)
    }

    fun getItemIds(): List<String> {
        return mAdapter.allTags
    }

    fun setItems(items: List<FilterItem>) {
        mAdapter.updateServices(items)
    }

    fun setListener(listener: ServiceListAdapter.SelectionListener) {
        mAdapter.setSelectionListener(listener)
    }



}
