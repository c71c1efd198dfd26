/*
 * Holds a key and a list of PickerItemOperation entries, and both are required. validate throws
 * with a message naming the first unset field. The Parcel pair writes the key, then the list size,
 * then each element, and reads them back in that order after the ActionAbstract part.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.parcel.readNonNullString
import app.parcel.readParcelableValue
import app.parcel.writeParcelableValue

open class ActionPickerOperation : ActionAbstract {
    override val typeName: String = "ActionPickerOperation"
    lateinit var key: String
    lateinit var operations: List<PickerItemOperation>
    @Suppress("UNCHECKED_CAST")
    constructor() : super()

    override fun validate() {
        super.validate()
        if (!this::key.isInitialized) {
            throw RuntimeException("Required response field key of type ActionPickerOperation is missing")
        }
        if (!this::operations.isInitialized) {
            throw RuntimeException("Required response field operations of type ActionPickerOperation is missing")
        }

    }


    override fun toString() = "ActionPickerOperation"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(key)
        // operations cannot be null, so the size written is zero or more. An empty list writes 0
        // and then no elements.
        dest.writeInt(operations.size)
        operations.forEach { dest.writeParcelableValue(it) }
    }

    constructor(parcel: Parcel) : super(parcel) {
        key = parcel.readNonNullString()
        val operationsSize = parcel.readInt()
        // A negative size leaves operations unassigned rather than null, since the field is a
        // non-null lateinit. validate would then throw for it.
        if (operationsSize >= 0) {
            val operationsList = ArrayList<PickerItemOperation>()
            repeat(operationsSize) {
                operationsList.add(parcel.readParcelableValue())
            }
            operations = operationsList
        }

    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionPickerOperation> {
            override fun createFromParcel(source: Parcel): ActionPickerOperation {
                return ActionPickerOperation(source)
            }

            override fun newArray(size: Int): Array<ActionPickerOperation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
