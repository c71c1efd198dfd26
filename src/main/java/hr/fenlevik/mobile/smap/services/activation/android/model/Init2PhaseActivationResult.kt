/*
 * Holds an optional message, up to three optional integer codes and a confirmation flag as a
 * Parcelable result. writeToParcel and the internal parcel constructor handle the same five fields
 * in the same order, so CREATOR can rebuild the object. Reordering one side without the other
 * would read every later value into the wrong property.
 */
package hr.fenlevik.mobile.smap.services.activation.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanCompat
import app.parcel.readNullableInt
import app.parcel.readNullableString
import app.parcel.writeBooleanCompat
import app.parcel.writeNullableInt
import app.parcel.writeNullableString
import hr.telleza.android.kommons.stub.DataObject

open class Init2PhaseActivationResult() : DataObject {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Init2PhaseActivationResult> = object : Parcelable.Creator<Init2PhaseActivationResult> {
            override fun createFromParcel(source: Parcel): Init2PhaseActivationResult {
                return Init2PhaseActivationResult(source)
            }

            override fun newArray(size: Int): Array<Init2PhaseActivationResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    open val typeName: String = "Init2PhaseActivationResult"

    var message: String? = null

    var firstCode: Int? = null

    var secondCode: Int? = null

    var thirdCode: Int? = null

    /**
     * Stays false unless it is set, so an object built with the no-argument constructor reports
     * unconfirmed.
     */
    var confirmed: Boolean = false

    /**
     * Never throws, because every field is either nullable or has a default. Subclasses may
     * override it to add checks.
     */
    open fun validate() {
        // All fields are optional.
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun toString(): String {
        return typeName
    }

    /**
     * The nullable write helpers here pair one-to-one with the nullable read helpers in the parcel
     * constructor, so a field's write and read helpers must be changed together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeNullableString(message)
        parcel.writeNullableInt(firstCode)
        parcel.writeNullableInt(secondCode)
        parcel.writeNullableInt(thirdCode)
        parcel.writeBooleanCompat(confirmed)
    }

    internal constructor(parcel: Parcel) : this() {
        message = parcel.readNullableString()
        firstCode = parcel.readNullableInt()
        secondCode = parcel.readNullableInt()
        thirdCode = parcel.readNullableInt()
        confirmed = parcel.readBooleanCompat()
    }
}
