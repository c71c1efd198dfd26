package app.groupview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.group.AbstractGroupElement
import app.ui.binding2.SegmentedScanBinding
import app.viewmodel.Availability
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.widget.SegmentedScanView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupSegmentedScan
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionSegmentedScan

/**
 * The payment-field scan group: its elements scroll below the scanner, which shows only while a
 * segmented scan action runs it. It is the layout's listener (the binding's viewModel).
 */
class SegmentedScanGroupView(
    screen: ScreenView,
    override val model: AEGroupSegmentedScan,
    parent: ViewGroup
) : AbstractGroupElement(screen, model, parent), Availability, SegmentedScanView.SegmentedScanListener {

    override val binding: SegmentedScanBinding = DataBindingUtil.inflate(LayoutInflater.from(screen.context), R.layout.view_adaptive_group_segmented_scan, parent, false)

    override fun bind() {
        super.bind()
        binding.segmentedScan.hideScanner()
    }

    fun scan(action: ActionSegmentedScan) {
        binding.segmentedScan.visibility = View.VISIBLE
        binding.segmentedScan.setSegmentedData(action)
    }

    override val groupView: ViewGroup get() = binding.contentLayout
}
