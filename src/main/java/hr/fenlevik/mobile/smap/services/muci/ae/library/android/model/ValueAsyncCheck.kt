/*
 * Extends ValueConstraint with a required tag, an optional priority and an enabled flag. Its
 * parcel starts with whatever ValueConstraint writes, followed by tag, priority and enabled. The
 * Parcel constructor lets super(parcel) consume the inherited part before reading these three in
 * the same order. validate likewise runs the superclass checks before requiring the tag.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBoolean
import app.parcel.readNullableInt
import app.parcel.readStringOrDefault
import app.parcel.writeBoolean
import app.parcel.writeNullableInt

open class ValueAsyncCheck : ValueConstraint {
    val asyncCheckTypeName = "ValueAsyncCheck"
    /**
     * Null is a valid state here and means no priority. It goes through the nullable-int helpers
     * rather than plain writeInt.
     */
    private var priority: Int? = null
    private lateinit var tag: String
    /**
     * Stays false when never set, including after the no-argument constructor.
     */
    private var enabled: Boolean = false
    constructor() {
    }

    override fun validate() {
        super.validate()
        if (!this::tag.isInitialized) {
            throw RuntimeException("Required response field tag of type ValueAsyncCheck is missing")
        }
    }

    /**
     * Overrides typeName with a getter. toString returns the same string directly.
     */
    override val typeName: String get() = asyncCheckTypeName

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
        return asyncCheckTypeName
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
        val CREATOR: Parcelable.Creator<ValueAsyncCheck> = object : Parcelable.Creator<ValueAsyncCheck> {
            override fun newArray(size: Int): Array<ValueAsyncCheck?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): ValueAsyncCheck = ValueAsyncCheck(parcel)
        }
    }
}
