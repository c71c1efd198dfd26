/*
 * Holds two StyledString lines, a multiplier and an optional AmountFormat, and moves them through
 * Android parcels. validate checks the two required values: startLine through isInitialized, and
 * multiplier by reading its notNull delegate. writeToParcel and the parcel constructor handle the
 * fields in the same order: startLine, endLine, multiplier, format.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.properties.Delegates
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

open class ExchangeRateData() : DataObject {

    open val typeName: String = "ExchangeRateData"

    private lateinit var startLine: StyledString

    private var endLine: StyledString? = null

    /**
     * Uses a notNull delegate because a Kotlin Double cannot be lateinit; it is public with Kotlin
     * accessors, while the other fields use explicit getters and setters.
     */
    var multiplier: Double by Delegates.notNull()

    private var format: AmountFormat? = null

    fun getStartLine(): StyledString {
        return startLine
    }

    fun setStartLine(startLine: StyledString) {
        this.startLine = startLine
    }

    fun getEndLine(): StyledString? {
        return endLine
    }

    fun setEndLine(endLine: StyledString?) {
        this.endLine = endLine
    }

    fun getFormat(): AmountFormat? {
        return format
    }

    fun setFormat(format: AmountFormat?) {
        this.format = format
    }

    /**
     * startLine is checked first, so when both values are missing only startLine is reported.
     */
    open fun validate() {
        if (!::startLine.isInitialized) {
            throw RuntimeException("Required response field startLine of type " + typeName + " is missing")
        }
        // Reading an unset notNull delegate throws IllegalStateException
        try{
            multiplier
        }catch (e: IllegalStateException) {
            throw RuntimeException("Required response field multiplier of type " + typeName + " is missing")
        }
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun toString(): String {
        return "ExchangeRateData"
    }

    /**
     * Needs startLine and multiplier set; if either is unset, the lateinit read or the delegate
     * read throws here.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(this.startLine)
        out.writeNullableParcelable(this.endLine)
        out.writeDouble(this.multiplier)
        out.writeNullableParcelable(this.format)
    }


    constructor(parcel: Parcel) : this() {
        this.startLine = parcel.readParcelable()
        this.endLine = parcel.readNullableParcelable()
        // readDouble matches writeDouble above and must stay between the endLine and format reads.
        this.multiplier = parcel.readDouble()
        this.format = parcel.readNullableParcelable()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExchangeRateData> = object : Parcelable.Creator<ExchangeRateData> {
            override fun createFromParcel(source: Parcel): ExchangeRateData {
                return ExchangeRateData(source)
            }

            override fun newArray(size: Int): Array<ExchangeRateData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
