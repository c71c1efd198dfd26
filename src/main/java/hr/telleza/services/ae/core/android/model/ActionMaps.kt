/*
 * Holds a map target: a required latitude and longitude, an optional label and an enabled flag,
 * passed through a Parcel after the parent ActionAbstract fields. Latitude and longitude use
 * Delegates.notNull, so reading either one before it is set throws IllegalStateException. validate
 * and writeToParcel both read them through getLat2 and getLon2. The Parcel constructor and
 * writeToParcel use the same order: parent fields, lat, lon, label, enabled.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanValue
import app.parcel.readNullableString
import app.parcel.writeBooleanValue
import app.parcel.writeNullableString
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/**
 * Opens maps
 * ActionMaps
 * ActionMaps has coordinates (lat and lon), a label and an enabled field
 */
open class ActionMaps : ActionAbstract {
    override val typeName: String get() = typeName33

    /**
     * Client validation
     */
    override fun validate() {
        super.validate()
        // Reading the value is the only way to test a notNull delegate. The IllegalStateException
        // it throws is caught and turned into a RuntimeException that names the missing field.
        try {
            this.getLat2()
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field lat of type ActionMaps is missing")
        }
        try {
            this.getLon2()
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field lon of type ActionMaps is missing")
        }
    }

    private val typeName33: String = "ActionMaps"

    /**
     * A Double property cannot be lateinit, so the notNull delegate tracks whether a value was
     * ever assigned.
     */
    private val latDelegate: ReadWriteProperty<Any?, Double> = Delegates.notNull()

    /**
     * The JvmName on the setter avoids a JVM signature clash with the public setLat(Double)
     * method.
     */
    @set:JvmName("putLat") private var lat : Double by latDelegate

    private val lonDelegate: ReadWriteProperty<Any?, Double> = Delegates.notNull()

    /**
     * Renamed setter for the same reason as lat, so it does not clash with setLon(Double).
     */
    @set:JvmName("putLon") private var lon : Double by lonDelegate

    fun isEnabled():Boolean {
        return (this.enabled)
    }

    private var label4:String? = null

    /**
     * Defaults to false, so a map action whose enabled field was never set is written and read
     * back as disabled.
     */
    private var enabled:Boolean = false

    constructor() : super() {
    }

    constructor(parcel: Parcel) : super(parcel) {
        run {
            this.setLat(parcel.readDouble())
        }
        run {
            this.setLon(parcel.readDouble())
        }
        run {
            this.label4 = parcel.readNullableString()
        }
        run {
            this.enabled = parcel.readBooleanValue()
        }
    }

    /**
     * Latitude
     * Required field
     */
    fun setLat(d:Double) {
        this.lat = d
    }

    /**
     * Label
     */
    fun setLabel4(label:String?) {
        this.label4 = label
    }

    /**
     * Longitude
     * Required field
     */
    fun setLon(e:Double) {
        this.lon = e
    }

    override fun toString(): String {
        return ("ActionMaps")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        run {
            // Throws IllegalStateException here if lat was never set, before lon, label and
            // enabled are written.
            parcel.writeDouble(this.getLat2())
        }
        run {
            parcel.writeDouble(this.getLon2())
        }
        run {
            parcel.writeNullableString(this.label4)
        }
        run {
            parcel.writeBooleanValue(this.isEnabled())
        }
    }

    fun setEnabled(f:Boolean) {
        this.enabled = f
    }
    /**
     * Latitude; throws IllegalStateException when not set
     */
    fun getLat2():Double {
        return (this.lat)
    }

    /**
     * Longitude; throws IllegalStateException when not set
     */
    fun getLon2():Double {
        return (this.lon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionMaps> = object : Parcelable.Creator<ActionMaps> {
            override fun createFromParcel(parcel: Parcel): ActionMaps = ActionMaps(parcel)
            override fun newArray(size: Int): Array<ActionMaps?> = arrayOfNulls(size)
        }


    }


}
