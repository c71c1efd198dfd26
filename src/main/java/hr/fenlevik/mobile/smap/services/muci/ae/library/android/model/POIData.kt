/*
 * Top-level container that pairs a list of services with per-country point data, with a
 * required-field check and Parcel support. The parcel holds the services count and each service,
 * then the country count and each country entry. The Parcel constructor consumes the same
 * sequence, so reordering either side misaligns every later read. Each country entry is written by
 * POICountryData.writeToParcel, which nests its digest and points inside this stream.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel.readParcelable2
import app.parcel.writeParcelable

open class POIData() : DataObject {

    private val modelName: String = "POIData"

    /**
     * array of POIService
     */
    lateinit var services: List<POIService>

    /**
     * array of POICountryData
     */
    lateinit var data: List<POICountryData>

    /**
     * Checks services before data, and stops at the first one that is unset.
     */
    open fun validate() {
        if (!this::services.isInitialized) {
            throw RuntimeException("Required response field services of type $modelName is missing")
        }
        if (!this::data.isInitialized) {
            throw RuntimeException("Required response field data of type $modelName is missing")
        }
    }

    override fun toString(): String = modelName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(services.size)
        for (service in services) {
            dest.writeParcelable(service)
        }
        dest.writeInt(data.size)
        for (countryData in data) {
            dest.writeParcelable(countryData)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<POIData> {
            override fun createFromParcel(source: Parcel) = POIData(source)

            override fun newArray(size: Int) = arrayOfNulls<POIData>(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        val servicesSize = parcel.readInt()
        // a negative size leaves the list unset
        if (servicesSize >= 0) {
            services = ArrayList()
            for (i in 0 until servicesSize) {
                (services as MutableList<POIService>).add(parcel.readParcelable2())
            }
        }
        // This count is read only after every service has been consumed. With one service and no
        // country data, the stream is 1, the service, then 0.
        val dataSize = parcel.readInt()
        if (dataSize >= 0) {
            data = ArrayList()
            for (i in 0 until dataSize) {
                (data as MutableList<POICountryData>).add(parcel.readParcelable2())
            }
        }
    }

}
