/*
 * Decoration that wraps a single required ReadingFormat value. validate rejects an unassigned
 * format. writeToParcel appends format after the empty base data, and the Parcel constructor reads
 * it back from that position.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable

open class AccessibilityDecorationReadingFormat : AccessibilityDecoration {
    private val typeName: String = "AccessibilityDecorationReadingFormat"
    lateinit var format: ReadingFormat

    override fun validate() {
        super.validate()
        if (!this::format.isInitialized) {
            throw RuntimeException("Required response field format of type AccessibilityDecorationReadingFormat is missing")
        }
    }

    override fun toString(): String = "AccessibilityDecorationReadingFormat"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Reading the lateinit format throws if it was never assigned, so a decoration that fails
        // validate cannot be parcelled either.
        dest.writeParcelable(this.format)
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        this.format = parcel.readParcelable()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessibilityDecorationReadingFormat> =
            object : Parcelable.Creator<AccessibilityDecorationReadingFormat> {
                // Returns this concrete type rather than the base decoration, so the format field
                // survives unparcelling.
                override fun createFromParcel(source: Parcel) =
                    AccessibilityDecorationReadingFormat(source)

                override fun newArray(size: Int) =
                    arrayOfNulls<AccessibilityDecorationReadingFormat>(size)
            }
    }
}
