/*
 * Serves as the open base for text transforms. It has no fields, so it writes nothing to a Parcel
 * and reads nothing back. Subclasses such as TextTransformUppercase call super and then add their
 * own fields.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject

open class TextTransform() : DataObject {

    private val className: String = "TextTransform"


    constructor(parcel: Parcel) : this() {

    }

    open fun validate() {
    }

    override fun toString(): String {
        return "TextTransform"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextTransform> = object : Parcelable.Creator<TextTransform> {
            override fun createFromParcel(source: Parcel): TextTransform = TextTransform(source)
            override fun newArray(size: Int): Array<TextTransform?> = arrayOfNulls(size)
        }
    }
}
