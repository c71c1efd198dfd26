package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.writeNullableParcelable
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

/**
 * @see AEPromoBanner
 */
open class AEPromoBannerSquare : AEPromoBanner {

    override val typeName: String = "AEPromoBannerSquare"

    /**
     * Header text is optional to be included in the promo banner.
     */
    var headerText: StyledString? = null

    /**
     * Header image is optional to be included in the promo banner.
     */
    var headerImage: ImageInfo? = null

    /**
     * Body text is optional to be included in the promo banner.
     */
    var bodyText: StyledString? = null

    /**
     * Body image is optional to be included in the promo banner.
     */
    var bodyImage: ImageInfo? = null

    /**
     * Footer text is optional to be included in the promo banner.
     */
    var footerText: StyledString? = null

    /**
     * Validation method to check if all required fields are set
     */
    override fun validate() {
        // All five square fields are optional, so only the inherited checks apply.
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
        this.headerText = parcel.readNullableParcelable<StyledString>()
        // Continues after the base banner fields in a fixed order: header text, header image, body
        // text, body image, footer text. This order must stay in step with writeToParcel.
        this.headerImage = parcel.readNullableParcelable<ImageInfo>()
        this.bodyText = parcel.readNullableParcelable<StyledString>()
        this.bodyImage = parcel.readNullableParcelable<ImageInfo>()
        this.footerText = parcel.readNullableParcelable<StyledString>()
    }

    /**
     * Static final field used to generate objects from parcel
     */
    companion object {
        /**
         * Declared here so that unparceling rebuilds this class with its five extra fields.
         */
        @JvmField val CREATOR: Parcelable.Creator<AEPromoBannerSquare> =
                object : Parcelable.Creator<AEPromoBannerSquare> {
                    override fun createFromParcel(source: Parcel): AEPromoBannerSquare
                            = AEPromoBannerSquare(source)

                    override fun newArray(size: Int): Array<AEPromoBannerSquare?> = arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "AEPromoBannerSquare"
    }

    /**
     * Adding or reordering a field here without the same change in the parcel constructor shifts
     * every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // Write fields to parcel
        dest.writeNullableParcelable(this.headerText)
        dest.writeNullableParcelable(this.headerImage)
        dest.writeNullableParcelable(this.bodyText)
        dest.writeNullableParcelable(this.bodyImage)
        dest.writeNullableParcelable(this.footerText)
    }
}
