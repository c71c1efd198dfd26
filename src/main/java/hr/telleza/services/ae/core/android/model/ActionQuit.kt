package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Action with no fields of its own, so its parcel form is exactly that of ActionAbstract.
 */
open class ActionQuit : ActionAbstract {

    /**
     * Obtain name of the entity represented by Model
     *
     * @return name of the entity represented by Model
     */
    override val typeName = "ActionQuit"

    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return "ActionQuit"
    }

    /**
     * Create empty object.
     */
    constructor()

    /**
     * Adds nothing after the parent's fields, so the Parcel constructor reads only what the parent
     * wrote.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

    }

    constructor(parcel: Parcel) : super(parcel)

    companion object {

        /**
         * CREATOR used to retrieve [Parcelable] object saved inside [Parcel]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActionQuit> = object : Parcelable.Creator<ActionQuit> {

            override fun createFromParcel(source: Parcel): ActionQuit {
                return ActionQuit(source)
            }

            override fun newArray(size: Int): Array<ActionQuit?> {
                return arrayOfNulls(size)
            }
        }
    }

}
