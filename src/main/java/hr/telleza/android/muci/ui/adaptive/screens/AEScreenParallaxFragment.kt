/*
 * Hosts a parallax screen whose header, pinned, main and footer elements are built from the screen
 * model and placed into the inflated layout's frames and coordinator. createView builds the
 * elements, initScreen binds them and applies the first background image, and onResult or app bar
 * offset changes reapply the background. App bar offset or main scroll position decides when
 * "SHOW_TITLE_KEY" is published. After each validation result, the search bar is moved into or out
 * of the app bar and the current element is wrapped in or unwrapped from a scroll view. A pre-draw
 * listener switches the pinned layout's scroll flag depending on whether the content fits.
 */
package hr.telleza.android.muci.ui.adaptive.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.ui.binding.ParallaxScreenBinding
import app.event.ResultListener
import app.extensions.findViewElementOfType
import app.extensions.moveViewToGroup
import app.extensions.parseHexColor
import app.group.MatchCallback
import app.model.ElementView
import hr.telleza.android.ae.core.elements.InteractiveElement
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.android.muci.ui.widget.input.ParallaxSearchView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenParallax
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionFocus
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.KeyImagePair
import hr.telleza.services.ae.core.android.model.ImageColor
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import image.ImageFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import screens.ParallaxScreenHolder
import app.selection.DecoratedElement
import java.lang.ref.WeakReference
import java.util.LinkedList
import app.model.elementFactory

class AEScreenParallaxFragment : AEScreenBaseFragment<AEScreenParallax, ParallaxScreenHolder>(), ResultListener, AppBarLayout.OnOffsetChangedListener {

    lateinit var binding: ParallaxScreenBinding

    /**
     * Each assignment is mirrored into the view model, so screen must be set before the first
     * assignment, because the lazily created view model is parameterized with it.
     */
    var headerElement: ElementView? = null
        set(value) {
            field = value
            viewModel.topData = value
        }
    /**
     * Mirrored into viewModel.middleData on every assignment.
     */
    private var pinnedElement: ElementView? = null
        set(value) {
            field = value
            viewModel.middleData = value
        }
    /**
     * Mirrored into viewModel.bottomData on every assignment.
     */
    var footerElement: ElementView? = null
        set(value) {
            field = value
            viewModel.bottomData = value
        }

    /**
     * Koin creates the holder on first access, passing the current screen as its parameter.
     */
    private val screenViewModel: ParallaxScreenHolder by viewModel { parametersOf(screen) }
    override val viewModel: ParallaxScreenHolder
        get() = screenViewModel

    /**
     * Guards onOffsetChanged so "show" is published only once per collapse, while null is
     * republished on every non-collapsed offset.
     */
    private var titleShown: Boolean = false

    override fun notifyInitialState(s: Array<String>?) {
        super.notifyInitialState(s)
        updateInteractiveElements(s)
    }

    /**
     * Remembered so each app bar offset change can reapply the same background.
     */
    private var currentImagePair: KeyImagePair? = null

    companion object {

        /**
         * Sets screen and screenData right after construction, before any lifecycle callback reads
         * them.
         */
        fun create(screen: AEScreenParallax, screenData: AEScreenData): AEScreenParallaxFragment {
            return AEScreenParallaxFragment().apply {
                this.screen = screen
                this.screenData = screenData
            }
        }

    }

    override fun initScreen(savedInstanceState: Bundle?) {
        // With no parallax action, pull-to-refresh stays off; onOffsetChanged keeps it off too.
        if (screen.parallaxAction == null) {
            binding.refreshLayout.run {
                isEnabled = false
            }
        }

        // Listen for results published under the screen's label.
        screen.label?.let {
            presenter.main.subscribe(this, this, it)
        }

        // Elements are bound before super.initScreen, so any work the base class does on them sees
        // bound views.
        headerElement?.bind()
        pinnedElement?.bind()
        footerElement?.bind()

        super.initScreen(savedInstanceState)

        // The search view is added to the app bar only when it has no parent, so a repeated
        // initScreen does not add it twice.
        val decoratedElement = currentElement?.let { it.findViewElementOfType(DecoratedElement::class.java) } as DecoratedElement?
        decoratedElement?.getSearchView(binding.appbarLayout)?.let { searchBar ->
            if (searchBar.parent == null) {
                // add only if it's not already added
                binding.appbarLayout.addView(searchBar)
            }
        }

        // Only the first item is applied here; an empty or null list leaves the background
        // untouched.
        screen.items?.let {
            if (it.isNotEmpty()) {
                val imagePair = it.first()
                currentImagePair = imagePair
                applyImageBackground(imagePair)
            }
        }

        updateInteractiveElements()
    }

