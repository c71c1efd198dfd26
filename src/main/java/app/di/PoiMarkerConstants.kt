package app.di

import app.flags.DrawableIds
import app.flags.StringResources
import app.icons.IconResources
import poi.PoiItem

/**
 * As an object, these values are fixed for the whole process.
 */
object PoiMarkerConstants : IconResources {

    override val isFeatureFlagA: Boolean = false
    override val isFeatureFlagB: Boolean = false
    override val firstLayoutId: Int = StringResources.firstLayout
    override val secondLayoutId: Int = StringResources.secondLayout
    /**
     * The aliases hold the same resource ids as firstLayoutId and secondLayoutId.
     */
    override val firstLayoutAlias: Int = StringResources.firstLayout
    override val secondLayoutAlias: Int = StringResources.secondLayout

    override val markerSizeRes: Int = DrawableIds.markerSize
    override val markerIconRes: Int = DrawableIds.markerIcon
    override val markerAnchorRes: Int = DrawableIds.markerAnchor
    override val markerOffsetRes: Int = DrawableIds.markerOffset
    override val clusterRadiusRes: Int = DrawableIds.clusterRadius
    override val clusterIconRes: Int = DrawableIds.clusterIcon
    override val calloutWidthRes: Int = DrawableIds.calloutWidth
    override val calloutHeightRes: Int = DrawableIds.calloutHeight
    override val infoWindowRes: Int = DrawableIds.infoWindow
    override val selectedMarkerRes: Int = DrawableIds.selectedMarker

    override val highlightMarkerRes: Int = DrawableIds.highlightMarker

    // Items of type 1 get their own marker, all others share the default one
    override fun getPoiMarkerRes(poiItem: PoiItem): Int {
        // Any type other than 1, including unknown ones, falls to the else branch.
        return if (poiItem.type == 1) {
            DrawableIds.typeOnePoiMarker
        } else {
            // This returns the same id as markerOffsetRes.
            DrawableIds.markerOffset
        }
    }

}
