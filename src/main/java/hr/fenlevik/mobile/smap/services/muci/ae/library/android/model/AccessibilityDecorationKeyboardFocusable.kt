/*
 * Decoration that carries a required keyboardFocusable logic value and an optional description.
 * validate checks only keyboardFocusable, so description may stay null. The parcel layout is the
 * empty base data, then keyboardFocusable, then description as a nullable string. The Parcel
 * constructor reads them back in the same order, so each value lands in the right field.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.LogicAbstract

open class AccessibilityDecorationKeyboardFocusable : AccessibilityDecoration {
    private val typeName: String = "AccessibilityDecorationKeyboardFocusable"
    lateinit var keyboardFocusable: LogicAbstract
    var description: String? = null

    override fun validate() {
        super.validate()
        if (!this::keyboardFocusable.isInitialized) {
            throw RuntimeException("Required response field keyboardFocusable of type AccessibilityDecorationKeyboardFocusable is missing")
        }
    }

    override fun toString(): String = "AccessibilityDecorationKeyboardFocusable"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(this.keyboardFocusable)
        // Uses the nullable helper because description, unlike keyboardFocusable, may be null.
        dest.writeNullableString(this.description)
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        this.keyboardFocusable = parcel.readParcelable()
        this.description = parcel.readNullableString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessibilityDecorationKeyboardFocusable> =
            object : Parcelable.Creator<AccessibilityDecorationKeyboardFocusable> {
                // Builds this concrete subclass, so unparcelling keeps the keyboard-focusable type
                // and its fields.
                override fun createFromParcel(source: Parcel) =
                    AccessibilityDecorationKeyboardFocusable(source)

                override fun newArray(size: Int) =
                    arrayOfNulls<AccessibilityDecorationKeyboardFocusable>(size)
            }
    }
}
