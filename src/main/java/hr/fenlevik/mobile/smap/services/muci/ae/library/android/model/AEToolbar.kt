/*
 * Describes a toolbar element whose title, styled title, footer, item list and toolbar data are
 * all nullable and carried through a Parcel. The parcel constructor reads the fields in the same
 * order writeToParcel writes them, after the base class part, so both must change together.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.StyledString

open class AEToolbar : AdaptiveElement {

    var toolbarData: ToolbarData? = null
    /**
     * mode defaults to 0 and is always written as a plain int.
     */
    var mode: Int = 0
    var title: String? = null
    var items: List<KeyStyledStringPair>? = null
    var styledTitle: StyledString? = null
    var footer: String? = null

    constructor() : super()

    constructor(source: Parcel) : super(source) {

        toolbarData = source.readNullableParcelable()
        mode = source.readInt()
        title = source.readNullableString()
        // A negative count, which writeToParcel writes when items is null, leaves items null. A
        // count of 0 yields an empty list, which stays distinct from null.
        val size = source.readInt()
        if (size >= 0) {
            items = ArrayList<KeyStyledStringPair>().also {
                for (i in 0 until size) {
                    it.add(source.readParcelable())
                }
            }
        }
        styledTitle = source.readNullableParcelable()
        footer = source.readNullableString()
    }

    /**
     * No field here is required, so only the base class checks run.
     */
    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return "AEToolbar"
    }

    override val typeName: String
        get() = "AEToolbar"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeNullableParcelable(toolbarData)
        dest.writeInt(mode)
        dest.writeNullableString(title)
        // A size of -1 marks a missing list
        dest.writeInt(items?.size ?: -1)
        items?.forEach { dest.writeParcelable(it) }
        dest.writeNullableParcelable(styledTitle)
        dest.writeNullableString(footer)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<AEToolbar> = object : Parcelable.Creator<AEToolbar> {
            override fun createFromParcel(source: Parcel) = AEToolbar(source)
            override fun newArray(size: Int) = arrayOfNulls<AEToolbar?>(size)
        }
    }
}
