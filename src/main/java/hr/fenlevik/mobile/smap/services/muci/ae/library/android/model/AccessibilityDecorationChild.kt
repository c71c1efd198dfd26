/*
 * Decoration that attaches another AccessibilityDecoration to a child named by childKey, so
 * decorations can nest. validate requires both fields. They are parcelled after the empty base
 * data, with childKey before decoration, and the Parcel constructor reads them back in that order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable

open class AccessibilityDecorationChild : AccessibilityDecoration {
    private val typeName: String = "AccessibilityDecorationChild"
    lateinit var childKey: String
    lateinit var decoration: AccessibilityDecoration

    override fun validate() {
        super.validate()
        if (!this::childKey.isInitialized) {
            throw RuntimeException("Required response field childKey of type AccessibilityDecorationChild is missing")
        }
        if (!this::decoration.isInitialized) {
            throw RuntimeException("Required response field decoration of type AccessibilityDecorationChild is missing")
        }
    }

    override fun toString(): String = "AccessibilityDecorationChild"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Both writes read lateinit fields, so an item that fails validate also fails here.
        dest.writeString(this.childKey)
        dest.writeParcelable(this.decoration)
    }

    constructor() : super()

    /**
     * super(parcel) reads nothing, so childKey is the first value taken from the parcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        this.childKey = parcel.readStringOrDefault()
        this.decoration = parcel.readParcelable()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessibilityDecorationChild> = object :
            Parcelable.Creator<AccessibilityDecorationChild> {
            override fun createFromParcel(source: Parcel) =
                AccessibilityDecorationChild(source)
            override fun newArray(size: Int) = arrayOfNulls<AccessibilityDecorationChild>(size)
        }
    }
}
