package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.writeNullableParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

/**
 * <p>Promo banner with an additional compact action.</p>
 *
 * @see AEPromoBanner
 */
open class AEPromoBannerCompact : AEPromoBanner {

    override val typeName: String = "AEPromoBannerCompact"

    /**
     * The compact action is optional to be included in the promo banner.
     */
    var compactAction: ActionAbstract? = null

    /**
     * Validation method to check if all required fields are set
     */
    override fun validate() {
        // Adds no required fields; compactAction may stay null, and only the inherited title check
        // applies.
        super.validate()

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
        this.compactAction = parcel.readNullableParcelable<ActionAbstract>()
    }

    /**
     * Static final field used to generate objects from parcel
     */
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AEPromoBannerCompact> =
                object : Parcelable.Creator<AEPromoBannerCompact> {
                    override fun createFromParcel(source: Parcel): AEPromoBannerCompact
                            = AEPromoBannerCompact(source)

                    override fun newArray(size: Int): Array<AEPromoBannerCompact?> = arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "AEPromoBannerCompact"
    }

    /**
     * The compact action comes after every AEPromoBanner field. The parcel constructor reads it
     * only after super(parcel) has consumed those fields, so both sides must keep this position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // Write fields to parcel
        dest.writeNullableParcelable(this.compactAction)
    }
}
