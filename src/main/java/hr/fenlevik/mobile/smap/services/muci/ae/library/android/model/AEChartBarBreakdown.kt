/*
 * Gives a distinct chart type, reported by typeName and toString, while keeping AEChart's data and
 * Parcel layout. Each override only delegates to AEChart. Its own CREATOR makes unparceling
 * produce this subclass rather than a plain AEChart.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable

open class AEChartBarBreakdown : AEChart {

    override val typeName: String get() = "AEChartBarBreakdown"

    override fun toString(): String = "AEChartBarBreakdown"

    override fun validate() {
        super.validate()
    }

    constructor(parcel: Parcel) : super(parcel) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor() {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEChartBarBreakdown> {
            override fun createFromParcel(source: Parcel): AEChartBarBreakdown = AEChartBarBreakdown(source)
            override fun newArray(size: Int): Array<AEChartBarBreakdown?> {
                return arrayOfNulls(size)
            }
        }
    }

}
