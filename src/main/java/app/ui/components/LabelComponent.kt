/*
 * Shows an AELabel's text in an ellipsizing text view and turns on link taps when the text holds
 * anchor markup. Visibility is delegated to a LabelModel built eagerly at construction. Visibility
 * changes on swipeable-header screens are deferred by posting them to the view. Attaching a click
 * listener also shrinks the text view's width to its content.
 */
package app.ui.components

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import app.base.AbstractAdaptiveView
import app.event.KeyValuePairList
import app.flags.StringIds
import app.logic.LogicResult
import app.model.ElementView
import app.ui.binding.EllipsizeTextBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenSwipeableHeadersFragment
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabel

class LabelComponent(screen: ScreenView, model: AELabel) :
    AbstractAdaptiveView<AELabel>(screen, model) {

    override val binding: EllipsizeTextBinding = inflateBinding(StringIds.LAYOUT_LABEL) as EllipsizeTextBinding

    /**
     * Built directly rather than through Koin, so the model exists as soon as the component does.
     */
    private val modelLazy: LabelModel = LabelModel(screen, model)

    override val elementView: ElementView
        get() = element
    override val element: LabelModel
        get() = modelLazy

    override fun bind() {
        super.bind()

        // Enable clickable links when model contains anchor tags
        if ((model as AELabel).text.value.contains("<a")) {
            // Anchor spans only respond to taps with a movement method set. The test is a plain
            // substring check, so any text containing "<a", such as "<abbr", also gets it.
            binding.ellipsizeText.movementMethod = LinkMovementMethod()
        }
    }

    override fun isVisible(): Boolean = element.isVisible()

    override fun addDataTo(data: KeyValuePairList): KeyValuePairList = KeyValuePairList()

    override fun applyVisibility(result: LogicResult) {
        // Swipeable header screens get the update posted to the view
        when (screen) {
            is AEScreenSwipeableHeadersFragment -> {
                // post runs the base visibility update on a later pass of the UI queue rather than
                // synchronously within this call.
                view.post {
                    super.applyVisibility(result)
                }
            }
            else -> super.applyVisibility(result)
        }
    }
    /**
     * Always reports the click as handled once the listener is attached.
     */
    override fun handleClick(listener: View.OnClickListener): Boolean {
        binding.ellipsizeText.setOnClickListener(listener)
        resetWidth()
        return true
    }

    private fun resetWidth() {
        // Reassigning layoutParams, rather than only mutating them, makes the view request a new
        // layout so the WRAP_CONTENT width takes effect.
        binding.ellipsizeText.layoutParams =
            binding.ellipsizeText.layoutParams.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
    }
}
