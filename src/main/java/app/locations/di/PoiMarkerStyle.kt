/*
 * Supplies the fixed icons, labels and button flags that the locations screens request through
 * IconResources, all as resource ids from the app's R class. It holds no state, so the single
 * object can serve every caller.
 */
package app.locations.di

import app.icons.IconResources
import poi.PoiItem
import hr.telleza.android.jimba.mUCI.bg.R

object PoiMarkerStyle : IconResources {
    // Type 1 gets the ATM icon, everything else the branch icon.
    override fun getIconRes(poiItem: PoiItem): Int = if (poiItem.type == 1) R.drawable.ic_navigation_maps_atm_black else R.drawable.ic_navigation_maps_branch_black
    override fun isMapButtonEnabled() = true
    /**
     * The DNT label uses the cash-in ATM string, which matches dntIcon using the cash-in drawable
     * further down.
     */
    override fun getDntLabel() = R.string.locations__lbl_atm_cash_in
    override fun getPoiTypeLabel() = R.string.locations__lbl_atm
    /**
     * Default and business points return the same branch string, so the two kinds show identical
     * labels.
     */
    override fun getDefaultLabel() = R.string.locations__lbl_branch
    override fun getBusinessLabel() = R.string.locations__lbl_branch
    override fun isLocationButtonEnabled() = true
    override fun getPhoneIcon() = R.drawable.ic_navigation_maps_phone_black
    override fun getEmailIcon() = R.drawable.ic_contacts_mailto
    override fun getWebIcon() = R.drawable.ic_navigation_maps_website_black
    /**
     * getIconRes uses this same drawable for items whose type is not 1, so change both together
     * to keep them matching.
     */
    override fun getMeetingIcon() = R.drawable.ic_navigation_maps_branch_black
    override fun branchIcon() = R.drawable.ic_navigation_maps_branch_white
    override fun businessIcon() = R.drawable.ic_navigation_maps_branch_business_white
    override fun ucExpresIcon() = R.drawable.ic_navigation_map_ucexpress_white
    /**
     * The ATM icon is the cash-out drawable, kept distinct from the cash-in one that dntIcon
     * returns.
     */
    override fun atmIcon() = R.drawable.ic_navigation_maps_cashoutatm_white
    override fun dntIcon() = R.drawable.ic_navigation_maps_cashinatm_white
    override fun mcashIcon() = R.drawable.ic_navigation_maps_atm_mcashatm_white
    override fun eurIcon() = R.drawable.ic_navigation_maps_atm_euratm_white
}
