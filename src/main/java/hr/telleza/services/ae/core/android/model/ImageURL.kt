/*
 * Describes an image loaded from url, with enabled and cacheable flags, an optional fallback
 * ImageInfo shown in its place, and optional key-value params. After the ImageInfo fields the
 * parcel holds url, cacheable, fallback, the params count and items, and then enabled. enabled is
 * written last rather than in declaration order, and the constructor follows exactly that
 * sequence. validate requires only url.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBoolean
import app.parcel.readNullableParcelable
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeBoolean
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

open class ImageURL : ImageInfo {
    private val typeName = "ImageURL"
    override val type get() = typeName

    lateinit var url: String
    var enabled = true
    var cacheable = false
    var fallback: ImageInfo? = null
    var params: List<KeyValuePair>? = null

    override fun validate() {
        super.validate()

        if (!::url.isInitialized)
            throw RuntimeException("Required response field url of type ImageURL is missing")
    }

    override fun toString() = typeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeString(url)
        dest.writeBoolean(cacheable)
        // fallback may be null, which is why the nullable writer is used here, paired with
        // readNullableParcelable in the constructor.
        dest.writeNullableParcelable(fallback)
        // a size of -1 marks a null list
        dest.writeInt(params?.size ?: -1)
        params?.forEach { dest.writeParcelable(it) }
        dest.writeBoolean(enabled)
    }

    internal constructor() : super()

    internal constructor(parcel: Parcel) : super(parcel) {
        url = parcel.readStringOrDefault()
        cacheable = parcel.readBoolean()
        fallback = parcel.readNullableParcelable<ImageInfo>()

        // The count decides params: -1 keeps it null, and 3 reads three KeyValuePair entries into
        // a new list.
        val size = parcel.readInt()
        if (size >= 0) {
            params = ArrayList()
            for (i in 0 until size) {
                (params as MutableList<KeyValuePair>).add(parcel.readParcelable2<KeyValuePair>())
            }
        }
        // enabled is read last because writeToParcel writes it after params, and moving either
        // call alone would misread every field from that point on.
        enabled = parcel.readBoolean()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageURL> = object : Parcelable.Creator<ImageURL> {
            override fun createFromParcel(source: Parcel) = ImageURL(source)
            override fun newArray(size: Int) = arrayOfNulls<ImageURL>(size)
        }
    }
}
