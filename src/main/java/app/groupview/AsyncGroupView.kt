/*
 * Renders an async group into a container from a data-bound layout and switches visibility on
 * loading changes: the content container hides while loading, and the frame shows only when the
 * model is not active.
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

class AsyncGroupView(screen: ScreenView, override val model: AEGroupAsync, parent: ViewGroup) :
    app.group.AsyncGroupView(screen, model, parent) {

    override val binding: FrameContainerBinding2 = DataBindingUtil.inflate(
        LayoutInflater.from(screen.context), LayoutIds.element_ae_group_async_uci, parent, false
    )


    override val groupView: ViewGroup get() = binding.container

    override fun onLoadingChanged(isLoading: Boolean) {
        super.onLoadingChanged(isLoading)
        // INVISIBLE, unlike GONE, keeps the container's space in the layout. When loading ends the
        // frame becomes GONE in every case, and the container is visible again.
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
