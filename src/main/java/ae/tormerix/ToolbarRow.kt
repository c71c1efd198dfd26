/*
 * Renders a toolbar element whose title handling depends on model.mode. bind clears the toolbar's
 * own title, uses the navigation icon's label as its content description, parses the styled title,
 * and sets the start padding and title gravity by mode. In modes 2 and 3 the parsed title is shown
 * at once. In any other mode two main-channel subscriptions drive the title view: titleKey swaps
 * the title to a matching model item, and SHOW_TITLE_KEY shows or hides it.
 */
package ae.tormerix

import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.flags.DimenIds2
import res.LayoutIds
import app.model.BaseElementView
import app.styledtext.StyledTextParser
import app.ui.binding.ToolbarTitleBinding
import app.ui5.ButtonLabelDrawable
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEToolbar

class ToolbarRow(
    screen: ScreenView,
    override val model: AEToolbar,
    parent: ViewGroup,
) : BaseElementView(screen, model, parent) {

    override val binding: ToolbarTitleBinding =
        DataBindingUtil.inflate(LayoutInflater.from(screen.context), LayoutIds.element_ae_toolbar, parent, false)

    /**
     * This is lazy, so it is read only on first use, at the subscribe call in bind. That call
     * comes after title is parsed. When model.title is null, the key is the parsed title's text,
     * or the string "null" if there is no styled title.
     */
    val titleKey by lazy { model.title ?: title.toString() }
    val navIcon by lazy {
        binding.toolbar.navigationIcon as? ButtonLabelDrawable
    }

    /**
     * Stays false until a SHOW_TITLE_KEY result arrives, so in subscribed modes the title view
     * stays empty until then.
     */
    private var showTitle: Boolean = false
    var title: Spanned? = null
        private set

    override fun bind() {
        super.bind()

        binding.toolbar.let { view ->
            view.title = null
            val desc = navIcon?.label

            binding.toolbar.navigationContentDescription = desc
            title = model.styledTitle?.let { StyledTextParser.getInstance().toSpanned(it) }

            view.actionHandler = screen
            view.setToolbarData(model.toolbarData)
            val defaultSidePadding = view.context.resources.getDimensionPixelSize(DimenIds2.toolbarSidePadding)
            // Mode 0 removes the start padding and mode 1 applies the default side padding. Modes
            // 2 and 3 keep the padding but set the title text directly.
            when (model.mode) {
                0 -> {
                    view.setPaddingRelative(0, view.paddingTop, view.paddingEnd, view.paddingBottom)
                }
                1 -> {
                    view.setPaddingRelative(
                        defaultSidePadding, view.paddingTop, view.paddingEnd, view.paddingBottom
                    )
                }
                2,
                3,
                -> binding.titleView.text = title
            }

            if (model.mode != 2 &&
                model.mode != 3
            ) {
                screen.presenter.main.subscribe(screen, this, titleKey)
                screen.presenter.main.subscribe(screen, this, SHOW_TITLE_KEY)
            }

            // Mode 3 puts the title at the start, centred vertically, and every other mode centres
            // it. This only takes effect when the title view's params are Toolbar.LayoutParams.
            val gravity = if (model.mode == 3) {
                Gravity.START or Gravity.CENTER_VERTICAL
            } else {
                Gravity.CENTER
            }
            val layoutParams = binding.titleView.layoutParams
            if (layoutParams is Toolbar.LayoutParams) {
                layoutParams.gravity = gravity
            }
        }
    }

    override fun onResult(channel: String, key: String, value: String?) {
        if (channel == "MAIN") {
            if (key == titleKey) {
                // A null title result clears only the toolbar's own title, not the title view's
                // text.
                if (value == null) {
                    val title = binding.toolbar.title
                    if (title?.isNotEmpty() == true) {
                        binding.toolbar.title = null
                    }
                } else {
                    // Uses the first item whose key equals the value. If no item matches, the
                    // current title is kept.
                    val resolved = model.items?.firstOrNull { it.getKey() == value }
                    if (resolved != null) {
                        title = StyledTextParser.getInstance().toSpanned(resolved.value)
                        updateTitleText()
                    }
                }
            } else if (key == SHOW_TITLE_KEY) {
                // Any non-null value turns the title on, even an empty one, and null turns it off.
                showTitle = value != null
                updateTitleText()
            }
        }
    }

    private fun updateTitleText() {
        binding.titleView.text = if (showTitle) title else null
    }

    companion object {

        private const val SHOW_TITLE_KEY = "SHOW_TITLE_KEY"
    }

}
