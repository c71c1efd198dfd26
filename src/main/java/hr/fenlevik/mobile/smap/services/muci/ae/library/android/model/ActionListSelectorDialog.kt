/*
 * Models a dialog action for selecting from a list, with a required title and select label and
 * optional fetch, pagination, search and default-value settings. Instances start empty with
 * pageSize 10, or are rebuilt through CREATOR from a Parcel. writeToParcel and the Parcel
 * constructor handle the seven fields in one fixed order after the base class's part, so adding or
 * moving a field needs the same change on both sides. validate extends the base check by requiring
 * both strings.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.LEPagination

open class ActionListSelectorDialog : ActionAbstract {
    override val typeName = "ActionListSelectorDialog"

    lateinit var dialogTitle: String
    lateinit var selectLabel: String
    var fetchData: FetchData? = null
    /**
     * 10 is only the default for instances built empty; the Parcel constructor replaces it with
     * the written value.
     */
    var pageSize: Int = 10
    var pagination: LEPagination? = null
    var searchData: SearchData? = null
    var defaultValue: String? = null

    constructor()

    override fun validate() {
        super.validate()

        if(!::dialogTitle.isInitialized)
            throw RuntimeException("Required response field dialogTitle of type ActionListSelectorDialog is missing")

        if(!::selectLabel.isInitialized)
            throw RuntimeException("Required response field selectLabel of type ActionListSelectorDialog is missing")
    }

    override fun toString(): String { return "ActionListSelectorDialog" }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(dialogTitle)
        dest.writeString(selectLabel)
        dest.writeNullableParcelable(fetchData)
        // Written as a plain int because pageSize is non-null, and its place between fetchData and
        // pagination must match the read below.
        dest.writeInt(pageSize)
        dest.writeNullableParcelable(pagination)
        dest.writeNullableParcelable(searchData)
        dest.writeNullableString(defaultValue)
    }

    constructor(parcel: Parcel) : super(parcel) {
        dialogTitle = parcel.readStringOrDefault()
        selectLabel = parcel.readStringOrDefault()
        fetchData = parcel.readNullableParcelable<FetchData>()
        pageSize = parcel.readInt()
        pagination = parcel.readNullableParcelable<LEPagination>()
        searchData = parcel.readNullableParcelable<SearchData>()
        defaultValue = parcel.readNullableString()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionListSelectorDialog> {
            override fun createFromParcel(source: Parcel): ActionListSelectorDialog {
                return ActionListSelectorDialog(source)
            }

            override fun newArray(size: Int): Array<ActionListSelectorDialog?> {
                return arrayOfNulls(size)
            }
        }
    }
}
