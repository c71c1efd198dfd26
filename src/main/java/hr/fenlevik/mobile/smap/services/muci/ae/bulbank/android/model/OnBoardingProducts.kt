/*
 * Holds a status code, a status message and a list of onboarding products, and carries them
 * through an Android Parcel. The Parcel constructor reads in the same order that writeToParcel
 * writes: status code, status message, product count, then each product. The fields are nullable
 * and back getters that throw, so writeToParcel fails on any unset field, while validate names the
 * first missing field.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelableValue
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject

open class OnBoardingProducts() : DataObject {

    /**
     * Fixed to the class's own name at construction and never reassigned.
     */
    @JvmField
    val className: String = "OnBoardingProducts"

    @JvmField
    var statusCode: String? = null
    @JvmField
    var statusMessage: String? = null
    @JvmField
    var products: List<OnBoardingProduct>? = null

    constructor(parcel: Parcel) : this() {
        setStatusCode(parcel.readStringOrDefault())
        setStatusMessage(parcel.readStringOrDefault())
        // A count below zero leaves products null, so a later getProducts, writeToParcel or
        // validate call throws; a count of zero gives an empty list.
        val count = parcel.readInt()
        if (count >= 0) {
            setProducts(ArrayList())
            // The cast holds because products was just set to an ArrayList; for a count of 3 this
            // reads three products in the order they were written.
            repeat(count) {
                (getProducts() as MutableList<OnBoardingProduct>).add(parcel.readParcelableValue())
            }
        }
    }

    open fun validate() {
        if (statusCode == null) {
            throw RuntimeException("Required response field statusCode of type OnBoardingProducts is missing")
        }
        if (statusMessage == null) {
            throw RuntimeException("Required response field statusMessage of type OnBoardingProducts is missing")
        }
        if (products == null) {
            throw RuntimeException("Required response field products of type OnBoardingProducts is missing")
        }
    }

    /**
     * Getters return the backing field, or throw with the field's name when it is still null.
     */
    fun getProducts(): List<OnBoardingProduct> =
        products ?: throw UninitializedPropertyAccessException("lateinit property products has not been initialized")

    fun getStatusCode(): String =
        statusCode ?: throw UninitializedPropertyAccessException("lateinit property statusCode has not been initialized")

    fun getStatusMessage(): String =
        statusMessage ?: throw UninitializedPropertyAccessException("lateinit property statusMessage has not been initialized")

    fun setProducts(products: List<OnBoardingProduct>) {
        this.products = products
    }

    fun setStatusCode(statusCode: String) {
        this.statusCode = statusCode
    }

    fun setStatusMessage(statusMessage: String) {
        this.statusMessage = statusMessage
    }

    override fun toString(): String {
        return "OnBoardingProducts"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(getStatusCode())
        dest.writeString(getStatusMessage())
        // The size goes first so the reading constructor knows how many products follow.
        dest.writeInt(getProducts().size)
        for (product in getProducts()) {
            dest.writeParcelable(product)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardingProducts> = object : Parcelable.Creator<OnBoardingProducts> {
            override fun createFromParcel(source: Parcel): OnBoardingProducts = OnBoardingProducts(source)
            override fun newArray(size: Int): Array<OnBoardingProducts?> = arrayOfNulls(size)
        }
    }
}
