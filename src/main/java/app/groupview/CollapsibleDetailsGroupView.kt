/*
 * Shows a collapsible group whose children go into the layout's container and whose label tracks
 * the expanded state, refreshed once when bound and again on every later change to expanded
 * through a property callback.
 */
package app.groupview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import res.LayoutIds
import app.extensions.setTextValue
import app.ui.binding.LinearTextBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupCollapsibleDetails

class CollapsibleDetailsGroupView(screen: ScreenView, override val model: AEGroupCollapsibleDetails, parent: ViewGroup) :
    CollapsibleGroupView(screen, model, parent) {

    override val binding: LinearTextBinding = DataBindingUtil.inflate(
        LayoutInflater.from(screen.context), LayoutIds.view_adaptive_group_collapsible_details, parent, false
    )


    override val groupView: ViewGroup get() = binding.container

    override fun bind() {
        super.bind()
        updateExpandLabel()
        expanded.addOnPropertyChangedCallback(object : androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: androidx.databinding.Observable, propertyId: Int) {
                updateExpandLabel()
            }
        })
    }

    /**
     * lblExpand is nullable, so without it nothing is set. Subtitle appears only while collapsed
     * and non-null; otherwise styledTitle, or closedTitle when that is null. Example: collapsed
     * with subtitle null gives styledTitle.
     */
    private fun updateExpandLabel() = binding.lblExpand?.setTextValue(
        if (expanded.get() || (model as AEGroupCollapsibleDetails).subtitle == null)
            (model as AEGroupCollapsibleDetails).styledTitle ?: (model as AEGroupCollapsibleDetails).closedTitle
        else
            (model as AEGroupCollapsibleDetails).subtitle
    )
}
