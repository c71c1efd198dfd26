package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBool
import app.parcel.writeBool

/**
 * Request subtype adding one flag. The inherited enabled defaults to true, but enabled2 defaults
 * to false.
 */
open class ActionProxy : ActionRequest {

    var enabled2: Boolean = false
    /**
     *
     * Obtain name of the entity represented by Model
     *
     * @return name of the entity represented by Model
     */
    override val typeName = "ActionProxy"

    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return "ActionProxy"
    }

    /**
     * Create empty object.
     */
    constructor()

    /**
     * enabled2 goes after everything ActionRequest writes, and the Parcel constructor reads it
     * last to keep the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeBool(enabled2)

    }

    constructor(parcel: Parcel) : super(parcel) {
        enabled2 = parcel.readBool()
    }

    companion object {

        /**
         * CREATOR used to retrieve [Parcelable] object saved inside [android.os.Parcel]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActionProxy> = object : Parcelable.Creator<ActionProxy> {

            override fun createFromParcel(source: Parcel): ActionProxy {
                return ActionProxy(source)
            }

            override fun newArray(size: Int): Array<ActionProxy?> {
                return arrayOfNulls(size)
            }
        }
    }

}
