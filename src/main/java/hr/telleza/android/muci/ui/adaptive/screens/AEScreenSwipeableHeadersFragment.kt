/*
 * Hosts a full-screen dialog screen with a collapsing app bar whose header is a ViewPager2 of
 * picker items, a tappable header image that switches between the primary and secondary action,
 * and toolbar titles that follow both the selected page and the app bar's collapse state.
 * createView inflates the binding, adds the optional element and toolbar actions, and sizes the
 * header from window insets; initScreen then fills the adapter from the screen's items and wires
 * the pager, page indicator, offset listener and result subscription. Because binding is lateinit
 * and set only in createView, everything that touches it needs createView to have run first. Rows
 * reach the pager through getItemViewType, onCreateViewHolder and onBindViewHolder, which this
 * fragment supplies as the adapter's ViewHolderManager. Picker operations and key-value pairs
 * later edit the item list or select a page by item id.
 */
package hr.telleza.android.muci.ui.adaptive.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ViewSwitcher
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.flags.AppConfig
import app.flags.isEdgeToEdge
import app.R
import app.ui.binding.AEScreenSwipeableHeadersBinding
import app.ui.binding.HeaderItemBinding
import app.ui.binding.HeaderPickerBindingBase
import com.google.android.material.appbar.AppBarLayout
import app.event.ResultListener
import app.extensions.hasNonZeroSize
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.LogicValue
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenSwipeableHeaders
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AbstractPickerItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionPickerOperation
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.GenericHeaderPickerItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.HeaderPickerItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.PickerItemOperationDelete
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.PickerItemOperationReplace
import image.ImageFactory
import kotlin.math.abs
import app.model.ElementView
import app.model.getFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.paging.RecyclerItemAdapter
import app.paging.ViewPager2Bridge
import screens.SwipeableHeadersScreenHolder
import app.ui.dpToPxInt
import app.ui.applyInsetsPadding

class AEScreenSwipeableHeadersFragment : AEScreenBaseFragment<AEScreenSwipeableHeaders, SwipeableHeadersScreenHolder>(), AppBarLayout.OnOffsetChangedListener, RecyclerItemAdapter.ViewHolderManager, ResultListener {


    lateinit var binding: AEScreenSwipeableHeadersBinding
    /**
     * Null at first, so the first offset callback always sets a title; after that the title
     * changes only when the expanded state flips.
     */
    private var lastExpanded: Boolean? = null
    /**
     * Chooses the secondary action's image and action when true and the primary's when false;
     * changed by onResult or, without a logic key, by the local toggle.
     */
    private var showAlternate: Boolean = false
    /**
     * A page index requested while the pager had no size yet; PagerLayoutListener applies it and
     * clears it.
     */
    private var pendingPage: Int? = null

    /**
     * The lookup key of the primary action's logic when that logic is a LogicValue, otherwise
     * null; a null key makes the image toggle purely local.
     */
    val logicKey: String?
        get() = (screen as AEScreenSwipeableHeaders).primaryAction?.getLogic().let { (it as? LogicValue)?.lookupKey }

    override val viewModel: SwipeableHeadersScreenHolder by viewModel { parametersOf(screen) }

    /**
     * Lazy, so the bridge is built on first use, which must come after binding is set.
     */
    private val pagerWrapper by lazy { ViewPager2Bridge(binding.pager) }

    private val adapter = RecyclerItemAdapter(this)

    private val headerViews = ArrayList<Any>()

