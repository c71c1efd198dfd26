/*
 * Shows a collapsible card group whose title depends on two states: expanded, flipped by tapping
 * the icon, and an exposed flag, driven by results reaching onResult under the model's tagline
 * key, which the view subscribes to after binding. Toggling animates the arrow, shows or hides the
 * selection card and refreshes the title and the icon's content description.
 */
package app.groupview

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import hr.telleza.android.jimba.mUCI.bg.R
import app.extensions.setDebouncedClickListener
import app.extensions.setTextValue
import app.ui.binding.CardListBindingBase
import app.utils.parseColorOrDefault
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupCollapsibleExposed

class CollapsibleExposedGroupView(screen: ScreenView, override val model: AEGroupCollapsibleExposed, parent: ViewGroup) :
    CollapsibleGroupView(screen, model, parent) {

    /**
     * Starts false and changes only in onResult.
     */
    private var exposedFlag = false

    override val binding: CardListBindingBase =
            CardListBindingBase.inflate(LayoutInflater.from(screen.context), parent, false)


    override val groupView: ViewGroup get() = binding.mContent

    override fun onResult(channel: String, key: String, value: String?) {
        super.onResult(channel, key, value)
        if (key == (model as AEGroupCollapsibleExposed).tagline) {
            // Only a value that differs from the flag flips it: "true" while false, or "false"
            // while true. Repeats and any other string leave flag and title as they are.
            if ((value == "true" && !exposedFlag) || (value == "false" && exposedFlag)) {
                exposedFlag = exposedFlag.not()
                updateExpandLabel()
            }
        }
    }

    override fun onAfterBind() {
        super.onAfterBind()
        (model as AEGroupCollapsibleExposed).tagline?.let {
            screen.presenter.main.subscribe(screen, this, it)
        }
    }

    override fun bind() {
        super.bind()
        val color = Color.parseColor("#B0FFFFFF")
        // The footnote color is parsed with the fixed color as fallback, while the label below
        // goes through Color.parseColor, which throws IllegalArgumentException on an unparseable
        // string.
        binding.mSelection.setCardBackgroundColor((model as AEGroupCollapsibleExposed).footnote.parseColorOrDefault(color))
        binding.mIcon.setDebouncedClickListener(300L) { toggle() }
        (model as AEGroupCollapsibleExposed).label?.let {
            binding.mCard.setCardBackgroundColor(Color.parseColor(it))
        }
        updateExpandLabel()
        updateContentDescription()
    }

    /**
     * Example: exposed and collapsed tries hint, subtitle, summary, styledTitle, then closedTitle;
     * exposed and expanded starts at summary; not exposed and collapsed starts at subtitle; not
     * exposed and expanded uses only styledTitle or closedTitle.
     */
    private fun updateExpandLabel() = binding.mTitle.setTextValue(
        if (exposedFlag && expanded.get())
            (model as AEGroupCollapsibleExposed).summary
                ?: (model as AEGroupCollapsibleExposed).styledTitle
                ?: (model as AEGroupCollapsibleExposed).closedTitle
        else if (exposedFlag && !expanded.get()) {
            (model as AEGroupCollapsibleExposed).hint
                ?: (model as AEGroupCollapsibleExposed).subtitle
                ?: (model as AEGroupCollapsibleExposed).summary
                ?: (model as AEGroupCollapsibleExposed).styledTitle
                ?: (model as AEGroupCollapsibleExposed).closedTitle
        } else if (!exposedFlag && !expanded.get()) {
            (model as AEGroupCollapsibleExposed).subtitle
                ?: (model as AEGroupCollapsibleExposed).styledTitle
                ?: (model as AEGroupCollapsibleExposed).closedTitle
        } else {
            (model as AEGroupCollapsibleExposed).styledTitle ?: (model as AEGroupCollapsibleExposed).closedTitle
        }
    )

    override fun addElements(viewGroup: ViewGroup) {
        super.addElements(viewGroup)
        addElement(binding.mBadgeFrame, (model as AEGroupCollapsibleExposed).exposedElement)
        (model as AEGroupCollapsibleExposed).detailElement?.let {
            addElement(binding.mIconFrame, it)
        }
    }

    override fun toggle() {
        // Reads expanded before super.toggle flips it: an expanded group rotates the arrow to 180
        // as it collapses, a collapsed one back to 0. Everything after the flip sees the new
        // state.
        binding.mArrow.animate().rotation(if (expanded.get()) 180f else 0f).setDuration(200).start()
        super.toggle()
        binding.mSelection.visibility = if (expanded.get()) View.VISIBLE else View.GONE
        updateExpandLabel()
        updateContentDescription()
    }

    private fun updateContentDescription() {
        binding.mIcon.contentDescription = view.context.getString(
            if (expanded.get())
                R.string.group_expanded
            else
                R.string.group_collapsed
        )
    }
}
