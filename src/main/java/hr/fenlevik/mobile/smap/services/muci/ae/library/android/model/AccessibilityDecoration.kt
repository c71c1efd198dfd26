/*
 * Base accessibility decoration with no fields of its own: validate checks nothing and
 * writeToParcel writes nothing, so each subclass's parcel data starts exactly where its super call
 * leaves off.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject

open class AccessibilityDecoration : DataObject {
    /**
     * Private, so each subclass can declare its own private typeName without overriding this one.
     */
    private val typeName: String = "AccessibilityDecoration"

    open fun validate() {
    }

    override fun toString(): String = "AccessibilityDecoration"

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    constructor()

    constructor(parcel: Parcel) : this()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessibilityDecoration> = object :
            Parcelable.Creator<AccessibilityDecoration> {
            override fun createFromParcel(source: Parcel) =
                AccessibilityDecoration(source)
            override fun newArray(size: Int) = arrayOfNulls<AccessibilityDecoration>(size)
        }
    }
}
