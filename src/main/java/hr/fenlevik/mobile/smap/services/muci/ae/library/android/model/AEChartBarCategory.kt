/*
 * Holds a bar-chart category element on top of AEChart, with an optional image, an optional styled
 * label and an enabled flag that starts as false. It is passed around as a Parcel: writeToParcel
 * appends these three fields after the base class's data, the parcel constructor reads them back
 * in the same order, and Android rebuilds instances through CREATOR.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import app.parcel.readBooleanCompat
import app.parcel.readNullableParcelable
import app.parcel.writeBooleanCompat
import app.parcel.writeNullableParcelable

import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

open class AEChartBarCategory : AEChart {
    val elementTypeName: String = "AEChartBarCategory"

    var imageInfo: ImageInfo? = null

    var styledString: StyledString? = null

    var enabled: kotlin.Boolean = false

    constructor() : super()

    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = elementTypeName

    override fun toString(): String = "AEChartBarCategory"

    /**
     * The write order (image, styled string, flag) must match the read order in the parcel
     * constructor, because Parcel data is read by position.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable(imageInfo)
        dest.writeNullableParcelable(styledString)
        dest.writeBooleanCompat(enabled)
    }

    constructor(parcel: android.os.Parcel) : super(parcel) {
        imageInfo = parcel.readNullableParcelable()
        styledString = parcel.readNullableParcelable()
        enabled = parcel.readBooleanCompat()
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<AEChartBarCategory> = object : android.os.Parcelable.Creator<AEChartBarCategory> {
            override fun createFromParcel(source: android.os.Parcel): AEChartBarCategory = AEChartBarCategory(source)
            override fun newArray(size: Int): Array<AEChartBarCategory?> = arrayOfNulls(size)
        }
    }
}
