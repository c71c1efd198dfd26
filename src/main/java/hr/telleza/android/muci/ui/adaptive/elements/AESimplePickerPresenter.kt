/*
 * Shows picker items in a horizontal RecyclerView through a RecyclerViewBridge, and acts as the
 * adapter's ViewHolderManager. setItems pairs each item with an ItemContentHolder in adapterItems
 * at the same index as in items, then gives the adapter plain item holders. onBindViewHolder
 * attaches the row's binding to that content holder and binds the item. Rows are marked
 * non-recyclable, so each content holder keeps its row binding. The transformations choose the
 * layout manager: a plain horizontal list, or a snapping list whose item widths are scaled by the
 * first item's type.
 */
package hr.telleza.android.muci.ui.adaptive.elements

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.ui.binding.FrameTitleBinding
import app.ui.binding.ListBinding
import app.ui.dpToPxInt
import hr.telleza.android.muci.ui.widget.CirclePageIndicator
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.StyledString
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AbstractPickerItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerCompact
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerSquare
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESimplePicker
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.SimplePickerItem
import app.paging.ListAdapterWrapper
import app.paging.PagerBridge
import app.paging.RecyclerItemAdapter
import app.paging.RecyclerViewBridge
import app.paging.SpaceItemDecoration
import res.R
import app.model2.MutableTriple

/**
 * Simple picker presenter using horizontal RecyclerView
 */
class AESimplePickerPresenter(
    screen: ScreenView,
    model: AESimplePicker,
    parent: ViewGroup
) : TransformablePickerElement(screen, model, parent),
    RecyclerItemAdapter.ViewHolderManager {

    /**
     * Left null, so this picker shows no page indicator.
     */
    override var indicator: CirclePageIndicator? = null

    override val binding: ListBinding = DataBindingUtil.inflate(
        LayoutInflater.from(screen.getContext()), R.layout.element_ae_simple_picker, parent, false
    )

    /**
     * Constant true, so isAutoExpand always returns true.
     */
    val transformEnabled: Boolean = true

    /** Every item of the list is shown at once, so each binds its content when it is bound. */
    override fun isAutoExpand(): Boolean = transformEnabled

    /**
     * Should return wrapped recycler view adapter.
     */
    override val pagerAdapter: ListAdapterWrapper by lazy { ListAdapterWrapper(RecyclerItemAdapter(this)) }

    override val viewPagerWrapper: RecyclerViewBridge by lazy { RecyclerViewBridge(binding.recycler) }

    private val pagerViewLazy = lazy { binding.recycler }

    override fun getItemValue(item: AbstractPickerItem): String = item.id
    override fun createElement(item: AbstractPickerItem): AdaptiveElement = (item as SimplePickerItem).content
    override fun getItemTitle(item: AbstractPickerItem): StyledString? = null

    override fun getTransformation(): String? = (model as AESimplePicker).placeholder
    private val pickerItems: MutableList<AbstractPickerItem> = model.items.toMutableList()

    /**
     * One triple per item, holding the item, its ItemContentHolder and the bound ViewHolder (null
     * until bound). Index i matches items[i].
     */
    private val adapterItems: MutableList<MutableTriple> =
        mutableListOf()

    /**
     * f is the usable width in pixels. A compact banner gives 0.75 when there are at least two
     * items. A square banner with other than one item gives a fixed width of 216 dp: at 1000 px
     * and density 3, 648 / 1000 = 0.648, so the width becomes 648 px. Every other case, including
     * an empty list, gives 1.
     */
    fun computeScale(f: Float, context: Context): Float {
        val firstItem: AdaptiveElement? = (items.getOrNull(0) as SimplePickerItem?)?.content
        return if (firstItem is AEPromoBannerCompact) {
            if (items.size > 1) 0.75f else 1f
        } else if (firstItem is AEPromoBannerSquare && items.size != 1) {
            dpToPxInt(216, context) / f
        } else {
            1f
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        (adapterItems.getOrNull(i))?.let {
            // A position with no triple is ignored. Otherwise the ViewHolder is stored, and the
            // content holder receives the row's binding before it binds its item.
            it.third = holder
            (it.second as ItemContentHolder).setBinding((holder as SimplePickerHolder).binding)
            (it.second as ItemContentHolder).bindItem(it.first as AbstractPickerItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SimplePickerHolder {
        // The view type is ignored, so every row inflates the same item layout.
        val adapterFrameTitleBinding: FrameTitleBinding = DataBindingUtil.inflate(
            LayoutInflater.from(screen.getContext()), R.layout.view_product_picker_item, parent, false
        )
        return SimplePickerHolder(adapterFrameTitleBinding)
    }


    override fun setItems(items: MutableList<AbstractPickerItem>) {
        adapterItems.clear()
        items.forEach { item ->
            val itemContentHolder = ItemContentHolder(screen, null)
            adapterItems.add(MutableTriple(item, itemContentHolder, null))
        }
        pagerAdapter.setItems(items.map { item ->
            PagerBridge.ItemHolder(item)
        })
    }

    /**
     * The removed item's content holder goes with it, so each position keeps its own item's holder.
     * The list keeps a row it may not recycle as a child after animating it out, so the removed
     * row goes without an animation.
     */
    override fun removeItem(itemId: String) {
        // The index is looked up before super.removeItem changes items, so adapterItems stays
        // aligned. An unknown id removes nothing here.
        items.indexOfFirst { it.id == itemId }.takeIf { it >= 0 }?.let { adapterItems.removeAt(it) }
        // The animator stays null after this, so later list changes are not animated either.
        binding.recycler.itemAnimator = null
        super.removeItem(itemId)
    }

    override fun applyNoTransformation() = applyDefaultTransformation()

    override fun applyDefaultTransformation() {
        // This layout has no snapping and no spacing decoration, and items keep their own widths.
        binding.recycler.layoutManager = LinearLayoutManager(screen.getContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * This snippet makes visible only the first item and its partial neighbours.
     */
    override fun applyShrinkTransformation() {
        with(binding.recycler) {
            layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
                    // The item width is the layout manager's width minus padding_standard on both sides. Returning true
                    // accepts every layout params object after resizing it.
                    val width = width - 2 * this@with.context.resources.getDimension(R.dimen.padding_standard)
                    // For example, with a width of 1080 px and padding_standard of 48 px, the
                    // width is 984. With a compact banner and two items the result is 738 px.
                    lp.width =
                        (width * computeScale(width, this@with.context)).toInt()
                    return true
                }
            }
            // Scrolls settle with one item snapped into place.
            PagerSnapHelper().attachToRecyclerView(this@with)

            // The decoration receives the item count at the moment this runs.
            addItemDecoration(
                SpaceItemDecoration(
                    context.resources.getDimension(R.dimen.padding_minimal).toInt(),
                    items.size
                )
            )
        }
    }


    /**
     * This picker does not change its layout for the card style.
     */
    override fun applyCardTransformation() {}

    override val items: MutableList<AbstractPickerItem> get() = pickerItems
    override val contentView: View get() = pagerViewLazy.value


    class SimplePickerHolder(val binding: FrameTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Non-recyclable rows keep the binding given to each ItemContentHolder from being
            // reused for another position.
            setIsRecyclable(false)
        }
    }

    override fun getItemHolder(i: Int): PickerItemHolder? {
        // Returns null for an index outside adapterItems.
        return adapterItems.getOrNull(i)?.second as ItemContentHolder?
    }

    override fun isContentVisible(): Boolean {
        return (model as AESimplePicker).multipleChoice
    }

}
