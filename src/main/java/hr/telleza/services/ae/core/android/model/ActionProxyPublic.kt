package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBool
import app.parcel.writeBool

/**
 * Request subtype adding one flag. The inherited enabled defaults to true, but enabled4 defaults
 * to false.
 */
open class ActionProxyPublic : ActionRequest {

    var enabled4: Boolean = false
    /**
     *
     * Obtain name of the entity represented by Model
     *
     * @return name of the entity represented by Model
     */
    override val typeName = "ActionProxyPublic"

    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return "ActionProxyPublic"
    }

    /**
     * Create empty object.
     */
    constructor()

    /**
     * enabled4 goes after everything ActionRequest writes, and the Parcel constructor reads it
     * last to keep the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeBool(enabled4)

    }

    constructor(parcel: Parcel) : super(parcel) {
        enabled4 = parcel.readBool()
    }

    companion object {

        /**
         * CREATOR used to retrieve [Parcelable] object saved inside [android.os.Parcel]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActionProxyPublic> = object : Parcelable.Creator<ActionProxyPublic> {

            override fun createFromParcel(source: Parcel): ActionProxyPublic {
                return ActionProxyPublic(source)
            }

            override fun newArray(size: Int): Array<ActionProxyPublic?> {
                return arrayOfNulls(size)
            }
        }
    }

}