    /**
     * A null pair does nothing. A colour value is applied at once to both frames, while any other
     * value is fetched asynchronously and the same drawable is set on both views.
     */
    fun applyImageBackground(imagePair: KeyImagePair?) {
        if (imagePair != null) {
            val backgroundValue = imagePair.value
            if (backgroundValue is ImageColor) {
                val color = backgroundValue.hexValue.parseHexColor()
                binding.secondFrame.setBackgroundColor(color)
                binding.contentLayout.setBackgroundColor(color)
            } else {
                // With no context the fetch is skipped and the background stays as it was.
                context?.let { context ->
                    ImageFactory.getSettings()
                            .createRequest(imagePair.value, context)
                            .fetch {
                                binding.secondFrame.background = it.drawable
                                binding.contentLayout.background = it.drawable
                            }
                }
            }
        }
    }

    override fun onResult(channel: String, key: String, result: String?) {
        // If no item key matches the result, null is passed, nothing is drawn and currentImagePair
        // keeps its previous value.
        if (channel == "MAIN" && key == screen.label && result != null) {
            applyImageBackground(screen.items?.find {it.getKey() == result }?.also { currentImagePair = it })
        }
    }

    /**
     * Sends change notifications with the given state array to whichever of the three elements are
     * InteractiveElement.
     */
    fun updateInteractiveElements(s: Array<String>? = null) {
        (headerElement as? InteractiveElement)?.notifyChange(true, s)
        (pinnedElement as? InteractiveElement)?.notifyChange(true, s)
        (footerElement as? InteractiveElement)?.notifyChange(true, s)
    }

    /**
     * The result is the base list followed by the header and then the pinned element;
     * footerElement is not added here.
     */
    override fun getElements(): List<ElementView> {
        val result = super.getElements().toMutableList()
        headerElement?.let { result.add(it) }
        pinnedElement?.let {
            result.add(it)
        }
        return result
    }

    override fun createView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
        // The binding must exist before the element setup below, and its fragment variable is set
        // for layout expressions.
        binding = ParallaxScreenBinding.inflate(inflater, container, false)
        binding.fragment = this

        // The refresh indicator is cleared right after handleAction returns, so it never stays
        // visible while the action runs.
        screen.parallaxAction?.let { action ->
            binding.refreshLayout.setOnRefreshListener {
                handleAction(action)
                binding.refreshLayout.isRefreshing = false
            }
        }

        screen.background?.let { header ->
            headerElement = getProvider().elementFactory().createElement(this, header, binding.secondFrame)
            headerElement?.let {
                binding.secondFrame.addView(it.view)
                // The offset listener is registered only when a header exists, and onOffsetChanged
                // reads the header height.
                binding.appbarLayout.addOnOffsetChangedListener(this)
            }
        }

        // The pinned element goes into contentLayout, whose scroll flags the pre-draw listener
        // later switches.
        screen.firstElement?.let {
            pinnedElement = getProvider().elementFactory().createElement(this, it, binding.contentLayout)
            binding.contentLayout.addView(pinnedElement?.view)
        }

