/*
 * Models a progress bar element with a Double value, a style name, foreground and background
 * colors, optional highlight and shadow colors, and two optional styled texts. An instance is
 * either built empty and filled by assignment, or rebuilt by the Parcel constructor, which reads
 * the fields in the same order writeToParcel writes them after the base class data. validate
 * reports the first required field left unset, and CREATOR connects the type to Android's
 * Parcelable machinery.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.properties.Delegates

/**
 * Progress percentage representation.
 *
 * @property value Double value between 0 and 1.
 * @property progressBarStyle Progressbar style.
 * @property fgColor Foreground color. Color of the progress text.
 * @property bgColor Background color.
 * @property highlightColor Progress color.
 * @property shadowColor Shadow color.
 * @property label Progress text shown in progressbar.
 * @property detailText Detail text.
 * @property typeName Name of the element type.
 */
public open class AEProgressBar : AdaptiveElement {

    override val typeName: String = "AEProgressBar"

    public lateinit var progressBarStyle : String

    public lateinit var fgColor: String

    public lateinit var bgColor: String

    /**
     * A notNull delegate is used because a primitive Double cannot be lateinit. Reading it before
     * assignment throws IllegalStateException.
     */
    public var value: Double by Delegates.notNull()

    public var highlightColor: String? = null

    public var shadowColor: String? = null

    public var label2: StyledString? = null

    public var detailText: StyledString? = null
    /**
     * value is checked first, then progressBarStyle, fgColor and bgColor. highlightColor,
     * shadowColor, label2 and detailText are optional and are not checked.
     */
    override fun validate() {
        super.validate()
        try {
            value
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field value of type AEProgressBar is missing")
        }
        if (!::progressBarStyle.isInitialized) {
            throw RuntimeException("Required response field progressBarStyle of type AEProgressBar is missing")

        }
        if (!::fgColor.isInitialized) {
            throw RuntimeException("Required response field fgColor of type AEProgressBar is missing")
        }
        if (!::bgColor.isInitialized) {
            throw RuntimeException("Required response field bgColor of type AEProgressBar is missing")
        }
    }




    override fun toString(): String {
        return "AEProgressBar"
    }

    /**
     * value goes first as a raw double, followed by the three required strings and then the
     * nullable fields. Changing the order of any write without the matching read in the Parcel
     * constructor shifts every later field. An unset value or required string throws here.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        super.writeToParcel(dest, i)
        dest.writeDouble(this.value)
        dest.writeString(this.progressBarStyle)
        dest.writeString(this.fgColor)
        dest.writeString(this.bgColor)
        dest.writeNullableString(this.highlightColor)
        dest.writeNullableString(this.shadowColor)
        dest.writeNullableParcelable(this.label2)
        dest.writeNullableParcelable(this.detailText)
    }

    companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<AEProgressBar> = object : Parcelable.Creator<AEProgressBar> {
            override fun createFromParcel(source: Parcel): AEProgressBar {
                return AEProgressBar(source)
            }

            override fun newArray(size: Int): Array<AEProgressBar?> {
                return arrayOfNulls<AEProgressBar>(size)
            }
        }
    }

    public constructor() {}

    /**
     * Reading starts only after the base class has consumed its own data from the same Parcel,
     * which is why super(parcel) runs first.
     */
    public constructor(parcel: Parcel) : super(parcel) {
        this.value = parcel.readDouble()
        this.progressBarStyle = parcel.readStringOrDefault()
        this.fgColor = parcel.readStringOrDefault()
        this.bgColor = parcel.readStringOrDefault()
        this.highlightColor = parcel.readNullableString()
        this.shadowColor = parcel.readNullableString()
        this.label2 = parcel.readNullableParcelable<StyledString>() as StyledString?
        this.detailText = parcel.readNullableParcelable<StyledString>() as StyledString?
    }


}
