/*
 * Describes a file that holds no data of its own beyond FileInfo's name and MIME type.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Dijeljenje od servisa prema klijentu.
 */
open class FileAsset : FileInfo {

    val assetTypeName_FileAsset: String = "FileAsset"


    constructor() : super() {}

    /**
     * Adds no checks, so only fileName and mimeType are required.
     */
    override fun validate() {
        super.validate()
    }

    /**
     * The parcel layout is identical to FileInfo's, so only the CREATOR used decides whether a
     * FileAsset or a FileInfo comes back.
     */
    constructor(parcel: Parcel) : super(parcel) {}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileAsset> = object : Parcelable.Creator<FileAsset> {
            override fun createFromParcel(source: Parcel): FileAsset {
                return FileAsset(source)
            }

            override fun newArray(size: Int): Array<FileAsset?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "FileAsset"
    }
}
