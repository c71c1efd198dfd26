/*
 * Carries an optional text and an optional FileEmb, written to and read from a Parcel with
 * nullable helpers after the ActionAbstract fields. Both fields may stay null, so validate adds no
 * checks of its own.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString

open class ActionShare : ActionAbstract {
    override val typeName = "ActionShare"
    var text: String? = null
    var file: FileEmb? = null

    constructor()

    constructor(parcel: Parcel) : super(parcel) {

        // Text is read before file, matching the write order in writeToParcel.
        text = parcel.readNullableString()

        file = parcel.readNullableParcelable()

    }

    override
    /**
     * There is nothing extra to check, because both fields are nullable and default to null.
     */
    fun validate() {

        super.validate()

    }

    override
    fun toString(): String = "ActionShare"

    override
    fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeNullableString(text)

        dest.writeNullableParcelable(file)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionShare> {
            override fun createFromParcel(source: Parcel): ActionShare = ActionShare(source)
            override fun newArray(size: Int): Array<ActionShare?> = arrayOfNulls(size)
        }
    }
}
