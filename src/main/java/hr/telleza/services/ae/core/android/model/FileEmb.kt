/*
 * Describes a file that embeds its content as a string in data, on top of FileInfo's name and MIME
 * type.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

/**
 * Dijeljenje od servisa prema klijentu.
 */
open class FileEmb : FileInfo {

    val embTypeName_FileEmb: String = "FileEmb"

    lateinit var data: String

    constructor() : super() {}


    /**
     * The parent's checks run first, so a missing fileName or mimeType is reported before a
     * missing data.
     */
    override fun validate() {
        super.validate()

        if (!::data.isInitialized) {
            throw RuntimeException("Required response field data of type FileEmb is missing")
        }
    }



    /**
     * The parent reads fileName and mimeType first, so data must stay last both here and in
     * writeToParcel.
     */
    constructor(parcel: Parcel)
            : super(parcel) {
        data = parcel.readStringOrDefault()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(data)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileEmb> = object : Parcelable.Creator<FileEmb> {
            override fun createFromParcel(source: Parcel): FileEmb {
                return FileEmb(source)
            }

            override fun newArray(size: Int): Array<FileEmb?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "FileEmb"
    }
}
