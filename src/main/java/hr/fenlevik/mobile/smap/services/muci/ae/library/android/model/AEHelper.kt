/*
 * Carries a helper element's HelperPage list, an optional action and two switches across an
 * Android Parcel. After the parent's fields it stores the page count, the pages, the action, then
 * isEnabled and isClosable, and the constructor reads them back in that order. validate requires
 * the page list to be present.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import app.parcel.readBoolean
import app.parcel.readNullableParcelable
import app.parcel.readParcelable2
import app.parcel.writeBoolean
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

open class AEHelper: AdaptiveElement {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AEHelper> = object : Parcelable.Creator<AEHelper> {
            override fun createFromParcel(source: Parcel) = AEHelper(source)
            override fun newArray(size: Int): Array<AEHelper?> = arrayOfNulls(size)
        }
    }

    override val typeName: String = "AEHelper"

    lateinit var pages: List<HelperPage>
    var action: ActionAbstract? = null
    /**
     * Both switches default to true only for objects built with the no-arg constructor; the parcel
     * constructor always overwrites them.
     */
    var isEnabled: Boolean = true
    var isClosable: Boolean = true

    constructor() : super()

    constructor(parcel: Parcel): super(parcel) {
        val size = parcel.readInt()
        // A negative count leaves pages unset, so validate throws; zero yields an empty list that
        // passes.
        if (size >= 0) {
            pages = ArrayList()
            for (i in 0 until size) {
                (pages as MutableList<HelperPage>).add(readParcelable2(parcel))
            }
        }
        action = readNullableParcelable<ActionAbstract>(parcel)
        isEnabled = readBoolean(parcel)
        isClosable = readBoolean(parcel)
    }

    override fun validate() {
        super.validate()
        if (!::pages.isInitialized) throw RuntimeException("Required response field pages of type AEHelper is missing")
    }

    override fun toString(): String = "AEHelper"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Accessing pages here throws if it was never assigned.
        dest.writeInt(pages.size)
        for (page in pages) {
            writeParcelable(dest, page)
        }
        writeNullableParcelable(dest, action)
        writeBoolean(dest, isEnabled)
        writeBoolean(dest, isClosable)
    }
}
