/*
 * A search bar view that inflates its layout into itself and, when SearchData is present, sets the
 * query hint, the label and an optional tinted filter icon from the primary action. Two
 * LogicEvaluators built from the data's logic and fallbackLogic are observed on the screen: one
 * enables or disables the search field, close button and divider, and the other shows or hides the
 * whole view and sets the screen's ready flag. Query text callbacks pass to
 * OnQueryTextChangedListener together with searchData.enabled. Focus changes, label clicks and
 * filter clicks send actions to screen.handleAction. The filterActive flag keeps the icon's
 * selected state and the label's visibility in step.
 */
package hr.telleza.android.muci.ui.widget.input

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import app.ui.binding.EmptySearchBinding
import app.flags.ColorIds
import app.flags.StringIds
import app.flags.ViewIds2
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.SearchData
import image.ImageFactory
import app.logic.LogicEvaluator
import app.logic.LogicResult
import app.map.MapScreen
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.R
import app.ui.setStyledText
import app.utils.hideKeyboardFromActivity

/**
 * The constructor takes extra arguments, so this view can only be built in code and not inflated
 * from XML.
 */
@SuppressLint("ViewConstructor")
class ParallaxSearchView(
    context: Context,
    val screen: ScreenView,
    private val searchData: SearchData?
) : FrameLayout(context), SearchView.OnQueryTextListener, KoinComponent {

    private val binding: EmptySearchBinding

    val enablingLogic: LogicEvaluator
    val visibilityLogic: LogicEvaluator

    /**
     * True while the query is empty, so zoomToFit fires once each time typing starts from an empty
     * query.
     */
    private var analyticsPending = true

    /**
     * Resolved through Koin on first access.
     */
    private val analyticsProvider: MapScreen by inject()

    /**
     * Stays null when searchData is null; otherwise it is looked up inside the SearchView's own
     * hierarchy.
     */
    private var filterIcon: ImageView? = null

    var onQueryTextChangedListener: OnQueryTextChangedListener? = null
    var clearFilterListener: ((View) -> Unit)? = null

    /**
     * The selected state picks the iconSelected tint, and the label is shown only while a filter
     * is active.
     */
    var filterActive: Boolean = false
        set(value) {
            field = value
            filterIcon?.isSelected = value
            binding.titleText.visibility = if (value) View.VISIBLE else View.GONE
        }


    /**
     * Both calls pass false for submitEnabled when searchData is null.
     */
    interface OnQueryTextChangedListener {
        fun onQueryChanged(newText: String?, submitEnabled: Boolean): Boolean
        fun onQuerySubmitted(query: String?, submitEnabled: Boolean): Boolean
    }

    init {

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(getContext()),
            StringIds.searchLayout, this, true
        )

        // Both evaluators are created even without searchData, and are then given null logic.
        enablingLogic = LogicEvaluator(screen.presenter, searchData?.logic)
        visibilityLogic = LogicEvaluator(screen.presenter, searchData?.fallbackLogic)

        if (searchData != null) {

            val c = binding

            val searchView = c.emptySearchView

            searchView.setQueryHint(searchData.searchText)
            searchView.setOnQueryTextListener(this)

            c.titleText.text = searchData.label
            c.titleText.setOnClickListener { onClearClicked(it) }

            filterIcon = searchView.findViewById(ViewIds2.filterButton)

            val aa = searchData.primaryAction

            if (aa != null) {

                // The fetched drawable is wrapped and tinted: selected state uses iconSelected,
                // and the empty state array matches every other state, so it falls back to
                // iconDefault. A null drawable leaves the icon unchanged.
                ImageFactory.getSettings().createRequest(aa.image, context)
                    .fetch {
                        it.drawable?.let {
                            DrawableCompat.wrap(it).also {
                                val colorStates = arrayOf(
                                    intArrayOf(android.R.attr.state_selected),
                                    intArrayOf()
                                )
                                val stateColors = intArrayOf(
                                    ContextCompat.getColor(context, ColorIds.iconSelected),
                                    ContextCompat.getColor(context, ColorIds.iconDefault)
                                )
                                DrawableCompat.setTintList(it, ColorStateList(colorStates, stateColors))
                                filterIcon?.setImageDrawable(it)
                                filterIcon?.contentDescription = aa.image?.title
                            }
                        }
                    }

                // The divider is visible only while the enabling logic is false, so its click acts
                // only then.
                c.divider.setOnClickListener { onFilterClick(aa, it) }

                filterIcon?.setOnClickListener { onFilterIconClick(aa, it) }
                filterIcon?.visibility = View.VISIBLE
            }
        }

        visibilityLogic.observe(screen) { updateVisibility(it) }

        enablingLogic.observe(screen) {
            binding.emptySearchView.apply {
                isEnabled = it.value
                // INVISIBLE rather than GONE keeps the button's space, so the field does not
                // shift.
                findViewById<ImageView>(R.id.closeButton)?.visibility = if (it.value) View.VISIBLE else View.INVISIBLE
                findViewById<View>(ViewIds2.searchEditField)?.isEnabled = it.value
            }

            binding.divider.visibility = if (it.value) View.GONE else View.VISIBLE
        }
    }

    private fun updateVisibility(logicResult: LogicResult?) {

        // A null result shows the view; a true or false result also sets ready, but only when the
        // screen is an AEScreenBaseFragment.
        val visibility =
            logicResult?.let {
                if (it.value) {
                    (screen as? AEScreenBaseFragment<*, *>)?.ready = true
                    View.VISIBLE
                } else {
                    (screen as? AEScreenBaseFragment<*, *>)?.ready = false
                    View.GONE
                }
            } ?: View.VISIBLE
        setVisibility(visibility)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {

        val listener = onQueryTextChangedListener
        val sd = searchData

        return if (listener != null)
            // Without a listener this returns false, which lets SearchView run its default submit
            // handling.
            listener.onQuerySubmitted(query, sd?.enabled == true)
        else {
            false
        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {

        onQueryTextChangedListener?.apply {
            onQueryChanged(newText, searchData?.enabled == true)
        }

        val queryLength = if (newText == null) 0 else newText.length

        // While typing, the filter icon stays only if the search data is enabled.
        filterIcon?.apply {
            // For example, query "a" with enabled false gives GONE, and an empty query with a
            // primaryAction gives VISIBLE.
            visibility =
                if (queryLength > 0 && searchData?.enabled != true)
                    View.GONE
                else if (searchData?.primaryAction != null) View.VISIBLE
                else View.GONE
        }

        // Report only the first character typed after the query was empty.
        if (analyticsPending && queryLength == 1) {
            analyticsProvider.zoomToFit()
        }
        // Typing "a" then "ab" fires once, and deleting back to "" rearms it; pasting "ab" into an
        // empty field gives length 2, so nothing fires.
        analyticsPending = queryLength == 0
        return true
    }

    fun resetQuery() {

        val sv = binding.emptySearchView

        // Detaching first keeps the clear from reaching onQueryTextChange, so analyticsPending and
        // the filter icon keep their current state.
        sv.setOnQueryTextListener(null)
        sv.setQuery(null, true)
        sv.setOnQueryTextListener(this)
        sv.clearFocus()

        hideKeyboardFromActivity(screen.activity)
    }


    fun setEmptyStateVisible(visible: Boolean) {
        val c = binding

        val state = if (visible) View.VISIBLE else View.GONE

        c.iconImage.visibility = state
        c.messageText.visibility = state
        // The styled text is set even when hiding, so it is ready when the state is shown again.
        c.messageText.setStyledText(searchData?.styledText)
    }

    fun setOnQueryTextFocusChangeListener(focusChangeListener: ((View, Boolean) -> Unit)?) {

        // The caller's callback runs first, then the focus-driven action is dispatched.
        val listener = { view: View, hasFocus: Boolean ->
            focusChangeListener?.invoke(view, hasFocus)
            handleSearchAction(hasFocus)
        }

        binding.emptySearchView.setOnQueryTextFocusChangeListener { view, hasFocus ->
            listener(view, hasFocus)
        }
    }

    fun handleSearchAction(focused: Boolean) {
        // Gaining focus picks tertiaryAction and losing focus picks quaternaryAction; a null
        // action or null searchData dispatches nothing.
        searchData?.run {
            if (focused) {
                tertiaryAction
            } else {
                quaternaryAction
            }

        }?.apply { screen.handleAction(this) }
    }

    private fun onClearClicked(clicked: View) {

        clearFilterListener?.invoke(clicked)

        // The setter hides the label and deselects the filter icon.
        filterActive = false

        searchData?.secondaryAction?.apply {

            screen.handleAction(this)
        }
    }

    private fun onFilterClick(filterAction: ActionAbstract, clicked: View) {

        if (!enablingLogic.currentResult()) {
            screen.handleAction(filterAction)
        }
    }

    private fun onFilterIconClick(filterAction: ActionAbstract, clicked: View) {

        // Unlike the divider, the icon dispatches whether or not the enabling logic holds.
        screen.handleAction(filterAction)
    }
}
