/*
 * Adds one optional styled string to an AEChart for a half-circle pipe chart. Validation adds no
 * checks because the field may be null. Parcelling writes the field right after the base class's
 * data and reads it back from the same position.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import app.parcel.readNullableParcelable
import app.parcel.writeNullableParcelable

import hr.telleza.services.ae.core.android.model.StyledString

open class AEChartPipeHalfCircle : AEChart {
    val elementTypeName: String = "AEChartPipeHalfCircle"

    var styledString: StyledString? = null

    constructor() : super()

    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = elementTypeName

    override fun toString(): String = "AEChartPipeHalfCircle"

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // super.writeToParcel has to run first so the base class's fields come before
        // styledString, mirroring the super(parcel) call in the reading constructor.
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable(styledString)
    }

    constructor(parcel: android.os.Parcel) : super(parcel) {
        styledString = parcel.readNullableParcelable()
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<AEChartPipeHalfCircle> = object : android.os.Parcelable.Creator<AEChartPipeHalfCircle> {
            override fun createFromParcel(source: android.os.Parcel): AEChartPipeHalfCircle = AEChartPipeHalfCircle(source)
            override fun newArray(size: Int): Array<AEChartPipeHalfCircle?> = arrayOfNulls(size)
        }
    }
}
