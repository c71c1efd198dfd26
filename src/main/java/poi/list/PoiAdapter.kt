/*
 * Shows PoiItem entries in a RecyclerView, one ItemSummaryBinding row each, and reports taps to a
 * PoiClickListener. setItems replaces the whole list and redraws every row. Each bind writes the
 * address, name, formatted distance, an open or closed label with its color, and an icon chosen by
 * IconResources, which is injected through Koin.
 */
package poi.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.flags.ColorIds
import app.flags.StringResources
import app.icons.IconResources
import app.icons.formatDistance
import app.ui.binding.ItemSummaryBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import poi.PoiItem

class PoiAdapter(
        private val listener: PoiClickListener
) : RecyclerView.Adapter<PoiAdapter.PoiViewHolder>(), KoinComponent {

    /**
     * setItems stores the given list as is. A later change to that list shows on screen only after
     * another notify call.
     */
    private var items: List<PoiItem> = emptyList()
    /**
     * The value is resolved from Koin on first use, at the first bind, so IconResources must be
     * registered before any row is shown.
     */
    private val iconResolver by inject<IconResources>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PoiViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiViewHolder {
        val binding = ItemSummaryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return PoiViewHolder(binding)
    }

    fun setItems(data: List<PoiItem>) {
        items = data
        // Marks every row as changed and runs no item animations, since no diff is computed.
        notifyDataSetChanged()
    }

    interface PoiClickListener {
        fun onPoiSelected(poiItem: PoiItem)
    }

    inner class PoiViewHolder(private val binding: ItemSummaryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(poiItem: PoiItem) {
            binding.valueText.setText(poiItem.address)
            binding.titleText.setText(poiItem.name)
            binding.subtitleText.setText(formatDistance(poiItem.distance))

            val detail = binding.detailText
            // Both branches set the text and the color, so a recycled row never keeps the previous
            // item's open or closed state.
            if (poiItem.isOpen) {
                detail.setText(StringResources.poiOpen)
                detail.setTextColor(ContextCompat.getColor(detail.context, ColorIds.poiOpen))
            } else {
                detail.setText(StringResources.poiClosed)
                detail.setTextColor(ContextCompat.getColor(detail.context, ColorIds.poiClosed))
            }

            binding.iconImage.setImageResource(iconResolver.getIconRes(poiItem))
            // The listener is replaced on each bind so a tap reports the item currently shown, not
            // the one the holder first displayed.
            binding.root.setOnClickListener {
                listener.onPoiSelected(poiItem)
            }
        }
    }
}
