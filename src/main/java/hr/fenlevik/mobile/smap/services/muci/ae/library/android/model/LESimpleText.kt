/*
 * Models a simple text list element in which every field is optional: an icon, a title, left and
 * right images, a subtitle, a plain string and an action. writeToParcel appends them after the
 * base fields, and the Parcel constructor reads them back in the same order, so reordering one
 * side alone would shift every later value into the wrong field.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.StyledString

open class LESimpleText : ListElement {

    var icon :  ImageInfo? = null
    var title :  StyledString? = null
    var leftImage :  ImageInfo? = null
    var rightImage :  ImageInfo? = null
    var subtitle4 :  StyledString? = null
    var text : String? = null
    var action :  ActionAbstract? = null

    val elementTypeName = "LESimpleText"

    override fun validate() {
        // With no required fields, validation adds nothing beyond the base check.
        super.validate()
    }

    override val typeName: String get() = elementTypeName

    override fun toString() = "LESimpleText"

    constructor() : super() {
    }

    constructor(source: Parcel) : super(source) {
        icon = source.readNullableParcelable<ImageInfo>()
        title = source.readNullableParcelable<StyledString>()
        leftImage = source.readNullableParcelable<ImageInfo>()
        rightImage = source.readNullableParcelable<ImageInfo>()
        subtitle4 = source.readNullableParcelable<StyledString>()
        // text is a plain String, so it goes through the nullable string helpers rather than the
        // Parcelable helpers used for the other fields.
        text = source.readNullableString()
        action = source.readNullableParcelable<ActionAbstract>()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable<ImageInfo>(icon)
        dest.writeNullableParcelable<StyledString>(title)
        dest.writeNullableParcelable<ImageInfo>(leftImage)
        dest.writeNullableParcelable<ImageInfo>(rightImage)
        dest.writeNullableParcelable<StyledString>(subtitle4)
        dest.writeNullableString(text)
        // action is written last, so any field added after it must also be read after action in
        // the Parcel constructor.
        dest.writeNullableParcelable(action)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LESimpleText> = object : Parcelable.Creator<LESimpleText> {
            override fun createFromParcel(source: Parcel): LESimpleText = LESimpleText(source)
            override fun newArray(size: Int): Array<LESimpleText?> = arrayOfNulls(size)
        }
    }
}
