/*
 * A RecyclerView adapter that loads list elements page by page through a remote action, and it can
 * filter them and keep per-key snapshots in an LRU cache. fetchPage launches a coroutine on the
 * screen's lifecycle scope that calls ActionFactory.getListElements with arguments gathered by
 * buildList, appends the returned page to elements and to the filter's own copy, and updates
 * pagination. switchCacheKey stores the visible rows under the old key before moving to a new one.
 * restoreFromCache then either restores a snapshot or, once it is older than cacheTtl seconds,
 * drops it and fetches. Running fetches are tracked per key in loadJobs, or in loadJob when there
 * is no key. A result that arrives for a key other than the current one is written into the cache,
 * not shown.
 */
package app.selection

import android.util.LruCache
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.event.KeyValuePairList
import app.extensions.findKeyByValue
import app.flags.DimenIds2
import app.list.ListContext
import app.listeners.ResultCallback
import app.rpc.ActionFactory
import app.ui.holder.AdaptiveElementViewHolder
import app.ui.holder.BaseListViewHolder
import app.ui.holder.BoundViewHolder
import app.ui.holder.GridBannerViewHolder
import app.ui.holder.HeaderViewHolder
import app.ui.holder.LayoutViewHolder
import app.ui.holder.PromoMessageHolder
import app.ui.holder.SimpleTextHolder
import app.ui.holder.SwipeActionsHolder
import app.ui.holder.TransactionHolder
import app.ui.holder.TransactionSwipeHolder
import app.utils.AppSettings
import hr.telleza.android.ae.core.extensions.StyledStringEx
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEDecorator
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.StyledString
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBanner
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LEAdaptiveElement
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LEHeader
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESelectable
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESimpleText
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESwipeActions
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LETransaction
import java.text.Normalizer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * pageSize is the count requested per fetch, a null cacheSize turns caching off, and cacheTtl is
 * in seconds because it is multiplied by 1000 before being compared with millisecond clocks.
 */
