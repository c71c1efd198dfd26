/*
 * Models one card entry in a picker list, with images, styled texts, state flags, optional card
 * data, a group and a list of actions, and moves it through a Parcel on top of AbstractPickerItem.
 * The parent constructor and writeToParcel handle the inherited fields first, and then this class
 * reads and writes its own fields in one fixed sequence that differs from the declaration order,
 * so the two methods must be edited together. The actions list is encoded as a count followed by
 * that many parcelables, with a count of -1 standing for no list.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel.readBooleanValue
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeBooleanValue
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable

open class BankCardPickerItem : AbstractPickerItem {

    override val typeName: String = "BankCardPickerItem"

    /**
     * This default and the other initial flag values apply only to the no-arg constructor; the
     * parcel constructor overwrites every field.
     */
    var orientation: String = "cardOrientation/horizontal"

    var enabled: Boolean = true

    var interactive: Boolean = true

    var icon: ImageInfo? = null

    var cardImage: ImageInfo? = null

    var thumbnailImage: ImageInfo? = null

    var selected: Boolean = false

    var cardData: HCECardData? = null

    var title: StyledString? = null

    var subtitle: StyledString? = null

    var description: StyledString? = null

    var detail: StyledString? = null

    var secondaryDetail: StyledString? = null

    var expiryText: StyledString? = null

    var group: AEGroupAbstract? = null

    var actions: MutableList<ActionAbstract>? = null

    var badgeImage: ImageInfo? = null

    var maskedNumber: String? = null

    var holderText: String? = null

    var displayCount: Int = 0

    var highlighted: Boolean = false

    var hint: StyledString? = null

    var accessibilityText: String? = null

    var position: Int = 0

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
            icon = parcel.readNullableParcelable()
            cardImage = parcel.readNullableParcelable()
            thumbnailImage = parcel.readNullableParcelable()
            selected = parcel.readBooleanValue()
            cardData = parcel.readNullableParcelable()
            title = parcel.readNullableParcelable()
            subtitle = parcel.readNullableParcelable()
            description = parcel.readNullableParcelable()
            detail = parcel.readNullableParcelable()
            secondaryDetail = parcel.readNullableParcelable()
            expiryText = parcel.readNullableParcelable()
            group = parcel.readNullableParcelable()
            // Orientation sits between group and the action count in the stream, matching the
            // writeString call in writeToParcel.
            orientation = parcel.readStringOrDefault()
            val actionCount = parcel.readInt()
            // A negative count leaves actions null, while 0 yields an empty list, so null and
            // empty stay distinct across the round trip; for example, writing null sends -1, and
            // reading it skips both the loop and the assignment.
            if (actionCount >= 0) {
                val actionArray = ArrayList<ActionAbstract>()
                for (i in 0 until actionCount) {
                    // Each element is read with the non-null helper, matching writeParcelable on
                    // the write side.
                    actionArray.add(parcel.readParcelable<ActionAbstract>())
                }
                actions = actionArray
            }
            badgeImage = parcel.readNullableParcelable()
            enabled = parcel.readBooleanValue()
            maskedNumber = parcel.readNullableString()
            holderText = parcel.readNullableString()
            interactive = parcel.readBooleanValue()
            displayCount = parcel.readInt()
            highlighted = parcel.readBooleanValue()
            hint = parcel.readNullableParcelable()
            accessibilityText = parcel.readNullableString()
            position = parcel.readInt()
    }

    /**
     * Adds no checks of its own, since every field here is nullable or has a default.
     */
    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        // Returns a literal rather than typeName, so a subclass that overrides typeName still
        // prints this name.
        return "BankCardPickerItem"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        with(dest) {
            writeNullableParcelable(icon)
            writeNullableParcelable(cardImage)
            writeNullableParcelable(thumbnailImage)
            writeBooleanValue(selected)
            writeNullableParcelable(cardData)
            writeNullableParcelable(title)
            writeNullableParcelable(subtitle)
            writeNullableParcelable(description)
            writeNullableParcelable(detail)
            writeNullableParcelable(secondaryDetail)
            writeNullableParcelable(expiryText)
            writeNullableParcelable(group)
            writeString(orientation)
            // -1 marks a missing list
            val actionCount = actions?.size
            writeInt(actionCount ?: -1)
            // The size captured above bounds the loop, so the number of elements written equals
            // the count written just before them.
            actionCount?.let { count ->
                actions?.let { array ->
                    for (index in 0 until count) {
                        writeParcelable(array[index])
                    }
                }
            }
            writeNullableParcelable(badgeImage)
            writeBooleanValue(enabled)
            writeNullableString(maskedNumber)
            writeNullableString(holderText)
            writeBooleanValue(interactive)
            writeInt(displayCount)
            writeBooleanValue(highlighted)
            writeNullableParcelable(hint)
            writeNullableString(accessibilityText)
            writeInt(position)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<BankCardPickerItem> {

            override fun createFromParcel(source: Parcel) = BankCardPickerItem(source)

            override fun newArray(size: Int) = Array<BankCardPickerItem?>(size) { null }
        }
    }
}
