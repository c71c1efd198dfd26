/*
 * Hosts a public async group in the container of the same data-bound layout as the other async
 * views, with the base class seeing each loading change before this view hides or shows the
 * container and the frame.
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
import hr.telleza.services.ae.core.android.model.AEGroupAsyncPublic

class AsyncPublicGroupView(screen: ScreenView, override val model: AEGroupAsyncPublic, parent: ViewGroup) :
    app.group.PublicAsyncGroupView(screen, model, parent) {

    override val binding: FrameContainerBinding2 = DataBindingUtil.inflate(
        LayoutInflater.from(screen.context), LayoutIds.element_ae_group_async_uci, parent, false
    )


    override val groupView: ViewGroup get() = binding.container

    override fun onLoadingChanged(isLoading: Boolean) {
        super.onLoadingChanged(isLoading)
        // Example: loading starts with active false, so the container becomes INVISIBLE and the
        // frame VISIBLE; loading then ends, so the container is VISIBLE and the frame GONE.
        if (isLoading) {
            binding.container.visibility = View.INVISIBLE
            if (!(model as AEGroupAsync).active) {
                binding.frame.visibility = View.VISIBLE
            }
        } else {
            binding.container.visibility = View.VISIBLE
            binding.frame.visibility = View.GONE
        }
    }
}
