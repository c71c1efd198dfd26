/*
 * Compact card-style promo banner. bind sets the banner background when the model is visible and
 * installs an accessibility delegate that announces the card as its title plus its subtitle.
 * handleBannerAction forwards a non-null action to the screen and ignores null.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.DatePicker
import app.flags.DrawableIds
import app.model.BaseElementView
import app.styledtext.StyledTextParser
import hr.telleza.android.ae.core.screens.ScreenView
import app.ui.binding.CardItemBinding
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerCompact

class PromoBannerCompactView(
    parentScreen: ScreenView,
    override val model: AEPromoBannerCompact,
    parentView: ViewGroup
) : BaseElementView(parentScreen, model, parentView) {
    override val binding: CardItemBinding =
        CardItemBinding.inflate(LayoutInflater.from(parentScreen.context), parentView, false)

    /**
     * The subtitle goes through StyledTextParser to a spanned text and then to a plain string, and
     * a null subtitle gives an empty string. This is computed on the first read of description,
     * inside the accessibility callback, and reused afterwards.
     */
    private val descriptionLazy = lazy {
        model.subtitle?.let { StyledTextParser.getInstance().toSpanned(it).toString() }.orEmpty()
    }

    private val description by descriptionLazy

    fun handleBannerAction(ac: ActionAbstract?) {
        ac?.let { screen.handleAction(it) }
    }

    override fun bind() {
        super.bind()

        if (model.isVisible) {
            binding.mLayout.setBackgroundResource(DrawableIds.bannerBackground)
        }

        binding.mCard.accessibilityDelegate = object: View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = DatePicker::class.java.name
                val title = StyledTextParser.getInstance().toSpanned(model.title)
                val desc = description
                // Title and description are joined around a newline; with no subtitle the second
                // part is empty. The title is parsed again on every callback, while the
                // description is cached.
                info.text = "$title \n $desc"
            }

        }
    }
}
