package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBool
import app.parcel.writeBool

/**
 * Request subtype adding one flag. The inherited enabled defaults to true, but enabled5 defaults
 * to false.
 */
open class ActionProxySigned : ActionRequest {

    var enabled5: Boolean = false
    /**
     *
     * Obtain name of the entity represented by Model
     *
     * @return name of the entity represented by Model
     */
    override val typeName = "ActionProxySigned"

    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return "ActionProxySigned"
    }

    /**
     * Create empty object.
     */
    constructor()

    /**
     * enabled5 goes after everything ActionRequest writes, and the Parcel constructor reads it
     * last to keep the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeBool(enabled5)

    }

    constructor(parcel: Parcel) : super(parcel) {
        enabled5 = parcel.readBool()
    }

    companion object {

        /**
         * CREATOR used to retrieve [Parcelable] object saved inside [android.os.Parcel]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActionProxySigned> = object : Parcelable.Creator<ActionProxySigned> {

            override fun createFromParcel(source: Parcel): ActionProxySigned {
                return ActionProxySigned(source)
            }

            override fun newArray(size: Int): Array<ActionProxySigned?> {
                return arrayOfNulls(size)
            }
        }
    }

}
