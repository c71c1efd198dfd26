/*
 * Extends ActionPersist with a required initializationVector string, which validate checks. The
 * Parcel round trip carries the string after the parent fields. The Parcel constructor reads it at
 * the point where writeToParcel wrote it, so both must stay in step.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionPersist
import app.parcel.readNonNullString

open class ActionPersistSessionSecure : ActionPersist {
    override val typeName: String = "ActionPersistSessionSecure"
    /**
     * Reading this before it is assigned throws, so writeToParcel fails on an instance where it
     * was never set. validate reports that case with a message naming the field.
     */
    lateinit var initializationVector: String
    @Suppress("UNCHECKED_CAST")
    constructor() : super()

    override fun validate() {
        super.validate()
        if (!this::initializationVector.isInitialized) {
            throw RuntimeException("Required response field initializationVector of type ActionPersistSessionSecure is missing")
        }

    }


    override fun toString() = "ActionPersistSessionSecure"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(initializationVector)
    }

    constructor(parcel: Parcel) : super(parcel) {
        initializationVector = parcel.readNonNullString()

    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionPersistSessionSecure> {
            override fun createFromParcel(source: Parcel): ActionPersistSessionSecure {
                return ActionPersistSessionSecure(source)
            }

            override fun newArray(size: Int): Array<ActionPersistSessionSecure?> {
                return arrayOfNulls(size)
            }
        }
    }
}