    abstract inner class BaseViewHolder(open val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Row holder for HeaderPickerItem rows.
     */
    inner class HeaderViewHolder(override val binding: HeaderItemBinding) : BaseViewHolder(binding) {
        fun bind(item: HeaderPickerItem) {
            binding.item = item
            binding.counterText.run {
                val fragment = this@AEScreenSwipeableHeadersFragment
                // A recycled holder could still carry the previous item's listener, so the else
                // branch removes it and marks the counter not clickable when the item has no
                // primary action.
                item.primaryAction?.let { action ->
                    setOnClickListener { view -> onActionClick(fragment, action, view) }
                } ?: run {
                    setOnClickListener(null)
                    isClickable = false
                }
            }
        }

        private fun onActionClick(
            fragment: AEScreenSwipeableHeadersFragment,
            action: ActionAbstract,
            view: View
        ) {
            fragment.handleAction(action)
        }
    }

    /**
     * Row holder for GenericHeaderPickerItem rows, whose content is an ElementView built by the
     * factory at each bind.
     */
    inner class GenericHeaderViewHolder(override val binding: HeaderPickerBindingBase) : BaseViewHolder(binding) {
        private val contentViews = mutableListOf<ElementView>()
        private var content: ElementView? = null
        private var contentActive = false

        fun bind(item: GenericHeaderPickerItem) {
            binding.setItem(item)
            binding.setPresenter(this@AEScreenSwipeableHeadersFragment)

            // Reuse the slot of the previously bound content view, if any
            val index = content?.let { contentViews.indexOf(it) } ?: -1
            // Cleared so that bindContent binds the newly created content.
            contentActive = false
            content = provider.getFactory().create(this@AEScreenSwipeableHeadersFragment, item.content, binding.mContainer)
            content?.let {
                if (index != -1) {
                    contentViews[index] = it
                } else {
                    contentViews.add(it)
                }
                // The container is emptied first so it holds only the current content view.
                binding.mContainer.removeAllViews()
                binding.mContainer.addView(it.view)

                (it.view as? ViewSwitcher)?.run {
                    clipChildren = false
                    clipToPadding = false
                }
            }
            bindContent()
        }


        /**
         * Binds the current content at most once; contentActive blocks a second bind until bind()
         * creates new content.
         */
        private fun bindContent() {
            content?.takeIf {
                !contentActive
            }?.also {
                it.bind()
                contentActive = true
            }
        }

    }

    /**
     * Items are dispatched by class; the safe casts mean a holder of the wrong kind is skipped
     * silently rather than crashing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = adapter.items[position]
        if (item is HeaderPickerItem) {
            (holder as? HeaderViewHolder)?.bind(item)
        } else if (item is GenericHeaderPickerItem) {
            (holder as? GenericHeaderViewHolder)?.bind(item)
        }
    }

    /**
     * View type 2 gives the generic holder; every other value, 1 included, gives the plain header
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == 2) {
            GenericHeaderViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_header_generic_picker_item, parent, false))
        } else {
            HeaderViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_header_picker_item, parent, false))
        }
    }

    /**
     * Only results for this screen's logic key count; a value of exactly "true" selects the
     * alternate image, and any other value, null included, selects the primary one.
     */
    override fun onResult(channel: String, key: String, value: String?) {
        if (key == logicKey) {
            showAlternate = value == "true"
            updateHeaderImage()
        }
    }

    fun getPagerWrapperValue(): ViewPager2Bridge = pagerWrapper

    /**
     * Does nothing while detached (no context) or when the chosen action has no image; the fetched
     * drawable and the image title as content description are applied in the fetch callback.
     */
    fun updateHeaderImage() {
        context?.let { ctx ->
            val image: ImageInfo? = if (showAlternate) {
                (screen as AEScreenSwipeableHeaders).secondaryAction?.getAction()?.image
            } else {
                (screen as AEScreenSwipeableHeaders).primaryAction?.getAction()?.image
            }
            image?.let { info ->
                ImageFactory.getSettings().createRequest(info, ctx).fetch { result ->
                    binding.imageView.setImageDrawable(result.drawable)
                    binding.imageView.contentDescription = info.title
                }
            }
        }
    }

    /**
     * Maps the item's typeName to a view type, returning null for unknown names; an item that is
     * not an AbstractPickerItem makes the cast throw.
     */
    override fun getItemViewType(position: Int): Int? {
        return when ((adapter.items[position] as AbstractPickerItem).typeName) {
            "HeaderPickerItem" -> 1
            "GenericHeaderPickerItem" -> 2
            else -> null
        }
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        super.initScreen(savedInstanceState)

        // Items come from the screen model; the pager must have this adapter before the indicator
        // is attached to the bridge.
        adapter.addItems((screen as AEScreenSwipeableHeaders).items)
        binding.run {
            pager.adapter = adapter
            pageIndicator.setViewPagerWrapper(pagerWrapper)
            // Keeps two pages on each side of the current one attached.
            pager.offscreenPageLimit = 2
        }
        binding.appBar.addOnOffsetChangedListener(this@AEScreenSwipeableHeadersFragment)
        // With a logic key, the header toggle state comes back through onResult from this
        // subscription.
        logicKey?.let {
            presenter.main.subscribe(this, this, it)
        }


        updateHeaderImage()

        binding.imageView.setOnClickListener {
            onToggleActionClick(this)
        }


        // Runs once after the next layout pass so a page requested before layout can still be
        // selected.
        binding.pager.viewTreeObserver.addOnGlobalLayoutListener(PagerLayoutListener(binding.pager, this))

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Shows the subtitle for the selected page, otherwise the leading text; when both are
            // missing the title stays as it was.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                (screen as AEScreenSwipeableHeaders).subtitles?.getOrNull(position)?.let {
                    binding.toolbar.setTitle(it)
                } ?: run {
                    (screen as AEScreenSwipeableHeaders).leadingText?.also {
                        binding.toolbar.setTitle(it)
                    }
                }
            }
        })
    }

    override fun applyStyle(rootView: View) {
        // Applies zero inset padding on all sides to the root view.
        rootView.applyInsetsPadding(left = 0, top = 0, right = 0, bottom = 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the dialog untitled and full screen using the app's style.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle)
    }

    /**
     * Selects the page whose item id equals the pair's value and returns true, or returns false
     * when none matches; for ids a, b, c and value "c" the pager moves to 2, or stores 2 in
     * pendingPage if the pager has no size yet.
     */
    override fun onKeyValuePair(kvPair: KeyValuePair): Boolean {
        val position = adapter.items.indexOfFirst {
            (it as AbstractPickerItem).id == kvPair.value
        }
        if (position != -1) {
            binding.pager.let {
                if (it.hasNonZeroSize()) {
                    it.currentItem = position
                } else {
                    // Applied once the pager has been laid out
                    pendingPage = position
                }
            }
            return true
        }
        return false
    }

    /**
     * Removes the first item with the given id and notifies the adapter of the removal and of a
     * change from that index on; an unknown id changes nothing.
     */
    private fun removeItemByKey(key: String) {
        adapter.items.indexOfFirst {
            (it as AbstractPickerItem).id == key
        }.takeIf {
            it != -1
        }?.also {
            adapter.items.removeAt(it)
            adapter.notifyItemRemoved(it)
            adapter.notifyItemRangeChanged(it, adapter.items.size)
        }
    }

    /**
     * Swaps in the new item at the position of the item with the same id; an id not in the list is
     * ignored, not appended.
     */
    private fun replaceItem(pickerItem: AbstractPickerItem) {
        adapter.items.indexOfFirst {
            (it as AbstractPickerItem).id == pickerItem.id
        }.takeIf {
            it != -1
        }?.also {
            adapter.items[it] = pickerItem
            adapter.notifyItemChanged(it)
        }
    }

    /**
     * Operations apply in order only when their key equals this screen's tag; other keys go to the
     * base class, and unknown operation types are ignored.
     */
    override fun applyPickerOperations(actionPickerOperation: ActionPickerOperation) {
        if (actionPickerOperation.key == (screen as AEScreenSwipeableHeaders).getTag()) {
            actionPickerOperation.operations.forEach {
                when (it.typeName) {
                    "PickerItemOperationReplace" -> {
                        (it as PickerItemOperationReplace).pickerItems.forEach { pickerItem ->
                            replaceItem(pickerItem)
                        }
                    }
                    "PickerItemOperationDelete" -> {
                        (it as PickerItemOperationDelete).elementIdList.forEach { key ->
                            removeItemByKey(key)
                        }
                    }
                    else -> {
                    }
                }
            }
        } else {
            super.applyPickerOperations(actionPickerOperation)
        }
    }

    companion object {

        /**
         * Runs the action for the current state first, then flips the state locally only without a
         * logic key; with a key the flip waits for onResult.
         */
        fun onToggleActionClick(fragment: AEScreenSwipeableHeadersFragment) {
            (if (fragment.showAlternate) {
                (fragment.screen as AEScreenSwipeableHeaders).secondaryAction?.getAction()
            } else {
                (fragment.screen as AEScreenSwipeableHeaders).primaryAction?.getAction()
            })?.let {
                fragment.handleAction(it)
            }
            // Without a logic key the toggle state is kept locally
            if (fragment.logicKey == null) {
                fragment.showAlternate = !fragment.showAlternate
                fragment.updateHeaderImage()
            }
        }

        /**
         * Creates the fragment and sets the screen and its data, which the other methods cast and
         * read.
         */
        fun newInstance(screen: AEScreenSwipeableHeaders, screenData: AEScreenData): AEScreenSwipeableHeadersFragment {
            return AEScreenSwipeableHeadersFragment().apply {
                this.screen = screen
                this.screenData = screenData
            }
        }

    }

    /**
     * Treats the bar as expanded while the offset is under half the collapsing toolbar's height;
     * with a height of 600, offset -250 is expanded and -350 collapsed. Expanded shows the page's
     * subtitle or the leading text, collapsed shows the page's footnote, then the trailing text,
     * then the leading text, and null clears the title.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        (abs(verticalOffset) < binding.collapsingToolbar.height / 2).let {
            if (lastExpanded != it) {
                lastExpanded = it
                val position = binding.pager.currentItem
                val text = if (it) {
                    (screen as AEScreenSwipeableHeaders).subtitles?.getOrNull(position) ?: (screen as AEScreenSwipeableHeaders).leadingText
                } else {
                    (screen as AEScreenSwipeableHeaders).footnotes?.getOrNull(position) ?: ((screen as AEScreenSwipeableHeaders).trailingText ?: (screen as AEScreenSwipeableHeaders).leadingText)
                }
                text?.let {
                    binding.toolbar.setTitle(it)
                } ?: run {
                    binding.toolbar.setTitle(null as CharSequence?)
                }
            }
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<AEScreenSwipeableHeadersBinding>(inflater, R.layout.fragment_adaptive_screen_swipeable_headers, container, false).also {
            it.fragment = this
        }

        (screen as AEScreenSwipeableHeaders).element?.let {
            // The optional screen element is built by the factory and placed in the frame.
            currentElement = provider.getFactory().create(this, it, binding.frame)
            binding.frame.addView(currentElement!!.view)
        }
        binding.toolbar.apply {
            actionHandler = this@AEScreenSwipeableHeadersFragment
            (screen as AEScreenSwipeableHeaders).rightActions?.let {
                setActionsEnd(it)
            }
            (screen as AEScreenSwipeableHeaders).leftActions?.let {
                setActionsStart(it)
            }
        }

        // Pushes the toolbar below the status bar or cutout and sets the header height to 208dp,
        // plus the status bar inset in edge-to-edge mode; at density 2 with a 48px inset that is
        // 416 + 48 = 464px. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.collapsingToolbar) { v, insets ->
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout())
            (binding.toolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                it.topMargin = statusBar.top
                binding.toolbar.layoutParams = it
            }
            context?.let {
                val height = dpToPxInt(208, it) + if (AppConfig.isEdgeToEdge()) statusBar.top else 0
                binding.constraintContainer.layoutParams.height = height
                binding.collapsingToolbar.layoutParams = binding.collapsingToolbar.layoutParams.apply {
                    this.height = height
                }
            }
            insets
        }

        return binding.root
    }


    /**
     * One-shot layout listener: it unregisters itself first, then requests a layout and applies
     * any pending page.
     */
    class PagerLayoutListener(private val view: View, private val fragment: AEScreenSwipeableHeadersFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            (view as ViewPager2).let {
                it.requestLayout()
                fragment.pendingPage?.also { page ->
                    it.currentItem = page
                    fragment.pendingPage = null
                }
            }
        }

    }
}
