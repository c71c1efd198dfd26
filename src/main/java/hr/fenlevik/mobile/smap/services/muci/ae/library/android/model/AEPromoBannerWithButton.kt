package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableDouble
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.writeNullableDouble
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

/**
 * <p>Promo banner with a button</p>
 *
 * @see AEPromoBanner
 */
open class AEPromoBannerWithButton : AEPromoBanner {

    override val typeName: String = "AEPromoBannerWithButton"

    /**
     * Heading text is optional to be included in the promo banner.
     */
    var heading: StyledString? = null

    /**
     * Every promo banner with a button must have a button action.
     */
    lateinit var buttonAction: ActionAbstract

    /**
     * The price is optional to be included in the promo banner.
     */
    var price: Double? = null

    /**
     * Optional label for the price.
     */
    var priceLabel: String? = null

    /**
     * Lead image is optional to be included in the promo banner.
     */
    var leadImage: ImageInfo? = null

    /**
     * Lead text is optional to be included in the promo banner.
     */
    var leadText: StyledString? = null

    /**
     * Footnote is optional to be included in the promo banner.
     */
    var footnote: String? = null

    /**
     * Footer image is optional to be included in the promo banner.
     */
    var footerImage: ImageInfo? = null

    /**
     * Footer text is optional to be included in the promo banner.
     */
    var footerText: StyledString? = null

    /**
     * Validation method to check if all required fields are set
     */
    override fun validate() {
        super.validate()

        // buttonAction is the only required field added here. The parent has already checked
        // title.
        if (!this::buttonAction.isInitialized) {
            throw RuntimeException("Required response field buttonAction of type " +
                    "AEPromoBannerWithButton is missing")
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
        this.heading = parcel.readNullableParcelable<StyledString>()
        // Read as non-null, so buttonAction is always set after unparceling. The nullable reads
        // around it depend on matching nullable writes.
        this.buttonAction = parcel.readParcelable<ActionAbstract>()
        // price, priceLabel and footnote use the nullable helpers, so a missing value comes back
        // as null.
        this.price = parcel.readNullableDouble()
        this.priceLabel = parcel.readNullableString()
        this.leadImage = parcel.readNullableParcelable<ImageInfo>()
        this.leadText = parcel.readNullableParcelable<StyledString>()
        this.footnote = parcel.readNullableString()
        this.footerImage = parcel.readNullableParcelable<ImageInfo>()
        this.footerText = parcel.readNullableParcelable<StyledString>()
    }

    /**
     * Static final field used to generate objects from parcel
     */
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AEPromoBannerWithButton> =
                object : Parcelable.Creator<AEPromoBannerWithButton> {
                    override fun createFromParcel(source: Parcel): AEPromoBannerWithButton
                            = AEPromoBannerWithButton(source)

                    override fun newArray(size: Int): Array<AEPromoBannerWithButton?> = arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "AEPromoBannerWithButton"
    }

    /**
     * Order after the base fields is heading, button action, price, price label, lead image, lead
     * text, footnote, footer image, footer text. The parcel constructor reads in exactly this
     * sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // Write fields to parcel
        dest.writeNullableParcelable(this.heading)
        // Throws if buttonAction was never assigned, so it must be set before the banner is
        // parceled.
        dest.writeParcelable(this.buttonAction)
        dest.writeNullableDouble(this.price)
        dest.writeNullableString(this.priceLabel)
        dest.writeNullableParcelable(this.leadImage)
        dest.writeNullableParcelable(this.leadText)
        dest.writeNullableString(this.footnote)
        dest.writeNullableParcelable(this.footerImage)
        dest.writeNullableParcelable(this.footerText)
    }
}
