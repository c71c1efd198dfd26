package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * @see AEPromoBanner
 */
open class AEPromoBannerExpanded : AEPromoBanner {

    override val typeName: String = "AEPromoBannerExpanded"

    /**
     * Validation method to check if all required fields are set
     */
    override fun validate() {
        // Adds no required fields, so the inherited title check is the only one.
        super.validate()

    }

    /**
     * Creates an empty instance.
     */
    constructor() : super()

    /**
     * Creates an instance from the given parcel.
     */
    constructor(parcel: Parcel) : super(parcel)

    /**
     * Static final field used to generate objects from parcel
     */
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AEPromoBannerExpanded> =
                object : Parcelable.Creator<AEPromoBannerExpanded> {
                    override fun createFromParcel(source: Parcel): AEPromoBannerExpanded
                            = AEPromoBannerExpanded(source)

                    override fun newArray(size: Int): Array<AEPromoBannerExpanded?> = arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "AEPromoBannerExpanded"
    }

    /**
     * Adds nothing to the parcel, so its layout is identical to AEPromoBanner's. Only the CREATOR
     * decides which class is rebuilt.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }
}
