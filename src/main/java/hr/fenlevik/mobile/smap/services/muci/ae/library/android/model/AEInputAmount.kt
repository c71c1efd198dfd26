/*
 * Models an amount input as a floating-label input extended with currency data, display texts,
 * actions, tracking and search data. Instances are built either empty, then filled and checked by
 * validate(), or from a Parcel through CREATOR. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, each after the superclass part, so both must change together.
 * Lists are framed by an Int size written before their elements.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.LogicAbstract
import app.parcel.readBooleanValue
import app.parcel.readNullableInt
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeBooleanValue
import app.parcel.writeNullableInt
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable

open class AEInputAmount : AEInputFloating {

    /**
     * currencyKey, currencies and currencyLabel are lateinit and required: validate() throws if
     * any is unset, and writeToParcel reads them without any check.
     */
    lateinit var currencyKey: String
    lateinit var currencies: List<CurrencySpec>
    lateinit var currencyLabel: String
    /**
     * Returned by typeName; each subclass keeps its own private copy, so the override reports this
     * class's name and not the superclass's.
     */
    private val inputTypeName: String = "AEInputAmount"
    var note: String? = null
    var caption: String? = null
    var helpText: String? = null
    var rootAction: ActionAbstract? = null
    var debounce: DebounceData? = null
    var items: List<TrackData>? = null
    var trackData: TrackData? = null
    var placeholder: String? = null
    var enabled: Boolean = false
    var searchData: SearchData? = null
    var inputLogic: LogicAbstract? = null
    var position: Int? = null
    var currencyGroups: List<CurrencyGroup>? = null

    constructor() : super() {
    }

    /**
     * Checks the superclass first, then the three required fields in turn, throwing a
     * RuntimeException on the first one missing.
     */
    override fun validate() {
        super.validate()
        if (!::currencyKey.isInitialized) {
            throw RuntimeException("Required response field currencyKey of type AEInputAmount is missing")
        }
        if (!::currencies.isInitialized) {
            throw RuntimeException("Required response field currencies of type AEInputAmount is missing")
        }
        if (!::currencyLabel.isInitialized) {
            throw RuntimeException("Required response field currencyLabel of type AEInputAmount is missing")
        }
    }

    override val typeName: String get() = inputTypeName

    override fun toString(): String {
        return "AEInputAmount"
    }

    constructor(parcel: Parcel) : super(parcel) {
        currencyKey = parcel.readStringOrDefault()
        // A negative size leaves currencies uninitialized, so a later validate() throws on it.
        val currencies_size = parcel.readInt()
        if (currencies_size >= 0) {
            currencies = (0 until currencies_size).mapTo(ArrayList<CurrencySpec>()) {
                parcel.readParcelable()
            }
        }
        currencyLabel = parcel.readStringOrDefault()
        note = parcel.readNullableString()
        caption = parcel.readNullableString()
        helpText = parcel.readNullableString()
        rootAction = parcel.readNullableParcelable()
        debounce = parcel.readNullableParcelable()
        // Pairs with the -1 marker written for a null list: for example, a written 2 reads two
        // TrackData elements, while -1 leaves items null.
        val items_size = parcel.readInt()
        if (items_size >= 0) {
            items = (0 until items_size).mapTo(ArrayList<TrackData>()) {
                parcel.readParcelable()
            }
        }
        trackData = parcel.readNullableParcelable()
        placeholder = parcel.readNullableString()
        enabled = parcel.readBooleanValue()
        searchData = parcel.readNullableParcelable()
        inputLogic = parcel.readNullableParcelable()
        position = parcel.readNullableInt()
        val currencyGroups_size = parcel.readInt()
        if (currencyGroups_size >= 0) {
            currencyGroups = (0 until currencyGroups_size).mapTo(ArrayList<CurrencyGroup>()) {
                parcel.readParcelable()
            }
        }
    }

    /**
     * Writes the superclass part first, then every field in the same order the Parcel constructor
     * reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(currencyKey)
        // currencies has no null marker; its size is written as is, which matches the non-negative
        // branch on reading.
        dest.writeInt((currencies.size))
        currencies.forEach { param -> dest.writeParcelable(param) }
        dest.writeString(currencyLabel)
        dest.writeNullableString(note)
        dest.writeNullableString(caption)
        dest.writeNullableString(helpText)
        dest.writeNullableParcelable(rootAction)
        dest.writeNullableParcelable(debounce)
        // a size of -1 marks a null list
        val items_size = items?.size ?: -1
        dest.writeInt((items_size))
        if (items_size > -1) {
          for (param in items!!) {
            dest.writeParcelable(param)
          }
        }
        dest.writeNullableParcelable(trackData)
        dest.writeNullableString(placeholder)
        dest.writeBooleanValue(enabled)
        dest.writeNullableParcelable(searchData)
        dest.writeNullableParcelable(inputLogic)
        dest.writeNullableInt(position)
        // Same -1 framing as items: a null list writes only -1, and an empty list writes 0 with no
        // elements.
        val currencyGroups_size = currencyGroups?.size ?: -1
        dest.writeInt((currencyGroups_size))
        if (currencyGroups_size > -1) {
          for (param in currencyGroups!!) {
            dest.writeParcelable(param)
          }
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AEInputAmount> {
            override fun createFromParcel(source: Parcel): AEInputAmount = AEInputAmount(source)
            override fun newArray(size: Int): Array<AEInputAmount?> = arrayOfNulls(size)
        }
    }
}
