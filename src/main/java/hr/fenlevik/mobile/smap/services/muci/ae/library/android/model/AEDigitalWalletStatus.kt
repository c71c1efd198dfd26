/*
 * Wraps one required wallet data object in an AdaptiveElement as a wallet status element. validate
 * throws when digitalWalletData was never set. The parcel form is the base class's data followed
 * by that object, read back with readNonNullParcelable.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import app.parcel.readNonNullParcelable
import app.parcel.writeParcelable

import hr.telleza.services.ae.core.android.model.AdaptiveElement

open class AEDigitalWalletStatus : AdaptiveElement {
    val elementTypeName: String = "AEDigitalWalletStatus"

    lateinit var digitalWalletData: DigitalWalletDataAbstract

    constructor() : super()

    override fun validate() {
        super.validate()
        if(!this::digitalWalletData.isInitialized) {
            throw RuntimeException("Required response field digitalWalletData of type AEDigitalWalletStatus is missing")
        }
    }

    override val typeName: String get() = elementTypeName

    override fun toString(): String = "AEDigitalWalletStatus"

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Accessing digitalWalletData before it is assigned throws
        // UninitializedPropertyAccessException, so an instance being parcelled must already have
        // it set.
        dest.writeParcelable(digitalWalletData)
    }

    constructor(parcel: android.os.Parcel) : super(parcel) {
        digitalWalletData = parcel.readNonNullParcelable()
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<AEDigitalWalletStatus> = object : android.os.Parcelable.Creator<AEDigitalWalletStatus> {
            // createFromParcel hands the source to the parcel constructor, and newArray returns an
            // array of nulls of the requested size.
            override fun createFromParcel(source: android.os.Parcel): AEDigitalWalletStatus = AEDigitalWalletStatus(source)
            override fun newArray(size: Int): Array<AEDigitalWalletStatus?> = arrayOfNulls(size)
        }
    }
}
