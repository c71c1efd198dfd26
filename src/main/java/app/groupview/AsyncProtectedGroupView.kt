/*
 * Shows a protected async group inside the container of a data-bound layout. The base class
 * handles each loading change first, then this view toggles visibility: content is hidden while
 * loading, the frame is revealed for an inactive model, and both are reset when loading ends.
 */
package app.groupview

import res.LayoutIds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.R
import app.ui.binding.FrameContainerBinding2
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEGroupAsync
import hr.telleza.services.ae.core.android.model.AEGroupAsyncProtected

class AsyncProtectedGroupView(screen: ScreenView, override val model: AEGroupAsyncProtected, parent: ViewGroup) :
    app.group.ProtectedAsyncGroupView(screen, model, parent) {

    override val binding: FrameContainerBinding2 = DataBindingUtil.inflate(
        LayoutInflater.from(screen.context), LayoutIds.element_ae_group_async_uci, parent, false
    )


    override val groupView: ViewGroup get() = binding.container

    override fun onLoadingChanged(isLoading: Boolean) {
        super.onLoadingChanged(isLoading)
        if (isLoading) {
            binding.container.visibility = View.INVISIBLE
            // The model is read through its AEGroupAsync type; when active is true the frame's
            // visibility is left untouched during loading, so it stays as it was.
            if (!(model as AEGroupAsync).active) {
                binding.frame.visibility = View.VISIBLE
            }
        } else {
            binding.container.visibility = View.VISIBLE
            binding.frame.visibility = View.GONE
        }
    }
}
