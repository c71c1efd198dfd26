/*
 * Models a date selector as a floating-label input with value constraints, a required format
 * string, day and month toggles and an optional selector action. Both constraints and format are
 * lateinit, and validate() throws when either is unset. Writing and reading the Parcel follow the
 * same field order after the superclass part, with the constraints list framed by its size.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.parcel.readBooleanValue
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeBooleanValue
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

open class AEInputDateSelector : AEInputFloating {

    lateinit var constraints: List<ValueConstraint>
    lateinit var format: String
    private val inputTypeName: String = "AEInputDateSelector"
    /**
     * Both toggles default to true on the no-argument constructor; the Parcel path overwrites them
     * with the stored values.
     */
    var dayEnabled: Boolean = true
    var monthEnabled: Boolean = true
    var selectorAction: ActionAbstract? = null

    constructor() : super() {
    }

    override fun validate() {
        super.validate()
        if (!::constraints.isInitialized) {
            throw RuntimeException("Required response field constraints of type AEInputDateSelector is missing")
        }
        if (!::format.isInitialized) {
            throw RuntimeException("Required response field format of type AEInputDateSelector is missing")
        }
    }

    override val typeName: String get() = inputTypeName

    override fun toString(): String {
        return "AEInputDateSelector"
    }

    constructor(parcel: Parcel) : super(parcel) {
        val constraints_size = parcel.readInt()
        // A negative size leaves constraints uninitialized, so validate() then throws for it.
        if (constraints_size >= 0) {
            constraints = (0 until constraints_size).mapTo(ArrayList<ValueConstraint>()) {
                parcel.readParcelable()
            }
        }
        format = parcel.readStringOrDefault()
        dayEnabled = parcel.readBooleanValue()
        monthEnabled = parcel.readBooleanValue()
        selectorAction = parcel.readNullableParcelable()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Writes the size without a null marker, so constraints must be set first; reading an
        // unset lateinit throws.
        dest.writeInt((constraints.size))
        constraints.forEach { param -> dest.writeParcelable(param) }
        dest.writeString(format)
        dest.writeBooleanValue(dayEnabled)
        dest.writeBooleanValue(monthEnabled)
        dest.writeNullableParcelable(selectorAction)
    }

    companion object {
        /**
         * Static CREATOR for Parcelable recreation; newArray returns an array of nulls of the
         * given size.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<AEInputDateSelector> {
            override fun createFromParcel(source: Parcel): AEInputDateSelector = AEInputDateSelector(source)
            override fun newArray(size: Int): Array<AEInputDateSelector?> = arrayOfNulls(size)
        }
    }
}
