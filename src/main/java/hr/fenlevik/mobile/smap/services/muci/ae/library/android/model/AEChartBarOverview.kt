/*
 * Marks an overview bar chart as its own element type but adds no fields to AEChart, so validation
 * and parcelling pass straight to the base class and only typeName and toString differ.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

open class AEChartBarOverview : AEChart {
    val elementTypeName: String = "AEChartBarOverview"

    constructor() : super()

    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = elementTypeName

    override fun toString(): String = "AEChartBarOverview"

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor(parcel: android.os.Parcel) : super(parcel) {
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<AEChartBarOverview> = object : android.os.Parcelable.Creator<AEChartBarOverview> {
            override fun createFromParcel(source: android.os.Parcel): AEChartBarOverview = AEChartBarOverview(source)
            override fun newArray(size: Int): Array<AEChartBarOverview?> = arrayOfNulls(size)
        }
    }
}
