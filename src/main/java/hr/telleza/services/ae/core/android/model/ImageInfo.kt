/*
 * Serves as the base for the image kinds, holding an optional list of filters and a title. The
 * image subclasses call its writeToParcel and its parcel constructor first, so these fields come
 * first in their parcels. They override type and validate to give their own name and check their
 * own fields.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject

open class ImageInfo : DataObject {
    private val typeName = "ImageInfo"
    /**
     * type is open so each subclass can report its own name, and here it returns ImageInfo.
     */
    open val type get() = typeName

    var filters: List<ImgFilter>? = null
    var title: String? = null

    open fun validate() {

    }

    override fun toString() = typeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // a size of -1 marks a null list
        dest.writeInt(filters?.size ?: -1)
        filters?.forEach { dest.writeParcelable(it) }
        dest.writeNullableString(title)
    }

    internal constructor() : super()

    internal constructor(parcel: Parcel) : this() {
        val size = parcel.readInt()
        // For a null list the writer puts -1 and no items, so filters stays null. For two filters
        // it puts 2 and then two parcelables, which this loop reads back into a new list.
        if (size >= 0) {
            filters = ArrayList()
            for (i in 0 until size) {
                (filters as MutableList<ImgFilter>).add(parcel.readParcelable2<ImgFilter>())
            }
        }
        title = parcel.readNullableString()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageInfo> = object : Parcelable.Creator<ImageInfo> {
            override fun createFromParcel(source: Parcel) = ImageInfo(source)
            override fun newArray(size: Int) = arrayOfNulls<ImageInfo>(size)
        }
    }
}
