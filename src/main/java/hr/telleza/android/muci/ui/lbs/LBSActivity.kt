/*
 * Runs a map screen with two sliding panels and a filter overlay, all driven by an LbsViewModel.
 * The primary panel holds POI details and the secondary panel holds search. init binds the views,
 * registers listeners and subscribes to view-model streams. View-model events then set panel
 * states, navigate and select POIs, and the panel callbacks report each state change back to the
 * view model. The filter overlay edits working copies (trafficTags and the switch) until
 * applyFilters commits them to originalTags and trafficToggle; closing without applying restores
 * the committed values.
 */
package hr.telleza.android.muci.ui.lbs

import app.rpc.ActionFactory
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import app.ui.binding.LbsBaseBinding
import app.extensions.showPopup
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.android.muci.R
import hr.telleza.android.muci.ui.base.AuthBaseActivity
import hr.telleza.android.muci.ui.widget.lbs.LBSDetailsView
import hr.telleza.android.muci.ui.widget.lbs.LBSPanelLayout
import hr.telleza.android.muci.ui.widget.lbs.LBSSearchView
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair
import app.ui.applyInsetsPadding
import app.icons.MapsSetup
import app.icons.defaultLocation
import org.koin.androidx.viewmodel.ext.android.viewModel
import poi.PoiItem
import entities.FilterItem
import app.services.ServiceListAdapter
import app.ui5.ButtonLabelDrawable
import app.ui5.NavAction
import app.utils.hideKeyboardFromActivity
import app.utils.isGpsEnabled
import utils.appSettings
import app.poi.map.LbsViewModel

/**
 * One instance serves as the callback for the map fragment, search view, details view, filter list
 * and toggle switch, so each of those widgets calls back into this activity.
 */
