/*
 * Holds the data for a dialog that lists groups of contacts, with a required title and required
 * contactGroups plus an optional header, body, note, footer and two optional images, and carries
 * it across Android Parcels. validate adds checks for the two required fields on top of the
 * parent's. writeToParcel writes the list as a count followed by its entries, and the Parcel
 * constructor reads everything back in the same order. CREATOR exposes that constructor to the
 * framework.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import java.util.ArrayList

open class ActionContactsSelectorDialog : ActionAbstract {

    val actionTypeName = "ActionContactsSelectorDialog"
    override val typeName: String
        get() = actionTypeName

    lateinit var dialogTitle: String
    var dialogHeader: StyledString? = null
    /**
     * contactGroups is required and not nullable, so it is written with its real size and never
     * with a -1 marker.
     */
    lateinit var contactGroups: MutableList<ContactGroup>
    var dialogNote: String? = null
    var dialogFooter: String? = null
    var dialogBody: StyledString? = null
    var leftImage: ImageInfo? = null
    var rightImage: ImageInfo? = null

    constructor() : super()

    override fun validate() {
        super.validate()
        if (!this::dialogTitle.isInitialized) {
            throw RuntimeException("Required response field dialogTitle of type ActionContactsSelectorDialog is missing")
        }
        if (!this::contactGroups.isInitialized) {
            throw RuntimeException("Required response field contactGroups of type ActionContactsSelectorDialog is missing")
        }
    }

    override fun toString() : String {
        return "ActionContactsSelectorDialog"
    }

    /**
     * Writing throws if dialogTitle or contactGroups is unset, and the field order here must match
     * the Parcel constructor exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.dialogTitle)
        writeNullableParcelable(dest, this.dialogHeader)
        // The count comes first so the reader knows how many entries follow. For example, 2 groups
        // write 2 and then two ContactGroup parcelables.
        dest.writeInt(this.contactGroups.size)
        for (c in this.contactGroups) {
            writeParcelable(dest, c)
        }
        writeNullableString(dest, this.dialogNote)
        writeNullableString(dest, this.dialogFooter)
        writeNullableParcelable(dest, this.dialogBody)
        writeNullableParcelable(dest, this.leftImage)
        writeNullableParcelable(dest, this.rightImage)
    }

    constructor(inParcel: Parcel) : super(inParcel) {
        this.dialogTitle = readStringOrDefault(inParcel)
        this.dialogHeader = readNullableParcelable(inParcel)
        // The writer never produces a negative size. If one is read anyway, contactGroups stays
        // unset and any later access to it throws.
        val contactGroupsSize = inParcel.readInt()
        if (contactGroupsSize >= 0) {
            this.contactGroups = ArrayList()
            for (i in 0 until contactGroupsSize) {
                this.contactGroups.add(readParcelable2(inParcel))
            }
        }
        // These optional fields come after the list entries, so the list must be read completely
        // before they are.
        this.dialogNote = readNullableString(inParcel)
        this.dialogFooter = readNullableString(inParcel)
        this.dialogBody = readNullableParcelable(inParcel)
        this.leftImage = readNullableParcelable(inParcel)
        this.rightImage = readNullableParcelable(inParcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionContactsSelectorDialog> = object : Parcelable.Creator<ActionContactsSelectorDialog> {

            override fun createFromParcel(inParcel: Parcel): ActionContactsSelectorDialog {
                return ActionContactsSelectorDialog(inParcel)
            }

            override fun newArray(size: Int): Array<ActionContactsSelectorDialog?> {
                return arrayOfNulls(size)
            }
        }
    }
}
