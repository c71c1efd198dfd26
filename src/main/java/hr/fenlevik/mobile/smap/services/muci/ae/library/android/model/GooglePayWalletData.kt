/*
 * Adds one required string, tokenProvider, to DigitalWalletDataAbstract and carries it through an
 * Android Parcel after the base class's own fields.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

open class GooglePayWalletData :
    DigitalWalletDataAbstract {

    private val typeName: String = "GooglePayWalletData"

    lateinit var tokenProvider:
        String

    constructor()

    override fun validate() {
        super.validate()
        // Runs after the base checks, so a base failure is reported before this field is examined.
        // An instance made with the empty constructor keeps tokenProvider unset until a caller
        // assigns it.
        if (!::tokenProvider.isInitialized) throw RuntimeException("Required response field tokenProvider of type GooglePayWalletData is missing")
    }

    override fun toString(): String = "GooglePayWalletData"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Base data goes first because the Parcel constructor calls super(parcel) before reading
        // tokenProvider.
        super.writeToParcel(dest, flags)
        dest.writeString(tokenProvider)
        
    }

    constructor(parcel: Parcel) : super(parcel) {
        this.tokenProvider = readStringOrDefault(parcel)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<GooglePayWalletData> {
            override fun newArray(size: Int) = arrayOfNulls<GooglePayWalletData>(size)
            override fun createFromParcel(source: Parcel) = GooglePayWalletData(source)
        }

        
    }
}
