/*
 * Describes a multiselect dialog action: its title, how options are fetched, paged and searched,
 * the selection limits, and the action to run on selection. It can be read from and written to a
 * Parcel. writeToParcel writes the fields and the Parcel constructor reads them back in one fixed
 * order, after the base class fields, so a field added on one side must go at the same position on
 * the other. validate checks only the three lateinit fields, because the rest are nullable or have
 * defaults.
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
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.StyledString

open class ActionMultiselectDialog: ActionAbstract {
    override val typeName: String = "ActionMultiselectDialog"

	lateinit var dialogTitle: String

	var fetchData: FetchData? = null

	/**
	 * These defaults apply only to instances built with the empty constructor. The Parcel
	 * constructor overwrites pageSize, separator and displayMode with whatever was written.
	 */
	var pageSize: Int = 10

	var pagination: LEPagination? = null

	var searchData: SearchData? = null

	var hint: String? = null

	/**
	 * minCount and maxCount go through the nullable-int helpers, while pageSize and displayMode
	 * use plain readInt and writeInt.
	 */
	var minCount: Int? = null

	var maxCount: Int? = null

	lateinit var valuesKey: String

	var separator: String = "#"

	var styledString: StyledString? = null

	lateinit var selectAction: ActionAbstract

	var confirmLabel: String? = null

	var displayMode: Int = 0

	var value: String? = null

    constructor(): super()

    /**
     * Each read must keep the same position as its write in writeToParcel. Reading pageSize before
     * fetchData, for example, would shift every later value.
     */
    constructor(parcel: Parcel): super(parcel) {
        dialogTitle = parcel.readStringOrDefault()
        fetchData = parcel.readNullableParcelable()
        pageSize = parcel.readInt()
        pagination = parcel.readNullableParcelable()
        searchData = parcel.readNullableParcelable()
        hint = parcel.readNullableString()
        minCount = parcel.readNullableInt()
        maxCount = parcel.readNullableInt()
        valuesKey = parcel.readStringOrDefault()
        separator = parcel.readStringOrDefault()
        styledString = parcel.readNullableParcelable()
        selectAction = parcel.readParcelable2()
        confirmLabel = parcel.readNullableString()
        displayMode = parcel.readInt()
    }

    /**
     * Rejects an instance whose title, values key or select action was never assigned. It throws
     * on the first missing one, in that order, after the base checks pass.
     */
    override fun validate() {
        super.validate()

        if(!::dialogTitle.isInitialized) {
            throw RuntimeException("Required response field dialogTitle of type ActionMultiselectDialog is missing")
        }
        if(!::valuesKey.isInitialized) {
            throw RuntimeException("Required response field valuesKey of type ActionMultiselectDialog is missing")
        }
        if(!::selectAction.isInitialized) {
            throw RuntimeException("Required response field selectAction of type ActionMultiselectDialog is missing")
        }
    }

    override fun toString(): String = "ActionMultiselectDialog"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(dialogTitle)
        dest.writeNullableParcelable(fetchData)
        dest.writeInt(pageSize)
        dest.writeNullableParcelable(pagination)
        dest.writeNullableParcelable(searchData)
        dest.writeNullableString(hint)
        dest.writeNullableInt(minCount)
        dest.writeNullableInt(maxCount)
        dest.writeString(valuesKey)
        dest.writeString(separator)
        dest.writeNullableParcelable(styledString)
        dest.writeParcelable(selectAction)
        dest.writeNullableString(confirmLabel)
        dest.writeInt(displayMode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionMultiselectDialog> = object : Parcelable.Creator<ActionMultiselectDialog> {

            override fun createFromParcel(source: Parcel): ActionMultiselectDialog  = ActionMultiselectDialog(source)

            override fun newArray(size: Int): Array<ActionMultiselectDialog?> = arrayOfNulls(size)
        }
    }
}
