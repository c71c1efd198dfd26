/*
 * Models one point with a required id, country, status, type and coordinates, plus optional
 * contact and address text and a list of service ids. The required reference fields are lateinit
 * and the numeric ones use Delegates.notNull, so an object built with the no-arg constructor has
 * none of them until they are assigned. validate turns each missing field into a RuntimeException.
 * writeToParcel and the Parcel constructor mirror each other field for field, and POIDetails
 * builds on both by appending its fields after this layout.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import kotlin.properties.Delegates
import app.parcel.readNonNullString
import app.parcel.readNullableString
import app.parcel.writeNullableString

/**
 * Parcel layout follows field order: four strings, type, lon, lat, six nullable strings, then
 * the services count and each string. For example, services ["a", "b"] writes 2, "a", "b".
 */
open class POIItem() : DataObject {

    private val modelName: String = "POIItem"

    lateinit var id: String
    lateinit var countryId: String
    lateinit var countryName: String
    lateinit var status: String
    /**
     * Delegates.notNull throws IllegalStateException when the property is read before it is
     * assigned, and validate relies on this; lon and lat behave the same way.
     */
    var type: Int by Delegates.notNull()
    var lon: Double by Delegates.notNull()
    var lat: Double by Delegates.notNull()
    var extraInfo: String? = null
    var phone: String? = null
    var email: String? = null
    var name: String? = null
    var address: String? = null
    var city: String? = null
    lateinit var services: List<String>

    /**
     * Fields are checked in declaration order, and only the first missing one is reported.
     */
    open fun validate() {
        if (!this::id.isInitialized) {
            throw RuntimeException("Required response field id of type $modelName is missing")
        }
        if (!this::countryId.isInitialized) {
            throw RuntimeException("Required response field countryId of type $modelName is missing")
        }
        if (!this::countryName.isInitialized) {
            throw RuntimeException("Required response field countryName of type $modelName is missing")
        }
        if (!this::status.isInitialized) {
            throw RuntimeException("Required response field status of type $modelName is missing")
        }
        // Reading the property is the only way to test a notNull delegate. The value is discarded,
        // and only the IllegalStateException matters.
        try {
            type
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field type of type $modelName is missing")
        }
        try {
            lon
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field lon of type $modelName is missing")
        }
        try {
            lat
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field lat of type $modelName is missing")
        }
        if (!this::services.isInitialized) {
            throw RuntimeException("Required response field services of type $modelName is missing")
        }
    }

    override fun toString(): String = modelName

    /**
     * Calling this before every required field is set throws, because reading an unset lateinit or
     * notNull property fails. Running validate first reports which field is missing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(countryId)
        dest.writeString(countryName)
        dest.writeString(status)
        dest.writeInt(type)
        dest.writeDouble(lon)
        dest.writeDouble(lat)
        dest.writeNullableString(extraInfo)
        dest.writeNullableString(phone)
        dest.writeNullableString(email)
        dest.writeNullableString(name)
        dest.writeNullableString(address)
        dest.writeNullableString(city)
        dest.writeInt(services.size)
        for (service in services) {
            dest.writeString(service)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<POIItem> {
            override fun createFromParcel(source: Parcel) = POIItem(source)

            override fun newArray(size: Int) = arrayOfNulls<POIItem>(size)
        }
    }

    /**
     * Each read consumes the next value, so the reads must match writeToParcel one for one.
     * Nullable strings go through the nullable helpers on both sides.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readNonNullString()
        countryId = parcel.readNonNullString()
        countryName = parcel.readNonNullString()
        status = parcel.readNonNullString()
        type = parcel.readInt()
        lon = parcel.readDouble()
        lat = parcel.readDouble()
        extraInfo = parcel.readNullableString()
        phone = parcel.readNullableString()
        email = parcel.readNullableString()
        name = parcel.readNullableString()
        address = parcel.readNullableString()
        city = parcel.readNullableString()
        // If this count is negative, services stays unset, and validate on the restored object
        // throws for services.
        val size = parcel.readInt()
        // a negative size leaves the list unset
        if (size >= 0) {
            services = ArrayList()
            for (i in 0 until size) {
                (services as MutableList<String>).add(parcel.readNonNullString())
            }
        }
    }

}
