/*
 * Holds one display entry of a dynamic list: optional label, hint and subtitle text, plus a
 * background color that starts as white. The parcel carries no field names, so writeToParcel and
 * the Parcel constructor must write and read the four fields in the same order. CREATOR routes
 * unparcelling through that constructor.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString

/**
 * Element of a dynamic list.
 */
open class ListElement() : DataObject {

    open val typeName: String = "ListElement"

    /** Text label of the element */
    open var label: String? = null

    /** Hint of the element */
    var hint: String? = null

    /** Background color of the cell */
    var backgroundColor: String = "#FFFFFF"
    set(value) {
        field = value
    }

    /** Additional subtitle of the element */
    var subtitle: String? = null

    /**
     * Nothing is required here, so every instance passes; the method is open so subclasses can add
     * their own checks.
     */
    open fun validate() {
    }

    override fun toString(): String {
        return "ListElement"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeNullableString(label)
        parcel.writeNullableString(hint)
        // backgroundColor is non-null, so it uses the plain writeString while the three nullable
        // fields use the nullable helpers; the constructor mirrors this with readStringOrDefault.
        parcel.writeString(backgroundColor)
        parcel.writeNullableString(subtitle)
    }

    constructor(parcel: Parcel) : this() {
        label = parcel.readNullableString()
        hint = parcel.readNullableString()
        backgroundColor = parcel.readStringOrDefault()
        subtitle = parcel.readNullableString()
    }

    companion object {
        /** Parcelable.Creator that instantiates ListElement objects */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListElement> {
            override fun newArray(size: Int): Array<ListElement?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): ListElement? {
                return ListElement(parcel)
            }
        }
    }
}
