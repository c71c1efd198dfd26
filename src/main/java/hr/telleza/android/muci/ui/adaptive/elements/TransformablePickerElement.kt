/*
 * Puts an adaptive element, built by the injected factory from each item, inside each picker page
 * and adds a page transformation chosen by a string key. Each holder binds its element lazily:
 * attachClickListener calls preload, and preload binds the element at most once per content
 * instance. That call comes when a page is selected, from bind for the page matching model.value,
 * or straight away from bindItem when isAutoExpand is true. Selecting a page also runs the item's
 * secondary action. notifyChange adds the selected item's own key-value pairs to what the base
 * class publishes.
 */
package hr.telleza.android.muci.ui.adaptive.elements

import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher
import app.ui.binding.FrameTitleBinding
import ae.tormerix.AdaptiveElementFactory
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.StyledString
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AbstractPickerItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.ui.setStyledText
import app.model.ElementView

abstract class TransformablePickerElement(
    screen: ScreenView,
    model: AEInteractiveValue,
    parent: ViewGroup
) : AdaptivePickerElement(screen, model, parent) {

    private val selectable = true

    inner class ItemContentHolder(
        screen: ScreenView,
        private var binding: FrameTitleBinding?
    ) : PickerItemHolder(screen, binding), KoinComponent {

        private val factory by inject<AdaptiveElementFactory>()

        private var contentLoaded = false

        lateinit var content: ElementView

        override fun bindItem(item: AbstractPickerItem) {
            super.bindItem(item)
            val title = getItemTitle(item)
            itemBinding?.titleView?.let { it.setStyledText(title) }
            itemBinding?.titleView?.visibility = if (title == null) View.GONE else View.VISIBLE
            // The old content's position is found so that a rebind replaces that entry in contents
            // instead of adding a second one.
            val previousIndex = if (this::content.isInitialized) {
                contents.indexOf(content)
            } else {
                -1
            }
            // New content starts unbound, so the next preload binds it.
            contentLoaded = false
            content = factory.create(screen, createElement(item), itemBinding?.frame)
            if (previousIndex != -1) {
                contents[previousIndex] = content
            } else {
                contents.add(content)
            }
            // The previous content view is cleared out of the frame before the new one is added.
            itemBinding?.frame?.removeAllViews()
            itemBinding?.frame?.addView(content.view)

            (content.view as? ViewSwitcher)?.apply {
                // Clipping is turned off so a switcher's children can draw past its padding and
                // bounds.
                clipToPadding = false
                clipChildren = false
            }
            if (isAutoExpand()) {
                attachClickListener()
            }
        }

        override fun attachClickListener() {
            super.attachClickListener()
            preload()
        }

        /** Binds the content at most once, also ahead of selection (neighbouring pages). */
        fun preload() {
            // Nothing happens if content was never created or is already bound.
            if (this::content.isInitialized && !contentLoaded) {
                content.bind()
                contentLoaded = true
            }
        }

        override val itemBinding: FrameTitleBinding?
            get() = binding

        fun setBinding(binding: FrameTitleBinding?) {
            this.binding = binding
        }
    }

    protected abstract fun isContentVisible(): Boolean

    protected abstract fun getItemTitle(item: AbstractPickerItem): StyledString?

    protected abstract fun createElement(item: AbstractPickerItem): AdaptiveElement

    protected abstract fun applyNoTransformation()

    protected abstract fun applyShrinkTransformation()

    protected abstract fun applyDefaultTransformation()

    protected abstract fun applyCardTransformation()

    protected abstract fun getTransformation(): String?

    var autoExpand = false

    override fun bind() {
        super.bind()
        // The indicator is shown only when isContentVisible returns true.
        indicator?.visibility = if (isContentVisible()) View.VISIBLE else View.GONE
        // A null or unrecognised key falls through to the default transformation.
        when (getTransformation()) {
            "transformation/shrink" -> applyShrinkTransformation()
            "transformation/no_transformation" -> applyNoTransformation()
            "transformation/card" -> applyCardTransformation()
            else -> applyDefaultTransformation()
        }

        // After super.bind, model.value usually holds a real item value, so this normally finds
        // the initially selected page and binds its content.
        val index = items.indexOfFirst { getItemValue(it) == model.value }
        if (index != -1) {
            getItemHolder(index)?.attachClickListener()

            // The initial selection runs the secondary action here as well, the same way
            // onPageSelected does for later pages.
            items[index].secondaryAction?.let { screen.handleAction(it) }
        }
    }

    override fun isEnabled(): Boolean {
        return selectable
    }

    override fun onPageSelected(position: Int) {
        // super sets the value first, then this item's action runs and its content is bound.
        super.onPageSelected(position)
        if (items.isNotEmpty()) {
            items[position].secondaryAction?.let { screen.handleAction(it) }
            getItemHolder(position)?.attachClickListener()
        }
    }

    override fun notifyChange(includeEmbeddedElements: Boolean, keys: Array<String>?) {
        super.notifyChange(includeEmbeddedElements, keys)
        if (isVisible()) {
            // The item is matched by id against the current value. Each of its pairs is published
            // under its own key after the model's key.
            items.firstOrNull { it.id == value }?.keyValuePairs?.forEach {
                screen.presenter.main.publish(it.getKey(), it.value, keys)
            }
        }
    }

    /**
     * When this returns true, bindItem attaches the listener, so the content is bound as soon as
     * the item is bound, even before its page is selected.
     */
    open fun isAutoExpand(): Boolean = autoExpand
}