open class ElementListAdapter(
    private val screen: ScreenView,
    private var fetchData: FetchData?,
    private val pageSize: Int,
    pagination: LEPagination?,
    cacheSize: Int?,
    private val cacheTtl: Int?,
    private val emptyAction: ActionAbstract?,
    private val ignoreDiacritics: Boolean,
    private val compact: Boolean = false,
) : RecyclerView.Adapter<BaseListViewHolder>(),
    Filterable,
    ResultCallback {
    /**
     * Millisecond time of the last click that isClickAllowed accepted.
     */
    private var lastClickTime: Long = 0
    /**
     * The key that the visible list belongs to. While it is null, fetches are tracked in loadJob
     * and switchCacheKey caches nothing.
     */
    private var cacheKey: String? = null
    /**
     * Called with the new value every time consumedData is assigned, including the reset in
     * switchCacheKey and the restore from cache.
     */
    var dataListener: ((KeyValuePairList) -> Unit)? = null
    /**
     * One running fetch per cache key. The coroutine looks up its own key here with findKeyByValue
     * to decide whether its page is shown or cached.
     */
    private val loadJobs = mutableMapOf<String, Job>()

    var pagination: LEPagination? = pagination
        private set

    var elements: MutableList<ListElement> = mutableListOf()
        private set

    var paginationListener: PaginationListener? = null
    var action: ActionAbstract? = null

    var consumedData: KeyValuePairList by
        Delegates.observable(KeyValuePairList()) { _, _, consumedData ->
            dataListener?.invoke(consumedData)
        }

    /**
     * Stays null when cacheSize is null. Because sizeOf is not overridden, the limit counts
     * entries.
     */
    private val cache: LruCache<String, CacheData>? = cacheSize?.let {
        LruCache<String, CacheData>(it)
    }
    private var loadJob: Job? = null

    val elementCount: Int
        get() = elements.size

    data class CacheData(
        val listContext: ListContext,
        val timestamp: Long,
    )

    /**
     * Shared by the two swipe holder types (3 and 7) so they work from one swipe state.
     */
    private val sharedState = SwipeStateManager()

    interface PaginationListener {
        fun onPaginationLoaded(pagination: LEPagination?)
    }

    /**
     * fetchPage only proceeds while pagination.finished is true, so the default pagination created
     * here lets the first fetch run.
     */
    init {
        this.pagination?.items?.let { elements = it.toMutableList() }
            ?: run { this.pagination = LEPagination(ArrayList(), true, null, null) }
    }

    /**
     * Time of the first successful load for the current key, or the timestamp restored from a
     * cache entry. switchCacheKey stores it so a snapshot keeps its original age.
     */
    private var cacheTimestamp: Long? = null

    /**
     * Keeps its own copy of the rows in a CopyOnWriteArrayList, because Filter runs
     * performFiltering on a worker thread while the adapter adds to and removes from this copy on
     * the main thread.
     */
    inner class ElementFilter(
        private val adapter: ElementListAdapter,
        elements: List<ListElement>,
    ) : Filter() {
        private var items: MutableList<ListElement> = CopyOnWriteArrayList(elements)
        private var filtered: List<ListElement> = ArrayList()

        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filterResults = FilterResults()
            // An empty query returns every item, and publishResults then switches back to
            // pagination.items.
            if (constraint.length == 0) {
                filtered = items
            } else {
                filtered = items.filter { matchesElement(it, constraint.toString()) }
            }
            filterResults.values = filtered
            filterResults.count = filtered.size
            return filterResults
        }

        override fun publishResults(
            constraint: CharSequence,
            results: FilterResults,
        ) {
            // applyFilter also removes headers that no longer have rows under them.
            adapter.applyFilter(results.values as MutableList<ListElement>)
            if (constraint.length == 0) {
                // An empty query also clears the filtered flag, so the extra last row and paging
                // come back.
                adapter.restoreElements()
            }
        }

        private fun matchesElement(
            element: ListElement,
            query: String,
        ): Boolean {
            // NFD splits an accented letter into its base letter and a combining mark, and
            // removing non-ASCII drops the mark, so "Café" becomes "Cafe". Other non-ASCII
            // characters are dropped entirely.
            fun String.normalizeText(): String =
                if (ignoreDiacritics) {
                    val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
                    temp.replace(Regex("[^\\p{ASCII}]"), "")
                } else {
                    this
                }

            // The query and every field go through the same normalization, so "cafe" matches
            // "Café" when diacritics are ignored.
            val query = query.normalizeText()

            // Null text never matches, and the comparison ignores case by default.
            fun String?.containsText(
                query: String,
                ignoreCase: Boolean = true,
            ): Boolean = this?.normalizeText()?.contains(query, ignoreCase = ignoreCase) == true

            // Only StyledStringEx values are searched, through their parsed text. Any other
            // StyledString, or null, never matches.
            fun StyledString?.matches(): Boolean =
                ((this as? StyledStringEx)?.getParsedValue()?.toString())?.containsText(query) ?: false

            // Dispatch is on typeName, and each branch casts on the strength of that name. Headers
            // always pass so that filterHeaders can decide which ones to keep.
            return when (element.typeName) {
                "LEAdaptiveElement" -> {
                    // An adaptive element can match only when it wraps a decorator around a promo
                    // banner, and then only by the banner's title or subtitle.
                    when (val child = (element as? LEAdaptiveElement)?.element) {
                        is AEDecorator -> {
                            when (val decoratorChild = child.child) {
                                is AEPromoBanner -> {
                                    decoratorChild.title.value.containsText(query) ||
                                        decoratorChild.subtitle?.value.containsText(query)
                                }
                                else -> false
                            }
                        }
                        else -> false
                    }
                }
                "LESimpleText" -> {
                    element as LESimpleText
                    // A match in either the text or the title keeps the row.
                    element.text.containsText(query) || element.title?.value.containsText(query)
                }
                "LEHeader" -> true
                "LETransaction", "LETransactionSwipe" -> {
                    // Swipeable transactions are searched through the LETransaction fields.
                    element as LETransaction
                    // The footer text and the styled fields are all searched.
                    element.footerText.containsText(query) ||
                        (
                            element.primaryLabel.matches() ||
                                element.secondaryLabel.matches() ||
                                element.tertiaryLabel.matches()
                        )
                }
                "LESwipeActions" -> {
                    element as LESwipeActions
                    // The left text and the other fields are all searched.
                    element.leftText.containsText(query) ||
                        (
                            element.primaryLabel.matches() ||
                                element.secondaryLabel.matches() ||
                                element.tertiaryLabel.matches() ||
                                element.quaternaryLabel.matches()
                        )
                }
                "LESelectable" -> {
                    element as LESelectable
                    // Selectable rows match by their list label or by subtitle2.
                    element.listLabel.value.containsText(query) ||
                        element.subtitle2?.value.containsText(query)
                }
                else -> false
            }
        }

        /**
         * Mirrors the adapter's insertions: null appends at the end, and index 0 is used for
         * prepends.
         */
        fun addItems(
            items: List<ListElement>,
            index: Int? = null,
        ) {
            if (index == null) {
                this.items.addAll(items)
            } else {
                this.items.addAll(index, items)
            }
        }

        /**
         * Removes only the first item whose label equals the id.
         */
        fun removeElement(id: String) {
            removeElementById(id, items)
        }

        /**
         * Used after a cache restore, so later queries search the restored rows.
         */
        fun replaceItems(elements: List<ListElement>) {
            this.items.clear()
            this.items.addAll(elements)
        }
    }

    /**
     * Nothing is stored when the list is empty or the old key is null. The snapshot holds the live
     * elements list and a new LEPagination built from the current fields, with cacheTimestamp or,
     * failing that, now. Elements on screen are left alone; restoreFromCache is what swaps them.
     */
    fun switchCacheKey(newKey: String?) {
        if (elementCount > 0) {
            val listContext =
                ListContext(
                    elements,
                    LEPagination(pagination?.items, pagination?.finished ?: true, pagination?.pairs, pagination?.nextAction),
                    consumedData,
                )
            cacheKey?.let { cacheKey ->
                cache?.put(cacheKey, CacheData(listContext, cacheTimestamp ?: System.currentTimeMillis()))
            }
        }
        consumedData = KeyValuePairList()
        cacheKey = newKey
    }

    /**
     * Cancels only the keyless job. Jobs in loadJobs keep running.
     */
    fun cancelLoadJob() {
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * Sets finished to true and filtered to false, which are the two conditions fetchPage checks,
     * so a fetch can follow right away.
     */
    private fun resetState() {
        cancelLoadJob()
        pagination?.pairs = emptyList()
        elements = mutableListOf()
        pagination?.finished = true
        filtered = false
        notifyDataSetChanged()
    }

    // High level API
    fun replaceData(data: KeyValuePairList) {
        // Assigning consumedData notifies dataListener, and reload sends the data to the server
        // through buildList.
        consumedData = data
        reload()
    }

    private var filtered: Boolean = false

    /**
     * Setting filtered hides the extra last row and stops fetchPage until the filter is cleared.
     */
    fun applyFilter(filteredElements: MutableList<ListElement>) {
        elements.clear()
        elements = filterHeaders(filteredElements)
        filtered = true
        notifyDataSetChanged()
    }

    /**
     * Built lazily from the current elements. fetchPage sets it to null, so the next call starts
     * from the rows loaded so far.
     */
    override fun getFilter(): Filter = elementFilter ?: ElementFilter(this, elements).also { elementFilter = it }

    private var elementFilter: ElementFilter? = null

    /**
     * Arguments are appended in this order: fetch data items, screen actions, pending and screen
     * key-value pairs, the pairs of the last page, then consumedData.
     */
    private fun buildList(): KeyValuePairList =
        KeyValuePairList(fetchData?.items ?: ArrayList()).apply {
            addAll(screen.screenData2.actions)
            addAll(screen.screenData2.pendingData.filterIsInstance<KeyValuePair>())
            addAll(screen.data.filterIsInstance<KeyValuePair>())
            addAll(pagination?.pairs ?: emptyList())
            addAll(consumedData)
        }

    /**
     * Null when there is no key, no cache, or no entry for the key.
     */
    fun getCacheEntry(): CacheData? = (cacheKey)?.let { cache?.get(it) }

    /**
     * With 5 elements, finished true and no filter, itemCount is 6, so position 5 gets -2 and
     * positions 0 to 4 get their element's type. Unknown type names get -1.
     */
    override fun getItemViewType(position: Int): Int =
        when {
            // The row after the last element shows the loading indicator
            position == itemCount - 1 && pagination?.finished == true && !filtered -> -2
            else ->
                when (elements[position].typeName) {
                    "LEAdaptiveElement" -> 4
                    "LESimpleText" -> 6
                    "LEHeader" -> 0
                    "LEPromoMessage" -> 5
                    "LETransaction" -> 1
                    "LEGridBanner" -> 8
                    "LETransactionSwipe" -> 7
                    "LESwipeActions" -> 3
                    else -> -1
                }
        }

    /**
     * Type -1 and any other unmatched type fall through to BoundViewHolder. Simple text rows get a
     * corner radius only when compact is set, and 0 when there is no context.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseListViewHolder =
        when (viewType) {
            0 -> HeaderViewHolder.create(screen.requireContext(), parent, null)
            1 -> TransactionHolder.create(screen.context, screen, parent)
            3 -> SwipeActionsHolder.create(screen.context, parent, screen, sharedState)
            4 -> AdaptiveElementViewHolder.create(screen.requireContext(), parent, screen)
            5 -> PromoMessageHolder.create(screen.context, screen, parent)
            6 ->
                SimpleTextHolder.create(
                    screen.context,
                    screen,
                    parent,
                    if (compact) screen.context?.resources?.getDimension(DimenIds2.itemCornerRadius) ?: 0.0f else 0.0f,
                )
            7 -> TransactionSwipeHolder.create(screen.requireContext(), screen, parent, sharedState)
            8 -> GridBannerViewHolder.create(screen.requireContext(), screen, parent)
            -2 -> LayoutViewHolder.create(screen.requireContext(), parent)
            else -> BoundViewHolder.create(screen.context, parent)
        }

    fun restoreFromCache() {
        resetState()
        getCacheEntry()?.let {
            // With cacheTtl 60 and a timestamp of 1,000,000 ms, the entry expires at 1,060,000 ms.
            // At that time or later it is removed, a fetch is started and emptyAction runs.
            if (cacheTtl != null && it.timestamp + cacheTtl * 1000 <= System.currentTimeMillis()) {
                cacheTimestamp = null
                fetchPage()
                cacheKey?.let { key ->
                    cache?.remove(key)
                    emptyAction?.let { action -> screen.handleAction(action) }
                }
            } else {
                with(it.listContext) {
                    this@ElementListAdapter.pagination = pagination
                    this@ElementListAdapter.consumedData = consumedData
                    // Copies the cached rows, so appending later does not grow the cached list,
                    // and the filter searches the restored rows.
                    this@ElementListAdapter.elements = elements.toMutableList().apply { elementFilter?.replaceItems(this) }
                }
                // Keeps the entry's original time, so storing it again does not extend its life.
                cacheTimestamp = it.timestamp
            }
            notifyDataSetChanged()
        } ?: run {
            // With no entry for this key, a fresh fetch starts.
            fetchPage()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A pool limit of 0 means adaptive element holders are never reused from the pool, so each
        // one is created anew.
        recyclerView.recycledViewPool.setMaxRecycledViews(4, 0)
    }

    override fun onBindViewHolder(
        holder: BaseListViewHolder,
        position: Int,
    ) {
        // The -2 row has no element behind it, and indexing elements at that position would be out
        // of range.
        if (getItemViewType(position) != -2) {
            holder.listAdapter = this
            holder.bind(elements[position], position)
        }
    }

    override fun onItemsChanged(
        listElements: List<ListElement>,
        append: Boolean,
    ) {
        if (append) {
            this.elements.addAll(listElements)
            elementFilter?.addItems(listElements)
            // Appending 3 rows to a list of 10 inserts positions 10 to 12.
            notifyItemRangeInserted(this.elements.size - listElements.size, listElements.size)
        } else {
            this.elements.addAll(0, listElements)
            elementFilter?.addItems(listElements, 0)
            notifyItemRangeInserted(0, listElements.size)
        }
    }

    override fun onGroupChanged(
        anchorElementId: String,
        listElements: List<ListElement>,
        append: Boolean,
    ) {}

    /**
     * Each incoming element replaces every row with the same label, and that position is redrawn.
     * The list size never changes here.
     */
    override fun onItemsRemoved(elements: List<ListElement>) {
        elements.forEach { updatedElement ->
            this.elements.forEachIndexed { index, element ->
                if (element.label == updatedElement.label) {
                    this.elements[index] = updatedElement
                    notifyItemChanged(index)
                }
            }
        }
    }

    override fun onItemsAdded(elementIds: List<String>) {
        // For each id, the first row with that label is removed from pagination.items, from
        // elements (notifying its index) and from the filter copy.
        elementIds.forEach { elementId ->
            pagination?.items?.let { removeElementById(elementId, it as MutableList<ListElement>) }
            removeElementById(elementId, elements).let {
                if (it >= 0) notifyItemRemoved(it)
            }
            elementFilter?.removeElement(elementId)
        }
    }

    override fun getItemCount(): Int {
        val count = elementCount
        // One extra row is counted only while finished is true and no filter is applied.
        return if (pagination?.finished == true && !filtered) count + 1 else count
    }

    /**
     * Nothing starts unless paging is open, no filter is applied, and a context and application
     * are available.
     */
    fun fetchPage() {
        if (pagination?.finished == true && !filtered) {
            screen.context?.let { appContext ->
                AppSettings.getApplication(appContext)?.let { application ->
                    elementFilter = null
                    // With a key, a fetch starts only if that key has no job yet. Without a key,
                    // it starts only if the keyless job is not active.
                    if (cacheKey?.let { loadJobs[it] } == null && (cacheKey != null || loadJob?.isActive != true)) {
                        val job =
                            screen.lifecycleScope.launch(Dispatchers.Main) {
                                val data = fetchData ?: return@launch
                                // The offset continues from what is already shown: with 20
                                // elements and a pageSize of 20, rows 20 to 39 are requested.
                                val asyncResult =
                                    ActionFactory.getListElements(
                                        provider = application,
                                        tag = data.tag,
                                        start = elementCount,
                                        count = pageSize,
                                        args = buildList(),
                                    )
                                val result = asyncResult.invoke().await()
                                var loadedCount = 0
                                val prevSize = elements.size
                                // The job was stored in loadJobs right after launch returned, so
                                // here it finds the key it was started for. A keyless job gets
                                // null.
                                val cacheKey = loadJobs.findKeyByValue(this)
                                result.error?.let {
                                    // After an error, finished stays false, so fetchPage does
                                    // nothing until resetState sets it to true again.
                                    pagination?.finished = false
                                } ?: run {
                                    // Only a result for the current key reaches the visible list.
                                    // Any other result goes into that key's cache entry.
                                    if (cacheKey == this@ElementListAdapter.cacheKey) {
                                        (result.data as? LEPagination)?.let { page ->
                                            page.items?.let {
                                                elements.addAll(it)
                                                elementFilter?.addItems(it)
                                                loadedCount = it.size
                                            }
                                        }
                                        // A copy of every loaded row, which restoreElements uses
                                        // after a filter is cleared.
                                        pagination?.items = ArrayList(elements)
                                        val page = result.data as? LEPagination
                                        pagination?.pairs = page?.pairs
                                        // A missing page counts as not finished.
                                        pagination?.finished = page?.finished == true
                                        page?.nextAction?.let { action ->
                                            screen.handleAction(action)
                                        }
                                        // An empty but finished page triggers the next fetch at
                                        // once, and this repeats until a page has rows, is
                                        // unfinished, or fails.
                                        if (loadedCount == 0 && (result.data as? LEPagination)?.finished == true) {
                                            loadJobs.remove(cacheKey)
                                            if (cacheKey == null) loadJob = null
                                            fetchPage()
                                            return@launch
                                        }
                                        // Set once per key, on its first successful load.
                                        if (cacheTimestamp == null) {
                                            cacheTimestamp = System.currentTimeMillis()
                                        }
                                    } else {
                                        // The page is added to the key's existing entry. A new
                                        // entry is created only while the cache has room, and when
                                        // the cache is full the page is dropped.
                                        val page = result.data as? LEPagination
                                        val cached = cache?.get(cacheKey)?.listContext
                                        (
                                            cached
                                                ?: run {
                                                    val cache = this@ElementListAdapter.cache
                                                    if (cache != null && cache.size() < cache.maxSize()) {
                                                        ListContext(
                                                            ArrayList(),
                                                            null,
                                                            KeyValuePairList(),
                                                        )
                                                    } else {
                                                        null
                                                    }
                                                }
                                        )?.let {
                                            // The entry takes the newest page as its pagination,
                                            // and the page's rows are appended to it.
                                            it.pagination = page
                                            page?.items?.let { items ->
                                                it.elements.addAll(items)
                                            }
                                            val timestamp = cache?.get(cacheKey)?.timestamp
                                            // An expired entry keeps its timestamp, a valid one is refreshed
                                            cache?.put(
                                                cacheKey,
                                                CacheData(
                                                    it,
                                                    if (timestamp != null && cacheTtl != null &&
                                                        timestamp + cacheTtl * 1000 < System.currentTimeMillis()
                                                    ) {
                                                        // With cacheTtl 60, a stored timestamp of 0 and now
                                                        // at 70,000 ms, the entry has expired, so 0 is kept
                                                        // and restoreFromCache will still treat it as
                                                        // expired.
                                                        timestamp
                                                    } else {
                                                        System.currentTimeMillis()
                                                    },
                                                ),
                                            )
                                        }
                                    }
                                    // Runs for every successful result, including pages that were
                                    // only cached for another key.
                                    paginationListener?.onPaginationLoaded(result.data as? LEPagination)
                                }
                                if (loadedCount == 0) {
                                    // Errors and empty pages redraw everything, because nothing
                                    // was inserted.
                                    notifyDataSetChanged()
                                } else {
                                    // With 20 rows before and 10 loaded, positions 20 to 29 are
                                    // announced as inserted.
                                    notifyItemRangeInserted(prevSize, loadedCount)
                                    // A last page also takes away the loading row after the rows.
                                    if (pagination?.finished != true && !filtered) notifyItemRemoved(elements.size)
                                }
                                // Frees the key so a later fetchPage for it can start.
                                loadJobs.remove(cacheKey)
                            }
                        // Stored after launch returns, so the guard above sees the job from now
                        // on.
                        cacheKey?.let { loadJobs[it] = job } ?: run { loadJob = job }
                    }
                }
            }
        }
    }

    // Low level API

    fun reload(clearCache: Boolean = false) {
        // Every fetch is stopped, keyed or not, before the list is emptied.
        loadJobs.forEach { (_, loadJob) -> loadJob.cancel() }
        loadJobs.clear()
        cancelLoadJob()
        if (clearCache) {
            cache?.evictAll()
        }
        // The count is read before resetState empties elements, so the removed range has the right
        // size.
        elementCount
            .let {
                resetState()
                if (it == 0) {
                    notifyDataSetChanged()
                } else {
                    notifyItemRangeRemoved(0, it)
                }
            }
        fetchPage()
    }

    /**
     * Returns the index that was removed, or -1 when no label matches. Only the first match is
     * removed.
     */
    private fun removeElementById(
        id: String,
        list: MutableList<ListElement>,
    ) = list.indexOfFirst { id == it.label }.also {
        if (it >= 0) list.removeAt(it)
    }

    /**
     * When pagination.items is null, the filtered rows stay but the flag is still cleared.
     */
    fun restoreElements() {
        pagination?.items?.let {
            elements = it.toMutableList()
        }
        filtered = false
        notifyDataSetChanged()
    }

    /**
     * Given [H1, H2, A, H3], H1 goes because H2 follows it, H2 and A stay, and the trailing H3
     * goes, giving [H2, A]. A list of only headers becomes empty.
     */
    fun filterHeaders(list: List<ListElement>): MutableList<ListElement> {
        val filtered = mutableListOf<ListElement>()
        list.forEachIndexed { i, item ->
            if (item is LEHeader && i + 1 < list.size) {
                if (list[i + 1] !is LEHeader) {
                    filtered.add(item)
                }
            } else {
                filtered.add(item)
            }
        }
        if (filtered.all { it is LEHeader }) {
            filtered.clear()
        }
        val lastItem = filtered.lastOrNull()
        if (lastItem != null && lastItem is LEHeader) {
            filtered.remove(lastItem)
        }

        return filtered
    }

    fun isClickAllowed(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Clicks must be more than 1001 ms apart: after an accepted click at 5000 ms, 6001 is
        // rejected and 6002 is accepted. A rejected click does not move the timer.
        return if (currentTime - lastClickTime > 1001) {
            lastClickTime = currentTime
            true
        } else {
            false
        }
    }

    companion object
}
