/*
 * Runs a map screen of points of interest with a search view, a filter list and two sliding
 * panels, all driven by `LbsViewModel`. Observers turn view-model events into popups, directions,
 * a settings screen or finishing with a result, and feed filter items, search results and POI
 * details into the views. Filter state lives in three fields: `tags` is the working selection,
 * `originalTags` is the last applied one, and `allTags` is the last applied toggle value. Opening
 * and closing the filter moves values between them. A POI that arrives before the map is ready is
 * held until `onMapSetup`, and back presses unwind the filter and the panels before leaving.
 */
package hr.telleza.android.jimba.mUCI.bg.lbs

import app.rpc.ActionFactory
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton

import androidx.core.content.ContextCompat

import app.ui.binding.LbsBaseBinding
import app.extensions.showPopup
import app.ui.applyInsetsPadding
import app.icons.MapsSetup
import app.icons.defaultLocation
import poi.PoiItem
import entities.FilterItem
import app.services.ServiceListAdapter
import app.analytics.AppSettings
import app.ui5.ButtonLabelDrawable
import app.ui5.NavAction
import app.utils.hideKeyboardFromActivity
import app.utils.isGpsEnabled
import app.poi.map.LbsViewModel

import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.base.BulbankBaseActivity
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.android.muci.ui.lbs.LBSMapFragment
import hr.telleza.android.muci.ui.widget.lbs.LBSDetailsView
import hr.telleza.android.muci.ui.widget.lbs.LBSPanelLayout
import hr.telleza.android.muci.ui.widget.lbs.LBSPanelLayout.PanelState
import hr.telleza.android.muci.ui.widget.lbs.LBSSearchView
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair

import org.koin.androidx.viewmodel.ext.android.viewModel