        // Kept so the footer's global layout callback can pad it after measurement.
        var mainScrollView: View? = null
        screen.element?.let {
            currentElement = getProvider().elementFactory().createElement(this, it, binding.coordinator)

            val lp = createScrollingLayoutParams()
            mainScrollView = resolveView(currentElement)
            mainScrollView?.layoutParams = lp

            // Inserted before the coordinator's last two children; for example, with three
            // children it lands at index 1.
            binding.coordinator.addView(mainScrollView, binding.coordinator.childCount - 2)

            // Without a pinned element the title visibility follows the scroll position.
            if (screen.firstElement == null) {
                // Undoes the registration made for the header, so title visibility follows the
                // scroll view instead.
                binding.appbarLayout.removeOnOffsetChangedListener(this)

                (binding.coordinator.getChildAt(0) as? NestedScrollView)?.let { scrollView ->
                    scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                        val headerHeight = headerElement?.view?.height ?: -1
                        // Without a header the height is -1, so any scrollY of 0 or more publishes
                        // "show"; with a 300 px header, scrollY 301 shows the title and 300 hides
                        // it.
                        if (scrollY > headerHeight) {
                            presenter.main.publish("SHOW_TITLE_KEY", "show")
                        } else {
                            presenter.main.publish("SHOW_TITLE_KEY", null)
                        }
                    })
                }
            }
        }

        screen.secondElement?.let { footer ->
            footerElement = getProvider().elementFactory().createElement(this, footer, binding.firstFrame)
            binding.firstFrame.addView(footerElement?.view)
            // Runs once after the first layout pass and then removes itself. It gives the main
            // view a bottom padding equal to the footer frame's measured height, for example 120
            // px.
            binding.firstFrame.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                private val view: FrameLayout = binding.firstFrame
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    mainScrollView?.let {
                        it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, view.measuredHeight)
                    }
                }
            })
        }

        registerPreDrawListener()
        return binding.root
    }

    /**
     * Footer and header get the result only when they implement MatchCallback, with the list cast
     * to AdaptiveElement items.
     */
    override fun applyValidationResult(key: String, result: List<*>?) {
        super.applyValidationResult(key, result)

        ((footerElement as? MatchCallback)?.matches(key, result as List<AdaptiveElement>?))
        ((headerElement as? MatchCallback)?.matches(key, result as List<AdaptiveElement>?))

        // Move the search view of the current element into the app bar.
        // First check if there is search bar in currently selected element...
        val decoratedElement = currentElement?.let { it.findViewElementOfType(DecoratedElement::class.java) } as DecoratedElement?
        val newSearchBar = decoratedElement?.getSearchView(binding.appbarLayout)
        // Then check if we have added one to appbar...
        val queue = LinkedList<View>()
        queue.add(binding.appbarLayout)
        var currentSearchBar: ParallaxSearchView? = null
        // Breadth-first walk over the app bar subtree that stops at the first ParallaxSearchView
        // found; children that are not ViewGroups are skipped when polled.
        search@ while (queue.size > 0) {
            val group = queue.poll() as? ViewGroup ?: continue
            for (child in group.children) {
                if (child is ParallaxSearchView) {
                    currentSearchBar = child
                    break@search
                }
                queue.add(child)
            }
        }

        var hasMovedSearchView = false
        // When the search bar is the same instance as the one already in place it stays, so it is
        // not removed and re-added on every validation.
        if (newSearchBar != null) {
            // New element with searchView.
            if (currentSearchBar != newSearchBar) {
                currentSearchBar?.let {
                    // Change between two elements with search bar
                    binding.appbarLayout.removeView(it)
                }
                binding.appbarLayout.moveViewToGroup(newSearchBar)
            }
            // Else keeping the currentSearchBar.
            hasMovedSearchView = true
        } else {
            // New Element without searchView, but we have to add old adapter to new area.
            currentSearchBar?.let {
                binding.appbarLayout.removeView(it)
            }
        }

        ready = hasMovedSearchView // * We're interested only if we have added a view to the ViewGroup.

        // Wrap the element in a scroll view when needed, unwrap it otherwise.
        val noBlockingItem = hasNoBlockingItem()
        // When hasNoBlockingItem is true and no wrapper exists, the current element view is moved
        // into a new scroll view added to the coordinator. When it is false and a wrapper exists,
        // the wrapper is removed, its first child goes back into the coordinator with scrolling
        // layout params, and scrollView is cleared.
        if (noBlockingItem && scrollView == null) {
            currentElement?.view?.let { recycler ->
                val newScrollView = createScrollView()
                newScrollView.layoutParams = createScrollingLayoutParams()
                binding.coordinator.addView(newScrollView)
                scrollView = newScrollView
                scrollView?.moveViewToGroup(recycler)
            }
        } else if (!noBlockingItem && scrollView != null) {
            (scrollView)?.getChildAt(0)?.also { view ->
                binding.coordinator.removeView(scrollView)
                binding.coordinator.moveViewToGroup(view)
                view.layoutParams = createScrollingLayoutParams()
            }
            scrollView = null
        }
    }

    /**
     * The listener is removed while the binding still points at this view's coordinator.
     */
    override fun onDestroyView() {
        unregisterPreDrawListener()
        super.onDestroyView()
    }

    override fun focusElement(focus: ActionFocus) {
        // Scrolls the first RecyclerView that is a direct child of the coordinator to the top and
        // expands the app bar; if there is none, nothing happens and super is not called.
        if (focus.focusType == "focusType/screenTop") {
            binding.coordinator.children.firstOrNull { it is RecyclerView }?.let {
                (it as RecyclerView).scrollToPosition(0)
                binding.appbarLayout.setExpanded(true)
            }
        } else {
            super.focusElement(focus)
        }
    }

    // Lets the app bar scroll only while the content does not fit the coordinator.
    class PreDrawListener(aeScreenParallaxFragment: AEScreenParallaxFragment) : ViewTreeObserver.OnPreDrawListener {

        /**
         * Held weakly; once the fragment is gone, onPreDraw only returns true.
         */
        private val fragmentRef =
                WeakReference(aeScreenParallaxFragment)

        /**
         * Returns true to let drawing proceed, or false after changing flags to skip this frame
         * and relayout first.
         */
        override fun onPreDraw(): Boolean {
            fragmentRef.get()?.let { garFragment ->
                val contentHeight = garFragment.binding.coordinator.height
                if (contentHeight > 0) {
                    val viewToCheck = garFragment.currentElement?.view
                    val currentElementHeight = if (viewToCheck != null) {
                        garFragment.measureFragmentViewHeight(viewToCheck)
                    } else {
                        0
                    }
                    val appBarHeight = garFragment.binding.appbarLayout.height
                    val scrollParams = garFragment.binding.contentLayout.layoutParams as? AppBarLayout.LayoutParams
                    if (scrollParams != null) {
                        val flags = scrollParams.scrollFlags
                        // Bit 1 is AppBarLayout's scroll flag. For example, with a 1800 px
                        // coordinator, a 600 px element and a 400 px app bar, 1000 < 1800 gives 0
                        // unless ready is set, otherwise 1.
                        val isReady = if (currentElementHeight + appBarHeight < contentHeight && !garFragment.ready) 0 else 1
                        // The difference is -1, 0 or 1. For example, flags 3 with target 0 gives
                        // -1, so the flags become 2 and only bit 1 is cleared.
                        val flagsModification = isReady - (flags and 1)
                        if (flagsModification != 0) {
                            scrollParams.scrollFlags = flags + flagsModification
                            garFragment.binding.contentLayout.requestLayout()
                            return false
                        }
                    }
                }
            }
            return true
        }
    }

    private lateinit var preDrawListener: PreDrawListener
    /**
     * Created once so that register and unregister pass the same instance, which removal needs.
     */
    fun getPreDrawListener(): ViewTreeObserver.OnPreDrawListener {
        if (!this::preDrawListener.isInitialized) {
            preDrawListener = PreDrawListener(this)
        }

        return preDrawListener
    }

    fun registerPreDrawListener() {
        binding.coordinator.viewTreeObserver.addOnPreDrawListener(getPreDrawListener())
    }

    fun unregisterPreDrawListener() {
        binding.coordinator.viewTreeObserver.removeOnPreDrawListener(getPreDrawListener())
    }

    /**
     * MATCH_PARENT in both directions, with AppBarLayout's ScrollingViewBehavior so the view sits
     * below the app bar and follows its scrolling.
     */
    fun createScrollingLayoutParams(): CoordinatorLayout.LayoutParams {
        return CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            setBehavior(AppBarLayout.ScrollingViewBehavior(context, null))
        }
    }

    /**
     * For a RecyclerView this sums only the heights of its attached children, for example 100 +
     * 200 + 150 = 450; other views report their own height.
     */
    fun measureFragmentViewHeight(view: View): Int {
        return if (view is RecyclerView) {
            view.children.map { it.height }.sum()
        } else {
            view.height
        }
    }

    override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
        // verticalOffset goes from 0 toward negative values as the app bar collapses. With a 300
        // px header, an offset of -301 shows the title. The header is non-null here because this
        // listener is registered only after the header exists.
        if (Math.abs(verticalOffset) > headerElement?.view?.height!!) {
            if (!titleShown) {
                titleShown = true
                presenter.main.publish("SHOW_TITLE_KEY", "show")
            }
        } else {
            titleShown = false
            presenter.main.publish("SHOW_TITLE_KEY", null)
        }
        // Refresh is allowed only at offset 0 or above, that is, with the app bar fully expanded,
        // and only when an action exists.
        binding.refreshLayout.isEnabled = screen.parallaxAction != null && verticalOffset >= 0

        // Runs on every offset change; a colour is set again directly, while an image starts a new
        // fetch each time.
        applyImageBackground(currentImagePair)

    }

}
