/*
 * Base data object for the value constraints: an active flag, an optional message and an optional
 * LogicAbstract, all carried through a Parcel. The subclasses shown call super.writeToParcel first
 * and chain super(parcel) in their Parcel constructors. As a result these three fields lead the
 * stream, and their order here fixes where subclass data starts.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.LogicAbstract
import app.parcel.readBooleanValue
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.writeBooleanValue
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString

open class ValueConstraint() : DataObject {
    open val typeName: String = "ValueConstraint"

    var active: Boolean = true
    var message: String? = null
    var logic: LogicAbstract? = null

    /**
     * Checks nothing here. The subclasses shown override it, call super, then throw if their own
     * lateinit field is unassigned.
     */
    open fun validate() {}

    override fun toString() = "ValueConstraint"
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBooleanValue(active)
        dest.writeNullableString(message)
        dest.writeNullableParcelable(logic)
    }

    constructor(parcel: Parcel) : this() {
        active = parcel.readBooleanValue()
        message = parcel.readNullableString()
        logic = parcel.readNullableParcelable<LogicAbstract?>()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ValueConstraint> {
            override fun createFromParcel(source: Parcel) = ValueConstraint(source)
            override fun newArray(size: Int) = arrayOfNulls<ValueConstraint>(size)
        }
    }
}
