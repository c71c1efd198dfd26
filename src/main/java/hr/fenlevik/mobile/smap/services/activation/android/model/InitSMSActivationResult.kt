/*
 * Carries an optional message and two optional integer codes as a Parcelable result, and all three
 * start as null. writeToParcel writes message, firstCode and secondCode in that order, and the
 * internal parcel constructor reads them back in the same order. A new field must go at the same
 * position on both sides, or later values land in the wrong property.
 */
package hr.fenlevik.mobile.smap.services.activation.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableInt
import app.parcel.readNullableString
import app.parcel.writeNullableInt
import app.parcel.writeNullableString
import hr.telleza.android.kommons.stub.DataObject

/**
 * Unlike Init2PhaseActivationResult, this class has no validate method and no confirmation flag.
 */
open class InitSMSActivationResult() : DataObject {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InitSMSActivationResult> = object : Parcelable.Creator<InitSMSActivationResult> {
            override fun createFromParcel(source: Parcel): InitSMSActivationResult {
                return InitSMSActivationResult(source)
            }

            override fun newArray(size: Int): Array<InitSMSActivationResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    open val typeName: String = "InitSMSActivationResult"

    var message: String? = null

    var firstCode: Int? = null

    var secondCode: Int? = null

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun toString(): String {
        return typeName
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeNullableString(message)
        parcel.writeNullableInt(firstCode)
        parcel.writeNullableInt(secondCode)
    }

    /**
     * CREATOR.createFromParcel uses this constructor. Because it is internal, code outside this
     * module cannot call it.
     */
    internal constructor(parcel: Parcel) : this() {
        message = parcel.readNullableString()
        firstCode = parcel.readNullableInt()
        secondCode = parcel.readNullableInt()
    }
}
