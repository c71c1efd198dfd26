/*
 * Holds one constraint read from a service response: a required constraintType, plus an optional
 * name, a second type and a numeric value. validate checks only that constraintType was set. The
 * parcel constructor and writeToParcel move the four fields in the same fixed order, which must
 * stay matched.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel.readNullableDouble
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.writeNullableDouble
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable

open class Constraint : DataObject {

    val typeName_Constraint: String = "Constraint"

    /**
     * Required, and lateinit so that validate can detect when a response left it unset.
     */
    lateinit var constraintType: ConstraintType

    var name: String? = null

    var type: ConstraintType? = null

    var value: Double? = null

    constructor() : super()


    /**
     * Call before use, since reading an unset lateinit property throws and writeToParcel reads
     * constraintType first.
     */
    open fun validate() {

        if (!::constraintType.isInitialized) {
            throw RuntimeException("Required response field constraintType of type Constraint is missing")
        }
    }

    /**
     * Reads in the order writeToParcel writes: constraintType, name, type, value. Reordering
     * either side shifts every later field.
     */
    constructor(parcel: Parcel)
            : this() {
        constraintType = parcel.readParcelable2()
        name = parcel.readNullableString()
        type = parcel.readNullableParcelable<ConstraintType>()
        value = parcel.readNullableDouble()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(constraintType)
        dest.writeNullableString(name)
        dest.writeNullableParcelable(type)
        dest.writeNullableDouble(value)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Constraint> = object : Parcelable.Creator<Constraint> {
            override fun createFromParcel(source: Parcel): Constraint {
                return Constraint(source)
            }

            override fun newArray(size: Int): Array<Constraint?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "Constraint"
    }
}
