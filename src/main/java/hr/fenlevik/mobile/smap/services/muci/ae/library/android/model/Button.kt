/*
 * Pairs an action with a button style as a Parcelable data object. The no-arg constructor leaves
 * both fields unset; the parcel constructor reads action and then buttonStyle, the same order
 * writeToParcel writes them, and CREATOR sends unparcelling there. validate reports the first
 * missing field, and writeParcelable on an unset field throws, so both must be assigned before
 * writing.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.parcel.readParcelable
import app.parcel.writeParcelable

open class Button() : DataObject {

    open val typeName: String = "Button"

    lateinit var action: ActionAbstract

    lateinit var buttonStyle: ButtonStyleAbstract

    constructor(parcel: Parcel) : this() {
            action = parcel.readParcelable()
            buttonStyle = parcel.readParcelable()
    }

    open fun validate() {
        if (!::action.isInitialized) {
            throw RuntimeException("Required response field action of type " + "Button" + " is missing")
        }
        if (!::buttonStyle.isInitialized) {
            throw RuntimeException("Required response field buttonStyle of type " + "Button" + " is missing")
        }
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
                writeParcelable(action)
                writeParcelable(buttonStyle)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Button> {

            override fun createFromParcel(source: Parcel) = Button(source)

            override fun newArray(size: Int) = Array<Button?>(size) { null }
        }
    }

    override fun toString(): String {
        // Uses the open typeName, so a subclass that overrides it prints its own name.
        return typeName
    }
}
