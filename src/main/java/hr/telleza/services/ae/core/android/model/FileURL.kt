/*
 * Describes a file reference that can be written to and rebuilt from an Android Parcel, adding a
 * url, optional key-value params, a request method and an optional label to the FileInfo fields.
 * writeToParcel runs the FileInfo writer first, and the parcel constructor runs the FileInfo
 * parcel constructor first, so the inherited fields always come before these four and both sides
 * must keep the same order. validate runs the inherited checks and then requires url.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString
import app.parcel.writeParcelable

open class FileURL : FileInfo {
    private val typeName = "FileURL"

    lateinit var url: String
    var params: List<KeyValuePair>? = null
    var method = "GET"
    var label: String? = null

    override fun validate() {
        super.validate()

        if (!::url.isInitialized)
            throw RuntimeException("Required response field url of type FileURL is missing")
    }

    override fun toString() = typeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeString(url)
        // a size of -1 marks a null list
        dest.writeInt(params?.size ?: -1)
        params?.forEach { dest.writeParcelable(it) }
        dest.writeString(method)
        dest.writeNullableString(label)
    }

    internal constructor() : super()

    internal constructor(parcel: Parcel) : super(parcel) {
        url = parcel.readStringOrDefault()

        // The count written by writeToParcel decides the result: -1 leaves params null, 0 gives an
        // empty list, and 2 reads two KeyValuePair entries, so null and empty stay distinct after
        // a round trip.
        val size = parcel.readInt()
        if (size >= 0) {
            params = ArrayList()
            for (i in 0 until size) {
                (params as MutableList<KeyValuePair>).add(parcel.readParcelable2<KeyValuePair>())
            }
        }
        method = parcel.readStringOrDefault()
        label = parcel.readNullableString()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FileURL> = object : Parcelable.Creator<FileURL> {
            override fun createFromParcel(source: Parcel) = FileURL(source)
            override fun newArray(size: Int) = arrayOfNulls<FileURL>(size)
        }
    }
}
