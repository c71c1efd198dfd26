/*
 * Shows picker items as pages of a ViewPager. Each page is a ProductPickerView, and its
 * FrameTitleBinding is wrapped in an ItemContentHolder kept under the item's id. setItems builds
 * the views and holders and hands them to the ViewPagerBridge adapter. bind then registers this
 * class as the bridge's data observer and marks the first item selected. After a page is selected
 * or the data changes, the selected flag is updated on every held view and the neighbouring pages
 * are preloaded. Each apply*Transformation override sets the pager's padding, page margin or page
 * transformer for one layout style, and skips the sizing when the screen has no context.
 */
package hr.telleza.android.muci.ui.adaptive.elements

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.ui.binding.FrameTitleBinding
import app.ui.binding.PagerBaseBinding
import app.ui.dpToPxInt
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.widget.CirclePageIndicator
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.StyledString
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEProductPicker
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AbstractPickerItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoCard
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ProductPickerItem
import app.paging.DepthPageTransformer
import app.paging.FadePageTransformer
import app.paging.PagerBridge
import app.paging.PagerViewAdapter
import app.paging.ViewAdapterWrapper
import app.paging.ViewPagerBridge
import res.R

/**
 * Product picker using ViewPager.
 */
class AEProductPickerPresenter(
    screen: ScreenView, model: AEProductPicker, parent: ViewGroup
) : TransformablePickerElement(screen, model, parent), PagerBridge.DataObserver {

    override val binding: PagerBaseBinding = DataBindingUtil.inflate(
        LayoutInflater.from(screen.getContext()), R.layout.element_ae_view_pager_picker, parent, false
    )

    override val viewPagerWrapper: ViewPagerBridge by lazy {
        ViewPagerBridge(binding.pager)
    }

    override val pagerAdapter: ViewAdapterWrapper by lazy { ViewAdapterWrapper(PagerViewAdapter()) }

    override val indicator: CirclePageIndicator by lazy { binding.pagerIndicator }

    override val contentView: View by lazy { viewPagerWrapper.viewPager }

    /**
     * A mutable copy of the model's items. items returns this same list, so the indexes passed to
     * getItemHolder and onPageSelected refer to it.
     */
    private val pickerItems: MutableList<AbstractPickerItem> = model.items.toMutableList()

    /**
     * Holders keyed by item id and rebuilt on every setItems. Items that share an id keep only the
     * last holder created.
     */
    private val viewsByKey: MutableMap<String, ItemContentHolder> =
        mutableMapOf()

    override fun getTransformation(): String? = (model as AEProductPicker).titleKey

    /**
     * Marks the view of the item with the given key as selected and all others as not selected.
     */
    private fun updateSelection(key: String) {
        for ((itemKey, holder) in viewsByKey) {
            // Exactly one view ends up selected when key is present. With an unknown key none is
            // selected, and holders without a binding are skipped.
            holder.itemBinding?.root?.isSelected = itemKey == key
        }
    }

    override fun applyNoTransformation() {
        val context = screen.getContext()
        if (context != null) {
            val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.padding_standard)
            binding.pager.setPaddingRelative(dimensionPixelSize, 0, dimensionPixelSize, 0)
            binding.pager.pageMargin = context.resources.getDimension(R.dimen.padding_minimal).toInt()
        }
        loadAdjacentPages(binding.pager.currentItem)
    }

    override fun applyShrinkTransformation() {
        val context = screen.getContext()
        if (context != null) {
            val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.padding_standard)
            val endPadding = dpToPxInt(112, context)
            // The end padding is 112 dp while the start keeps padding_standard, so each page is
            // narrowed mainly at its end.
            binding.pager.setPaddingRelative(dimensionPixelSize, 0, endPadding, 0)
            binding.pager.pageMargin = context.resources.getDimensionPixelSize(R.dimen.padding_small)
        }
        loadAdjacentPages(binding.pager.currentItem)
    }

    override fun applyDefaultTransformation() {
        binding.pager.setPageTransformer(true, FadePageTransformer())
        val context = screen.getContext()
        if (context != null) {
            // For example, when the first item's first element is an AEPromoBanner, both the
            // padding and the page margin become 0, so pages span the full pager width.
            val padding = computePadding(context.resources)
            binding.pager.setPaddingRelative(padding, 0, padding, 0)
            binding.pager.pageMargin = padding
        }
    }

    override fun getItemValue(item: AbstractPickerItem): String = item.id
    override fun createElement(item: AbstractPickerItem): AEGroupAbstract = (item as ProductPickerItem).content
    override fun getItemTitle(item: AbstractPickerItem): StyledString? = (item as ProductPickerItem).styledString

    /**
     * Reads typeName from the first element of the first item's content. If the items list is
     * empty, the content has no elements or the type differs, the comparison is false and
     * padding_standard is returned.
     */
    fun computePadding(resources: Resources): Int {
        return if (((items.getOrNull(0) as ProductPickerItem?)?.content?.elements?.getOrNull(0)?.typeName)
            == "AEPromoBanner"
        ) 0 else resources.getDimensionPixelSize(R.dimen.padding_standard)
    }

    /**
     * Prepares the pages next to the given one.
     */
    fun loadAdjacentPages(i: Int) {
        // With 3 items and i = 0, only page 1 is preloaded because previous is -1. With i = 2,
        // only page 1 is preloaded because next equals items.size.
        val next = i + 1
        if (next < items.size) {
            getItemHolder(next)?.preload()
        }
        val previous = i - 1
        if (previous >= 0 && items.isNotEmpty()) {
            getItemHolder(previous)?.preload()
        }
    }

    override val items: MutableList<AbstractPickerItem> get() = pickerItems

    override fun bind() {
        super.bind()
        viewPagerWrapper.registerObserver(this)
        // With an empty list, nothing is marked selected.
        items.getOrNull(0)?.let { updateSelection(it.id) }
    }

    override fun setItems(items: MutableList<AbstractPickerItem>) {
        viewsByKey.clear()
        // viewsByKey is cleared before this return, so without a context the holders are gone and
        // the adapter is left with its previous items.
        val context = screen.getContext() ?: return
        val ps = items.asSequence().map { item ->
            val view = ProductPickerView(context)
            val holder = ItemContentHolder(screen, view.binding)
            holder.bindItem(item)
            viewsByKey[item.id] = holder
            ViewPagerBridge.ViewItem(view, item)
        }.toList()
        pagerAdapter.setItems(ps)
    }

    override fun onChanged() {
        // The data-observer callback moves the pager to the base class's currentIndex and prepares
        // the pages around it.
        val index = currentIndex
        viewPagerWrapper.setCurrentItem(index)
        loadAdjacentPages(index)
    }


    override fun onPageSelected(i: Int) {
        super.onPageSelected(i)
        // items[i] throws if the pager reports an index outside the current list.
        updateSelection(items[i].id)
        loadAdjacentPages(i)
    }

    override fun getItemHolder(i: Int): ItemContentHolder? {
        val item = items[i]
        // Returns null when no holder was created for the item, for example before setItems or
        // when setItems ran without a context.
        return viewsByKey[item.id]
    }

    override fun isContentVisible(): Boolean {
        return (model as AEProductPicker).enabled
    }

    override fun applyCardTransformation() {
        binding.pager.setPageTransformer(true, DepthPageTransformer())
        val context = screen.getContext()
        if (context != null) {
            val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.padding_small)
            binding.pager.setPaddingRelative(dimensionPixelSize, 0, dimensionPixelSize, 0)
            val firstElement = (model as AEProductPicker).items.getOrNull(0)
                ?.content?.elements?.getOrNull(0)
            // The margins are negative (-24 dp or -28 dp), so neighbouring pages overlap under the
            // DepthPageTransformer. The check reads the model's items, not pickerItems.
            val margin = if (firstElement is AEPromoCard) -24 else -28
            binding.pager.pageMargin = dpToPxInt(margin, context)
        }
        loadAdjacentPages(binding.pager.currentItem)
    }

    class ProductPickerView(context: Context) : LinearLayout(context) {

        val binding: FrameTitleBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_product_picker_item, this, true)

        init {
            orientation = VERTICAL
            // clipChildren and clipToPadding are off, so child content may draw outside this
            // view's bounds.
            clipToPadding = false
            clipChildren = false
        }
    }


}
