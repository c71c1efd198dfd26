/*
 * Bar chart payload: a list of sections plus an optional styled title and a subtitle, carried
 * through an Android Parcel. The list is written as a count followed by each ChartBarSectionData,
 * then title and subtitle, and the Parcel constructor reads that same sequence back. validate
 * requires only sections.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.StyledString

/**
 * Chart Bar Response
 */
open class ChartBarData() : DataObject {
    open val typeName = "ChartBarData"

    lateinit var sections: List<ChartBarSectionData>

    var title: StyledString? = null

    var subtitle: String? = null

    open fun validate() {
        if (!::sections.isInitialized) throw RuntimeException("Required response field sections of type ${typeName} is missing")
    }

    override fun describeContents() = super<DataObject>.describeContents()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count tells the reader how many section parcels follow; an empty list writes 0 and
        // reads back as an empty list.
        dest.writeInt(sections.size)
        for (data in sections) {
            dest.writeParcelable(data)
        }
        dest.writeNullableParcelable(title)
        dest.writeNullableString(subtitle)
    }

    override fun toString() = typeName


    constructor(parcel: Parcel) : this() {
        run {
            val size = parcel.readInt()
            // A negative count leaves sections unset, so validate would then report it missing.
            // Otherwise the loop reads exactly size entries; for example, 3 reads three sections
            // before title.
            if (size >= 0) {
                sections = mutableListOf()

                for (i in 0 until size) {
                    (sections as MutableList<ChartBarSectionData>).add(parcel.readParcelable())
                }
            }
        }
        title = parcel.readNullableParcelable()
        subtitle = parcel.readNullableString()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChartBarData> {
            override fun createFromParcel(source: Parcel) = ChartBarData(source)

            override fun newArray(size: Int) = arrayOfNulls<ChartBarData>(size)
        }
    }
}
