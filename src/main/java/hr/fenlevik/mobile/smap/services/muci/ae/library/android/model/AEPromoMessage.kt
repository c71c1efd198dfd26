package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.AdaptiveElement

/**
 * @see AdaptiveElement
 */
open class AEPromoMessage : AdaptiveElement {

    override val typeName: String = "AEPromoMessage"

    /**
     * This is the entire payload of the element. It is required and must be assigned before
     * validate or parceling.
     */
    lateinit var data: PromoMessageData

    /**
     * Validation method to check if all required fields are set
     */
    override fun validate() {
        super.validate()

        // Parent checks run first, then this is the only field checked.
        if (!this::data.isInitialized) {
            throw RuntimeException("Required response field data of type " +
                    "AEPromoMessage is missing")
        }
    }

    /**
     * Creates an empty instance.
     */
    constructor() : super()

    /**
     * Creates an instance from the given parcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        // Read fields from parcel
        this.data = parcel.readParcelable<PromoMessageData>()
    }

    /**
     * Static final field used to generate objects from parcel
     */
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AEPromoMessage> =
                object : Parcelable.Creator<AEPromoMessage> {
                    override fun createFromParcel(source: Parcel): AEPromoMessage
                            = AEPromoMessage(source)

                    override fun newArray(size: Int): Array<AEPromoMessage?> = arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "AEPromoMessage"
    }

    /**
     * The single data object follows the AdaptiveElement fields. The parcel constructor reads it
     * back as non-null, and writing throws if it was never assigned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // Write fields to parcel
        dest.writeParcelable(this.data)
    }
}
