/*
 * Holds one currency entry: a required id, amount format and list of value constraints, plus
 * optional texts, actions, image and styled text, and an enabled flag. writeToParcel flattens the
 * fields in a fixed order, the Parcel constructor reads them back in that same order, and CREATOR
 * hands that constructor to the framework. validate() checks that the three lateinit fields were
 * set, and should run before writing, since writeToParcel reads them unguarded.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel.readBooleanCompat
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeBooleanCompat
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable

open class CurrencySpec() : DataObject {

    private val tag: String = "CurrencySpec"

    lateinit var id: String
    lateinit var format: AmountFormat
    lateinit var constraints: List<ValueConstraint>
    var description: String? = null
    var note: String? = null
    var action: ActionAbstract? = null
    var image: ImageInfo? = null
    var styledText: StyledString? = null
    var trailingAction: ActionAbstract? = null
    /**
     * Defaults to false when never assigned, and is written last, so it is also the last value
     * read back.
     */
    var enabled: Boolean = false

    /**
     * Checks only the three lateinit fields, because the nullable fields and enabled have
     * defaults. It throws on the first missing field, so one call names at most one missing field.
     */
    open fun validate() {
        if (!this::id.isInitialized) throw RuntimeException("Required response field id of type CurrencySpec is missing")
        if (!this::format.isInitialized) throw RuntimeException("Required response field format of type CurrencySpec is missing")
        if (!this::constraints.isInitialized) throw RuntimeException("Required response field constraints of type CurrencySpec is missing")
    }

    /**
     * Returns the bare type name, so field values stay out of logs.
     */
    override fun toString(): String {
        return "CurrencySpec"
    }

    /**
     * The write order must match the read order in the Parcel constructor field for field, because
     * inserting or moving one call shifts every later read. Reading an unset lateinit field here
     * throws UninitializedPropertyAccessException.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val self = this
        dest.writeString(self.id)
        dest.writeParcelable(self.format)
        // The count goes first so the reader knows how many constraints follow: three constraints
        // give 3 and then three parcelables.
        dest.writeInt(self.constraints.size)
        for (constraint in self.constraints) {
            dest.writeParcelable(constraint)
        }
        dest.writeNullableString(self.description)
        dest.writeNullableString(self.note)
        dest.writeNullableParcelable(self.action)
        dest.writeNullableParcelable(self.image)
        dest.writeNullableParcelable(self.styledText)
        dest.writeNullableParcelable(self.trailingAction)
        dest.writeBooleanCompat(self.enabled)
    }

    constructor(parcel: Parcel) : this() {
        this.id = parcel.readStringOrDefault()
        this.format = parcel.readParcelable2()
        val size = parcel.readInt()
        // A negative count leaves the list unset
        if (size >= 0) {
            this.constraints = ArrayList<ValueConstraint>()
            for (index in 0 until size) {
                (this.constraints as MutableList<ValueConstraint>).add(parcel.readParcelable2())
            }
        }
        this.description = parcel.readNullableString()
        this.note = parcel.readNullableString()
        this.action = parcel.readNullableParcelable<ActionAbstract>()
        this.image = parcel.readNullableParcelable<ImageInfo>()
        this.styledText = parcel.readNullableParcelable<StyledString>()
        this.trailingAction = parcel.readNullableParcelable<ActionAbstract>()
        this.enabled = parcel.readBooleanCompat()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CurrencySpec> = object : Parcelable.Creator<CurrencySpec> {
            override fun createFromParcel(source: Parcel) = CurrencySpec(source)
            override fun newArray(size: Int): Array<CurrencySpec?> = arrayOfNulls(size)
        }
    }
}
