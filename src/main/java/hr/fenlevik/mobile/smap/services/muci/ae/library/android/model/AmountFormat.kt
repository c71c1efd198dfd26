/*
 * Holds the settings for rendering a monetary amount (decimal count, digit group size, group and
 * decimal symbols, and an optional prefix and suffix) and moves them across an Android Parcel. The
 * parcel constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * sends unparcelling to that constructor. An object built with the no-arg constructor leaves both
 * symbol fields unset, so it needs them assigned, and validate run, before writeToParcel.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString

open class AmountFormat() : DataObject {

    open val schemaTypeName: String = "AmountFormat"

    /**
     * The defaults of 2 and 3 apply only to the no-arg constructor; the other two constructors
     * overwrite them.
     */
    var dec: Int = 2

    var grpSize: Int = 3

    lateinit var grpSym: String

    lateinit var decSym: String

    var prefix: String? = null

    var suffix: String? = null

    constructor(dec: Int,
                grpSize: Int,
                grpSym: String,
                decSym: String,
                prefix: String? = null,
                suffix: String? = null) : this() {
        this.dec = dec
        this.grpSize = grpSize
        this.grpSym = grpSym
        this.decSym = decSym
        this.prefix = prefix
        this.suffix = suffix
    }

    /**
     * Reads two ints, two required strings, then two nullable strings; changing this sequence
     * without the same change in writeToParcel misaligns every later field.
     */
    constructor(parcel: Parcel) : this() {
        dec = parcel.readInt()
        grpSize = parcel.readInt()
        this.grpSym = parcel.readStringOrDefault()
        this.decSym = parcel.readStringOrDefault()
        this.prefix = parcel.readNullableString()
        this.suffix = parcel.readNullableString()
    }

    open fun validate() {
        if (!::grpSym.isInitialized) {
            throw RuntimeException("Required response field grpSym of type " + "AmountFormat" + " is missing")
        }
        if (!::decSym.isInitialized) {
            throw RuntimeException("Required response field decSym of type " + "AmountFormat" + " is missing")
        }
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(dec)
            writeInt(grpSize)
            writeString(grpSym)
            writeString(decSym)
            writeNullableString(prefix)
            writeNullableString(suffix)
        }
    }

    companion object {
        const val SCHEMA_TYPE_NAME = "AmountFormat"

        @JvmField
        val CREATOR = object : Parcelable.Creator<AmountFormat> {
            override fun createFromParcel(source: Parcel) = AmountFormat(source)
            override fun newArray(size: Int) = Array<AmountFormat?>(size) { null }
        }
    }

    /**
     * Returns the constant, not the open schemaTypeName, so a subclass that overrides that
     * property still prints AmountFormat.
     */
    override fun toString(): String {
        return SCHEMA_TYPE_NAME
    }
}
