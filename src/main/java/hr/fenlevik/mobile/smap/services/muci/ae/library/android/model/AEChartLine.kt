/*
 * Represents a line chart as a separate AEChart type with no fields of its own. It only supplies
 * its type name and leaves validation and parcelling to the base class.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

open class AEChartLine : AEChart {
    val elementTypeName: String = "AEChartLine"

    constructor() : super()

    override fun validate() {
        super.validate()
    }

    /**
     * typeName returns the constant elementTypeName, so every instance reports the same string.
     */
    override val typeName: String get() = elementTypeName

    override fun toString(): String = "AEChartLine"

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor(parcel: android.os.Parcel) : super(parcel) {
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<AEChartLine> = object : android.os.Parcelable.Creator<AEChartLine> {
            override fun createFromParcel(source: android.os.Parcel): AEChartLine = AEChartLine(source)
            override fun newArray(size: Int): Array<AEChartLine?> = arrayOfNulls(size)
        }
    }
}
