/*
 * Extends AEBarcode with a required keyId, a cipher transformation string that defaults to
 * "AES/GCM/NoPadding", and a keySize that defaults to 128. Its Parcel layout is the full AEBarcode
 * layout followed by keyId, cipherTransformation and keySize. Any change to the parent's fields
 * therefore shifts where these are read.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

open class AEBarcodeEncrypted : AEBarcode {

    override val typeName: String get() = "AEBarcodeEncrypted"

    override fun toString(): String = "AEBarcodeEncrypted"

    /**
     * Runs the AEBarcode checks first, so a missing data field is reported before a missing keyId.
     */
    override fun validate() {
        super.validate()
        if (!::keyId.isInitialized) {
            throw RuntimeException("Required response field keyId of type AEBarcodeEncrypted is missing")
        }
    }

    lateinit var keyId: String

    var cipherTransformation = "AES/GCM/NoPadding"

    var keySize = 128

    constructor(parcel: Parcel) : super(parcel) {
        keyId = parcel.readStringOrDefault()
        cipherTransformation = parcel.readStringOrDefault()
        keySize = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(keyId)
        dest.writeString(cipherTransformation)
        dest.writeInt(keySize)
    }

    constructor() {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEBarcodeEncrypted> {
            override fun createFromParcel(source: Parcel): AEBarcodeEncrypted = AEBarcodeEncrypted(source)
            override fun newArray(size: Int): Array<AEBarcodeEncrypted?> {
                return arrayOfNulls(size)
            }
        }
    }

}
