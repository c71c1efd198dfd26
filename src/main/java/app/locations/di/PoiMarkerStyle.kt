package app.locations.di

import app.icons.IconResources
import app.poi.PoiItem
import hr.telleza.android.jimba.mUCI.bg.R

/**
 * This is a stateless object of constant resource IDs, so the factory registration hands out this
 * one instance.
 */
object PoiMarkerStyle : IconResources {
    // Type 1 gets the ATM icon, everything else the branch icon.
    override fun getPoiIconRes(poiItem: PoiItem): Int = if (poiItem.type == 1) R.drawable.ic_navigation_maps_atm_black else R.drawable.ic_navigation_maps_branch_black
    override val isRouteHidden get() = false
    override val atmCashInLabelRes get() = R.string.locations__lbl_atm_cash_in
    override val atmLabelRes get() = R.string.locations__lbl_atm
    override val branchLabelRes get() = R.string.locations__lbl_branch
    /**
     * This reuses the branch label string, so the primary and secondary labels show the same text.
     */
    override val branchSecondaryLabelRes get() = R.string.locations__lbl_branch
    override val isHighlighted get() = true
    override val phoneIconRes get() = R.drawable.ic_navigation_maps_phone_black
    override val mailIconRes get() = R.drawable.ic_contacts_mailto
    override val websiteIconRes get() = R.drawable.ic_navigation_maps_website_black
    /**
     * getPoiIconRes uses this same drawable for items whose type is not 1, so change both together
     * to keep them matching.
     */
    override val branchIconRes get() = R.drawable.ic_navigation_maps_branch_black
    override val branchWhiteIconRes get() = R.drawable.ic_navigation_maps_branch_white
    override val branchBusinessIconRes get() = R.drawable.ic_navigation_maps_branch_business_white
    override val ucExpressIconRes get() = R.drawable.ic_navigation_map_ucexpress_white
    override val cashOutAtmIconRes get() = R.drawable.ic_navigation_maps_cashoutatm_white
    override val cashInAtmIconRes get() = R.drawable.ic_navigation_maps_cashinatm_white
    override val mcashAtmIconRes get() = R.drawable.ic_navigation_maps_atm_mcashatm_white
    override val eurAtmIconRes get() = R.drawable.ic_navigation_maps_atm_euratm_white
}
