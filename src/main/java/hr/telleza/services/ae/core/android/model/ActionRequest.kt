package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBool
import app.parcel.readNonNullParcelable
import app.parcel.readNonNullString
import app.parcel.readNullableParcelable
import app.parcel.writeBool
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

/**
 * Base for the proxy actions. Only tag is required, while pairs, values and encryptionInfo may
 * stay null. Subclasses append their own parcel fields after the ones written here.
 */
open class ActionRequest : ActionAbstract {
    /**
     * Obtain tag of the request
     *
     * @return tag of the request
     */
    /**
     * Set tag of the request
     *
     * @param tag
     */
    lateinit var tag: String
    /**
     * Obtain array list of the key value pairs represented by [KeyValuePair]
     *
     * @return array list of the pairs
     */
    /**
     * Set array list of the key value pairs represented by [KeyValuePair]
     *
     * @param pairs -array list of the pairs
     */
    var pairs: MutableList<KeyValuePair>? = null
    /**
     * Obtain list of string values
     *
     * @return list of string values
     */
    /**
     * Set list of string values
     *
     * @param values -list of string values
     */
    var values: MutableList<String>? = null
    /**
     * Obtain [EncryptionInfo] of the request
     *
     * @return encryption info
     */
    /**
     * Set [EncryptionInfo] of the request
     *
     * @param encryptionInfo - encryption info
     */
    var encryptionInfo: EncryptionInfo? = null
    /**
     * Obtain enabled flag, true by default
     *
     * @return enabled flag
     */
    /**
     * Set enabled flag
     *
     * @param enabled -enabled flag
     */
    var enabled: Boolean = true
    /**
     * Obtain name of the entity represented by Model
     *
     * @return name of the entity represented by Model
     */
    override val typeName = "ActionRequest"

    /**
     * Checks tag alone, so null or empty lists and a null encryptionInfo pass.
     */
    override fun validate() {
        super.validate()
        if (!::tag.isInitialized) {
            throw RuntimeException("Required response field tag of type ActionRequest is missing")
        }
    }

    override fun toString(): String {
        return "ActionRequest"
    }

    /**
     * Create empty object.
     */
    constructor()

    /**
     * Field order is tag, pair count and pairs, value count and strings, encryptionInfo, then
     * enabled. The Parcel constructor and every subclass depend on this order, so a change must be
     * made on both sides. A count of -1 marks a null list and 0 an empty one.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeString(tag)
        val size = if (null != pairs) pairs!!.size else -1
        dest.writeInt(size)
        if (null != pairs) {
            for (pair in pairs!!) {
                dest.writeParcelable(pair)
            }
        }
        val sizeString = if (null != values) values!!.size else -1
        dest.writeInt(sizeString)
        if (null != values) {
            for (value in values!!) {
                dest.writeString(value)
            }
        }
        dest.writeNullableParcelable(encryptionInfo)
        dest.writeBool(enabled)

    }

    /**
     * Example: a tag, two pairs and no values list are read as tag, 2, pair, pair, -1, then
     * encryptionInfo and enabled.
     */
    constructor(parcel: Parcel) : super(parcel) {
        tag = parcel.readNonNullString()
        var size = parcel.readInt()
        if (size >= 0) {
            pairs = ArrayList()
            for (i in 0..size - 1) {
                pairs!!.add(parcel.readNonNullParcelable())
            }
        }
        // The same variable is reused for the second count. A negative count leaves values null.
        size = parcel.readInt()
        if (size >= 0) {
            values = ArrayList()
            for (i in 0..size - 1) {
                values!!.add(parcel.readNonNullString())
            }
        }
        encryptionInfo = parcel.readNullableParcelable()
        enabled = parcel.readBool()
    }

    companion object {

        /**
         * CREATOR used to retrieve [Parcelable] object saved inside [android.os.Parcel]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActionRequest> = object : Parcelable.Creator<ActionRequest> {

            override fun createFromParcel(source: Parcel): ActionRequest {
                return ActionRequest(source)
            }

            override fun newArray(size: Int): Array<ActionRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

}
