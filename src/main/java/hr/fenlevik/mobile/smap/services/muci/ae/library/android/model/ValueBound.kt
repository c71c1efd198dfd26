/*
 * A ValueConstraint that adds a strict flag and exposes active, a flag this class reads and writes
 * but does not declare. Its parcel appends strict and then active after the superclass part, and
 * the Parcel constructor reads them in that order after super(parcel).
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBoolean
import app.parcel.writeBoolean

open class ValueBound : ValueConstraint {
    val boundTypeName = "ValueBound"
    private var strict: Boolean = false
    constructor() {
    }

    /**
     * Adds no checks of its own beyond the superclass.
     */
    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = boundTypeName

    /**
     * Reads the active flag, which is not declared in this class and has no setter here.
     */
    fun isActive(): Boolean {
        return active
    }

    fun isStrict(): Boolean {
        return strict
    }

    override fun toString(): String {
        return boundTypeName
    }

    fun setStrict(value: Boolean) {
        strict = value
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        writeBoolean(dest, strict)
        writeBoolean(dest, active)

    }

    constructor(parcel: Parcel) : super(parcel) {
        strict = readBoolean(parcel);
        active = readBoolean(parcel);
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueBound> = object : Parcelable.Creator<ValueBound> {
            override fun newArray(size: Int): Array<ValueBound?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): ValueBound = ValueBound(parcel)
        }
    }
}
