/*
 * Holds required day and month strings with an optional Date and optional text, and parcels them
 * for Android. validate checks only day and month. The parcel constructor reads date, day, month
 * and text in the order writeToParcel writes them, so both sides must change together.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import java.util.Date
import app.parcel.readNullableDate
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableDate
import app.parcel.writeNullableString

open class FormattedDate() : DataObject {

    open val typeName: String = "FormattedDate"

    /**
     * Optional, like text; both are assigned only through their setters or the parcel constructor,
     * and validate does not check them.
     */
    private var date: Date? = null

    private lateinit var day: String

    private lateinit var month: String

    private var text: String? = null

    fun setDate(date: Date?) {
        this.date = date
    }

    fun getDay(): String {
        return day
    }

    fun setDay(day: String) {
        this.day = day
    }

    fun getMonth(): String {
        return month
    }

    fun setMonth(month: String) {
        this.month = month
    }

    fun setText(text: String?) {
        this.text = text
    }

    /**
     * Checks day before month, so a call that finds both unset names only day.
     */
    open fun validate() {
        if (!::day.isInitialized) {
            throw RuntimeException("Required response field day of type " + typeName + " is missing")
        }
        if (!::month.isInitialized) {
            throw RuntimeException("Required response field month of type " + typeName + " is missing")
        }
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun toString(): String {
        return "FormattedDate"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The date goes through the nullable helper, so an unset date is allowed; day and month
        // must be set, or reading them throws.
        out.writeNullableDate(date)
        out.writeString(day)
        out.writeString(month)
        out.writeNullableString(text)
    }

    constructor(parcel: Parcel) : this() {
        date = parcel.readNullableDate()
        day = parcel.readStringOrDefault()
        month = parcel.readStringOrDefault()
        text = parcel.readNullableString()
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormattedDate> = object : Parcelable.Creator<FormattedDate> {
            override fun createFromParcel(source: Parcel): FormattedDate {
                return FormattedDate(source)
            }

            override fun newArray(size: Int): Array<FormattedDate?> {
                return arrayOfNulls(size)
            }
        }
    }

}
