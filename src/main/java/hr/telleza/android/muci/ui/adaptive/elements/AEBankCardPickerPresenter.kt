package hr.telleza.android.muci.ui.adaptive.elements

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import ae.tormerix.AdaptiveElementFactory
import app.paging.PagerViewAdapter
import app.paging.ViewAdapterWrapper
import app.paging.ViewPagerBridge
import app.ui.binding.BankCardPickerItemBinding
import app.ui.binding.PagerBaseBinding
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEBankCardPicker
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AbstractPickerItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.BankCardPickerItem
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.widget.CirclePageIndicator
import hr.telleza.services.ae.core.android.model.ImageInfo
import image.ImageFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import res.LayoutIds

/**
 * Bank card picker: one page per card in a view pager, built like the account picker. The value is
 * the id of the card on the current page.
 */
class AEBankCardPickerPresenter(
    screen: ScreenView,
    model: AEBankCardPicker,
    parent: ViewGroup
) : AdaptivePickerElement(screen, model, parent) {

    /** Holders by card id, rebuilt by setItems. */
    private val holders: MutableMap<String, CardHolder> = mutableMapOf()

    override val items: MutableList<AbstractPickerItem> = model.items.toMutableList()

    override val binding: PagerBaseBinding = DataBindingUtil.inflate(
        LayoutInflater.from(screen.getContext()), LayoutIds.element_ae_view_pager_picker, parent, false
    )

    override val pagerAdapter: ViewAdapterWrapper by lazy { ViewAdapterWrapper(PagerViewAdapter()) }

    override val viewPagerWrapper: ViewPagerBridge by lazy { ViewPagerBridge(binding.pager) }

    override val indicator: CirclePageIndicator by lazy { binding.pagerIndicator }

    override val contentView: View get() = viewPagerWrapper.viewPager

    override fun getItemValue(item: AbstractPickerItem): String = item.id

    override fun getItemHolder(index: Int): PickerItemHolder? = items.getOrNull(index)?.let { holders[it.id] }

    /** Without a context no page is built and the adapter keeps its pages. */
    override fun setItems(items: MutableList<AbstractPickerItem>) {
        holders.clear()
        val context = screen.getContext() ?: return
        pagerAdapter.setItems(items.map {
            val item = it as BankCardPickerItem
            val page = CardPage(context)
            holders[item.id] = CardHolder(screen, page.binding).apply { bindItem(item) }
            ViewPagerBridge.ViewItem(page, item)
        })
    }

    /** A card page: the card image, the item's icon and its embedded group (the card's contents). */
    class CardHolder(screen: ScreenView, override val itemBinding: BankCardPickerItemBinding) :
        PickerItemHolder(screen, itemBinding), KoinComponent {

        private val factory by inject<AdaptiveElementFactory>()

        override fun bindItem(item: AbstractPickerItem) {
            super.bindItem(item)
            val card = item as BankCardPickerItem
            itemBinding.setItem(card)
            itemBinding.cardView.isEnabled = card.enabled
            loadImage(card.icon, itemBinding.iconStart)
            card.cardImage?.let { info ->
                ImageFactory.getSettings().createRequest(info, itemBinding.root.context)
                    .fetch { itemBinding.cardView.background = it.drawable }
            }
            // The previous contents are dropped, so contents holds the current card's group only.
            contents.clear()
            itemBinding.container.removeAllViews()
            card.group?.let { group ->
                val content = factory.create(screen, group, itemBinding.container)
                contents.add(content)
                itemBinding.container.addView(content.view)
                content.bind()
            }
            // Only interactive cards run their primary action when tapped.
            if (card.interactive) attachClickListener() else itemBinding.root.setOnClickListener(null)
        }

        private fun loadImage(info: ImageInfo?, view: ImageView) {
            view.visibility = if (info == null) View.GONE else View.VISIBLE
            info?.let { ImageFactory.getSettings().createRequest(it, view.context).into(view) }
        }
    }

    class CardPage(context: Context) : LinearLayout(context) {
        val binding: BankCardPickerItemBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_bank_card_picker_item, this, true)
    }
}
