/*
 * A decorator carrying a required id and a required list of constraints, plus an enabled flag that
 * defaults to true. validate adds checks for id and constraints on top of the AEDecorator ones. In
 * the parcel, the base fields come first, then the id, the constraint count, each constraint in
 * order, and finally the enabled flag.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBool
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeBool
import app.parcel.writeParcelable

open class AEDecoratorConstraint : AEDecorator {

    private val elementTypeName = "AEDecoratorConstraint"

    lateinit var id: String

    lateinit var constraints: MutableList<Constraint>

    var enabled: Boolean = true

    constructor()

    override val typeName: String
        get() = this.elementTypeName

    @Throws(RuntimeException::class)
    override fun validate() {
        super.validate()
        if (!::id.isInitialized) throw RuntimeException("Required response field id of type AEDecoratorConstraint is missing")
        if (!::constraints.isInitialized) throw RuntimeException("Required response field constraints of type AEDecoratorConstraint is missing")
    }

    override fun toString(): String = elementTypeName

    protected constructor(parcel: Parcel) : super(parcel) {
        id = parcel.readStringOrDefault()
        // Two constraints arrive as 2 followed by two parcelables. A negative count builds no list
        // and leaves constraints unset, so validate would then throw.
        val constraintsSize = parcel.readInt()
        if (constraintsSize >= 0) {
            constraints = mutableListOf()
            repeat(constraintsSize) {
                constraints.add(parcel.readParcelable())
            }
        }
        enabled = parcel.readBool()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(id)
        // Throws UninitializedPropertyAccessException if constraints was never assigned, because
        // the lateinit list is read directly.
        dest.writeInt(constraints.size)
        constraints.forEach { dest.writeParcelable(it) }
        dest.writeBool(enabled)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEDecoratorConstraint> = object : Parcelable.Creator<AEDecoratorConstraint> {
            override fun createFromParcel(parcel: Parcel) = AEDecoratorConstraint(parcel)

            override fun newArray(size: Int) = arrayOfNulls<AEDecoratorConstraint>(size)
        }
    }
}
