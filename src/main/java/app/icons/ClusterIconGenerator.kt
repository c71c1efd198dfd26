/*
 * Supplies map marker bitmaps to the clustering library. A cluster gets a rendered count label,
 * and a single point gets a drawable chosen by its type and whether it is selected. Cluster counts
 * are first rounded down to a bucket, so many clusters share one rendered bitmap. Both kinds of
 * icon go into one LRU cache keyed by a name string, so each bitmap is built at most once while it
 * stays cached.
 */
package app.icons

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.LruCache
import android.view.LayoutInflater
import android.widget.TextView
import app.flags.StringIds
import app.utils.loadDrawableBitmap
import poi.PoiItem
import net.cytenix.googlemapsclustering.Cluster
import net.cytenix.googlemapsclustering.ClusterItem
import net.cytenix.googlemapsclustering.IconGenerator
import net.cytenix.googlemapsclustering.maps.model.BitmapDescriptor
import net.cytenix.googlemapsclustering.maps.model.BitmapDescriptorFactory

class ClusterIconGenerator(private val context: Context) : IconGenerator {

    companion object {
        private val clusterSizes = intArrayOf(10, 20, 50, 100, 200, 500, 999)
    }

    private val iconCache = LruCache<String, BitmapDescriptor>(1024)

    private fun textViewIcon(size: Int): BitmapDescriptor {
        val textView = LayoutInflater.from(context).inflate(StringIds.clusterCountLayout, null) as TextView
        val text = formatSize(size)
        textView.text = text
        // Measuring with zero specs lets the view take its natural size, which then sets the
        // bitmap dimensions.
        textView.measure(0, 0)
        textView.layout(0, 0, textView.measuredWidth, textView.measuredHeight)
        val bitmap =
            Bitmap.createBitmap(textView.measuredWidth, textView.measuredHeight, Bitmap.Config.ARGB_8888)
        textView.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.FACTORY.fromBitmap(bitmap)
    }

    /**
     * Rounds a count down to the largest bucket it reaches: 37 gives 20 and 1500 gives 999, while
     * counts up to 10 stay exact.
     */
    private fun approximateSize(cluster: Cluster<*>): Int {
        val size = cluster.items.size
        if (size <= clusterSizes[0]) {
            return size
        }
        for (i in 0 until clusterSizes.size - 1) {
            if (size < clusterSizes[i + 1]) {
                return clusterSizes[i]
            }
        }
        return clusterSizes[clusterSizes.size - 1]
    }

    private fun formatSize(size: Int): String {
        return if (size < clusterSizes[0]) "$size" else "$size+"
    }

    fun createMarkerIcon(clusterItem: PoiItem): BitmapDescriptor {
        val kind = clusterItem.type
        val kindSuffix = when (kind) {
            1 -> "_atm"
            2 -> "_branch"
            else -> ""
        }
        val selected = if (clusterItem.isSelected()) "_selected" else ""
        // A selected item of type 2 resolves to ic_lbs_marker_branch_selected; any type other than
        // 1 or 2 drops the type suffix.
        val iconResId = String.format("ic_lbs_marker%s%s", kindSuffix, selected)
        iconCache[iconResId]?.let {
            return it
        }
        // Looks up the drawable by name at runtime, so every composed name must match a drawable
        // resource.
        val drawableId = context.resources?.getIdentifier(
            iconResId,
            "drawable",
            context.packageName
        )
        val markerBitmapDescriptor = loadDrawableBitmap(context, drawableId)
        val result = BitmapDescriptorFactory.FACTORY.fromBitmap(markerBitmapDescriptor)
        iconCache.put(iconResId, result)
        return result
    }

    override fun getClusterIcon(cluster: Cluster<*>): BitmapDescriptor {
        val approximatedSize = approximateSize(cluster)
        val iconResId = "cluster_{$approximatedSize}"
        return iconCache[iconResId] ?: textViewIcon(approximatedSize).also {
            iconCache.put(iconResId, it)
        }
    }

    override fun getClusterItemIcon(clusterItem: ClusterItem): BitmapDescriptor {
        // Only PoiItem instances are expected here; any other ClusterItem fails the cast.
        return createMarkerIcon(clusterItem as PoiItem)
    }
}
