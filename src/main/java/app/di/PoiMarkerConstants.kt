/*
 * Gives the map's points of interest fixed labels and icons as Android resource ids, through the
 * IconResources contract. Every member returns a constant except getIconRes, which picks a marker
 * by the item's numeric type. Both button flags return false, so the map and location buttons stay
 * disabled wherever the caller checks them. Callers receive ids rather than resources, so they
 * must resolve them against this package's R.
 */
package app.di

import hr.telleza.android.jimba.mUCI.bg.R
import app.icons.IconResources
import poi.PoiItem

object PoiMarkerConstants : IconResources {

    override fun isMapButtonEnabled(): Boolean = false
    override fun isLocationButtonEnabled(): Boolean = false
    /**
     * The cash-in ATM label pairs with the cash-in drawable from dntIcon, while getPoiTypeLabel
     * pairs with the plain ATM label.
     */
    override fun getDntLabel(): Int = R.string.locations__lbl_atm_cash_in
    override fun getPoiTypeLabel(): Int = R.string.locations__lbl_atm
    /**
     * The default and business labels are the branch label.
     */
    override fun getDefaultLabel(): Int = R.string.locations__lbl_branch
    override fun getBusinessLabel(): Int = R.string.locations__lbl_branch

    /**
     * Contact and meeting icons use the black drawables, and the per-kind marker icons below use
     * the white ones.
     */
    override fun getPhoneIcon(): Int = R.drawable.ic_navigation_maps_phone_black
    override fun getEmailIcon(): Int = R.drawable.ic_contacts_mailto
    override fun getWebIcon(): Int = R.drawable.ic_navigation_maps_website_black
    override fun getMeetingIcon(): Int = R.drawable.ic_navigation_maps_branch_black
    override fun branchIcon(): Int = R.drawable.ic_navigation_maps_branch_white
    override fun businessIcon(): Int = R.drawable.ic_navigation_maps_branch_business_white
    override fun ucExpresIcon(): Int = R.drawable.ic_navigation_map_ucexpress_white
    override fun atmIcon(): Int = R.drawable.ic_navigation_maps_cashoutatm_white
    override fun dntIcon(): Int = R.drawable.ic_navigation_maps_cashinatm_white
    override fun mcashIcon(): Int = R.drawable.ic_navigation_maps_atm_mcashatm_white

    override fun eurIcon(): Int = R.drawable.ic_navigation_maps_atm_euratm_white

    // Items of type 1 get their own marker, all others share the default one
    override fun getIconRes(poiItem: PoiItem): Int {
        // Only the exact value 1 matches. For example, type 1 gives ic_navigation_maps_atm_black,
        // and types 0, 2 or -1 all give the black branch drawable.
        return if (poiItem.type == 1) {
            R.drawable.ic_navigation_maps_atm_black
        } else {
            // This returns the same id as getMeetingIcon.
            getMeetingIcon()
        }
    }

}
