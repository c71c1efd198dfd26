/*
 * Holds the data for a request action with three required strings (publicKeyData, encryptedKey,
 * copyKey) and an optional copiedData string, and carries it across Android Parcels. validate
 * extends the parent's checks to the three required fields. writeToParcel and the Parcel
 * constructor share a fixed field order, and CREATOR exposes that constructor to the framework.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString
import hr.telleza.services.ae.core.android.model.ActionRequest

open class ActionCopyEncrypted : ActionRequest {

    val actionTypeName = "ActionCopyEncrypted"
    override val typeName: String
        get() = actionTypeName

    lateinit var publicKeyData: String
    lateinit var encryptedKey: String
    lateinit var copyKey: String
    /**
     * copiedData is optional and is not checked by validate. It is written with the nullable
     * helper, so a null value survives the round trip as null.
     */
    var copiedData: String? = null

    constructor() : super()

    /**
     * Throws at the first of the three required fields that is unset, after the parent's checks
     * pass.
     */
    override fun validate() {
        super.validate()
        if (!this::publicKeyData.isInitialized) {
            throw RuntimeException("Required response field publicKeyData of type ActionCopyEncrypted is missing")
        }
        if (!this::encryptedKey.isInitialized) {
            throw RuntimeException("Required response field encryptedKey of type ActionCopyEncrypted is missing")
        }
        if (!this::copyKey.isInitialized) {
            throw RuntimeException("Required response field copyKey of type ActionCopyEncrypted is missing")
        }
    }

    override fun toString() : String {
        return "ActionCopyEncrypted"
    }

    /**
     * Writes come after the parent's data, in the order publicKeyData, encryptedKey, copyKey,
     * copiedData. The constructor reads them in that same order, and an unset required field makes
     * the write throw.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.publicKeyData)
        dest.writeString(this.encryptedKey)
        dest.writeString(this.copyKey)
        writeNullableString(dest, this.copiedData)
    }

    /**
     * Reads must mirror writeToParcel's order. Reordering either side makes every later value land
     * in the wrong field.
     */
    constructor(inParcel: Parcel) : super(inParcel) {
        this.publicKeyData = readStringOrDefault(inParcel)
        this.encryptedKey = readStringOrDefault(inParcel)
        this.copyKey = readStringOrDefault(inParcel)
        this.copiedData = readNullableString(inParcel)
    }

    companion object {
        /**
         * The static CREATOR field is what Android uses to rebuild the object from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActionCopyEncrypted> = object : Parcelable.Creator<ActionCopyEncrypted> {

            override fun createFromParcel(inParcel: Parcel): ActionCopyEncrypted {
                return ActionCopyEncrypted(inParcel)
            }

            override fun newArray(size: Int): Array<ActionCopyEncrypted?> {
                return arrayOfNulls(size)
            }
        }
    }
}
