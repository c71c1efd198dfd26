/*
 * Describes a horizontal pipe chart as an AEChart with two optional styled strings. Both may be
 * null, so validate adds nothing. The parcel round trip writes first and then second after the
 * base class's data, so changing the order on only one side would load each string into the other
 * field.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import app.parcel.readNullableParcelable
import app.parcel.writeNullableParcelable

import hr.telleza.services.ae.core.android.model.StyledString

open class AEChartPipeHorizontal : AEChart {
    val elementTypeName: String = "AEChartPipeHorizontal"

    var firstStyledString: StyledString? = null

    var secondStyledString: StyledString? = null

    constructor() : super()

    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = elementTypeName

    override fun toString(): String = "AEChartPipeHorizontal"

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable(firstStyledString)
        dest.writeNullableParcelable(secondStyledString)
    }

    /**
     * Reads in the same order as writeToParcel: base fields via super, then firstStyledString,
     * then secondStyledString.
     */
    constructor(parcel: android.os.Parcel) : super(parcel) {
        firstStyledString = parcel.readNullableParcelable()
        secondStyledString = parcel.readNullableParcelable()
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<AEChartPipeHorizontal> = object : android.os.Parcelable.Creator<AEChartPipeHorizontal> {
            override fun createFromParcel(source: android.os.Parcel): AEChartPipeHorizontal = AEChartPipeHorizontal(source)
            override fun newArray(size: Int): Array<AEChartPipeHorizontal?> = arrayOfNulls(size)
        }
    }
}
