package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanValue
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeBooleanValue
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

/**
 * <p>Base class for promo banner elements</p>
 *
 * @see AdaptiveElement
 */
open class AEPromoBanner : AdaptiveElement {

    override val typeName: String = "AEPromoBanner"

    /**
     * The image is optional to be included in the promo banner.
     */
    var image: ImageInfo? = null

    /**
     * Every promo banner must have a title.
     */
    lateinit var title: StyledString

    /**
     * The subtitle is optional to be included in the promo banner.
     */
    var subtitle: StyledString? = null

    /**
     * The action is optional to be included in the promo banner.
     */
    var action: ActionAbstract? = null

    /**
     * The second image is optional to be included in the promo banner.
     */
    var secondImage: ImageInfo? = null

    /**
     * The visibility of the banner.
     */
    var isVisible: Boolean = true

    /**
     * Validation method to check if all required fields are set
     */
    override fun validate() {
        // Parent checks run first, so a failure in AdaptiveElement is reported before a missing
        // title.
        super.validate()

        // Only title is required here; every nullable field may stay null and still pass.
        if (!this::title.isInitialized) {
            throw RuntimeException("Required response field title of type " +
                    "AEPromoBanner is missing")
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
        // Reads must mirror writeToParcel exactly: image, title, subtitle, action, second image,
        // visibility. Title is read as non-null, so it is always set after unparceling.
        this.title = parcel.readParcelable<StyledString>()
        this.subtitle = parcel.readNullableParcelable<StyledString>()
        this.action = parcel.readNullableParcelable<ActionAbstract>()
        this.secondImage = parcel.readNullableParcelable<ImageInfo>()
        this.isVisible = parcel.readBooleanValue()
    }

    /**
     * Static final field used to generate objects from parcel
     */
    companion object {
        /**
         * Each subclass declares its own CREATOR so that unparceling yields the concrete class.
         */
        @JvmField val CREATOR: Parcelable.Creator<AEPromoBanner> =
                object : Parcelable.Creator<AEPromoBanner> {
                    override fun createFromParcel(source: Parcel): AEPromoBanner
                            = AEPromoBanner(source)

                    override fun newArray(size: Int): Array<AEPromoBanner?> = arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "AEPromoBanner"
    }

    /**
     * Base fields go first. Subclasses append theirs after this call, and their parcel
     * constructors read them after super(parcel).
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // Write fields to parcel
        dest.writeNullableParcelable(this.image)
        // Throws if title was never assigned, so a banner must have its title before it is
        // parceled.
        dest.writeParcelable(this.title)
        dest.writeNullableParcelable(this.subtitle)
        dest.writeNullableParcelable(this.action)
        dest.writeNullableParcelable(this.secondImage)
        dest.writeBooleanValue(this.isVisible)
    }
}
