/*
 * One bar segment: a BigDecimal value, a start colour, an optional end colour and an optional
 * styled label, carried through an Android Parcel. writeToParcel and the Parcel constructor use
 * the order value, startColor, endColor, label, and the BigDecimal and nullable fields go through
 * matching app.parcel helper pairs. validate requires value and startColor.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBigDecimal
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeBigDecimal
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.StyledString
import java.math.BigDecimal

open class ChartBarSectionData() : DataObject {
    open val typeName = "ChartBarSectionData"

    /**
     * Section value
     */
    lateinit var value: BigDecimal

    /**
     * Bar section start color
     */
    lateinit var startColor: String

    /**
     * Bar section end color, or null
     */
    var endColor: String? = null

    /**
     * Bar section label
     */
    var label: StyledString? = null

    /**
     * endColor and label are optional, so only the two lateinit fields are checked, with value
     * checked first.
     */
    open fun validate() {
        if (!::value.isInitialized) throw RuntimeException("Required response field value of type ${typeName} is missing")
        if (!::startColor.isInitialized) throw RuntimeException("Required response field startColor of type ${typeName} is missing")
    }

    override fun describeContents() = super<DataObject>.describeContents()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stores the value as a BigDecimal rather than a double, so it keeps its exact decimal
        // digits through the parcel.
        dest.writeBigDecimal(value)
        dest.writeString(startColor)
        dest.writeNullableString(endColor)
        dest.writeNullableParcelable(label)
    }

    override fun toString() = typeName


    constructor(parcel: Parcel) : this() {
        // Each read must use the helper that matches its writer, readBigDecimal for
        // writeBigDecimal and the nullable variants for the nullable fields, or the parcel
        // position drifts.
        value = parcel.readBigDecimal()
        startColor = parcel.readStringOrDefault()
        endColor = parcel.readNullableString()
        label = parcel.readNullableParcelable()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChartBarSectionData> {
            override fun createFromParcel(source: Parcel) = ChartBarSectionData(source)

            override fun newArray(size: Int) = arrayOfNulls<ChartBarSectionData>(size)
        }
    }
}
