/*
 * Shows an AEItemAction as an image card inflated from the StringIds.upperIdO layout without
 * attaching it to the parent. After the base binding runs, taps on the card's container are passed
 * to the screen as the model's click action, through the debounced listener extension.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.extensions.setDebouncedClickListener
import app.flags.StringIds
import app.model.BaseElementView
import app.ui.binding.ImageCardBaseBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEItemAction

class ItemActionView(
    screen: ScreenView,
    override val model: AEItemAction,
    parent: ViewGroup,
) : BaseElementView(screen, model, parent) {

    override val binding: ImageCardBaseBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(screen.context),
            StringIds.upperIdO,
            parent,
            false
        )

    override fun bind() {
        super.bind()

        binding.container.setDebouncedClickListener {
            screen.handleAction((model as AEItemAction).clickAction)
        }
    }
}
