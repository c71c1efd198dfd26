package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.writeNullableString

open class TextTransformUppercase : TextTransform {

    private val className: String = "TextTransformUppercase"

    /**
     * Optional, so validate() adds no check for it.
     */
    var text: String? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // The TextTransform part is empty, so text is the first value read for this class. A null
        // text round-trips through the nullable string helpers.
        text = readNullableString(parcel)
    }

    /**
     * Type-safe method for validating response object data.
     * Overriding methods must call super.
     */
    override fun validate() {
        super.validate()
    }

    /**
     * Returns data model objects simple name as String
     * @return model object String Representation
     */
    override fun toString(): String {
        return "TextTransformUppercase"
    }

    /**
     * Overriding methods must call super.
     *
     * @param dest [android.os.Parcel]
     * @param flags Parcelable flags described in Android documentation.
     * */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The base class writes nothing, but the call keeps the layout correct if it ever does.
        super.writeToParcel(dest, flags)
        writeNullableString(dest, text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextTransformUppercase> = object : Parcelable.Creator<TextTransformUppercase> {
            override fun createFromParcel(source: Parcel): TextTransformUppercase = TextTransformUppercase(source)
            override fun newArray(size: Int): Array<TextTransformUppercase?> = arrayOfNulls(size)
        }
    }
}
