/*
 * Shows a bubble chart whose selection is stored in the model's bubbleLabel as a comma-joined list
 * of bubble ids. When data is bound, the selected ids are read from that label, and the bubbles
 * are marked once the view has a nonzero size. Each press updates the list and writes it back to
 * the label. It then runs the pressed item's action and publishes the model key and label through
 * the screen presenter. isEnabled reports whether a selection is required and present.
 */
package app.chart

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import res.LayoutIds
import app.logic.LogicResult
import app.model.ValueChangeSource
import app.ui.binding.ChartBubbleBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBubble
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBubbleData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartData

class ChartBubbleWidget(
    screen: ScreenView,
    model: AEChartBubble,
    parent: ViewGroup
) : ChartItemBase(screen, model, parent), ValueChangeSource {

    /**
     * Selected ids in the order they were added; this list is the source that updateSelection
     * joins back into bubbleLabel.
     */
    private val selectedIds = mutableListOf<String>()
    var onSelectionChanged: (key: String, value: LogicResult) -> Unit = { _, _ -> }

    override val binding: ChartBubbleBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(screen.context),
            LayoutIds.element_ae_chart_bubble,
            parent,
            false
        )

    override fun bindChartData(data: ChartData?) {
        (data as? ChartBubbleData)?.also {
            with(binding.chartBubble) {
                // Bubble presses are routed to updateSelection, which keeps the list, the model
                // label and published value in step.
                onBubblePressedCallback = { bubbleId, selected ->
                    updateSelection(bubbleId, selected)
                }
                // Seeds the selection from the model label. This replaces any ids already held.
                selectedIds.run {
                    clear()
                    addAll((model as AEChartBubble).bubbleLabel.getSelectedBubbleIds(data as ChartBubbleData))
                }
                // The chart is not given its data until it has been measured with both dimensions
                // above zero, so the bubbles are laid out against a real size.
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (measuredHeight > 0 && measuredWidth > 0) {
                            // Removing the listener first makes this work run once, even though
                            // global layout callbacks fire on every later layout pass.
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            chartData = it
                            // Selections are marked only after chartData has been assigned; empty
                            // ids are skipped.
                            selectedIds.forEach { id ->
                                if (id.isNotEmpty()) {
                                    setBubbleSelected(id, true)
                                }
                            }
                        }
                    }

                })
            }
        }
    }

    /**
     * Keeps only ids that exist in the data, in label order and without duplicates. For example,
     * the label "a,c,x,a" with items a, b, c gives [a, c], and a null label gives an empty list.
     */
    fun String?.getSelectedBubbleIds(data: ChartBubbleData) =
        (this?.split(",") ?: listOf()).intersect(List(data.items.size) { data.items[it].id }).toList()

    /**
     * This is true when the model has no bubble data or its enabled flag is false. Otherwise at
     * least one bubble must be selected.
     */
    override fun isEnabled(): Boolean =
        ((model as AEChartBubble).chartData as? ChartBubbleData).let {
            if (it != null) {
                !it.enabled || selectedIds.size >= 1
            } else {
                true
            }
        }

    private fun updateSelection(id: String, selected: Boolean) {
        val data = ((model as AEChartBubble).chartData as? ChartBubbleData)
        // When enabled, a press toggles its id in or out of the list. Otherwise the list is
        // replaced by the pressed id alone, even for a deselect: [a] followed by a deselect of b
        // gives [b].
        if (data?.enabled == true) {
            if (selected) {
                selectedIds.add(id)
            } else {
                selectedIds.remove(id)
            }
        } else {
            selectedIds.clear()
            selectedIds.add(id)
        }
        (model as AEChartBubble).bubbleLabel = if (selectedIds.size > 0) selectedIds.joinToString(",") else null
        if (data != null) {
            // Only the pressed item's action runs; ids with no matching item or no action trigger
            // nothing.
            data.items.find { it.id == id }?.action?.also { action -> screen.handleAction(action) }
        }
        notifyChange(false)
    }

    //ValueChangeSource
    override fun getKey(): String =
        (model as AEChartBubble).key
    override fun getValue(): String? =
        (model as AEChartBubble).bubbleLabel
    override fun isDirty(): Boolean =
        false

    /**
     * Nothing is published while the widget is hidden. onOwnEvent is not consulted.
     */
    override fun notifyChange(onOwnEvent: Boolean, excludeKeys: Array<String>?) {
        if (isVisible()) screen.presenter.main.publish(getKey(), getValue(), excludeKeys)
    }
}
