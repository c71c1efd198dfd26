/*
 * Holds a search entry's optional text, label and styled text, two logic objects, four actions and
 * an enabled flag, and carries them across a Parcel. The parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so the two methods must change together. Each
 * nullable value goes through the nullable read and write helpers, and enabled is false on an
 * instance built empty.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBoolean
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.writeBoolean
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.LogicAbstract
import hr.telleza.services.ae.core.android.model.StyledString

class SearchData() : DataObject {

    private val className: String = "SearchData"

    var searchText: String? = null

    var logic: LogicAbstract? = null

    var fallbackLogic: LogicAbstract? = null

    var primaryAction: ActionAbstract? = null

    var label: String? = null

    var secondaryAction: ActionAbstract? = null

    var enabled: Boolean = false

    var tertiaryAction: ActionAbstract? = null

    var quaternaryAction: ActionAbstract? = null

    var styledText: StyledString? = null

    /**
     * Reading a field out of order or skipping one would shift every later value, so a new field
     * must go in at the same position here and in writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        searchText = readNullableString(parcel)
        logic = readNullableParcelable<LogicAbstract>(parcel)
        fallbackLogic = readNullableParcelable<LogicAbstract>(parcel)
        primaryAction = readNullableParcelable<ActionAbstract>(parcel)
        label = readNullableString(parcel)
        secondaryAction = readNullableParcelable<ActionAbstract>(parcel)
        enabled = readBoolean(parcel)
        tertiaryAction = readNullableParcelable<ActionAbstract>(parcel)
        quaternaryAction = readNullableParcelable<ActionAbstract>(parcel)
        styledText = readNullableParcelable<StyledString>(parcel)
    }

    /**
     * Checks nothing: every field is nullable or has a default, so any instance passes.
     */
    fun validate() {
    }

    override fun toString(): String {
        return "SearchData"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeNullableString(dest, searchText)
        writeNullableParcelable(dest, logic)
        writeNullableParcelable(dest, fallbackLogic)
        writeNullableParcelable(dest, primaryAction)
        writeNullableString(dest, label)
        writeNullableParcelable(dest, secondaryAction)
        // enabled sits between secondaryAction and tertiaryAction in both methods; moving it on
        // one side only would misread the rest of the parcel.
        writeBoolean(dest, enabled)
        writeNullableParcelable(dest, tertiaryAction)
        writeNullableParcelable(dest, quaternaryAction)
        writeNullableParcelable(dest, styledText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchData> = object : Parcelable.Creator<SearchData> {
            override fun createFromParcel(source: Parcel): SearchData = SearchData(source)
            override fun newArray(size: Int): Array<SearchData?> = arrayOfNulls(size)
        }
    }
}
