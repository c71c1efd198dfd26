/*
 * Extends DigitalWalletDataAbstract with card data, optional images and four optional styled text
 * fields, and carries it through Android Parcels. The base class writes and reads its own fields
 * before this class does. The remaining nine fields follow in one order shared by the constructor
 * and writeToParcel. Only cardSecret and ccId are required here, and validate checks them after
 * the base checks.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.DigitalWalletDataAbstract

open class SybeTraData : DigitalWalletDataAbstract {

    val className = "SybeTraData"

    lateinit var cardSecret: String

    var primaryImage: ImageInfo? = null

    var secondaryImage: ImageInfo? = null

    /**
     * titleText, subtitleText, noteText and footerText are nullable, and validate never checks
     * them.
     */
    var titleText: StyledString? = null

    var subtitleText: StyledString? = null

    var noteText: StyledString? = null

    var footerText: StyledString? = null


    lateinit var ccId: String

    var extraData: String? = null

    /**
     * With cardSecret set and ccId unset, this throws the ccId message. Any failure from
     * super.validate is thrown before either check runs.
     */
    override fun validate() {
        super.validate()
        if (!::cardSecret.isInitialized) {
            throw RuntimeException("Required response field cardSecret of type SybeTraData is missing")
        }
        if (!::ccId.isInitialized) {
            throw RuntimeException("Required response field ccId of type SybeTraData is missing")
        }
    }

    constructor()
    /**
     * ccId is read after the four styled texts and before extraData, and writeToParcel must use
     * the same position.
     */
    constructor(parcel: Parcel) : super(parcel) {
        cardSecret = parcel.readStringOrDefault()
        primaryImage = parcel.readNullableParcelable<ImageInfo>()
        secondaryImage = parcel.readNullableParcelable<ImageInfo>()
        titleText = parcel.readNullableParcelable<StyledString>()
        subtitleText = parcel.readNullableParcelable<StyledString>()
        noteText = parcel.readNullableParcelable<StyledString>()
        footerText = parcel.readNullableParcelable<StyledString>()
        ccId = parcel.readStringOrDefault()
        extraData = parcel.readNullableString()
    }

    override fun toString(): String {
        return "SybeTraData"
    }

    /**
     * super.writeToParcel must come first because the Parcel constructor calls super(parcel)
     * before reading any field of this class. Each nullable field uses a writeNullable helper that
     * pairs with the matching readNullable call in the constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(cardSecret)
        dest.writeNullableParcelable(primaryImage)
        dest.writeNullableParcelable(secondaryImage)
        dest.writeNullableParcelable(titleText)
        dest.writeNullableParcelable(subtitleText)
        dest.writeNullableParcelable(noteText)
        dest.writeNullableParcelable(footerText)
        dest.writeString(ccId)
        dest.writeNullableString(extraData)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SybeTraData> = object : Parcelable.Creator<SybeTraData> {
            override fun createFromParcel(source: Parcel) = SybeTraData(source)
            override fun newArray(size: Int) = arrayOfNulls<SybeTraData>(size)
        }
    }

}
