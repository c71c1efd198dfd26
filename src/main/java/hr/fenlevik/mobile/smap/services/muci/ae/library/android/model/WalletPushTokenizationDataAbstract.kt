/*
 * A Parcelable data object with no fields of its own. writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so the two stay consistent and an instance round-trips as an empty
 * record.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject

open class WalletPushTokenizationDataAbstract() : DataObject {
    /**
     * Private here, so it is not open to override the way ValueConstraint's typeName is.
     */
    private val typeName: String = "WalletPushTokenizationDataAbstract"

    override fun toString() = "WalletPushTokenizationDataAbstract"
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }


    constructor(parcel: Parcel) : this()

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WalletPushTokenizationDataAbstract> {
            override fun createFromParcel(source: Parcel) = WalletPushTokenizationDataAbstract(source)
            override fun newArray(size: Int) = arrayOfNulls<WalletPushTokenizationDataAbstract>(size)
        }
    }
}
