package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBool
import app.parcel.writeBool

/**
 * Request subtype adding one flag. The inherited enabled defaults to true, but enabled3 defaults
 * to false.
 */
open class ActionProxyProtected : ActionRequest {

    var enabled3: Boolean = false
    /**
     *
     * Obtain name of the entity represented by Model
     *
     * @return name of the entity represented by Model
     */
    override val typeName = "ActionProxyProtected"

    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return "ActionProxyProtected"
    }

    /**
     * Create empty object.
     */
    constructor()

    /**
     * enabled3 goes after everything ActionRequest writes, and the Parcel constructor reads it
     * last to keep the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeBool(enabled3)

    }

    constructor(parcel: Parcel) : super(parcel) {
        enabled3 = parcel.readBool()
    }

    companion object {

        /**
         * CREATOR used to retrieve [Parcelable] object saved inside [android.os.Parcel]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActionProxyProtected> = object : Parcelable.Creator<ActionProxyProtected> {

            override fun createFromParcel(source: Parcel): ActionProxyProtected {
                return ActionProxyProtected(source)
            }

            override fun newArray(size: Int): Array<ActionProxyProtected?> {
                return arrayOfNulls(size)
            }
        }
    }

}
