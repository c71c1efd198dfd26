/*
 * Holds an element with two optional logic objects and an optional label, and carries them through
 * a Parcel. writeToParcel and the Parcel constructor handle the fields in one fixed order
 * (primaryLogic, secondaryLogic, label), so reordering either side corrupts every later read.
 * validate() is empty here and open for subtypes to add checks.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import hr.telleza.android.kommons.stub.DataObject

open class AdaptiveElement : DataObject {

    open val typeName = "AdaptiveElement"

    var primaryLogic: LogicAbstract? = null

    var secondaryLogic: LogicAbstract? = null

    open var label: String? = null

    constructor()

    open fun validate() {}

    override fun toString() = "AdaptiveElement"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeNullableParcelable(dest, primaryLogic)
        writeNullableParcelable(dest, secondaryLogic)
        writeNullableString(dest, label)
    }

    /**
     * Delegates to the empty constructor first, so every field starts at null before the parcel
     * values overwrite it.
     */
    constructor(parcel: Parcel) : this() {
        primaryLogic = readNullableParcelable(parcel)
        secondaryLogic = readNullableParcelable(parcel)
        label = readNullableString(parcel)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AdaptiveElement> {
            override fun createFromParcel(parcel: Parcel) = AdaptiveElement(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AdaptiveElement>(size)
        }

    }

}
