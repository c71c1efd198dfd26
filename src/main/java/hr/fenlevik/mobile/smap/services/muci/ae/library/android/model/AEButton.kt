/*
 * Wraps a single required Button in an adaptive element and carries it across an Android Parcel.
 * The base fields go first, then the Button is written as a Parcelable and read back in the
 * constructor. CREATOR lets the platform rebuild the element.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.AdaptiveElement

open class AEButton : AdaptiveElement {

    lateinit var button: Button
    override val typeName: String get() = "AEButton"

    override fun toString(): String = "AEButton"

    /**
     * Throws a RuntimeException if button was never assigned, for example after the no-argument
     * constructor when no code sets it.
     */
    override fun validate() {
        super.validate()
        if (!::button.isInitialized) {
            throw RuntimeException("Required response field button of type AEButton is missing")
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        button = parcel.readParcelable()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(button)
    }

    constructor() {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEButton> {
            override fun createFromParcel(source: Parcel): AEButton = AEButton(source)
            override fun newArray(size: Int): Array<AEButton?> {
                return arrayOfNulls(size)
            }
        }
    }

}
