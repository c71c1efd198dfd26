/*
 * Declares the horizontal overview bar chart as a separate AEChart element with no extra state.
 * Its parcel form is exactly the base class's, and typeName reports the fixed name that tells it
 * apart.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

open class AEChartBarOverviewHorizontal : AEChart {
    val elementTypeName: String = "AEChartBarOverviewHorizontal"

    constructor() : super()

    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = elementTypeName

    override fun toString(): String = "AEChartBarOverviewHorizontal"

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    /**
     * Reads nothing beyond super, matching writeToParcel, which writes nothing beyond super.
     */
    constructor(parcel: android.os.Parcel) : super(parcel) {
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<AEChartBarOverviewHorizontal> = object : android.os.Parcelable.Creator<AEChartBarOverviewHorizontal> {
            override fun createFromParcel(source: android.os.Parcel): AEChartBarOverviewHorizontal = AEChartBarOverviewHorizontal(source)
            override fun newArray(size: Int): Array<AEChartBarOverviewHorizontal?> = arrayOfNulls(size)
        }
    }
}
