/*
 * Describes one product as eight required strings, covering display text, an image source, price
 * data and productGUID, and copies them through Android Parcels. Every field is lateinit, so an
 * object made with the no-argument constructor stays incomplete until each one is assigned.
 * validate confirms this and throws for the first field still unset. The Parcel constructor and
 * writeToParcel share one field order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject

open class OnBoardingProduct : DataObject {

    private val className = "OnBoardingProduct"

    lateinit var title: String

    lateinit var imageSrc: String

    lateinit var description: String

    lateinit var additionalInfo: String

    /**
     * price is kept as a String alongside ccy and priceLabel, and no code here parses it as a
     * number or checks its contents.
     */
    lateinit var price: String

    lateinit var ccy: String

    lateinit var priceLabel: String

    lateinit var productGUID: String

    /**
     * The eight checks follow declaration order, so with imageSrc and productGUID both unset, the
     * imageSrc message is the one thrown. Empty strings pass, since only initialization is tested.
     */
    open fun validate() {
        if (!::title.isInitialized) {
            throw RuntimeException("Required response field title of type OnBoardingProduct is missing")
        }
        if (!::imageSrc.isInitialized) {
            throw RuntimeException("Required response field imageSrc of type OnBoardingProduct is missing")
        }
        if (!::description.isInitialized) {
            throw RuntimeException("Required response field description of type OnBoardingProduct is missing")
        }
        if (!::additionalInfo.isInitialized) {
            throw RuntimeException("Required response field additionalInfo of type OnBoardingProduct is missing")
        }
        if (!::price.isInitialized) {
            throw RuntimeException("Required response field price of type OnBoardingProduct is missing")
        }
        if (!::ccy.isInitialized) {
            throw RuntimeException("Required response field ccy of type OnBoardingProduct is missing")
        }
        if (!::priceLabel.isInitialized) {
            throw RuntimeException("Required response field priceLabel of type OnBoardingProduct is missing")
        }
        if (!::productGUID.isInitialized) {
            throw RuntimeException("Required response field productGUID of type OnBoardingProduct is missing")
        }
    }

    constructor()
    /**
     * Every field is assigned here, so validate passes for any object rebuilt from a Parcel.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readStringOrDefault()
        imageSrc = parcel.readStringOrDefault()
        description = parcel.readStringOrDefault()
        additionalInfo = parcel.readStringOrDefault()
        price = parcel.readStringOrDefault()
        ccy = parcel.readStringOrDefault()
        priceLabel = parcel.readStringOrDefault()
        productGUID = parcel.readStringOrDefault()
    }

    override fun toString(): String {
        return "OnBoardingProduct"
    }

    /**
     * Writes the same eight fields in the order the Parcel constructor reads them. A new field has
     * to be added at the same position on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(imageSrc)
        dest.writeString(description)
        dest.writeString(additionalInfo)
        dest.writeString(price)
        dest.writeString(ccy)
        dest.writeString(priceLabel)
        dest.writeString(productGUID)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardingProduct> = object :
            Parcelable.Creator<OnBoardingProduct> {
            override fun createFromParcel(source: Parcel) = OnBoardingProduct(source)
            override fun newArray(size: Int) = arrayOfNulls<OnBoardingProduct>(size)
        }
    }
}
