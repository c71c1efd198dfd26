/*
 * Carries a group element's PageHolder list and three flags across an Android Parcel. The parcel
 * constructor reads a count, that many holders and then the flags, all after the parent's fields.
 * writeToParcel writes the same sequence, so the two must change together.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import app.parcel.readBoolean
import app.parcel.readParcelable2
import app.parcel.writeBoolean
import app.parcel.writeParcelable

open class AEGroupPager: AEGroupAbstract {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AEGroupPager> = object : Parcelable.Creator<AEGroupPager> {
            override fun createFromParcel(source: Parcel) = AEGroupPager(source)
            override fun newArray(size: Int): Array<AEGroupPager?> = arrayOfNulls(size)
        }
    }

    override val typeName: String = "AEGroupPager"

    /**
     * Has no default, and this class has no no-arg constructor, so only the parcel path assigns
     * it.
     */
    lateinit var pages: List<PageHolder>
    var flagOne: Boolean = false
    var flagTwo: Boolean = false
    var flagThree: Boolean = false

    constructor(parcel: Parcel): super(parcel) {
        val size = parcel.readInt()
        // A negative count leaves pages unset, which validate then reports; a count of 3 reads
        // three holders before the flags.
        if (size >= 0) {
            pages = ArrayList()
            for (i in 0 until size) {
                (pages as MutableList<PageHolder>).add(readParcelable2(parcel))
            }
        }
        flagOne = readBoolean(parcel)
        flagTwo = readBoolean(parcel)
        flagThree = readBoolean(parcel)
    }

    override fun validate() {
        super.validate()
        if (!::pages.isInitialized) throw RuntimeException("Required response field pages of type AEGroupPager is missing")
    }

    override fun toString(): String = "AEGroupPager"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Requires pages to be set, or the lateinit access throws.
        dest.writeInt(pages.size)
        for (holder in pages) {
            writeParcelable(dest, holder)
        }
        writeBoolean(dest, flagOne)
        writeBoolean(dest, flagTwo)
        writeBoolean(dest, flagThree)
    }
}
