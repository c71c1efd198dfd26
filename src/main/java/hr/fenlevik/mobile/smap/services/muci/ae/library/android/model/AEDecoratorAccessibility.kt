/*
 * Attaches a required list of accessibility decorations to an AEDecorator. validate rejects an
 * instance whose list was never assigned. Parcelling stores the list as an element count followed
 * by each decoration, and the parcel constructor reads them back into a new mutable list.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import app.parcel.readNonNullParcelable
import app.parcel.writeParcelable

import hr.telleza.services.ae.core.android.model.AEDecorator

open class AEDecoratorAccessibility : AEDecorator {
    val elementTypeName: String = "AEDecoratorAccessibility"

    lateinit var accessibilityDecorations: List<AccessibilityDecoration>

    constructor() : super()

    override fun validate() {
        super.validate()
        if(!this::accessibilityDecorations.isInitialized) {
            throw RuntimeException("Required response field accessibilityDecorations of type AEDecoratorAccessibility is missing")
        }
    }

    override val typeName: String get() = elementTypeName

    override fun toString(): String = "AEDecoratorAccessibility"

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The count goes first so the reader knows how many decorations follow; an empty list
        // writes 0 and nothing else.
        dest.writeInt(accessibilityDecorations.size)
        for(item in accessibilityDecorations) {
            dest.writeParcelable(item)
        }
    }

    constructor(parcel: android.os.Parcel) : super(parcel) {
        val accessibilityDecorationsSize = parcel.readInt()
        // For a count of 3, the range 0..2 reads three decorations. For 0, the range 0..-1 is
        // empty and gives an empty list. A negative count leaves the property unassigned.
        if(accessibilityDecorationsSize >= 0) {
            accessibilityDecorations = mutableListOf()
            for(i in 0..(accessibilityDecorationsSize - 1)) {
                (accessibilityDecorations as MutableList<AccessibilityDecoration>).add(parcel.readNonNullParcelable())
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<AEDecoratorAccessibility> = object : android.os.Parcelable.Creator<AEDecoratorAccessibility> {
            override fun createFromParcel(source: android.os.Parcel): AEDecoratorAccessibility = AEDecoratorAccessibility(source)
            override fun newArray(size: Int): Array<AEDecoratorAccessibility?> = arrayOfNulls(size)
        }
    }
}
