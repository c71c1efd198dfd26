/*
 * Models a bubble chart element that requires a key and may carry a label. A newly built instance
 * has no key until one is assigned, and writing such an instance throws at dest.writeString(key).
 * The parcel constructor restores both fields after the base class's data.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString

open class AEChartBubble : AEChart {
    val elementTypeName: String = "AEChartBubble"

    lateinit var key: String

    var bubbleLabel: String? = null

    constructor() : super()

    override fun validate() {
        super.validate()
        // isInitialized tests a lateinit property without triggering
        // UninitializedPropertyAccessException. A missing key becomes a RuntimeException that
        // names the field.
        if(!this::key.isInitialized) {
            throw RuntimeException("Required response field key of type AEChartBubble is missing")
        }
    }

    override val typeName: String get() = elementTypeName

    override fun toString(): String = "AEChartBubble"

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(key)
        dest.writeNullableString(bubbleLabel)
    }

    constructor(parcel: android.os.Parcel) : super(parcel) {
        key = parcel.readStringOrDefault()
        bubbleLabel = parcel.readNullableString()
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<AEChartBubble> = object : android.os.Parcelable.Creator<AEChartBubble> {
            override fun createFromParcel(source: android.os.Parcel): AEChartBubble = AEChartBubble(source)
            override fun newArray(size: Int): Array<AEChartBubble?> = arrayOfNulls(size)
        }
    }
}