class LBSActivity : BulbankBaseActivity<LbsBaseBinding>(),
    View.OnClickListener,
    LBSMapFragment.MapActions,
    LBSSearchView.Listener,
    LBSDetailsView.Listener,
    ServiceListAdapter.SelectionListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Resolved on first use, which has to come after the layout holding `R.id.map` exists; the
     * cast throws if that fragment is not an `LBSMapFragment`.
     */
    private val mapFragment: LBSMapFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.map) as LBSMapFragment
    }

    private val slideUpAnimation: Animation by lazy { AnimationUtils.loadAnimation( this, R.anim.slide_from_bottom) }
    /**
     * When the slide-down ends, the content layout is made `INVISIBLE` rather than `GONE`, so it
     * keeps its space but stops drawing and taking touches.
     */
    private val slideDownAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.slide_to_bottom).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) { mBinding.contentLayout.visibility = View.INVISIBLE }
                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
    }
    /**
     * True while the filter content is showing; `onSearchDismissed` sets it and `showSearchScreen`
     * clears it, and `onBackPressed` checks it first.
     */
    private var filterOpen = false
    /**
     * Set only by `onMapSetup` and never reset here; `InitialPoi` events use it to decide whether
     * to select now or wait.
     */
    private var mapReady = false

    override fun getLayoutResId() = R.layout.activity_lbs
    /**
     * Both values are lazy, so `viewModel` is only read on first access, after the activity is
     * built, even though it is declared below.
     */
    override val pageName: String by lazy { viewModel.disclaimer }
    override val typologyPage: String by lazy { viewModel.searchHint }
    private val viewModel by viewModel<LbsViewModel>()

    /**
     * Set only by the `InitialPoi` event and replayed by `onMapSetup`.
     */
    private var pendingPoi: PoiItem? = null
    private var allTags = false
    private var tags: List<String> = emptyList()
    /**
     * `tags` is replaced, not mutated, by `onSelectionChanged`; `originalTags` changes only on
     * apply, reset or a new item list, so cancelling the filter can restore it.
     */
    private var originalTags: List<String> = emptyList()

    /**
     * `setViewModel` runs before `observeViewModel`, so the binding has its view model before any
     * LiveData value is delivered.
     */
    override fun init(savedInstanceState: Bundle?) {
        MapsSetup.applyApiKey()
        mBinding.setViewModel(viewModel)
        setupActionBar()
        observeViewModel()
        mBinding.searchView.setListener(this)
        mBinding.detailsView.setListener(this)
        mBinding.delayButton.text = getString(viewModel.titleRes)
        mBinding.primaryPanel.setPanelSlideListener(navigationPanelListener)
        mBinding.secondaryPanel.setPanelSlideListener(detailsPanelListener)
        mBinding.imageView.setOnClickListener {
            showSearchScreen()
        }
        mBinding.actionButton.setOnClickListener {
            applyFilters()
        }
        mBinding.filterList.setListener(this)
        mBinding.toggleSwitch.setOnCheckedChangeListener(this)
    }

    fun setupActionBar() {
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ButtonLabelDrawable(this@LBSActivity, ContextCompat.getDrawable(this@LBSActivity, R.drawable.ic_navigation_arrowback_black_translate_start)))
            title = ""
        }
    }

    fun observeViewModel() {
        viewModel.primaryEvents.observe(this) { state ->
            when (state) {
                is NavAction.ShowPopup -> {
                    showPopup(state.data)
                }

                is NavAction.HandleAction -> {
                    finishWithAction(state.action)
                }

                is LbsViewModel.Action.MapNavigate -> {
                    openDirections(state.poi)
                }

                is LbsViewModel.Action.ShowDialog -> {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }

                is LbsViewModel.Action.InitialPoi -> {
                    // Stored before the `mapReady` check so that, if the map is not ready yet,
                    // `onMapSetup` can select it later.
                    pendingPoi = state.poi
                    if (mapReady) {
                        onPoiSelected(state.poi)
                    }
                }
            }
        }
        viewModel.repositoryStatus.observe(this) { list ->
            setFilterItems(list!!)
        }
        viewModel.panelStateLive.observe(this) { pair ->
            mBinding.searchView.setPOIs(pair)
        }
        viewModel.mapTarget.observe(this) { details ->
            details?.let(mBinding.detailsView::setPOIDetails)
        }
        // When `hasNoDialog()` is true, the filter entry in the search view is hidden for the
        // whole session.
        if (viewModel.hasNoDialog()) {
            mBinding.searchView.setFilterVisibility(false)
        }
    }

    /**
     * Builds a walking-directions URL for Google Maps from `api=1`, an optional origin and the POI
     * as destination. With GPS on, no origin is sent, so the maps app picks the start. With GPS
     * off, `defaultLocation()` is used, for example `&origin=<lat>,<lng>` followed by
     * `&destination=<poi lat>,<poi lng>`.
     */
    fun openDirections(poi: PoiItem) {
        val origin = defaultLocation()
        val originParam = if (isGpsEnabled(this)) {
            ""
        } else {
            "&origin=${origin.latitude},${origin.longitude}"
        }
        val destinationParam = "&destination=${poi.latitude},${poi.longitude}"
        val url = "https://www.google.com/maps/dir/?api=1$originParam$destinationParam&travelmode=walking"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        // If no installed app can handle the view intent, nothing happens, which avoids
        // `ActivityNotFoundException`.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    fun finishWithAction(action: ActionAbstract) {
        // The action goes into the activity's own launching intent under `postAction`, and that
        // intent is returned as the `RESULT_OK` data.
        setResult(Activity.RESULT_OK, intent.putExtra("postAction", action))
        finish()
    }

    override fun setupInsets() {
        mBinding.fragmentContainer.applyInsetsPadding(0, 0, 0)
        mBinding.frameLayout.applyInsetsPadding()
    }

    /**
     * Replays a POI that came in through `InitialPoi` before the map finished setting up.
     */
    override fun onMapSetup() {
        mapReady = true
        pendingPoi?.let(::onPoiSelected)
    }

    /**
     * The handler for a tap on a map marker. Unlike `onPoiSelected`, it does not refocus the map,
     * and it flags the details-panel collapse to skip analytics only when that panel was actually
     * open.
     */
    override fun onPoiClicked(poiItem: PoiItem) {
        mBinding.detailsView.setData(poiItem)
        mBinding.primaryPanel.run {
            ignoreAnalyticsForNextAnchor = true
            // The anchor is requested through `pendingPanelState` rather than set directly, so the
            // panel applies it itself.
            pendingPanelState = PanelState.ANCHORED
        }
        mBinding.secondaryPanel.run {
            ignoreAnalyticsForNextCollapse = panelState != PanelState.COLLAPSED
            panelState = PanelState.COLLAPSED
        }
        updateSelection(poiItem)
        viewModel.onMapPoiClicked()
    }

    /**
     * The handler for a choice made from the list or the initial POI. It always flags the collapse
     * and moves the map to the POI before telling the view model.
     */
    override fun onPoiSelected(poiItem: PoiItem) {
        mBinding.detailsView.setData(poiItem)
        mBinding.primaryPanel.run {
            ignoreAnalyticsForNextAnchor = true
            pendingPanelState = PanelState.ANCHORED
        }
        mBinding.secondaryPanel.run {
            ignoreAnalyticsForNextCollapse = true
            panelState = PanelState.COLLAPSED
        }
        updateSelection(poiItem)
        mapFragment.focusPoi(poiItem)
        viewModel.onPoiSelected(poiItem)
    }

    override fun onPoiShown(id: String) {
        viewModel.loadDetails(id)
    }

    /**
     * Clears the flag on the old selection, sets it on the new one and redraws only those markers.
     * For example, previous A and new B gives `refreshPois([A, B])`; null with previous A gives
     * `[A]`; no previous and B gives `[B]`.
     */
    fun updateSelection(poi: PoiItem?) {
        val previous = viewModel.selectedPoi?.also { it.isSelected = false }
        val current = poi?.also { it.isSelected = true }
        viewModel.selectedPoi = current
        mapFragment.refreshPois(listOfNotNull(previous, current))
    }

    override fun onWebClicked() {
        viewModel.onMapClick()
    }

    override fun onBackClicked() {
        onBackPressed()
    }

    override fun onMeetingClicked(contactInfo: String) {
        // Builds the protected `meetingSetup` action with the contact info as `pid`, then wraps it
        // in a `JobExecutor` that handles the resulting action only when it is non-null, and shows
        // that as a fragment.
        val action = ActionFactory.getActionProtected(
            AppSettings.get(this),
            "meetingSetup",
            listOf(KeyValuePair("pid", contactInfo))
        ).let { protected ->
            JobExecutor.create<ActionAbstract?>(protected) {
                if (it != null) handleAction(it)
            }
        }
        action.show(supportFragmentManager)
    }

    /**
     * A new item list selects and commits every item id and submits it with the toggle off, so new
     * data starts unfiltered.
     */
    fun setFilterItems(list: List<FilterItem>) {
        mBinding.filterList.setItems(list)
        tags = mBinding.filterList.getItemIds()
        originalTags = tags
        submitFilters(tags to false)
    }

    /**
     * Leaves the filter for the search view and discards uncommitted edits by putting
     * `originalTags` and `allTags` back into the list and switch.
     */
    fun showSearchScreen() {
        mBinding.searchView.searchScreen.visibility = View.VISIBLE
        mBinding.contentLayout.startAnimation(slideDownAnimation)
        filterOpen = false
        mBinding.secondaryPanel.setPanelState(PanelState.ANCHORED, false)
        mBinding.filterList.setSelectedItems(originalTags)
        mBinding.toggleSwitch.isChecked = allTags
        mBinding.overlayFrame.visibility = View.GONE
    }

    /**
     * Submits the working selection, then tints the filter icon. With items [a,b,c], tags [a,b,c]
     * and the toggle off it gets the neutral `colorK0` and the filter flag is false; tags [a,b] or
     * the toggle on gives `colorPrimary` and true.
     */
    fun applyFilters() {
        submitFilters(tags to mBinding.toggleSwitch.isChecked)
        if (tags.containsAll(mBinding.filterList.getItemIds()) && !mBinding.toggleSwitch.isChecked) {
            mBinding.searchView.searchViewFilter.setColorFilter(ContextCompat.getColor(this,R.color.colorK0))
            mBinding.searchView.searchFilterEnabled.set(false)
        } else {
            mBinding.searchView.searchViewFilter.setColorFilter(ContextCompat.getColor(this,R.color.colorPrimary))
            mBinding.searchView.searchFilterEnabled.set(true)
        }
        // Commits a copy of the selection and the toggle before `showSearchScreen`, which would
        // otherwise restore the older values.
        originalTags = tags.toList()
        allTags = mBinding.toggleSwitch.isChecked
        showSearchScreen()
    }

    fun hasSelectedTags() = tags.isNotEmpty()

    fun submitFilters(pair: Pair<List<String>, Boolean?>) {
        viewModel.setFilterData(pair)
    }

    override fun onQueryChanged(query: String?) {
        viewModel.onQueryChanged(query)
    }

    /**
     * Opens the filter: the content slides up, the overlay shows, the working selection is
     * reloaded from the committed one and the details panel collapses.
     */
    override fun onSearchDismissed() {
        mBinding.contentLayout.run {
            visibility = View.VISIBLE
            startAnimation(slideUpAnimation)
        }
        mBinding.overlayFrame.visibility = View.VISIBLE
        allTags = mBinding.toggleSwitch.isChecked
        tags = originalTags.toList()
        mBinding.filterList.setSelectedItems(tags)
        filterOpen = true
        mBinding.secondaryPanel.setPanelState(PanelState.COLLAPSED, false)
    }

    /**
     * Selects every item, commits that selection, submits it with the toggle off and resets the
     * switch to match.
     */
    override fun onSearchReset() {
        mBinding.filterList.setSelectedItems(mBinding.filterList.getItemIds())
        originalTags = mBinding.filterList.getItemIds()
        tags = originalTags.toList()
        submitFilters(tags to false)
        allTags = false
        mBinding.toggleSwitch.isChecked = false
    }

    fun onFiltersChanged() {
        viewModel.onMapIdle()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only switching on notifies the view model; switching off only shows up at the next
        // apply.
        if (isChecked) {
            onFiltersChanged()
        }
    }

    override fun onEmailClicked() {
        viewModel.onMapReady()
    }

    override fun onPhoneClicked() {
        viewModel.onMapClick()
    }

    /**
     * Listener for the primary panel. While it moves, the secondary panel is told not to intercept
     * touches. Each view-model analytics hook runs only when the `ignoreAnalytics` value it
     * receives is true, while `enablePanel`/`disablePanel` always bracket the change.
     */
    private val navigationPanelListener: LBSPanelLayout.PanelSlideListener =
        object : LBSPanelLayout.PanelSlideListener {
            override fun onStateChangeStart(
                ignoreAnalytics: Boolean,
                previousPanelState: PanelState
            ) {
                mBinding.secondaryPanel.requestDisallowInterceptTouchEvent(true)
                if (ignoreAnalytics) viewModel.onBeforePanelChange(previousPanelState)
                viewModel.enablePanel()
            }

            override fun onStateChangeEnd(
                view: LBSPanelLayout,
                ignoreAnalytics: Boolean,
                previousPanelState: PanelState
            ) {
                // The anchor is the anchored height as a fraction of the slide range. For example,
                // anchored 600, collapsed 200 and range 800 gives (600 − 200) / 800 = 0.5.
                view.anchorPoint = view.anchoredHeight.minus(view.collapsedHeight)
                    .toFloat() / view.slideRange.toFloat()
                // Moves the overlay so its bottom lines up with the bottom of the anchored view.
                mBinding.overlayFrame.translationY = view.anchoredViewBottom.minus(mBinding.overlayFrame.height).toFloat()
                if (ignoreAnalytics) viewModel.onPanelTransition(previousPanelState)
                viewModel.disablePanel()
            }

            override fun onPanelSlide(view: LBSPanelLayout, slideOffset: Int) {
                // The overlay only follows the panel while it is at or below the anchor; above it,
                // the overlay stays where it was last placed.
                if (view.slideOffset <= view.anchorPoint) {
                    mBinding.overlayFrame.translationY =
                        view.anchoredViewBottom.minus(mBinding.overlayFrame.height).toFloat()
                }
            }

            override fun onStateChangeSettled(
                ignoreAnalytics: Boolean,
                previousPanelState: PanelState
            ) {
                if (ignoreAnalytics) viewModel.onPanelSettled(previousPanelState)
            }
        }

    /**
     * Listener for the secondary (details) panel. Every state callback copies `previousPanelState`
     * into `viewModel.panelState`. At start and end it shows the search overlay, hides the
     * keyboard and clears search focus; when it settles, it hides the overlay.
     */
    private val detailsPanelListener: LBSPanelLayout.PanelSlideListener =
        object : LBSPanelLayout.PanelSlideListener {

            override fun onPanelSlide(view: LBSPanelLayout, slideOffset: Int) {}

            override fun onStateChangeEnd(
                view: LBSPanelLayout,
                ignoreAnalytics: Boolean,
                previousPanelState: PanelState
            ) {
                // The activity becomes the overlay's click handler, so `onClick` can expand this
                // panel again.
                mBinding.searchView.getSearchOverlay().setOnClickListener(this@LBSActivity)
                mBinding.searchView.getSearchOverlay().visibility = View.VISIBLE
                hideKeyboardFromActivity(this@LBSActivity)
                mBinding.searchView.clearFocus()
                // Pads the map by the panel's collapsed height so map content is not hidden under
                // it.
                mapFragment.setBottomPadding(view.collapsedHeight)
                if (ignoreAnalytics) viewModel.onPanelExpanded(previousPanelState)
                viewModel.panelState = previousPanelState
            }

            override fun onStateChangeStart(ignoreAnalytics: Boolean, previousPanelState: PanelState) {
                mBinding.searchView.getSearchOverlay().visibility = View.VISIBLE
                hideKeyboardFromActivity(this@LBSActivity)
                mBinding.searchView.clearFocus()
                if (ignoreAnalytics) viewModel.onPanelCollapsed(previousPanelState)
                viewModel.panelState = previousPanelState
            }

            override fun onStateChangeSettled(ignoreAnalytics: Boolean, previousPanelState: PanelState) {
                mBinding.searchView.getSearchOverlay().visibility = View.GONE
                if (ignoreAnalytics) viewModel.onPanelHidden(previousPanelState)
                viewModel.panelState = previousPanelState
            }
        }

    /**
     * Pending detail loading is cancelled while paused, and the search is refreshed on return in
     * `onResume`.
     */
    override fun onPause() {
        super.onPause()
        viewModel.cancelDetails()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshSearch()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onSelectionChanged(tags: List<String>) {
        this.tags = tags
        // The apply button stays disabled while no tag is selected.
        mBinding.actionButton.isEnabled = hasSelectedTags()

    }

    override fun onClick(v: View?) {
        // Only a view with id `frameId` expands the details panel; other clicks are ignored.
        if (v?.id == R.id.frameId) {
            mBinding.secondaryPanel.panelState = PanelState.EXPANDED
        }
    }

    /**
     * Unwinds one layer per press: the open filter, then a non-collapsed details panel, then a
     * non-collapsed primary panel, which also fully collapses the details panel. Only after that
     * does it run a pending `dialogAction` or close the screen.
     */
    override fun onBackPressed() {
        if (filterOpen) {
            showSearchScreen()
            return
        }
        if (mBinding.secondaryPanel.panelState != PanelState.COLLAPSED) {
            mBinding.secondaryPanel.ignoreAnalyticsForNextCollapse = true
            mBinding.secondaryPanel.setPanelState(PanelState.COLLAPSED, false)
            return
        }
        if (mBinding.primaryPanel.panelState != PanelState.COLLAPSED) {
            mBinding.primaryPanel.ignoreAnalyticsForNextCollapse = true
            mBinding.primaryPanel.panelState = PanelState.COLLAPSED
            mBinding.secondaryPanel.collapseFully()
            return
        }
        if (viewModel.dialogAction != null) {
            // A pending dialog action is handled instead of closing, so the screen stays open.
            viewModel.dialogAction?.let { handleAction(it) }
        } else {
            super.onBackPressed()
        }
    }
}
