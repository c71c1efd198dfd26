/*
 * Holds the state behind a map and list screen of points of interest. Every emission of the
 * repository's POI list is narrowed to the dialog's location ids when a dialog is present, sorted
 * by distance under a mutex and posted to poiList. The same emission may also raise an InitialPoi
 * event. The results mediator merges poiList, location updates, filter data and the search query;
 * each of these re-filters or re-sorts on a background dispatcher and posts a new list. The
 * toolbar state codes come from updateToolbarState and updateStateAfterLoad, and onCleared
 * detaches the forever observer that init attaches.
 */
package app.poi.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.flags.StringResources
import app.dialog.PopupData
import app.icons.BranchHours
import app.icons.LocationLiveData
import app.icons.sortByDistance
import app.map.MapScreen
import poi.PoiItem
import app.locations.map.DialogStore
import app.ui5.NavAction
import hr.telleza.android.muci.ui.base.BaseViewModel
import hr.telleza.android.muci.ui.widget.lbs.LBSPanelLayout
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIDetails
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.cytenix.googlemapsclustering.Cluster
import kotlin.math.abs

class LbsViewModel(
    private val analyticsProvider: MapScreen,
    private val repository: DialogStore,
    val locationListener: LocationLiveData
) : BaseViewModel() {

    /**
     * Screen-specific navigation events, emitted on primaryEventsMutable alongside the shared
     * NavAction ones.
     */
    object Action {
        object ClearSelection : NavAction()
        data class InitialPoi(val poi: PoiItem) : NavAction()
        object ShowDialog : NavAction()
        data class MapNavigate(val poi: PoiItem) : NavAction()
        data class UpdateSearchPanel(val panelState: LBSPanelLayout.PanelState) : NavAction()
    }

    /**
     * Holds the latest status refresh; cancelSearch cancels it before launching the next one.
     */
    private var searchJob: Job? = null
    /**
     * detailsJob and detailsId keep the latest details request, so refreshSearch can restart it
     * after cancelDetails stopped it.
     */
    private var detailsJob: Job? = null
    private var detailsId: String? = null

    /**
     * Set by onRetryClick and cleared by the next updateStateAfterLoad, which then reports the
     * detailed code 2 for disabled location.
     */
    private var isToolbarClosable = false
    /**
     * The first updateToolbarState call takes the page-counting branch and sets this; later calls
     * take the plain connectivity branch.
     */
    private var isReady = false
    /**
     * One more than the stored count, written back in init; a stored 4 gives 5, which meets the "%
     * 5 == 0" prompt rule.
     */
    private var currentPage = repository.getPageCount() + 1

    /**
     * Computed once, on first access; null when there is no dialog or it has no items, which lifts
     * the id restriction and picks the general title.
     */
    private val loadedPois by lazy { repository.dialog?.locationItems?.map { it.id } }

    private var panelEnabled: Boolean = true
    var panelState = LBSPanelLayout.PanelState.COLLAPSED

    val dialogAction: ActionAbstract? get() = repository.dialog?.nextAction

    var selectedPoi: PoiItem? = null

    private val results = MediatorLiveData<List<PoiItem>>()

    private val allPois = repository.getPois()
    private val filterData = MutableLiveData<Pair<List<String>?, Boolean?>>()
    private val query = MutableLiveData<String>()
    /**
     * True while the last query was empty, so zoomToFit fires only for the first character typed
     * after an empty query.
     */
    private var reset = true

    private val mapTargetData = MutableLiveData<POIDetails>()
    private val form = MutableLiveData<Int>()
    private val busy = MutableLiveData<Boolean>()

    private val poiList = MutableLiveData<List<PoiItem>>()

    private val observer = Observer<List<PoiItem>> {
        applyFilter(it)
        findInitialPoi(it)
    }

    /**
     * Serialises the two distance sorts, one from location updates and one from applyFilter, which
     * run on Dispatchers.Default.
     */
    private val mutex = Mutex()

    /**
     * The page is stored before any toolbar logic reads it, and all sources are wired before
     * loadPois starts the load.
     */
    init {
        repository.setPage(currentPage)
        allPois.observeForever(observer)
        observeFilterSources()
        loadPois()
    }

    val disclaimer: String get() = analyticsProvider.currentScreen

    val repositoryStatus get() = repository.getStatus()

    val panelStateLive: LiveData<List<PoiItem>> get() = results
    val mapTarget: LiveData<POIDetails> get() = mapTargetData
    val toolbarState: LiveData<Int> get() = form
    val loading: LiveData<Boolean> get() = busy
    val titleRes: Int get() = if (loadedPois != null) StringResources.selectLocationTitle else StringResources.locationsTitle

    fun onMapReady() {
        analyticsProvider.release()
    }

    fun onPoiSelected(poi: PoiItem) {
        analyticsProvider.closeMap()
        analyticsProvider.drawOverlay(poi, null)
    }

    fun setFilterData(data: Pair<List<String>?, Boolean?>) {
        filterData.value = data
    }

    /**
     * With dialog ids, emits the selectAction of the dialog item whose id matches the selected
     * POI; nothing is emitted when there is no selection or no match. Without dialog ids, a popup
     * is shown whose positive button ends in onNavigateClick.
     */
    fun onActionClick() {
        if (loadedPois != null) {
            val poi = selectedPoi?.let { sp ->
                repository.dialog?.locationItems?.find { it.id == sp.id }
            }
            poi?.selectAction?.let {
                primaryEventsMutable.value = NavAction.HandleAction(it)
            }
        } else {
            analyticsProvider.closeMap()
            primaryEventsMutable.value = NavAction.ShowPopup(
                PopupData(
                    titleResId = StringResources.navigationDialogTitle,
                    messageResId = StringResources.navigationDialogMessage,
                    positiveButtonResId = StringResources.navigateButton,
                    positiveButtonCallback = { _, _ -> onNavigateClick() },
                    negativeButtonResId = StringResources.cancelButton
                )
            )
        }
    }

    private fun onNavigateClick() {
        selectedPoi?.let { poi -> primaryEventsMutable.value = Action.MapNavigate(poi) }
    }

    /**
     * The previous job is cancelled, so only the newest id's result reaches mapTarget; a null
     * result leaves the last details in place.
     */
    fun loadDetails(id: String) {
        detailsJob?.cancel()
        detailsId = id
        detailsJob = viewModelScope.launch {
            repository.loadDetails(id)?.let { details ->
                mapTargetData.value = details
            }
        }
    }

    private fun loadPois() {
        viewModelScope.launch {
            busy.value = true
            repository.load()
            busy.value = false
        }
    }

    fun cancelDetails() {
        detailsJob?.cancel()
    }

    fun refreshSearch() {
        cancelSearch()
        // A details load that cancelDetails stopped at pause starts again.
        if (detailsJob?.isCancelled == true) detailsId?.let { loadDetails(it) }
    }

    /**
     * Cancels any running refresh, then launches a new status refresh over the current poiList
     * value, which may still be null.
     */
    private fun cancelSearch() {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            BranchHours.refreshStatuses(poiList.value)
        }
    }

    // 1 = ready, 2 = location disabled, 3 = unavailable
    fun updateToolbarState() {
        val connected = repository.isConnected()
        val locationEnabled = repository.isLocationEnabled()
        // First call: page 5 and offline shows the retry dialog and gives 3; page 7 and offline
        // gives 3 with no dialog; online with location enabled resets the stored page to 0 and
        // gives 1.
        form.value = if (!isReady) {
            // Prompts only on the first launch and on every fifth one after it
            val isLastPage = currentPage == 1 || currentPage % 5 == 0
            val state = when {
                !connected && isLastPage -> {
                    showRetryDialog()
                    3
                }
                !locationEnabled && isLastPage -> 2
                connected && locationEnabled -> {
                    currentPage = 0
                    repository.setPage(currentPage)
                    1
                }
                else -> 3
            }
            isReady = true
            state
        } else {
            when {
                !connected -> 3
                !locationEnabled -> 3
                else -> 1
            }
        }
    }

    private fun showRetryDialog() {
        primaryEventsMutable.value = NavAction.ShowPopup(
            PopupData(
                titleResId = StringResources.connectionDialogTitle,
                messageResId = StringResources.connectionDialogMessage,
                positiveButtonResId = StringResources.settingsButton,
                positiveButtonCallback = { _, _ -> onRetryClick() },
                negativeButtonResId = StringResources.closeButton
            )
        )
    }

    /**
     * Marks the next updateStateAfterLoad as the one that tells disabled location (2) apart from
     * offline (3).
     */
    private fun onRetryClick() {
        isToolbarClosable = true
        primaryEventsMutable.value = Action.ShowDialog
    }

    fun enablePanel() {
        panelEnabled = true
    }

    fun disablePanel() {
        panelEnabled = false
    }

    fun onPanelCollapsed(previousPanelState: LBSPanelLayout.PanelState) {
        analyticsProvider.removeLayerListener(previousPanelState)
    }

    fun onPanelExpanded(previousPanelState: LBSPanelLayout.PanelState) {
        analyticsProvider.addLayerListener(previousPanelState)
    }

    fun onPanelHidden(previousPanelState: LBSPanelLayout.PanelState) {
        analyticsProvider.addPanelListener(previousPanelState)
    }

    fun onMapClick() {
        analyticsProvider.reloadMap()
    }

    fun onMapPoiClicked() {
        analyticsProvider.clearRoute()
    }

    fun onBeforePanelChange(previousPanelState: LBSPanelLayout.PanelState) {
        analyticsProvider.removePanelListener(previousPanelState)
    }

    fun onPanelTransition(previousPanelState: LBSPanelLayout.PanelState) {
        analyticsProvider.setPanelListener(previousPanelState)
    }

    fun onMapIdle() {
        analyticsProvider.showDetails()
    }

    fun onSelectRoute() {
        analyticsProvider.closeMap()
    }

    /**
     * True only when a dialog exists and is disabled; with no dialog it returns false.
     */
    fun hasNoDialog(): Boolean {
        val dialog = repository.dialog
        return dialog != null && !dialog.enabled
    }

    /**
     * Null text is ignored. Typing "a" after "" zooms and clears reset, "ab" does not zoom, and
     * clearing back to "" sets reset again.
     */
    fun onQueryChanged(text: String?) {
        text?.let {
            query.value = text
            if (reset && it.length == 1) {
                analyticsProvider.zoomToFit()
            }
            reset = it.isEmpty()
        }
    }

    fun showResults() {
        if (panelEnabled) primaryEventsMutable.value = Action.ClearSelection else primaryEventsMutable.value = NavAction.NavigateBack()
        primaryEventsMutable.value = Action.UpdateSearchPanel(panelState)
    }

    /**
     * Already called from init; MediatorLiveData rejects adding the same source again with a
     * different observer.
     */
    fun observeFilterSources() {
        results.addSource(poiList) {
            onFilterChange()
        }
        // Posts the whole poiList sorted by the new location; the category, query and open filters
        // are not applied on this path.
        results.addSource(locationListener) { location ->
            viewModelScope.launch(Dispatchers.Default) {
                mutex.withLock {
                    val sorted = poiList.value.sortByDistance(location)
                    sorted?.let { list -> results.postValue(list) }
                }
            }
        }
        results.addSource(filterData) {
            onFilterChange(it.first, select = it.second)
        }
        results.addSource(query) {
            onFilterChange(query = it)
        }
    }

    /**
     * The defaults read the current LiveData values, so each source passes only what changed. A
     * POI passes if any of its services is in the categories (null or empty passes all). It must
     * also contain the query in name, address or city, ignoring case, so "zag" matches city
     * "Zagreb". With select true it must be open.
     */
    private fun onFilterChange(
        categories: List<String>? = this.filterData.value?.first,
        query: String? = this.query.value,
        select: Boolean? = this.filterData.value?.second
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            // Nothing is posted until applyFilter has filled poiList.
            val pois = poiList.value ?: return@launch
            val sorted = pois
                .filter { value -> categories.isNullOrEmpty() || value.services.any { it in categories } }
                .filter { value -> query?.takeIf { it.isNotEmpty() }?.let {
                    value.name?.contains(it, ignoreCase = true) == true ||
                            value.address?.contains(it, ignoreCase = true) == true ||
                            value.city?.contains(it, ignoreCase = true) == true
                } ?: true }
                .filter { value -> if (select == true) value.isOpen else true }
                .sortedWith(PoiComparator())
            results.postValue(sorted)
        }
    }

    /**
     * Null ids keep the whole source, while an empty id list leaves nothing. The list is sorted by
     * the last known location and posted, then statuses are refreshed.
     */
    private fun applyFilter(source: List<PoiItem>) {
        viewModelScope.launch(Dispatchers.Default) {
            val pois = loadedPois?.let { ids ->
                source.filter { value -> ids.contains(value.id) }
            } ?: source
            mutex.withLock {
                val sorted = pois.sortByDistance(locationListener.value)
                sorted?.let { list -> poiList.postValue(list) }
            }
            cancelSearch()
        }
    }

    /**
     * Runs on every allPois emission, so InitialPoi can be emitted again whenever the list changes
     * and still holds the dialog's location.
     */
    private fun findInitialPoi(source: List<PoiItem>) {
        val selectedId = repository.dialog?.location
        if (selectedId != null) {
            source.find { it.id == selectedId }?.let { poi ->
                primaryEventsMutable.value = Action.InitialPoi(poi)
            }
        }
    }

    /**
     * Clears the dialog shared through the repository and removes the observer, which
     * observeForever would otherwise keep alive past this view model. Both jobs are also
     * cancelled.
     */
    override fun onCleared() {
        super.onCleared()
        repository.dialog = null
        allPois.removeObserver(observer)
        searchJob?.cancel()
        detailsJob?.cancel()
    }

    /**
     * compareValues orders null before any value, so POIs without a distance come first, followed
     * by the rest from nearest to farthest.
     */
    private class PoiComparator : Comparator<PoiItem> {
        override fun compare(first: PoiItem, second: PoiItem): Int {
            return compareValues(first.distance, second.distance)
        }
    }

    /**
     * True when every item lies within 0.00006 of the first in both latitude and longitude, for
     * example 45.81 and 45.81005. One item gives true; an empty cluster makes removeAt(0) throw.
     */
    fun isSingleLocation(cluster: Cluster<PoiItem>): Boolean {
        val items = LinkedList<PoiItem>(cluster.items)
        val item = items.removeAt(0)
        return !items
            .any {
                (abs(item.latitude - it.latitude) > 0.00006) ||
                        (abs(item.longitude - it.longitude) > 0.00006)
            }
    }

    val searchHint: String get() = analyticsProvider.getRegion()

    /**
     * After onRetryClick: offline gives 3, location off gives 2, otherwise 1. Otherwise 1 needs
     * both isReady and full connectivity, else 3.
     */
    fun updateStateAfterLoad() {
        val connected = repository.isConnected()
        val locationEnabled = repository.isLocationEnabled()
        form.value = if (isReady && isToolbarClosable) {
            isToolbarClosable = false
            when {
                !connected -> 3
                !locationEnabled -> 2
                else -> 1
            }
        } else {
            if (isReady && connected && locationEnabled) 1 else 3
        }
    }

    fun onPanelSettled(previousPanelState: LBSPanelLayout.PanelState) {
        analyticsProvider.setTouchListener(previousPanelState)
    }
}
