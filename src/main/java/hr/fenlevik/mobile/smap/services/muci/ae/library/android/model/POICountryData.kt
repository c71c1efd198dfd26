/*
 * Holds one country's digest together with its list of points, checks that both were set, and
 * moves them through an Android Parcel. writeToParcel emits the digest, then the list count, then
 * each item, and the Parcel constructor reads them back in that same order. The two sides must
 * always change together.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel.readParcelable2
import app.parcel.writeParcelable

open class POICountryData() : DataObject {

    private val modelName: String = "POICountryData"

    lateinit var countryDigest: CountryDigest

    /**
     * array of POIItem
     */
    lateinit var pois: List<POIItem>

    /**
     * Throws a RuntimeException naming the first required field still unset, checking the digest
     * before pois.
     */
    open fun validate() {
        if (!this::countryDigest.isInitialized) {
            throw RuntimeException("Required response field countryDigest of type $modelName is missing")
        }
        if (!this::pois.isInitialized) {
            throw RuntimeException("Required response field pois of type $modelName is missing")
        }
    }

    override fun toString(): String = modelName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(countryDigest)
        dest.writeInt(pois.size)
        for (item in pois) {
            dest.writeParcelable(item)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<POICountryData> {
            override fun createFromParcel(source: Parcel) = POICountryData(source)

            override fun newArray(size: Int) = arrayOfNulls<POICountryData>(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        countryDigest = parcel.readParcelable2()
        // The count is read after the digest and before any item, so pois of two items appear as
        // digest, 2, item, item.
        val size = parcel.readInt()
        // a negative size leaves the list unset
        if (size >= 0) {
            pois = ArrayList()
            for (i in 0 until size) {
                (pois as MutableList<POIItem>).add(parcel.readParcelable2())
            }
        }
    }

}
