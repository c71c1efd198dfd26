/*
 * Search panel made of a SearchView bar, a filter icon and a RecyclerView of POIs. Query edits and
 * POI taps are forwarded to the optional Listener, and tapping the filter icon hides the results
 * section and reports a dismissal. resetSearch clears the filter flag, tints the icon inactive and
 * notifies the listener. The three sections are mapped to the anchored, collapsed and scroll views
 * of the base class.
 */
package hr.telleza.android.muci.ui.widget.lbs

import app.ui.binding.LbsSearchBinding
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import app.flags.ColorIds
import app.flags.ViewIds
import poi.list.PoiAdapter
import poi.PoiItem
import androidx.core.content.ContextCompat
import app.utils.hideKeyboardFromActivity

class LBSSearchView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyle: Int = 0
) : LBSBaseCollapsedView(context, attrs, defStyle), PoiAdapter.PoiClickListener, SearchView.OnQueryTextListener {

    private val binding : LbsSearchBinding
    /**
     * Created on first use in init, with this view as the click target for every row.
     */
    private val listAdapter : PoiAdapter by lazy { PoiAdapter(this) }
    private var listener : Listener? = null

    /**
     * Looked up inside the search bar on first access, which must come after binding is assigned
     * in init.
     */
    val searchViewFilter by lazy {
        binding.searchBar.findViewById<ImageView>(ViewIds.searchFilter)
    }

    val searchScreen: LinearLayout by lazy {
        binding.section3
    }

    /**
     * Starts false and is only ever set back to false here, by resetSearch.
     */
    val searchFilterEnabled : ObservableBoolean = ObservableBoolean(false)

    interface Listener {
        fun onPoiSelected(poiItem: PoiItem)
        fun onSearchDismissed()
        fun onSearchReset()
        fun onQueryChanged(query : String?)
    }

    init {
        val inflater = LayoutInflater.from(context)
        binding  = LbsSearchBinding.inflate(inflater, this, true).apply {
            // Passes this view into the layout's binding.
            searchView = this@LBSSearchView
            searchBar.setOnQueryTextListener(this@LBSSearchView)
        }
        searchViewFilter.visibility = View.VISIBLE
        // The icon's click hides the results section rather than toggling searchFilterEnabled.
        searchViewFilter.setOnClickListener{ onSearchClicked() }

        binding.poiList.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = listAdapter
        }
    }

    override fun getAnchoredView(): View {
        return binding.section1
    }

    override fun getCollapsedView(): View {
        return binding.section2
    }

    override fun getScrollView(): View {
        return binding.poiList
    }

    fun getSearchOverlay(): View {
        return binding.frame
    }

    fun setListener(listener : Listener) {
        this.listener = listener
    }

    private fun onSearchClicked() {
        hideOverlay()
    }

    private fun hideOverlay() {
        // INVISIBLE keeps the section's space in the layout while hiding it.
        binding.section3.visibility = View.INVISIBLE
        listener?.onSearchDismissed()
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // The context must be an Activity; the cast throws otherwise. Returning true marks the
        // submit as handled.
        hideKeyboardFromActivity(context as Activity)
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Every text change, including clearing the text, is forwarded to the listener.
        listener?.onQueryChanged(newText)
        return true
    }

    override fun clearFocus() {
        super.clearFocus()
        // Also clears the search bar so its keyboard focus drops with the panel's.
        binding.searchBar.clearFocus()
    }

    public override fun onPoiSelected(poiItem: PoiItem) {
        listener?.onPoiSelected(poiItem)
    }

    fun resetSearch() {
        searchFilterEnabled.set(false)
        // The icon is tinted inactive to match the flag cleared just above.
        searchViewFilter.setColorFilter(ContextCompat.getColor(context, ColorIds.inactiveColor))
        listener?.onSearchReset()
    }

    fun setPOIs(items: List<PoiItem>?) {
        // A null list is shown as empty.
        listAdapter.setItems(items ?: listOf())
    }

    fun setFilterVisibility(isVisible : Boolean) {
        searchViewFilter.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
