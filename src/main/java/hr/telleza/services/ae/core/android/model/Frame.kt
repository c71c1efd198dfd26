/*
 * Holds an integer rectangle (x, y, width, height, all zero by default) that goes through an
 * Android Parcel as four ints. validate does nothing here, so subclasses can add their own checks.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject

open class Frame : DataObject {
    private val typeName = "Frame"

    var x = 0
    var y = 0
    var width = 0
    var height = 0

    open fun validate() {

    }

    override fun toString() = typeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(x)
        dest.writeInt(y)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    internal constructor() : super()

    /**
     * The four ints are read in the order writeToParcel wrote them, and swapping any two reads
     * would silently exchange their values.
     */
    internal constructor(parcel: Parcel) : this() {
        x = parcel.readInt()
        y = parcel.readInt()
        width = parcel.readInt()
        height = parcel.readInt()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Frame> = object : Parcelable.Creator<Frame> {
            override fun createFromParcel(source: Parcel) = Frame(source)
            override fun newArray(size: Int) = arrayOfNulls<Frame>(size)
        }
    }
}
