/*
 * Adds a font size to the ConfigurableButtonStyle settings and carries it through an Android
 * Parcel after the base class's fields.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable

open class LinkButtonStyle : ConfigurableButtonStyle {
    override val typeName: String = "LinkButtonStyle"
    /**
     * The 20 applies only to instances built with the no-argument constructor; the parcel
     * constructor replaces it with the written value.
     */
    var fontSize : Int = 20
    constructor() {}

    constructor(parcel: Parcel) : super(parcel) {
        fontSize = parcel.readInt()
    }

    override fun validate() {
        super.validate()
    }


    override fun toString(): String {
        return "LinkButtonStyle"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeInt(this.fontSize)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LinkButtonStyle> = object : Parcelable.Creator<LinkButtonStyle> {
            override fun createFromParcel(source: Parcel): LinkButtonStyle = LinkButtonStyle(source)
            override fun newArray(size: Int): Array<LinkButtonStyle?> = arrayOfNulls(size)
        }
    }
}
