/*
 * Describes an image referred to by a resource name, on top of the ImageInfo filters and title.
 * name is written after the parent fields and read back in the same position. validate throws a
 * RuntimeException when name was never assigned.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

open class ImageRes : ImageInfo {
    private val typeName = "ImageRes"
    override val type get() = typeName

    lateinit var name: String

    override fun validate() {
        super.validate()

        if (!::name.isInitialized)
            throw RuntimeException("Required response field name of type ImageRes is missing")
    }

    override fun toString() = typeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // writeToParcel needs name to be set, because reading an uninitialized lateinit throws, so
        // running validate first gives the clearer error.
        dest.writeString(name)
    }

    internal constructor() : super()

    internal constructor(parcel: Parcel) : super(parcel) {
        name = parcel.readStringOrDefault()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageRes> = object : Parcelable.Creator<ImageRes> {
            override fun createFromParcel(source: Parcel) = ImageRes(source)
            override fun newArray(size: Int) = arrayOfNulls<ImageRes>(size)
        }
    }
}
