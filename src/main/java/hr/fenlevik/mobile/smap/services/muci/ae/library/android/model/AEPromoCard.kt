package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

/**
 * @see AdaptiveElement
 */
open class AEPromoCard : AdaptiveElement {

    override val typeName: String = "AEPromoCard"

    /**
     * The image is optional to be included in the promo card.
     */
    var image: ImageInfo? = null

    /**
     * The secondaryImage is optional to be included in the promo card.
     */
    var secondaryImage: ImageInfo? = null

    /**
     * Every promo card must have a title.
     */
    lateinit var title: StyledString

    /**
     * The subtitle is optional to be included in the promo card.
     */
    var subtitle: StyledString? = null

    /**
     * The action is optional to be included in the promo card.
     */
    var action: ActionAbstract? = null

    /**
     * Validation method to check if all required fields are set
     */
    override fun validate() {
        // Parent checks run before the title check.
        super.validate()

        // Title is the only required field; both images, subtitle and action may be null.
        if (!this::title.isInitialized) {
            throw RuntimeException("Required response field title of type " +
                    "AEPromoCard is missing")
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
        this.image = parcel.readNullableParcelable<ImageInfo>()
        // Unlike AEPromoBanner, both images come before the title here. Reads must follow
        // writeToParcel field for field.
        this.secondaryImage = parcel.readNullableParcelable<ImageInfo>()
        this.title = parcel.readParcelable<StyledString>()
        this.subtitle = parcel.readNullableParcelable<StyledString>()
        this.action = parcel.readNullableParcelable<ActionAbstract>()
    }

    /**
     * Static final field used to generate objects from parcel
     */
    companion object {
        /**
         * Declared here so that unparceling yields an AEPromoCard.
         */
        @JvmField val CREATOR: Parcelable.Creator<AEPromoCard> =
                object : Parcelable.Creator<AEPromoCard> {
                    override fun createFromParcel(source: Parcel): AEPromoCard
                            = AEPromoCard(source)

                    override fun newArray(size: Int): Array<AEPromoCard?> = arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "AEPromoCard"
    }

    /**
     * This class derives directly from AdaptiveElement, so its fields follow only the
     * AdaptiveElement data and share no layout with the banners.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // Write fields to parcel
        dest.writeNullableParcelable(this.image)
        dest.writeNullableParcelable(this.secondaryImage)
        // Throws when title was never assigned, so it must be set before parceling.
        dest.writeParcelable(this.title)
        dest.writeNullableParcelable(this.subtitle)
        dest.writeNullableParcelable(this.action)
    }
}
