/*
 * A decorator that adds one required action, parceled and validated the same way as in
 * AEDecoratorAction but kept as a separate type with its own type name and CREATOR. validate
 * throws RuntimeException when child or action is unset, and the action follows the base decorator
 * fields in the parcel.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable

open class AEDecoratorLongClickAction : AEDecorator {

    private val elementTypeName = "AEDecoratorLongClickAction"

    lateinit var action: ActionAbstract

    constructor()

    override val typeName: String
        get() = this.elementTypeName

    @Throws(RuntimeException::class)
    override fun validate() {
        super.validate()
        if (!::action.isInitialized) throw RuntimeException("Required response field action of type AEDecoratorLongClickAction is missing")
    }

    override fun toString(): String = elementTypeName

    protected constructor(parcel: Parcel) : super(parcel) {
        action = parcel.readParcelable()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(action)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEDecoratorLongClickAction> = object : Parcelable.Creator<AEDecoratorLongClickAction> {
            // Rebuilds this subclass itself, so an instance keeps its type, and with it its type
            // name, across a round trip through a Parcel.
            override fun createFromParcel(parcel: Parcel) = AEDecoratorLongClickAction(parcel)

            override fun newArray(size: Int) = arrayOfNulls<AEDecoratorLongClickAction>(size)
        }
    }
}
