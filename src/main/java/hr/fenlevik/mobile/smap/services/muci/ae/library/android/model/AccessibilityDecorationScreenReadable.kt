/*
 * Decoration holding one required LogicAbstract value, screenReadable. validate throws when it is
 * unassigned. writeToParcel writes it after the empty base data, and the Parcel constructor reads
 * it back from the same position.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.LogicAbstract

open class AccessibilityDecorationScreenReadable : AccessibilityDecoration {
    /**
     * Private like the base class's typeName, so the two do not clash.
     */
    private val typeName: String = "AccessibilityDecorationScreenReadable"
    lateinit var screenReadable: LogicAbstract

    override fun validate() {
        super.validate()
        if (!this::screenReadable.isInitialized) {
            throw RuntimeException("Required response field screenReadable of type AccessibilityDecorationScreenReadable is missing")
        }
    }

    override fun toString(): String = "AccessibilityDecorationScreenReadable"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(this.screenReadable)
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // The base constructor consumed nothing, so this is the first value read for the
        // decoration.
        this.screenReadable = parcel.readParcelable()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessibilityDecorationScreenReadable> =
            object : Parcelable.Creator<AccessibilityDecorationScreenReadable> {
                override fun createFromParcel(source: Parcel) =
                    AccessibilityDecorationScreenReadable(source)

                override fun newArray(size: Int) =
                    arrayOfNulls<AccessibilityDecorationScreenReadable>(size)
            }
    }
}
