/*
 * Holds the data of a screen with leading and trailing text, left and right action lists, two
 * optional actions, picker items and optional subtitle and footnote lists, and carries it across
 * an Android Parcel. Every list is written as a count followed by its elements, and a null
 * optional list is written as -1. The Parcel constructor mirrors writeToParcel step by step after
 * the superclass fields, so the two must change together. validate requires backgoundColor and
 * items.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import hr.telleza.services.ae.core.android.model.StyledString

open class AEScreenSwipeableHeaders : AEScreenBase {

    /**
     * Every instance reports the fixed string in screenType.
     */
    override val typeName: String get() = screenType

    val screenType: String = "AEScreenSwipeableHeaders"

    var leadingText: StyledString? = null

    var trailingText: StyledString? = null

    var leftActions: List<ActionLogicWrapper>? = null

    var rightActions: List<ActionLogicWrapper>? = null

    lateinit var backgoundColor: String

    var primaryAction: ActionLogicWrapper? = null

    var secondaryAction: ActionLogicWrapper? = null

    lateinit var items: List<AbstractPickerItem>

    /**
     * This default holds only for the no-arg constructor; the Parcel constructor replaces it with
     * the stored string.
     */
    var statusBarStyle: String = "statusBarContentStyle/dark"

    var subtitles: List<StyledString>? = null

    var footnotes: List<StyledString>? = null

    constructor() : super()

    /**
     * The order here is leadingText, trailingText, leftActions, rightActions, backgoundColor, the
     * two actions, items, statusBarStyle, subtitles and footnotes. It must stay identical to
     * writeToParcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        leadingText = parcel.readNullableParcelable()
        trailingText = parcel.readNullableParcelable()
        // A negative count leaves leftActions null, and 0 gives an empty list. The same pattern
        // repeats for rightActions, subtitles and footnotes.
        val leftActionsSize = parcel.readInt()
        if (leftActionsSize >= 0) {
            val leftActionsTmp = ArrayList<ActionLogicWrapper>()
            for (leftActionsIndex in 0 until leftActionsSize) {
                val leftActionsTmpElement: ActionLogicWrapper = parcel.readParcelable2()
                leftActionsTmp.add(leftActionsTmpElement)
            }
            leftActions = leftActionsTmp
        }
        val rightActionsSize = parcel.readInt()
        if (rightActionsSize >= 0) {
            val rightActionsTmp = ArrayList<ActionLogicWrapper>()
            for (rightActionsIndex in 0 until rightActionsSize) {
                val rightActionsTmpElement: ActionLogicWrapper = parcel.readParcelable2()
                rightActionsTmp.add(rightActionsTmpElement)
            }
            rightActions = rightActionsTmp
        }
        backgoundColor = parcel.readStringOrDefault()
        primaryAction = parcel.readNullableParcelable()
        secondaryAction = parcel.readNullableParcelable()
        // items is never written as -1, but if a negative count is read, items stays uninitialized
        // and validate then throws.
        val itemsSize = parcel.readInt()
        if (itemsSize >= 0) {
            val itemsTmp = ArrayList<AbstractPickerItem>()
            for (itemsIndex in 0 until itemsSize) {
                val itemsTmpElement: AbstractPickerItem = parcel.readParcelable2()
                itemsTmp.add(itemsTmpElement)
            }
            items = itemsTmp
        }
        statusBarStyle = parcel.readStringOrDefault()
        val subtitlesSize = parcel.readInt()
        if (subtitlesSize >= 0) {
            val subtitlesTmp = ArrayList<StyledString>()
            for (subtitlesIndex in 0 until subtitlesSize) {
                val subtitlesTmpElement: StyledString = parcel.readParcelable2()
                subtitlesTmp.add(subtitlesTmpElement)
            }
            subtitles = subtitlesTmp
        }
        val footnotesSize = parcel.readInt()
        if (footnotesSize >= 0) {
            val footnotesTmp = ArrayList<StyledString>()
            for (footnotesIndex in 0 until footnotesSize) {
                val footnotesTmpElement: StyledString = parcel.readParcelable2()
                footnotesTmp.add(footnotesTmpElement)
            }
            footnotes = footnotesTmp
        }
    }

    /**
     * The superclass checks run first, then backgoundColor is checked before items; the first
     * missing field ends the call.
     */
    override fun validate() {
        super.validate()
        if (!::backgoundColor.isInitialized) {
            throw RuntimeException("Required response field backgoundColor of type AEScreenSwipeableHeaders is missing")
        }
        if (!::items.isInitialized) {
            throw RuntimeException("Required response field items of type AEScreenSwipeableHeaders is missing")
        }
    }

    /**
     * backgoundColor and items must be initialized before this call, because reading an unset
     * lateinit throws.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeNullableParcelable(leadingText)
        parcel.writeNullableParcelable(trailingText)
        // Writing -1 for null lets the reader leave the field null instead of building an empty
        // list.
        if (leftActions == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(leftActions!!.size)
            for (leftActionsElement in leftActions!!) {
                parcel.writeParcelable(leftActionsElement)
            }
        }
        if (rightActions == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(rightActions!!.size)
            for (rightActionsElement in rightActions!!) {
                parcel.writeParcelable(rightActionsElement)
            }
        }
        parcel.writeString(backgoundColor)
        parcel.writeNullableParcelable(primaryAction)
        parcel.writeNullableParcelable(secondaryAction)
        // items is required, so its count is written without a null marker; for example, three
        // items give 3 followed by the three elements.
        parcel.writeInt(items.size)
        for (itemsElement in items) {
            parcel.writeParcelable(itemsElement)
        }
        parcel.writeString(statusBarStyle)
        if (subtitles == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(subtitles!!.size)
            for (subtitlesElement in subtitles!!) {
                parcel.writeParcelable(subtitlesElement)
            }
        }
        if (footnotes == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(footnotes!!.size)
            for (footnotesElement in footnotes!!) {
                parcel.writeParcelable(footnotesElement)
            }
        }
    }

    /**
     * Returns only the type name, without any field values.
     */
    override fun toString() = "AEScreenSwipeableHeaders"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEScreenSwipeableHeaders> = object : Parcelable.Creator<AEScreenSwipeableHeaders> {

            override fun createFromParcel(source: Parcel) = AEScreenSwipeableHeaders(source)

            override fun newArray(size: Int) =
                    arrayOfNulls<AEScreenSwipeableHeaders>(size)
        }
    }
}
