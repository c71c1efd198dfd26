/*
 * Holds the data for one list row (a date, an image, five styled labels, several texts, a primary
 * and a secondary action and a list of further actions) and moves it through an Android Parcel.
 * The parcel constructor and writeToParcel are a matched pair. Each first hands the stream to
 * ListElement for its own fields, then handles this class's fields in one fixed order. A field
 * added, removed or moved in one must change the same way in the other.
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
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.StyledString

open class LESwipeActions : ListElement {
    override val typeName: String = "LESwipeActions"
    var formattedDate : FormattedDate? = null
    var image : ImageInfo? = null
    var primaryLabel : StyledString? = null
    var secondaryLabel : StyledString? = null
    var tertiaryLabel : StyledString? = null
    var quaternaryLabel : StyledString? = null
    var statusLabel : StyledString? = null
    var leftText : String? = null
    var rightText : String? = null
    var extraText : String? = null
    var hintText : String? = null
    var primaryAction : ActionAbstract? = null
    var actions : List<ActionAbstract>? = null
    var secondaryAction : ActionAbstract? = null
    var footerText : String? = null
    var titleColor : String? = null
    var leadingIcon : ImageInfo? = null
    var leadingImage : ImageInfo? = null
    /**
     * Leaves every field null, for building an instance in code rather than from a parcel.
     */
    constructor() {}

    /**
     * Reads in exactly the order writeToParcel writes. super(parcel) has already consumed the
     * ListElement part, so the stream is positioned just before formattedDate when this body
     * starts.
     */
    constructor(parcel: Parcel) : super(parcel) {
        this.formattedDate = parcel.readNullableParcelable()
        this.image = parcel.readNullableParcelable()
        this.primaryLabel = parcel.readNullableParcelable()
        this.secondaryLabel = parcel.readNullableParcelable()
        this.tertiaryLabel = parcel.readNullableParcelable()
        this.quaternaryLabel = parcel.readNullableParcelable()
        this.statusLabel = parcel.readNullableParcelable()
        this.leftText = parcel.readNullableString()
        this.rightText = parcel.readNullableString()
        this.extraText = parcel.readNullableString()
        this.hintText = parcel.readNullableString()
        this.primaryAction = parcel.readNullableParcelable()
        // a negative size means the list was null
        val size = parcel.readInt()
        if (size >= 0) {
            // The field is typed as a read-only List, so the new ArrayList is cast to MutableList
            // to append. A written 2 leads to two readParcelable calls. A written 0 still gives an
            // empty list rather than null. A written -1 skips this block and leaves actions null.
            this.actions = ArrayList()
            for (i in 0 until size) {
                (this.actions as MutableList<ActionAbstract>).add(parcel.readParcelable())
            }
        }
        this.secondaryAction = parcel.readNullableParcelable()
        this.footerText = parcel.readNullableString()
        this.titleColor = parcel.readNullableString()
        this.leadingIcon = parcel.readNullableParcelable()
        this.leadingImage = parcel.readNullableParcelable()
    }

    /**
     * Adds no checks of its own, so only the ListElement rules apply.
     */
    override fun validate() {
        super.validate()
    }


    override fun toString(): String {
        return "LESwipeActions"
    }

    /**
     * The write order here is the contract with the parcel constructor: base fields first, then
     * each field in the order the constructor reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeNullableParcelable(this.formattedDate)
        dest.writeNullableParcelable(this.image)
        dest.writeNullableParcelable(this.primaryLabel)
        dest.writeNullableParcelable(this.secondaryLabel)
        dest.writeNullableParcelable(this.tertiaryLabel)
        dest.writeNullableParcelable(this.quaternaryLabel)
        dest.writeNullableParcelable(this.statusLabel)
        dest.writeNullableString(this.leftText)
        dest.writeNullableString(this.rightText)
        dest.writeNullableString(this.extraText)
        dest.writeNullableString(this.hintText)
        dest.writeNullableParcelable(this.primaryAction)
        // -1 marks a null list
        dest.writeInt(this.actions?.size ?: -1)
        // Each element is written as a non-null parcelable in list order, matching the
        // readParcelable loop on the reading side.
        if (this.actions != null) {
            for (action in this.actions!!) {
                dest.writeParcelable(action)
            }
        }
        dest.writeNullableParcelable(this.secondaryAction)
        dest.writeNullableString(this.footerText)
        dest.writeNullableString(this.titleColor)
        dest.writeNullableParcelable(this.leadingIcon)
        dest.writeNullableParcelable(this.leadingImage)
    }

    companion object {
        /**
         * Android calls createFromParcel when unparcelling, and newArray returns an array of the
         * requested size filled with nulls.
         */
        @JvmField val CREATOR: Parcelable.Creator<LESwipeActions> = object : Parcelable.Creator<LESwipeActions> {
            override fun createFromParcel(source: Parcel): LESwipeActions = LESwipeActions(source)
            override fun newArray(size: Int): Array<LESwipeActions?> = arrayOfNulls(size)
        }
    }
}
