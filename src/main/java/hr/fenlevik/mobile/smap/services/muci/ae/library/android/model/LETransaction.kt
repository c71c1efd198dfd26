/*
 * Holds one transaction row of a list: a date, a tap action, a selected flag, four styled labels,
 * an image, footer text and a swipe action. It carries these through an Android Parcel. The parcel
 * constructor and writeToParcel mirror each other, with ListElement's fields first and then these
 * fields in one shared order. LETransactionSwipe extends that order by appending its own data
 * after these fields.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanValue
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.writeBooleanValue
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.StyledString

open class LETransaction : ListElement {
    override val typeName: String = "LETransaction"
    var formattedDate : FormattedDate? = null
    var action : ActionAbstract? = null
    /**
     * Defaults to false for instances built in code; the parcel constructor overwrites it with the
     * stored value.
     */
    var selected : Boolean = false
    var primaryLabel : StyledString? = null
    var secondaryLabel : StyledString? = null
    var tertiaryLabel : StyledString? = null
    var statusLabel : StyledString? = null
    var image : ImageInfo? = null
    var footerText : String? = null
    var swipeAction : ActionAbstract? = null
    constructor() {}

    /**
     * Runs after super(parcel) has consumed the ListElement fields. A subclass's own reads start
     * where this body ends, so its order matters to subclasses too.
     */
    constructor(parcel: Parcel) : super(parcel) {
        this.formattedDate = parcel.readNullableParcelable()
        this.action = parcel.readNullableParcelable()
        this.selected = parcel.readBooleanValue()
        this.primaryLabel = parcel.readNullableParcelable()
        this.secondaryLabel = parcel.readNullableParcelable()
        this.tertiaryLabel = parcel.readNullableParcelable()
        this.statusLabel = parcel.readNullableParcelable()
        this.image = parcel.readNullableParcelable()
        this.footerText = parcel.readNullableString()
        this.swipeAction = parcel.readNullableParcelable()
    }

    /**
     * Adds no checks beyond those of ListElement.
     */
    override fun validate() {
        super.validate()
    }


    override fun toString(): String {
        return "LETransaction"
    }

    /**
     * Any change to this order must be matched in the parcel constructor. It also shifts where
     * LETransactionSwipe's list begins in the stream.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeNullableParcelable(this.formattedDate)
        dest.writeNullableParcelable(this.action)
        dest.writeBooleanValue(this.selected)
        dest.writeNullableParcelable(this.primaryLabel)
        dest.writeNullableParcelable(this.secondaryLabel)
        dest.writeNullableParcelable(this.tertiaryLabel)
        dest.writeNullableParcelable(this.statusLabel)
        dest.writeNullableParcelable(this.image)
        dest.writeNullableString(this.footerText)
        dest.writeNullableParcelable(this.swipeAction)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LETransaction> = object : Parcelable.Creator<LETransaction> {
            override fun createFromParcel(source: Parcel): LETransaction = LETransaction(source)
            override fun newArray(size: Int): Array<LETransaction?> = arrayOfNulls(size)
        }
    }
}
