/*
 * Describes a barcode element with a required data string, a format that defaults to "barcode/qr"
 * and an enabled flag that defaults to false. After the base AdaptiveElement fields, the Parcel
 * holds format, data and enabled in that order, mirrored by the constructor and writeToParcel.
 * AEBarcodeEncrypted extends this class and appends its own fields after these.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBool
import app.parcel.readStringOrDefault
import app.parcel.writeBool
import hr.telleza.services.ae.core.android.model.AdaptiveElement

open class AEBarcode : AdaptiveElement {

    override val typeName: String get() = "AEBarcode"

    override fun toString(): String = "AEBarcode"

    /**
     * Only data is checked, because format and enabled have initial values and cannot be left
     * unset.
     */
    override fun validate() {
        super.validate()
        if (!::data.isInitialized) {
            throw RuntimeException("Required response field data of type AEBarcode is missing")
        }
    }

    var format = "barcode/qr"

    lateinit var data: String

    var enabled : Boolean = false

    constructor(parcel: Parcel) : super(parcel) {
        format = parcel.readStringOrDefault()
        data = parcel.readStringOrDefault()
        enabled = parcel.readBool()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(format)
        dest.writeString(data)
        dest.writeBool(enabled)
    }

    constructor() {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEBarcode> {
            override fun createFromParcel(source: Parcel): AEBarcode = AEBarcode(source)
            override fun newArray(size: Int): Array<AEBarcode?> {
                return arrayOfNulls(size)
            }
        }
    }

}
