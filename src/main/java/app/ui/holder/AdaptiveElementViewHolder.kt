/*
 * Hosts one adaptive element inside a recycled list row. The row's container holds the element
 * view built by the screen's element factory. That view is cached as the payload of an extended
 * element wrapper, so rebinding the same wrapper moves the existing view into the container
 * instead of rebuilding it. If no view is cached yet, the view is created in a posted callback and
 * then stored on the wrapper.
 */
package app.ui.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.flags.StringIds
import app.ui.binding.FrameContainerBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.extended.LEAdaptiveElementEx
import hr.telleza.services.ae.core.android.model.ListElement
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LEAdaptiveElement
import app.model.elementFactory

class AdaptiveElementViewHolder (context: Context, override val binding: FrameContainerBinding, private val screen: ScreenView)
    : BaseListViewHolder(context, binding, screen) {

    /**
     * Inflates the row layout without attaching it, because RecyclerView adds the holder's root
     * view itself.
     */
    companion object Factory {
        @JvmStatic
        fun create(context: Context, parent: ViewGroup,
                   screen: ScreenView) : AdaptiveElementViewHolder {
            val binding = DataBindingUtil.inflate<FrameContainerBinding>(
                    LayoutInflater.from(context), StringIds.itemAdaptiveElement, parent, false
            )

            return AdaptiveElementViewHolder(context, binding, screen)
        }
    }

    /**
     * Any ListElement bound here must be an LEAdaptiveElement or null, or the cast throws.
     */
    override fun bind(element: ListElement?, position: Int) {
        bindAdaptiveElement(element as LEAdaptiveElement?, position)
    }

    fun bindAdaptiveElement(element: LEAdaptiveElement?, position: Int) {
        super.bind(element, position)

        // A null element leaves the container with whatever it held before.
        element?.let { el ->
            var elementEx = el as? LEAdaptiveElementEx
            // A plain element is copied into a new wrapper that has no payload yet, so it takes
            // the view-creation path below.
            if (elementEx == null) {
                elementEx = LEAdaptiveElementEx()

                elementEx.element = el.element
                elementEx.caption = el.caption
            }

            // The container is refilled unless it already shows this element's view.
            if (binding.container.childCount == 0 || binding.container.getChildAt(0) !== elementEx.payload?.view) {
                // If a view is cached, it is moved into this row.
                val elementView = elementEx.payload
                if (elementView != null) {
                    binding.container.removeAllViews()

                    val view = elementView.view
                    // A view can have only one parent. addView throws if the cached view is still
                    // attached to another recycled row's container.
                    val parent = view.parent as? ViewGroup
                    parent?.removeView(view)

                    binding.container.addView(view)
                } else {
                    // Creation is deferred to the container's message queue. The callback captures
                    // this element and container, so it still runs for them even if the holder is
                    // rebound before then.
                    binding.container.post {
                        val view = screen.provider.elementFactory().createElementView(screen, el.element, binding.container)
                        view.bind()
                        binding.container.removeAllViews()
                        binding.container.addView(view.view)

                        // Caching the view here lets later binds of this wrapper skip the factory.
                        elementEx.payload = view
                    }
                }
            }
        }
    }
}
