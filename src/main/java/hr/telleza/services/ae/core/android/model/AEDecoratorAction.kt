/*
 * A decorator that adds one required action to the base decorator fields. Its validate chains
 * through AEDecorator, so it fails if either child or action is unset. Its parcel data is the
 * AEDecorator fields followed by the action.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable

open class AEDecoratorAction : AEDecorator {

    private val elementTypeName = "AEDecoratorAction"

    lateinit var action: ActionAbstract

    constructor()

    override val typeName: String
        get() = this.elementTypeName

    @Throws(RuntimeException::class)
    override fun validate() {
        super.validate()
        if (!::action.isInitialized) throw RuntimeException("Required response field action of type AEDecoratorAction is missing")
    }

    override fun toString(): String = elementTypeName

    protected constructor(parcel: Parcel) : super(parcel) {
        // Read last because writeToParcel writes it after every base field.
        action = parcel.readParcelable()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(action)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEDecoratorAction> = object : Parcelable.Creator<AEDecoratorAction> {
            override fun createFromParcel(parcel: Parcel) = AEDecoratorAction(parcel)

            override fun newArray(size: Int) = arrayOfNulls<AEDecoratorAction>(size)
        }
    }
}
