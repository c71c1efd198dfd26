/*
 * Holds the data of one scan-ID screen and carries it across an Android Parcel. The no-arg
 * constructor gives defaults for callers to fill in. The Parcel constructor reads the fields back
 * in exactly the order writeToParcel writes them, after the superclass's own fields, so any added
 * field needs the same slot in both. validate throws RuntimeException when either lateinit field
 * is unset.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableInt
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeNullableInt
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.StyledString

open class AEScreenScanID : AEScreenBase {

    /**
     * Every instance reports the fixed string held in screenType.
     */
    override val typeName: String get() = screenType

    val screenType: String = "AEScreenScanID"

    /**
     * These defaults apply only to the no-arg constructor; the Parcel constructor overwrites each
     * one.
     */
    var version = 1

    var margin = 70

    var maxWidth = 2590

    var maxHeight = 2590

    var toolbar: ToolbarData? = null

    var title: String? = null

    var subtitle: String? = null

    var badgeCount: Int? = null

    var styledText: StyledString? = null

    var index2 = 0

    var actions: List<ScanScreenAction>? = null

    lateinit var proceedAction: ActionAbstract

    lateinit var imageCacheKey: String

    var hint: String? = null

    var caption: String? = null

    var footer: String? = null

    var fallbackAction: ActionAbstract? = null

    constructor() : super()

    /**
     * Reads must match writeToParcel one for one, because a missing or extra read shifts every
     * later value.
     */
    constructor(parcel: Parcel) : super(parcel) {
        version = parcel.readInt()
        toolbar = parcel.readNullableParcelable()
        margin = parcel.readInt()
        maxWidth = parcel.readInt()
        maxHeight = parcel.readInt()
        title = parcel.readNullableString()
        subtitle = parcel.readNullableString()
        badgeCount = parcel.readNullableInt()
        styledText = parcel.readNullableParcelable()
        index2 = parcel.readInt()
        // A negative size leaves actions null, and 0 gives an empty list. For example, listOf(a,
        // b) is written as 2, a, b, and this loop reads it back into a new ArrayList.
        val actionsSize = parcel.readInt()
        if (actionsSize >= 0) {
            val actionsTmp = ArrayList<ScanScreenAction>()
            for (actionsIndex in 0 until actionsSize) {
                val actionsTmpElement: ScanScreenAction = parcel.readParcelable2()
                actionsTmp.add(actionsTmpElement)
            }
            actions = actionsTmp
        }
        // Both required fields are assigned on every Parcel read, so validate can fail only for
        // objects built with the no-arg constructor.
        proceedAction = parcel.readParcelable2()
        imageCacheKey = parcel.readStringOrDefault()
        hint = parcel.readNullableString()
        caption = parcel.readNullableString()
        footer = parcel.readNullableString()
        fallbackAction = parcel.readNullableParcelable()
    }

    /**
     * The superclass checks run first, then proceedAction is checked before imageCacheKey.
     */
    override fun validate() {
        super.validate()
        if (!::proceedAction.isInitialized) {
            throw RuntimeException("Required response field proceedAction of type AEScreenScanID is missing")
        }
        if (!::imageCacheKey.isInitialized) {
            throw RuntimeException("Required response field imageCacheKey of type AEScreenScanID is missing")
        }
    }

    /**
     * proceedAction and imageCacheKey must be set first, since reading an unset lateinit throws.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(version)
        parcel.writeNullableParcelable(toolbar)
        parcel.writeInt(margin)
        parcel.writeInt(maxWidth)
        parcel.writeInt(maxHeight)
        parcel.writeNullableString(title)
        parcel.writeNullableString(subtitle)
        parcel.writeNullableInt(badgeCount)
        parcel.writeNullableParcelable(styledText)
        parcel.writeInt(index2)
        // Null is written as -1 so the reader can tell it apart from an empty list, which is
        // written as 0.
        if (actions == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(actions!!.size)
            for (actionsElement in actions!!) {
                parcel.writeParcelable(actionsElement)
            }
        }
        parcel.writeParcelable(proceedAction)
        parcel.writeString(imageCacheKey)
        parcel.writeNullableString(hint)
        parcel.writeNullableString(caption)
        parcel.writeNullableString(footer)
        parcel.writeNullableParcelable(fallbackAction)
    }

    override fun toString() = "AEScreenScanID"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEScreenScanID> = object : Parcelable.Creator<AEScreenScanID> {

            override fun createFromParcel(source: Parcel) = AEScreenScanID(source)

            override fun newArray(size: Int) =
                    arrayOfNulls<AEScreenScanID>(size)
        }
    }
}
