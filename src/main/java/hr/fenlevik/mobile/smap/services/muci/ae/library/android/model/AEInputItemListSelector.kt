/*
 * Models an item list selector input with a required styled title, a required selector action and
 * an optional image, layered on AEInput. validate() reports a missing title or action, and the
 * Parcel constructor mirrors the order writeToParcel uses: image, title, then action.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

open class AEInputItemListSelector : AEInput {

    /**
     * Required; written with writeParcelable rather than the nullable variant, so both must be set
     * before writing or the lateinit access throws.
     */
    lateinit var title: StyledString
    lateinit var selectorAction: ActionAbstract
    private val inputTypeName: String = "AEInputItemListSelector"
    var image: ImageInfo? = null

    constructor() : super() {
    }

    /**
     * Checks title before selectorAction, so only the first missing field is reported.
     */
    override fun validate() {
        super.validate()
        if (!::title.isInitialized) {
            throw RuntimeException("Required response field title of type AEInputItemListSelector is missing")
        }
        if (!::selectorAction.isInitialized) {
            throw RuntimeException("Required response field selectorAction of type AEInputItemListSelector is missing")
        }
    }

    override val typeName: String get() = inputTypeName

    override fun toString(): String {
        return "AEInputItemListSelector"
    }

    constructor(parcel: Parcel) : super(parcel) {
        image = parcel.readNullableParcelable()
        title = parcel.readParcelable()
        selectorAction = parcel.readParcelable()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable(image)
        dest.writeParcelable(title)
        dest.writeParcelable(selectorAction)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AEInputItemListSelector> {
            // Used by Android to rebuild instances through the Parcel constructor.
            override fun createFromParcel(source: Parcel): AEInputItemListSelector = AEInputItemListSelector(source)
            override fun newArray(size: Int): Array<AEInputItemListSelector?> = arrayOfNulls(size)
        }
    }
}
