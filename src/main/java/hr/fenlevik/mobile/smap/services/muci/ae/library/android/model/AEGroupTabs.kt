/*
 * Carries a tab group's TabHolder list, an optional title, a selected index and a flag across an
 * Android Parcel. After the parent's fields the layout is a count, that many holders, the title,
 * the index and the flag, and the constructor and writeToParcel must keep this exact order.
 * validate requires the tab list.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import app.parcel.readBoolean
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.writeBoolean
import app.parcel.writeNullableString
import app.parcel.writeParcelable

open class AEGroupTabs: AEGroupAbstract {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AEGroupTabs> = object : Parcelable.Creator<AEGroupTabs> {
            override fun createFromParcel(source: Parcel) = AEGroupTabs(source)
            override fun newArray(size: Int): Array<AEGroupTabs?> = arrayOfNulls(size)
        }
    }

    override val typeName: String = "AEGroupTabs"

    lateinit var tabs: List<TabHolder>
    var title: String? = null
    /**
     * Defaults to 0 and is carried as a plain int after the title.
     */
    var selectedIndex: Int = 0
    var flagged: Boolean = false

    constructor() : super()

    constructor(parcel: Parcel): super(parcel) {
        val size = parcel.readInt()
        // For two tabs the writer sends 2 and the reader loops i = 0 and 1; a negative count
        // leaves tabs unset for validate to report.
        if (size >= 0) {
            tabs = ArrayList()
            for (i in 0 until size) {
                (tabs as MutableList<TabHolder>).add(readParcelable2(parcel))
            }
        }
        title = readNullableString(parcel)
        selectedIndex = parcel.readInt()
        flagged = readBoolean(parcel)
    }

    override fun validate() {
        super.validate()
        if (!::tabs.isInitialized) throw RuntimeException("Required response field tabs of type AEGroupTabs is missing")
    }

    override fun toString(): String = "AEGroupTabs"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Requires tabs to be set; the no-arg constructor leaves it unset.
        dest.writeInt(tabs.size)
        for (holder in tabs) {
            writeParcelable(dest, holder)
        }
        writeNullableString(dest, title)
        dest.writeInt(selectedIndex)
        writeBoolean(dest, flagged)
    }
}
