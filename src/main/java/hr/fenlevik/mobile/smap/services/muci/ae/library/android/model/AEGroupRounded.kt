/*
 * Carries a group element's required corner radius and a visibility flag across an Android Parcel.
 * Both follow the parent's fields, in the same order for reading and writing. validate turns an
 * unset radius into the class's missing-field error.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import kotlin.properties.Delegates
import app.parcel.readBoolean
import app.parcel.writeBoolean

open class AEGroupRounded: AEGroupAbstract {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AEGroupRounded> = object : Parcelable.Creator<AEGroupRounded> {
            override fun createFromParcel(source: Parcel) = AEGroupRounded(source)
            override fun newArray(size: Int): Array<AEGroupRounded?> = arrayOfNulls(size)
        }
    }

    override val typeName: String = "AEGroupRounded"

    /**
     * Delegates.notNull has no default, and reading it before any assignment throws
     * IllegalStateException, which validate relies on.
     */
    var cornerRadius: Int by Delegates.notNull()
    var isVisible: Boolean = false

    /**
     * Leaves cornerRadius unset, so validate fails until a value is assigned.
     */
    constructor() : super()

    constructor(parcel: Parcel): super(parcel) {
        cornerRadius = parcel.readInt()
        isVisible = readBoolean(parcel)
    }

    override fun validate() {
        super.validate()
        try {
            // Reading the delegate throws while cornerRadius has never been set
            cornerRadius
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field cornerRadius of type AEGroupRounded is missing")
        }
    }

    override fun toString(): String = "AEGroupRounded"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Throws if cornerRadius was never set.
        dest.writeInt(cornerRadius)
        writeBoolean(dest, isVisible)
    }
}