class LBSActivity : AuthBaseActivity<LbsBaseBinding>(), View.OnClickListener,
    LBSMapFragment.MapActions,
    LBSSearchView.Listener,
    LBSDetailsView.Listener,
    ServiceListAdapter.SelectionListener,
    CompoundButton.OnCheckedChangeListener {

    private val lbsViewModel : LbsViewModel by viewModel()
    /**
     * The lookup happens on first access, so it needs the layout to be inflated first. The cast
     * throws if the fragment at that id is missing or of another type.
     */
    private val mapFragment: LBSMapFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.mapFragmentId) as LBSMapFragment
    }
    /**
     * Both values are read from the view model once, on first access, and then feed pageName and
     * typologyPage.
     */
    private val toolbarTitle: String? by lazy {
        lbsViewModel.disclaimer
    }
    private val disclaimer: String? by lazy {
        lbsViewModel.searchHint
    }

    /**
     * Holds the POI from an InitialPoi event so that onMapSetup can replay it once the map
     * fragment is ready.
     */
    private var pendingPoiItem: PoiItem? = null
    private var filterShown = false
    private var isMapReady = false
    /**
     * originalTags is the committed filter selection and trafficTags is the working copy changed
     * while the overlay is open. trafficToggle is the committed switch state.
     */
    private var originalTags : List<String> = emptyList()
    private var trafficTags : List<String> = emptyList()
    private var trafficToggle = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_lbs
    }

    override val pageName: String?
        get() = toolbarTitle

    override val typologyPage: String?
        get() = disclaimer

    /**
     * Routes back presses through the dispatcher, so the callback registered in onCreate runs
     * instead of the default finish.
     */
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Only a change to checked reaches the view model. The unchecked state is read later, in
     * applyFilters.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            onFilterChecked()
        }
    }

    /**
     * The search overlay gets this listener in the secondary panel's onStateChangeEnd, so a tap on
     * it expands the search panel.
     */
    override fun onClick(view: View?) {
        when(view?.id){
            R.id.searchOverlayId -> {
                mBinding.secondaryPanel.setPanelState(LBSPanelLayout.PanelState.EXPANDED)
            }
        }
    }
    /**
     * The binding gets its activity and view model before anything observes them. The observers
     * are set up before any widget listener can fire.
     */
    override fun init(bundle: Bundle?) {
        MapsSetup.applyApiKey()
        mBinding.setActivity(this)
        mBinding.setViewModel(lbsViewModel)
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        mBinding.lifecycleOwner = this
        // setupToolbar reads supportActionBar, which stays null until this call.
        setSupportActionBar(mBinding.toolbar)
        setupToolbar()
        observeViewModel()
        mBinding.searchView.setListener(this)
        mBinding.detailsView.setListener(this)
        // Runs after setupToolbar has cleared the action bar title, so this title is the one
        // shown.
        mBinding.toolbar.title = getString(lbsViewModel.titleRes)
        mBinding.primaryPanel.setPanelSlideListener(primaryPanelListener)
        mBinding.secondaryPanel.setPanelSlideListener(secondaryPanelListener)
        mBinding.imageView.setOnClickListener {
            filterClose()
        }
        mBinding.actionButton.setOnClickListener {
            applyFilters()
        }
        mBinding.filterList.setListener(this)
        mBinding.toggleSwitch.setOnCheckedChangeListener(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enabled callback is tied to this activity's lifecycle. Back, up navigation and
        // onBackClicked all end in showResults rather than finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                lbsViewModel.showResults()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        lbsViewModel.cancelDetails()
    }

    override fun onResume() {
        super.onResume()
        lbsViewModel.refreshSearch()
    }

    override fun onSupportNavigateUp(): Boolean
        = true.also { onBackPressedDispatcher.onBackPressed() }

    /**
     * Each primary panel change is bracketed by enablePanel and disablePanel. The transition hooks
     * are called only when the user started the change.
     */
    private val primaryPanelListener = object : LBSPanelLayout.PanelSlideListener {
        override fun onStateChangeStart(userInitiated: Boolean, previousPanelState: LBSPanelLayout.PanelState) {
            // Keeps the secondary panel from taking touches while the primary panel moves.
            mBinding.secondaryPanel.requestDisallowInterceptTouchEvent(true)

            if (userInitiated) {
                lbsViewModel.onBeforePanelChange(previousPanelState)
            }

            lbsViewModel.enablePanel()
        }

        override fun onStateChangeEnd(view: LBSPanelLayout, userInitiated: Boolean, previousPanelState: LBSPanelLayout.PanelState) {
            // The anchor point is the share of the slide range above the collapsed height. For
            // example, anchored 600, collapsed 200 and range 800 give (600-200)/800 = 0.5.
            val ratio = (view.anchoredHeight - view.collapsedHeight) / view.slideRange.toFloat()
            view.anchorPoint = ratio
            // Lines up the delay button's bottom edge with the bottom of the anchored view.
            mBinding.delayButton.translationY = view.anchoredViewBottom - mBinding.delayButton.height.toFloat()

            if (userInitiated) {
                lbsViewModel.onPanelTransition(previousPanelState)
            }
            lbsViewModel.disablePanel()
        }

        override fun onPanelSlide(view: LBSPanelLayout, offset: Int) {
            // The button follows the panel only up to the anchor point. Past it, the button keeps
            // its last position.
            if (view.slideOffset <= view.anchorPoint) {
                mBinding.delayButton.translationY = view.anchoredViewBottom - mBinding.delayButton.height.toFloat()
            }
        }

        override fun onStateChangeSettled(userInitiated: Boolean, previousPanelState: LBSPanelLayout.PanelState) {
            if (userInitiated) {
                lbsViewModel.onPanelSettled(previousPanelState)
            }
        }
    }

    /**
     * Every callback stores previousPanelState in the view model, whether or not the user started
     * the change.
     */
    private val secondaryPanelListener = object : LBSPanelLayout.PanelSlideListener {
        override fun onStateChangeStart(userInitiated: Boolean, previousPanelState: LBSPanelLayout.PanelState) {
            // Shows the overlay so taps reach onClick and expand the panel instead of focusing the
            // search field. The keyboard and focus are dropped at the same time.
            mBinding.searchView.getSearchOverlay().visibility = View.VISIBLE
            hideKeyboardFromActivity(this@LBSActivity)
            mBinding.searchView.clearFocus()

            if (userInitiated) {
                lbsViewModel.onPanelCollapsed(previousPanelState)
            }

            lbsViewModel.panelState = previousPanelState
        }

        override fun onStateChangeEnd(view: LBSPanelLayout, userInitiated: Boolean, previousPanelState: LBSPanelLayout.PanelState) {
            mBinding.searchView.getSearchOverlay().setOnClickListener(this@LBSActivity)
            mBinding.searchView.getSearchOverlay().visibility = View.VISIBLE

            hideKeyboardFromActivity(this@LBSActivity)
            mBinding.searchView.clearFocus()
            // Pads the map by the collapsed panel height so map content is not drawn beneath the
            // panel.
            mapFragment.setBottomPadding(view.collapsedHeight)

            if (userInitiated) {
                lbsViewModel.onPanelExpanded(previousPanelState)

            }

            lbsViewModel.panelState = previousPanelState
        }

        override fun onPanelSlide(view: LBSPanelLayout, offset: Int) {}

        override fun onStateChangeSettled(userInitiated: Boolean, previousPanelState: LBSPanelLayout.PanelState) {
            // Once the panel settles the overlay is removed, so the search view takes input
            // directly.
            mBinding.searchView.getSearchOverlay().visibility = View.GONE

            if (userInitiated) {
                lbsViewModel.onPanelHidden(previousPanelState)
            }

            lbsViewModel.panelState = previousPanelState
        }
    }

    /**
     * The details view's email action goes to onMapReady; phone and web both go to onMapClick.
     */
    override fun onEmailClicked() {
        lbsViewModel.onMapReady()
    }

    /**
     * Builds a protected "meetingSetup" action with pid set to contactInfo and runs it through
     * JobExecutor, which is shown on this fragment manager. A non-null result goes to
     * handleAction; a null result is dropped.
     */
    override fun onMeetingClicked(contactInfo: String) {
        JobExecutor
            .create<ActionAbstract?>(
                ActionFactory.getActionProtected(
                    appSettings(this),
                    "meetingSetup",
                    listOf(KeyValuePair("pid", contactInfo))
                )
            ) { action ->
                action?.let { handleAction(it) }
            }
            .show(supportFragmentManager)
    }

    override fun onPhoneClicked() {
        lbsViewModel.onMapClick()
    }

    override fun onWebClicked() {
        lbsViewModel.onMapClick()
    }

    override fun onBackClicked() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onQueryChanged(query: String?) {
        lbsViewModel.onQueryChanged(query)
    }

    /**
     * This is a map tap, so unlike onPoiSelected it does not refocus the map. Collapse analytics
     * are skipped only if the search panel is not already collapsed; for example, from ANCHORED
     * the flag becomes true.
     */
    override fun onPoiClicked(poiItem: PoiItem) {
        mBinding.detailsView.setData(poiItem)
        mBinding.primaryPanel.run {
            ignoreAnalyticsForNextAnchor = true
            // The primary panel is asked for ANCHORED through pendingPanelState, and analytics are
            // skipped for that anchor.
            pendingPanelState = LBSPanelLayout.PanelState.ANCHORED
        }
        mBinding.secondaryPanel.run {
            ignoreAnalyticsForNextCollapse = panelState != LBSPanelLayout.PanelState.COLLAPSED
            panelState = LBSPanelLayout.PanelState.COLLAPSED
        }
        updateSelectedPoi(poiItem)
        lbsViewModel.onMapPoiClicked()
    }

    /**
     * Opens the filter overlay and copies the committed state into the working values, so the copy
     * can change without touching what was applied.
     */
    override fun onSearchDismissed() {
        mBinding.contentLayout.visibility = View.VISIBLE
        mBinding.contentLayout.startAnimation(showAnimation)
        mBinding.overlayFrame.visibility = View.VISIBLE
        trafficToggle = mBinding.toggleSwitch.isChecked
        // The selection is edited on a copy until the filters are applied
        trafficTags = originalTags.toList()
        mBinding.filterList.setSelectedItems(trafficTags)
        filterShown = true
        mBinding.secondaryPanel.setPanelState(LBSPanelLayout.PanelState.COLLAPSED, false)
    }

    /**
     * Selects every filter item, commits all of them and pushes them to the view model with the
     * toggle off. Unchecking the switch does not call onFilterChecked.
     */
    override fun onSearchReset() {
        mBinding.filterList.setSelectedItems(mBinding.filterList.getItemIds())
        originalTags = mBinding.filterList.getItemIds()
        trafficTags = originalTags.toList()
        updateFilters(trafficTags to false)
        trafficToggle = false
        mBinding.toggleSwitch.isChecked = false
    }

    /**
     * This path is used for list picks and the replayed initial POI. It always skips collapse
     * analytics and centres the map on the item.
     */
    override fun onPoiSelected(poiItem: PoiItem) {
        mBinding.detailsView.setData(poiItem)
        mBinding.primaryPanel.run {
            ignoreAnalyticsForNextAnchor = true
            pendingPanelState = LBSPanelLayout.PanelState.ANCHORED
        }
        mBinding.secondaryPanel.run {
            ignoreAnalyticsForNextCollapse = true
            panelState = LBSPanelLayout.PanelState.COLLAPSED
        }
        updateSelectedPoi(poiItem)
        mapFragment.focusPoi(poiItem)
        lbsViewModel.onPoiSelected(poiItem)
    }

    /**
     * Marks the map ready and replays any POI that arrived earlier through InitialPoi.
     */
    override fun onMapSetup() {
        isMapReady = true
        pendingPoiItem?.let { onPoiSelected(it) }
    }

    override fun onPoiShown(id: String) {
        lbsViewModel.loadDetails(id)
    }

    override fun setupInsets() {
        mBinding.fragmentContainer.applyInsetsPadding(0, 0, 0)
        mBinding.frameLayout.applyInsetsPadding()
    }

    private fun setupToolbar() {
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            // Wraps the back icon in ButtonLabelDrawable and empties the action bar title.
            actionBar.setHomeAsUpIndicator(ButtonLabelDrawable(this, ContextCompat.getDrawable(this, R.drawable.backIcon)))
            actionBar.title = ""
        }
    }

    /**
     * All observers follow this activity's lifecycle, so events are delivered only while it is
     * started.
     */
    private fun observeViewModel() {
        lbsViewModel.primaryEvents.observe(this) {
            when (it) {
                is NavAction.ShowPopup -> this.showPopup(it.data)
                is NavAction.HandleAction -> finishWithAction(it.action)
                is LbsViewModel.Action.MapNavigate -> { openDirections(it.poi) }
                is LbsViewModel.Action.ShowDialog -> { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))}
                is LbsViewModel.Action.InitialPoi -> {
                    // Kept until the map is ready to show it
                    pendingPoiItem = it.poi
                    // If the map is not ready yet, onMapSetup performs this selection later from
                    // pendingPoiItem.
                    if (isMapReady) onPoiSelected(it.poi)
                }
                is LbsViewModel.Action.ClearSelection -> {
                    mBinding.primaryPanel.panelState = LBSPanelLayout.PanelState.COLLAPSED
                }
                is NavAction.NavigateBack -> { finish() }
                is LbsViewModel.Action.UpdateSearchPanel -> {
                    mBinding.secondaryPanel.panelState = it.panelState
                }
            }
        }
        lbsViewModel.repositoryStatus.observe(this) {
            // Each emission replaces the filter items and resets both selections to every item id.
            // The !! makes a null emission throw.
            setFilterItems(it!!)
        }
        lbsViewModel.panelStateLive.observe(this) {
            mBinding.searchView.setPOIs(it)
        }
        lbsViewModel.mapTarget.observe(this) { details ->
            details?.let {
                mBinding.detailsView.setPOIDetails(it)
            }
        }
        // Hides the search filter control when hasNoDialog returns true.
        if (lbsViewModel.hasNoDialog()) {
            mBinding.searchView.setFilterVisibility(false)
        }
    }

    /**
     * Builds a Google Maps walking-directions link. With GPS on, the origin is omitted so Maps
     * uses the current position; otherwise defaultLocation is sent. A POI at 45.81, 15.98 adds
     * "&destination=45.81,15.98".
     */
    private fun openDirections(poiItem: PoiItem) {
        val latLng = defaultLocation()
        val origin = if (isGpsEnabled(this)) ""
        else "&origin=${latLng.latitude},${latLng.longitude}"

        val destination = "&destination=${poiItem.latitude},${poiItem.longitude}"
        val mapsUrl = "https://www.google.com/maps/dir/?api=1$origin$destination&travelmode=walking"
        val mapsIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mapsUrl))

        // The intent starts only if some app can handle it; otherwise nothing happens.
        if (mapsIntent.resolveActivity(packageManager) != null) {
            startActivity(mapsIntent)
        }

    }

    private fun finishWithAction(action: ActionAbstract) {
        // The caller receives RESULT_OK with the action under the "postAction" extra.
        setResult(RESULT_OK, intent.putExtra("postAction", action))
        finish()
    }

    /**
     * Clears the flag on the previous POI and sets it on the new one. Only those two are passed to
     * refreshPois, with nulls dropped. Passing the same item leaves it selected and listed twice.
     */
    private fun updateSelectedPoi(poiItem: PoiItem?) {
        val previous = lbsViewModel.selectedPoi
        previous?.isSelected = false
        poiItem?.isSelected = true
        lbsViewModel.selectedPoi = poiItem
        mapFragment.refreshPois(listOfNotNull(previous, poiItem))
    }

    /**
     * Loading new items resets both the working and the committed selection to every item, and
     * pushes them with the toggle off.
     */
    private fun setFilterItems(items: List<FilterItem>) {
        mBinding.filterList.setItems(items)
        val itemIds = mBinding.filterList.getItemIds()
        trafficTags = itemIds
        originalTags = itemIds
        updateFilters(itemIds to false)
    }

    /**
     * Pushes the working tags and the switch state to the view model. The filter icon shows "off"
     * only when every item id is selected and the switch is unchecked; for items a, b, c with tags
     * a, b it shows "on". The result is then committed and the overlay closed.
     */
    private fun applyFilters() {
        updateFilters(trafficTags to mBinding.toggleSwitch.isChecked)
        val colorFilterId: Int
        var isFiltered: Boolean
        if (trafficTags.containsAll(mBinding.filterList.getItemIds()) && !mBinding.toggleSwitch.isChecked) {
            colorFilterId = ContextCompat.getColor(this, R.color.colorFilterOff)
            isFiltered = false
        } else {
            colorFilterId = ContextCompat.getColor(this, R.color.colorFilterOn)
            isFiltered = true
        }
        mBinding.searchView.searchViewFilter.setColorFilter(colorFilterId)
        mBinding.searchView.searchFilterEnabled.set(isFiltered)
        originalTags = trafficTags.toList()
        trafficToggle = mBinding.toggleSwitch.isChecked
        filterClose()

    }

    /**
     * Restores the committed selection and switch on the overlay. After applyFilters these equal
     * the working values, so nothing visibly changes.
     */
    fun filterClose() {
        mBinding.searchView.searchScreen.visibility = View.VISIBLE
        mBinding.contentLayout.startAnimation(hideAnimation)
        mBinding.overlayFrame.visibility = View.GONE
        filterShown = false
        mBinding.secondaryPanel.setPanelState(LBSPanelLayout.PanelState.ANCHORED, false)
        mBinding.filterList.setSelectedItems(originalTags)
        // Restoring a true value fires onCheckedChanged, which calls onFilterChecked again.
        mBinding.toggleSwitch.isChecked = trafficToggle

    }

    fun updateFilters(filtersPair: Pair<List<String>, Boolean>) {
        lbsViewModel.setFilterData(filtersPair)
    }

    fun onFilterChecked() {
        lbsViewModel.onMapIdle()
    }

    /**
     * Keeps the apply button enabled only while at least one tag is selected.
     */
    override fun onSelectionChanged(tags: List<String>) {
        trafficTags = tags
        mBinding.actionButton.isEnabled = hasTags()
    }

    private fun hasTags() = trafficTags.isNotEmpty()

    private val showAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.showFilter)
    }

    /**
     * The content layout becomes INVISIBLE only when the hide animation ends. onSearchDismissed
     * makes it VISIBLE before the show animation runs.
     */
    private val hideAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.hideFilter).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    mBinding.contentLayout.visibility = View.INVISIBLE
                }
                override fun onAnimationStart(animation: Animation?) {}
            })
        }
    }


}
