/*
 * Models a focus action with a required focus type plus an optional note and level. The Parcel
 * fields follow the base class's part, and focusType is written and read first even though it is
 * declared last. Both sides must keep that order because Parcel reads are positional.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableInt
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableInt
import app.parcel.writeNullableString
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class ActionFocus : ActionAbstract {
    override val typeName = "ActionFocus"

    var note: String? = null
    var level: Int? = null
    /**
     * Required; writeToParcel calls writeString on it, which throws while it is unset, so validate
     * should run first.
     */
    lateinit var focusType: String

    constructor()

    override fun validate() {
        super.validate()
        if(!::focusType.isInitialized)
            throw RuntimeException("Required response field focusType of type ActionFocus is missing")
    }

    override fun toString(): String { return "ActionFocus" }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(focusType)
        dest.writeNullableString(note)
        // Level is nullable, so it goes through the nullable-int helper rather than writeInt.
        dest.writeNullableInt(level)
    }

    constructor(parcel: Parcel) : super(parcel) {
        focusType = parcel.readStringOrDefault()
        note = parcel.readNullableString()
        level = parcel.readNullableInt()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionFocus> {
            override fun createFromParcel(source: Parcel): ActionFocus {
                return ActionFocus(source)
            }

            override fun newArray(size: Int): Array<ActionFocus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
