/*
 * Same shape as ValueAsyncCheck under a different type name: a ValueConstraint with a required
 * tag, an optional priority and an enabled flag. Its parcel holds the ValueConstraint part, then
 * tag, priority and enabled. The Parcel constructor runs super(parcel) first and then reads these
 * three in order. Because the layout matches ValueAsyncCheck field for field, only the CREATOR
 * used decides which class comes back.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBoolean
import app.parcel.readNullableInt
import app.parcel.readStringOrDefault
import app.parcel.writeBoolean
import app.parcel.writeNullableInt

open class ValueAsyncCheckPublic : ValueConstraint {
    val asyncCheckPublicTypeName = "ValueAsyncCheckPublic"
    /**
     * Null is allowed and means no priority was given. It is carried through the nullable-int
     * helpers.
     */
    private var priority: Int? = null
    private lateinit var tag: String
    private var enabled: Boolean = false
    constructor() {
    }

    /**
     * The superclass checks run first, so their failures are reported before an unset tag.
     */
    override fun validate() {
        super.validate()
        if (!this::tag.isInitialized) {
            throw RuntimeException("Required response field tag of type ValueAsyncCheckPublic is missing")
        }
    }

    override val typeName: String get() = asyncCheckPublicTypeName

    fun getPriority(): Int? {
        return priority
    }

    fun getTag(): String {
        return tag
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    override fun toString(): String {
        return asyncCheckPublicTypeName
    }

    fun setPriority(value: Int?) {
        priority = value
    }

    fun setTag(value: String) {
        tag = value
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(getTag())
        writeNullableInt(dest, priority)
        writeBoolean(dest, enabled)
    }

    constructor(parcel: Parcel) : super(parcel) {
        setTag(readStringOrDefault(parcel))
        priority = readNullableInt(parcel)
        enabled = readBoolean(parcel);
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueAsyncCheckPublic> = object : Parcelable.Creator<ValueAsyncCheckPublic> {
            override fun newArray(size: Int): Array<ValueAsyncCheckPublic?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): ValueAsyncCheckPublic = ValueAsyncCheckPublic(parcel)
        }
    }
}
