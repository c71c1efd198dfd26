/*
 * Represents a chart element with an optional ChartData and an optional FetchData, both parceled
 * with nullable helpers so that either may be absent. After the base fields, the constructor reads
 * chartData and then fetchData, matching writeToParcel. Subclasses such as AEChartBarBreakdown
 * reuse this layout unchanged.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.writeNullableParcelable
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.FetchData

open class AEChart : AdaptiveElement {

    override val typeName: String get() = "AEChart"

    override fun toString(): String = "AEChart"

    /**
     * No chart field is required, so validation adds nothing beyond the base checks.
     */
    override fun validate() {
        super.validate()
    }

    var chartData : ChartData? = null

    var fetchData : FetchData? = null

    constructor(parcel: Parcel) : super(parcel) {
        chartData = parcel.readNullableParcelable()
        fetchData = parcel.readNullableParcelable()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable(chartData)
        dest.writeNullableParcelable(fetchData)
    }

    constructor() {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEChart> {
            override fun createFromParcel(source: Parcel): AEChart = AEChart(source)
            override fun newArray(size: Int): Array<AEChart?> {
                return arrayOfNulls(size)
            }
        }
    }

}
