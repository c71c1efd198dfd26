/*
 * Holds card data for a wallet entry on top of the fields of DigitalWalletDataAbstract, and moves
 * it through Android Parcels. The Parcel constructor lets the base class read its fields first,
 * then reads this class's six fields. It reads them in the same order that writeToParcel writes
 * them, after the base class has written its own. validate checks the base fields first and then
 * the three lateinit fields, throwing on the first one that was never set.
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
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.DigitalWalletDataAbstract

open class GoogleWalletData : DigitalWalletDataAbstract {

    val className = "GoogleWalletData"

    lateinit var cardSecret: String

    var primaryImage: ImageInfo? = null

    var secondaryImage: ImageInfo? = null

    var extraData: String? = null

    lateinit var cardName: String


    lateinit var ccId: String

    /**
     * Checks run in a fixed order and stop at the first failure, so with both cardName and ccId
     * unset only the cardName message is thrown. primaryImage, secondaryImage and extraData are
     * nullable and never checked.
     */
    override fun validate() {
        super.validate()
        if (!::cardSecret.isInitialized) {
            throw RuntimeException("Required response field cardSecret of type GoogleWalletData is missing")
        }
        if (!::cardName.isInitialized) {
            throw RuntimeException("Required response field cardName of type GoogleWalletData is missing")
        }
        if (!::ccId.isInitialized) {
            throw RuntimeException("Required response field ccId of type GoogleWalletData is missing")
        }
    }

    constructor()
    /**
     * Every lateinit field is assigned here, so for an object built from a Parcel the checks below
     * the super call in validate always pass.
     */
    constructor(parcel: Parcel) : super(parcel) {
        cardSecret = parcel.readStringOrDefault()
        primaryImage = parcel.readNullableParcelable<ImageInfo>()
        secondaryImage = parcel.readNullableParcelable<ImageInfo>()
        extraData = parcel.readNullableString()
        cardName = parcel.readStringOrDefault()
        ccId = parcel.readStringOrDefault()
    }

    override fun toString(): String {
        return "GoogleWalletData"
    }

    /**
     * Must mirror the Parcel constructor field for field, because swapping two writes would shift
     * every later read. Writing an object whose cardSecret, cardName or ccId was never set throws
     * UninitializedPropertyAccessException when that property is read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(cardSecret)
        dest.writeNullableParcelable(primaryImage)
        dest.writeNullableParcelable(secondaryImage)
        dest.writeNullableString(extraData)
        dest.writeString(cardName)
        dest.writeString(ccId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoogleWalletData> = object :
            Parcelable.Creator<GoogleWalletData> {
            override fun createFromParcel(source: Parcel) = GoogleWalletData(source)
            override fun newArray(size: Int) = arrayOfNulls<GoogleWalletData>(size)
        }
    }

}
