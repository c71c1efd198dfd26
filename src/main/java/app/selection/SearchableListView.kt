/*
 * Shows an AEList as a paged vertical list, with an optional search bar driven by the model's
 * search data. bind creates the adapter through initAdapter and hooks the adapter's data callback
 * to the search empty state. It then attaches a scroll listener that fetches further pages near
 * the end, subscribes to the presenter's main channel for each item id, and loads the first page
 * when the list is enabled. onResult reacts to those item keys and to the screen-shown event by
 * resetting the search and pagination, then either swapping the cache or reloading. Local queries
 * filter the adapter, while remote queries rewrite the filter-text pair in the adapter's consumed
 * data. bind must run before any result, search or data callback, because the adapter and scroll
 * listener are lateinit.
 */
package app.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.ActionTarget
import app.event.KeyValuePairList
import app.flags.AppConfig
import app.flags.StringIds
import app.interactive.InteractiveField
import app.listeners.ResultCallback
import app.ui.binding.RecyclerBinding
import app.viewmodel.Availability
import com.google.android.material.appbar.AppBarLayout
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.adaptive.screens.ScreenFragmentFactory
import hr.telleza.android.muci.ui.widget.input.ParallaxSearchView
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEList
import res.LayoutIds

open class SearchableListView(screen: ScreenView, override val model: AEList, parent: ViewGroup) :
    InteractiveField(screen, model, parent),
    DecoratedElement,
    Availability,
    ResultCallback,
    ActionTarget,
    ParallaxSearchView.OnQueryTextChangedListener {
    
    /**
     * Assigned only by initAdapter during bind; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listAdapter: ElementListAdapter
    /**
     * Created by attachSearchView only when the model has search data; while null, resetSearch and
     * setSearchFilterActive do nothing.
     */
    private var searchView: ParallaxSearchView? = null
    final override val binding: RecyclerBinding
    private lateinit var loadMoreListener: LoadMoreListener

    override fun isEnabled() = true

    init {
        // Inflated in init because binding is a final val; it is not attached to parent here.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(screen.context),
            LayoutIds.element_ae_list,
            parent,
            false
        )
    }

    /**
     * Picks the Availability interface's implementation explicitly out of the inherited ones.
     */
    override fun isAvailable() = super<Availability>.isAvailable()

    override fun attachSearchView(appBarLayout: AppBarLayout?): View? {
        // The search view is built only on the first call; later calls return the same view and
        // never use a newly passed app bar.
        if (searchView == null) {
            (model as AEList).searchData?.let { searchData ->
                searchView = ParallaxSearchView(screen.requireContext(), screen, searchData).apply {
                    onQueryTextChangedListener = this@SearchableListView
                    
                    setOnQueryTextFocusChangeListener { v, hasFocus ->
                        if (hasFocus && v.isEnabled) {
                            // Focusing an enabled query field collapses the app bar.
                            appBarLayout?.setExpanded(false)
                        }
                    }
                    
                    // Clearing re-expands the bar and resets the query only when search is
                    // enabled. It then submits empty data with includeFilter false, so no filter
                    // text is carried over and the adapter gets an empty list.
                    clearFilterListener = {
                        appBarLayout?.setExpanded(true)
                        if ((model as AEList).searchData?.enabled == true) {
                            this@SearchableListView.searchView?.resetQuery()
                        }
                        submitData(KeyValuePairList(), false)
                    }
                }
            }
        }
        return searchView
    }

    override fun onResult(channel: String, key: String, value: String?) {
        super.onResult(channel, key, value)
        when (channel) {
            "MAIN" -> {
                // Only keys listed in the model's items count, which are the ids subscribed in
                // bind. The result value becomes the adapter's new cache key, and the page counter
                // is reset to 1 so scrolling starts fresh.
                if ((model as AEList).items?.contains(key) == true) {
                    resetSearch()
                    loadMoreListener.setLastItemCount(1)
                    listAdapter.switchCacheKey(value)
                    listAdapter.restoreFromCache()
                }
            }
            "SCREEN_LIFECYCLE" -> {
                // This event is subscribed in onAfterBind.
                if (key == "SCREEN_SHOWN") {
                    // Reloads only when the list is enabled for reloading.
                    if ((model as AEList).enabled) {
                        loadMoreListener.setLastItemCount(1)
                        listAdapter.reload(true)
                        resetSearch()
                    }
                }
            }
        }
    }

    override fun onItemsAdded(elementIds: List<String>) = listAdapter.onItemsAdded(elementIds)

    override fun onItemsRemoved(elements: List<ListElement>) = listAdapter.onItemsRemoved(elements)

    /**
     * Consumed data keeps the current filter text because includeFilter is true.
     */
    override fun onConsumedData(data: KeyValuePairList) = submitData(data, true)

    override fun onAfterBind() {
        super.onAfterBind()
        screen.presenter.screenLifecycle.subscribe(screen, this, "SCREEN_SHOWN")
    }

    fun submitData(data: KeyValuePairList, includeFilter: Boolean) {
        // Keeps the current search text in the data handed to the adapter
        if ((model as AEList).searchData?.enabled == true && includeFilter) {
            // For example, with search enabled and consumed data holding the filter text "abc",
            // the incoming data gets "abc" added; a null or empty value is not copied.
            val filterPair = listAdapter.consumedData.firstOrNull {
                it.getKey() == "productShelf/cashbackOffersFilterText"
            }
            if (filterPair != null && !filterPair.value.isNullOrEmpty()) {
                data.put("productShelf/cashbackOffersFilterText", filterPair.value)
            }
        }
        listAdapter.replaceData(data)
    }

    override fun onQueryChanged(query: String?, remote: Boolean): Boolean {
        if (!remote) {
            // Filtering runs in the adapter, and the empty state is shown when the filter leaves
            // zero items.
            listAdapter.filter.filter(query) { count ->
                setSearchFilterActive(count == 0)
            }
        }
        return false
    }

    override fun addDataTo(data: KeyValuePairList): KeyValuePairList {
        val existingData = listAdapter.consumedData
        // The adapter's consumed pairs are appended before the parent adds its own data.
        data.addAll(existingData)
        return super.addDataTo(data)
    }

    override fun notifyChange(changed: Boolean, keys: Array<String>?) {

    }

    override fun onQuerySubmitted(query: String?, remote: Boolean): Boolean {
        // Any old filter pair is removed and a new one is added only for a non-empty query, so
        // submitting an empty query drops the filter. The changed data is then passed back through
        // replaceData.
        if (remote) {
            val data = listAdapter.consumedData
            val filterPair = listAdapter.consumedData.firstOrNull {
                it.getKey() == "productShelf/cashbackOffersFilterText"
            }
            if (filterPair != null) {
                data.remove(filterPair)
            }
            if (!query.isNullOrEmpty()) {
                data.putPair(
                    KeyValuePair(
                        "productShelf/cashbackOffersFilterText",
                        query
                    )
                )
            }
            listAdapter.replaceData(data)
            return false
        }
        return false
    }

    override fun onItemsChanged(listElements: List<ListElement>, refresh: Boolean) {
        listAdapter.onItemsChanged(listElements, refresh)
    }

    override fun onGroupChanged(anchorElementId: String, listElements: List<ListElement>, refresh: Boolean) {
        listAdapter.onGroupChanged(anchorElementId, listElements, refresh)
    }

    override fun resetSearch() {
        searchView?.resetQuery()
    }

    fun setSearchFilterActive(active: Boolean) {
        searchView?.setEmptyStateVisible(active)
    }

    /**
     * Open so subclasses can build a different adapter; bind calls it before anything else touches
     * listAdapter.
     */
    open fun initAdapter() {
        val aeList = model as AEList
        listAdapter = ElementListAdapter(
            screen,
            aeList.fetchData,
            aeList.pageSize,
            aeList.pagination,
            aeList.totalCount,
            aeList.loadedCount,
            aeList.action,
            AppConfig.unusedS
        )
    }

    override fun bind() {
        super.bind()
        initAdapter()
        listAdapter.dataListener = { kvs ->
            val version = if (kvs.containsKey("productShelf/cashbackOffersFilterText")) 1 else 0
            setSearchFilterActive(kvs.size > version)
        }

        val layoutManager = LinearLayoutManager(screen.context)
        // Each load-more trigger fetches the next page from the adapter.
        loadMoreListener = object : LoadMoreListener(layoutManager) {
            override fun onLoadMore() {
                listAdapter.fetchPage()
            }
        }

        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            addItemDecoration(ListDividerDecoration(screen.context))
            adapter = listAdapter
            addOnScrollListener(loadMoreListener)
        }
        
        (model as AEList).items?.forEach { id ->
            screen.presenter.main.subscribe(screen, this, id)
        }
        
        // A disabled list skips the first fetch, and SCREEN_SHOWN also reloads only when the list
        // is enabled.
        if ((model as AEList).enabled) {
            listAdapter.fetchPage()
        }
    }

    // Requests the next page once the last visible item comes within visibleThreshold items of the end
    abstract class LoadMoreListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
        /**
         * Item count recorded at the last completed load; a count of 1 is treated as nothing
         * loaded yet.
         */
        private var lastItemCount = 1
        /**
         * True while a page request is outstanding, which blocks further requests.
         */
        private var loading = true
        private val visibleThreshold = 5

        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            // Posting defers the check until after the current layout pass, so positions and
            // counts are up to date.
            view.post { checkLoadMore() }
        }

        fun setLastItemCount(count: Int) {
            lastItemCount = count
        }

        private fun checkLoadMore() {
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            val totalItemCount = layoutManager.itemCount

            // If the count shrank, or is 1, the baseline follows it down; at 1, loading is forced
            // true so nothing is fetched until items arrive.
            if (totalItemCount <= lastItemCount || totalItemCount == 1) {
                lastItemCount = totalItemCount
                if (totalItemCount == 1) loading = true
            }
            // Example: lastItemCount 20, loading true, 40 items arrive, so loading becomes false
            // and the baseline becomes 40.
            if (loading && totalItemCount > lastItemCount) {
                loading = false
                lastItemCount = totalItemCount
            }
            // Continuing the example: last visible 36 gives 36 + 5 = 41 > 40, so the next page is
            // requested and loading is set back to true.
            if (!loading && lastVisibleItem + visibleThreshold > totalItemCount) {
                onLoadMore()
                loading = true
            }
        }

        abstract fun onLoadMore()
    }

    companion object
}
