package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNonNullString

/**
 * Action carrying a lookup key. The key is required and is parceled after the fields of
 * ActionAbstract.
 */
open class ActionPasteValue : ActionAbstract {

    /**
     *
     * Obtain lookup key
     *
     * @return lookup key
     */
    /**
     *
     * Set lookup key
     *
     * @param key -lookup key
     */
    lateinit var key: String
    /**
     *
     * Obtain name of the entity represented by Model
     *
     * @return name of the entity represented by Model
     */
    override val typeName = "ActionPasteValue"

    /**
     * Fails with RuntimeException when key was never assigned. The parent checks run first.
     */
    override fun validate() {
        super.validate()
        if (!::key.isInitialized) {
            throw RuntimeException("Required response field key of type ActionPasteValue is missing")
        }
    }

    override fun toString(): String {
        return "ActionPasteValue"
    }

    /**
     * Create empty object.
     */
    constructor()

    /**
     * The layout is the parent's fields followed by key, and the Parcel constructor reads them in
     * the same order. Writing before key is assigned throws, since key is lateinit.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeString(key)

    }

    constructor(parcel: Parcel) : super(parcel) {
        key = parcel.readNonNullString()
    }

    companion object {

        /**
         * CREATOR used to retrieve [Parcelable] object saved inside [Parcel]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActionPasteValue> = object : Parcelable.Creator<ActionPasteValue> {

            override fun createFromParcel(source: Parcel): ActionPasteValue {
                return ActionPasteValue(source)
            }

            override fun newArray(size: Int): Array<ActionPasteValue?> {
                return arrayOfNulls(size)
            }
        }
    }

}
