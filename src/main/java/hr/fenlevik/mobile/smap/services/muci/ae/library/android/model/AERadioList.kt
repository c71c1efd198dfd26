package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanValue
import app.parcel.readNullableInt
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeBooleanValue
import app.parcel.writeNullableInt
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import hr.telleza.services.ae.core.android.model.ActionAbstract

/**
 * <p>Radio list element.</p>
 *
 * @see AEList
 */
open class AERadioList : AEList {

    override val typeName: String = "AERadioList"

    /**
     * Optional selected value.
     */
    var selectedValue: String? = null

    /**
     * Optional minimum number of selections.
     */
    var minSelections: Int? = null

    /**
     * Optional maximum number of selections.
     */
    var maxSelections: Int? = null

    /**
     * Whether the user can make selections.
     */
    var isSelectable: Boolean = true

    /**
     * Separator for selection values.
     */
    var separator: String = "#"

    /**
     * Required key of the selection values.
     */
    lateinit var valuesKey: String

    /**
     * Optional action on selection.
     */
    var selectAction: ActionAbstract? = null

    /**
     * Optional help text.
     */
    var helpText: String? = null

    /**
     * Validation method to check if all required fields are set
     */
    override fun validate() {
        super.validate()

        // valuesKey is the only required field here; the selected value, both selection limits,
        // select action and help text may all be null.
        if (!this::valuesKey.isInitialized) {
            throw RuntimeException("Required response field valuesKey of type " +
                    "AERadioList is missing")
        }
    }

    /**
     * Creates an empty instance.
     */
    constructor() : super()

    /**
     * Creates an instance from the given parcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        // Read fields from parcel
        this.selectedValue = parcel.readNullableString()
        this.minSelections = parcel.readNullableInt()
        this.maxSelections = parcel.readNullableInt()
        // The flag is always written, so the value read replaces the default of true.
        this.isSelectable = parcel.readBooleanValue()
        // separator and valuesKey use the default-returning helper, so both are always assigned
        // after unparceling, and valuesKey then passes validate.
        this.separator = parcel.readStringOrDefault()
        this.valuesKey = parcel.readStringOrDefault()
        this.selectAction = parcel.readNullableParcelable<ActionAbstract>()
        this.helpText = parcel.readNullableString()
    }

    /**
     * Static final field used to generate objects from parcel
     */
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AERadioList> =
                object : Parcelable.Creator<AERadioList> {
                    override fun createFromParcel(source: Parcel): AERadioList
                            = AERadioList(source)

                    override fun newArray(size: Int): Array<AERadioList?> = arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "AERadioList"
    }

    /**
     * Order after the AEList fields is selected value, both limits, selectable flag, separator,
     * values key, select action, help text. It must match the parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // Write fields to parcel
        dest.writeNullableString(this.selectedValue)
        dest.writeNullableInt(this.minSelections)
        dest.writeNullableInt(this.maxSelections)
        dest.writeBooleanValue(this.isSelectable)
        // separator and valuesKey are non-null and use plain writeString. An unset valuesKey
        // throws here.
        dest.writeString(this.separator)
        dest.writeString(this.valuesKey)
        dest.writeNullableParcelable(this.selectAction)
        dest.writeNullableString(this.helpText)
    }
}
