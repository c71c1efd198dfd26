/*
 * Bubble chart payload that extends ChartData, adding a list of bubble items, an enabled flag and
 * a bubble size. Parcel writing and reading start with the ChartData part through super, then the
 * item count and items, then enabled and bubbleSize, so both sides must keep that order. validate
 * runs the ChartData checks before requiring items.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanCompat
import app.parcel.readParcelable
import app.parcel.writeBooleanCompat
import app.parcel.writeParcelable

open class ChartBubbleData : ChartData {
    override val typeName = "ChartBubbleData"

    lateinit var items: List<ChartBubbleItemData>

    var enabled: Boolean = false

    /**
     * Bubble size
     */
    var bubbleSize: Int = 1

    constructor() : super()

    override fun validate() {
        super<ChartData>.validate()
        if (!::items.isInitialized) throw RuntimeException("Required response field items of type ${typeName} is missing")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super<ChartData>.writeToParcel(dest, flags)
        dest.writeInt(items.size)
        for (data in items) {
            dest.writeParcelable(data)
        }
        dest.writeBooleanCompat(enabled)
        // bubbleSize, which defaults to 1, goes out as a plain int and comes back through readInt
        // at the same position.
        dest.writeInt(bubbleSize)
    }

    override fun toString() = typeName


    /**
     * super(parcel) reads the ChartData fields first, so the reads below start where
     * super.writeToParcel stopped.
     */
    constructor(parcel: Parcel) : super(parcel) {
        run {
            val size = parcel.readInt()
            if (size >= 0) {
                items = mutableListOf()

                for (i in 0 until size) {
                    (items as MutableList<ChartBubbleItemData>).add(parcel.readParcelable())
                }
            }
        }
        enabled = parcel.readBooleanCompat()
        bubbleSize = parcel.readInt()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChartBubbleData> {
            override fun createFromParcel(source: Parcel) = ChartBubbleData(source)

            override fun newArray(size: Int) = arrayOfNulls<ChartBubbleData>(size)
        }
    }

}
