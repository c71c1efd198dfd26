/*
 * Keeps a paged picker's selected page and its model value in step. bind fills the pager, selects
 * the page whose item value equals model.value, or the first page if none does, and writes that
 * item's value back. After that, swipes reach onPageSelected, which sets the value. A value that
 * arrives through onSet before the content view has a size is stored in pendingIndex and applied
 * by a one-shot global layout listener. addDataTo and notifyChange also pass on the current page's
 * key-value pairs and its embedded elements.
 */
package hr.telleza.android.muci.ui.adaptive.elements

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.ViewDataBinding
import app.event.KeyValuePairList
import app.extensions.hasNonZeroSize
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.widget.CirclePageIndicator
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AbstractPickerItem
import app.interactive.InteractiveValueField
import app.paging.ItemSelector
import app.paging.PagerBridge
import app.model.ChangeSource
import app.model.ElementView

abstract class AdaptivePickerElement(
    screen: ScreenView,
    model: AEInteractiveValue,
    parent: ViewGroup
) : InteractiveValueField(screen, model, parent), PagerBridge.PageChangeListener {

    private val selectable = true

    /**
     * Index requested through onSet before the content view had a size; applied once by the next
     * global layout callback.
     */
    private var pendingIndex: Int? = null

    /**
     * The string produced here is the one compared with model.value and with the values passed to
     * onSet.
     */
    protected abstract fun getItemValue(item: AbstractPickerItem): String

    protected abstract val items: MutableList<AbstractPickerItem>

    protected abstract val viewPagerWrapper: PagerBridge

    protected abstract val indicator: CirclePageIndicator?

    abstract class PickerItemHolder(
        protected val screen: ScreenView,
        private val binding: ViewDataBinding?
    ) : View.OnClickListener {

        // Stays null until bindItem is called, and onClick does nothing while it is null.
        protected var currentItem: AbstractPickerItem? = null
        val contents = mutableListOf<ElementView>()

        open fun bindItem(item: AbstractPickerItem) {
            currentItem = item
            itemBinding?.root?.tag = currentItem?.id
        }

        open fun attachClickListener() {
            itemBinding?.root?.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            currentItem?.primaryAction?.let { screen.handleAction(it) }
        }

        abstract val itemBinding: ViewDataBinding?
    }

    protected abstract fun getItemHolder(index: Int): PickerItemHolder?

    protected abstract val contentView: View

    protected abstract fun setItems(items: MutableList<AbstractPickerItem>)

    open val currentIndex: Int
        get() = viewPagerWrapper.getCurrentItem()

    protected abstract val pagerAdapter: ItemSelector

    /**
     * Items and the adapter must be set before selectPage is called, because the selection goes
     * through the pager.
     */
    override fun bind() {
        super.bind()
        setItems(items)
        bindPagerAdapter()
        selectPendingIndexOnLayout()
        indicator?.setViewPagerWrapper(viewPagerWrapper)

        if (items.isNotEmpty()) {
            if (model.value != null) {
                // If no item matches, page 0 is chosen. For example, with values a, b, c and
                // model.value "x", model.value becomes "a".
                val itemPosition = items.indexOfFirst { getItemValue(it) == model.value }
                selectPage(if (itemPosition != -1) itemPosition else 0)
                // The value is read back through currentIndex, so it reflects the page the pager
                // actually shows.
                model.value = getItemValue(items[currentIndex])
            } else {
                model.value = getItemValue(items[0])
            }
        }
        viewPagerWrapper.setOffscreenPageLimit(2)
        // The listener is registered only after the initial selectPage, so that first selection
        // does not go through this element's onPageSelected.
        viewPagerWrapper.registerPageListener(this)
    }

    public override fun onSet(key: String, value: String?) {
        // Values that match no item are ignored.
        items.indexOfFirst { getItemValue(it) == value }
            .takeIf { it != -1 }
            ?.let {
                // Before the pager has been laid out the selection is deferred to the layout listener
                if (contentView.hasNonZeroSize()) {
                    selectPage(it)
                } else {
                    pendingIndex = it
                    // The listener from bind may have run already, so the next layout pass gets one.
                    selectPendingIndexOnLayout()
                }
            }
    }

    private fun selectPendingIndexOnLayout() {
        val view = contentView
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so each registration runs only once.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                view.requestLayout()
                pendingIndex?.let {
                    selectPage(it)
                    // Clearing pendingIndex stops a later registration from selecting the same
                    // page again.
                    pendingIndex = null
                }
            }
        })
    }

    override fun isEnabled(): Boolean {
        return selectable
    }

    open fun removeItem(itemId: String) {
        val i = items.indexOfFirst { it.id == itemId }
        // An unknown id changes nothing. Otherwise the adapter gets the position the item was
        // removed from.
        if (i >= 0) {
            items.removeAt(i)
            pagerAdapter.selectPosition(i)
        }
    }

    override fun addDataTo(data: KeyValuePairList): KeyValuePairList {
        val index = currentIndex
        // This guards against a current index outside the list, for example when the list is empty
        // or an item was just removed.
        if (index in items.indices) {
            items[index].keyValuePairs?.let { list -> data.addAll(list) }
            getItemHolder(index)?.let { h -> h.contents.forEach { it.addDataTo(data) } }
        }
        return super.addDataTo(data)
    }

    override fun notifyChange(includeEmbeddedElements: Boolean, keys: Array<String>?) {
        // Nothing is published, not even the embedded elements, while the element is hidden.
        if (isVisible()) {
            screen.presenter.main.publish(model.key, getValue(), keys)
            if(includeEmbeddedElements) {
                val index = currentIndex
                if (index >= 0) {
                    getItemHolder(index)?.let { h ->
                        h.contents.
                            filterIsInstance<ChangeSource>().
                            forEach { it.notifyChange(true, keys) }
                    }
                }
            }
        }
    }

    open fun updateItem(item: AbstractPickerItem) {
        val listItemIndex = items.indexOfFirst { it.id == item.id }
        if (listItemIndex != -1) {
            // The list entry is replaced only when a holder exists for that index. Without a
            // holder, the items list is left unchanged.
            getItemHolder(listItemIndex)?.let { itemHolder ->
                items[listItemIndex] = item
                itemHolder.bindItem(item)
                // This compares the item id with value, while bind sets value through
                // getItemValue.
                if (item.id == value) {
                    notifyChange(true)
                    itemHolder.attachClickListener()
                }
            }
        }
    }

    open fun selectPage(index: Int) {
        viewPagerWrapper.setCurrentItem(index)
        // The indicator is invalidated so its dots redraw for the new page.
        indicator?.invalidate()
    }

    open fun bindPagerAdapter() {
        viewPagerWrapper.setAdapter(pagerAdapter)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageSelected(position: Int) {
        // Without this guard, a page event on an empty list would index past the end.
        if (items.isNotEmpty()) {
            setValue(getItemValue(items[position]))
        }
    }

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onError(key: String, message: String?) = Unit
}
