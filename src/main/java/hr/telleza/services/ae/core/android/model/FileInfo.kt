/*
 * Describes a file by its full name and MIME type, both required, and serves as the base for
 * FileAsset and FileEmb. Those subclasses call the internal parcel constructor and writeToParcel
 * first and then append their own fields, so these two fields lead their parcels.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel.readStringOrDefault

/**
 * Dijeljenje od servisa prema klijentu.
 */
open class FileInfo : DataObject {

    val typeName_FileInfo: String = "FileInfo"

    /**
     * Potpuni naziv file-a
     */
    lateinit var fileName: String
    /**
     * Mime tip fila
     */
    lateinit var mimeType: String

    constructor() : super()

    /**
     * Throws a RuntimeException naming the first missing field, checking fileName before mimeType.
     */
    open fun validate() {

        if (!::fileName.isInitialized) {
            throw RuntimeException("Required response field fileName of type FileInfo is missing")
        }

        if (!::mimeType.isInitialized) {
            throw RuntimeException("Required response field mimeType of type FileInfo is missing")
        }
    }

    internal constructor(parcel: Parcel)
            : this() {
        fileName = parcel.readStringOrDefault()
        mimeType = parcel.readStringOrDefault()
    }

    /**
     * Both fields are lateinit, so writing an instance before they are set throws
     * UninitializedPropertyAccessException.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileName)
        dest.writeString(mimeType)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileInfo> = object : Parcelable.Creator<FileInfo> {
            override fun createFromParcel(source: Parcel): FileInfo {
                return FileInfo(source)
            }

            override fun newArray(size: Int): Array<FileInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "FileInfo"
    }
}
