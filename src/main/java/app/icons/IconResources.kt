package app.icons

import poi.PoiItem

/**
 * The locator's icons, labels and map options, as the map, the details view, the list and the
 * service filter look them up (bound in Koin to PoiMarkerStyle).
 */
interface IconResources {
    fun getIconRes(poiItem: PoiItem): Int
    fun isMapButtonEnabled(): Boolean
    fun isLocationButtonEnabled(): Boolean
    fun getDntLabel(): Int
    fun getPoiTypeLabel(): Int
    fun getDefaultLabel(): Int
    fun getBusinessLabel(): Int
    fun getPhoneIcon(): Int
    fun getEmailIcon(): Int
    fun getWebIcon(): Int
    fun getMeetingIcon(): Int
    fun branchIcon(): Int
    fun businessIcon(): Int
    fun ucExpresIcon(): Int
    fun atmIcon(): Int
    fun dntIcon(): Int
    fun mcashIcon(): Int
    fun eurIcon(): Int
}
