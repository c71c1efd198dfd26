/*
 * Shows account picker items as swipeable cards in a ViewPager, with one card view and one holder
 * per item and the holders keyed by item id. setItems inflates and binds each card, then passes
 * the resulting view items to the pager adapter; getItemHolder finds a holder by going from a
 * position to the item's id and then to the map. Both bind and page selection run the current
 * item's secondaryAction on the screen. notifyChange publishes the key/value pairs of the item
 * whose id equals value, but only while the element is visible. Each holder subscribes to its
 * item's mask key and sets its selected flag from the results it receives.
 */
package hr.telleza.android.muci.ui.adaptive.elements

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.ui.binding.AccountPickerBinding
import app.ui.binding.PagerBaseBinding
import app.event.ResultListener
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.widget.CirclePageIndicator
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEAccountPicker
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AbstractPickerItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AccountPickerItem
import app.paging.DepthPageTransformer
import app.paging.PagerViewAdapter
import app.paging.ViewAdapterWrapper
import app.paging.ViewPagerBridge
import res.LayoutIds
import app.ui.dpToPxInt

class AEAccountPickerPresenter(
    screen: ScreenView,
    model: AEAccountPicker,
    parent: ViewGroup
) : AdaptivePickerElement(screen, model, parent) {
    /**
     * Card holders keyed by AccountPickerItem.id, cleared and refilled by setItems and read by
     * getItemHolder; when two items share an id, the later holder replaces the earlier one.
     */
    private val wrappers: MutableMap<String, AccountPickerViewWrapper> = mutableMapOf()

    /**
     * Copy of the model's items, and the casts below expect every entry to be an
     * AccountPickerItem.
     */
    override val items: MutableList<AbstractPickerItem> = model.items.toMutableList()
    private val controller: ViewAdapterWrapper by lazy { ViewAdapterWrapper(PagerViewAdapter()) }
    private val pagerWrapper: ViewPagerBridge by lazy { ViewPagerBridge(binding.pager) }
    override val indicator: CirclePageIndicator by lazy { binding.pagerIndicator }
    private val pagerView: ViewPager by lazy { pagerWrapper.viewPager }

    private val pagerBinding: PagerBaseBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(screen.context),
            LayoutIds.element_ae_view_pager_picker,
            parent,
            false
        )

    override val binding: PagerBaseBinding get() = pagerBinding

    override val pagerAdapter: ViewAdapterWrapper get() = controller

    override val viewPagerWrapper: ViewPagerBridge get() = pagerWrapper

    override val contentView: View get() = pagerView

    override fun bind() {
        super.bind()

        // With 16dp padding on each side and a -42dp page margin, pages are pulled inward so
        // neighbouring cards overlap the padded edges; the spacing is skipped when the screen has
        // no context.
        binding.pager.setPageTransformer(true, DepthPageTransformer())
        val context = screen.context
        if (context != null) {
            val margin = dpToPxInt(16, context)
            binding.pager.setPaddingRelative(margin, 0, margin, 0)
            binding.pager.pageMargin = dpToPxInt(-42, context)
        }

        (items.getOrNull(0) as AccountPickerItem?)?.secondaryAction?.run(screen::handleAction)
    }

    /**
     * Builds cards from the argument rather than the items property; after clearing the holders it
     * returns without touching the adapter when the screen has no context.
     */
    override fun setItems(items: MutableList<AbstractPickerItem>) {
        wrappers.clear()
        val context = screen.context ?: return
        val items = items.map {
            val item = it as AccountPickerItem
            val view = AccountPickerViewWrapper.AccountPickerView(context)
            val wrapper = AccountPickerViewWrapper(screen, item.maskBalanceKey, view.binding)
                .apply { bind(item) }
            wrappers[item.id] = wrapper
            ViewPagerBridge.ViewItem(view, item)
        }
        pagerAdapter.setItems(items)
    }

    fun keyOf(item: AccountPickerItem): String = item.id

    /**
     * The picker value of an item is its id, so notifyChange matches value against
     * AccountPickerItem.id.
     */
    override fun getItemValue(item: AbstractPickerItem): String = keyOf(item as AccountPickerItem)

    /**
     * Returns null for an out-of-range position, or when no holder was built for that id.
     */
    override fun getItemHolder(position: Int): AdaptivePickerElement.PickerItemHolder? =
        (items.getOrNull(position) as AccountPickerItem?)?.let { wrappers[it.id] }

    /**
     * The page's secondaryAction runs before the base handling, and position must be a valid index
     * into items.
     */
    override fun onPageSelected(position: Int) {
        (items[position] as AccountPickerItem).secondaryAction?.run(screen::handleAction)
        super.onPageSelected(position)
    }

    /**
     * Nothing is published while hidden or when no item's id equals value; otherwise each pair
     * goes to the main presenter along with dataSetKeys.
     */
    override fun notifyChange(isLast: Boolean, dataSetKeys: Array<String>?) {
        super.notifyChange(isLast, dataSetKeys)
        if (isVisible()) {
            (items.find { (it as AccountPickerItem).id == value } as AccountPickerItem?)
                ?.keyValuePairs
                ?.forEach { screen.presenter.main.publish(it.getKey(), it.value, dataSetKeys) }
        }
    }

    /**
     * Card holder that reacts to results on maskingKey, which setItems fills from the same item's
     * maskBalanceKey.
     */
    class AccountPickerViewWrapper(
        screen: ScreenView,
        private val maskingKey: String,
        private val binding: AccountPickerBinding
    ) : AdaptivePickerElement.PickerItemHolder(screen, binding), ResultListener {

        override val itemBinding: AccountPickerBinding get() = binding

        // Toggles the masked state of the card when the masking key changes
        override fun onResult(channel: String, key: String, value: String?) {
            // Results for other keys are ignored; "true" sets selected, and any other value,
            // including null, clears it.
            if (key == maskingKey) {
                binding.selected = value == "true"
            }
        }

        override fun bindItem(item: AbstractPickerItem) {
            bind(item as AccountPickerItem)
        }

        fun bind(item: AccountPickerItem) {
            super.bindItem(item)
            super.bindItem(item)
            binding.item = item
            binding.card.setOnClickListener { onItemClick(item, this, it) }
            // Registers this holder for the item's mask key so that onResult receives its changes.
            screen.presenter.main.subscribe(screen, this, item.maskBalanceKey)
        }

        companion object {
            /**
             * A card tap runs the item's primaryAction through the holder's screen when one is
             * set.
             */
            private fun onItemClick(
                item: AccountPickerItem,
                holder: AccountPickerViewWrapper,
                it: View
            ) {
                item.primaryAction?.run(holder.screen::handleAction)
            }
        }

        /**
         * Plain LinearLayout that inflates the account card layout into itself and exposes the
         * binding for the holder to use.
         */
        class AccountPickerView(context: Context) :
            LinearLayout(context) {
            val binding: AccountPickerBinding

            init {
                val inflater = LayoutInflater.from(context)
                binding =
                    DataBindingUtil.inflate(inflater, LayoutIds.view_account_picker_item, this, true)
            }
        }
    }
}
