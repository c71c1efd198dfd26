/*
 * Models a header list element whose fields are all optional: three styled strings, an image, and
 * a label that overrides the base class's label. writeToParcel appends these after the base
 * fields, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.StyledString

open class LEHeader : ListElement {

    var title :  StyledString? = null
    var subtitle3 :  StyledString? = null
    var caption :  StyledString? = null
    var image :  ImageInfo? = null
    /**
     * Because label is overridden, any base-class code that reads label sees this property, and
     * this class writes it as the last item of its own parcel data.
     */
    override var label : String? = null
    val elementTypeName = "LEHeader"

    override fun validate() {
        // There are no required fields here, so validation is only the base check.
        super.validate()
    }

    override val typeName: String get() = elementTypeName

    override fun toString() = "LEHeader"

    constructor() : super() {
    }

    /**
     * Must read title, subtitle3, caption, image and label in the same order that writeToParcel
     * writes them.
     */
    constructor(source: Parcel) : super(source) {
        title = source.readNullableParcelable<StyledString>()
        subtitle3 = source.readNullableParcelable<StyledString>()
        caption = source.readNullableParcelable<StyledString>()
        image = source.readNullableParcelable<ImageInfo>()
        label = source.readNullableString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable<StyledString>(title)
        dest.writeNullableParcelable<StyledString>(subtitle3)
        dest.writeNullableParcelable<StyledString>(caption)
        dest.writeNullableParcelable<ImageInfo>(image)
        dest.writeNullableString(label)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LEHeader> = object : Parcelable.Creator<LEHeader> {
            override fun createFromParcel(source: Parcel): LEHeader = LEHeader(source)
            override fun newArray(size: Int): Array<LEHeader?> = arrayOfNulls(size)
        }
    }
}
