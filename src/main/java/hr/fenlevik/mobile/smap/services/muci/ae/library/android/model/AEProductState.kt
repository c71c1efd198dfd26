package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

/**
 * Visual element that represents and product state.
 *
 * @property imageInfo Information about the image.
 * @property startLine1 Row of text on line 1.
 * @property line2 Row of text on line 2.
 * @property line3 Row of text on line 3.
 * @property line4 Row of text on line 4.
 * @property line5 Row of text on line 5.
 * @property line6 Row of text on line 6.
 * @property maskKey Text that will be used as a mask.
 * @property balanceKey Text that will be used as a balance mask.
 * @property clickAction Action executed when element is clicked.
 * @property trailingText Text displayed in the trailing part of the view.
 * @property footerText Text displayed in the footer of the view.
 * @property imageSize Size of the image.
 * @property typeName Name of the element type.
 */
public open class AEProductState : AdaptiveElement {

    override val typeName: String = "AEProductState"

    /**
     * startLine1 and clickAction are the only required fields, and validate throws if either is
     * unset.
     */
    public lateinit var startLine1: StyledString

    public lateinit var clickAction: ActionAbstract

    /**
     * balanceKey and imageSize have defaults, so they are always written with the plain writers.
     * maskKey has no default and uses the nullable writer.
     */
    public var balanceKey: String = "key/maskBalance"

    public var imageSize: Int = 96

    public var imageInfo: ImageInfo? = null

    public var line2: StyledString? = null

    public var line3: StyledString? = null

    public var line4: StyledString? = null

    public var line5: StyledString? = null

    public var line6: StyledString? = null

    public var maskKey: String? = null

    public var trailingText: StyledString? = null

    public var footerText: StyledString? = null
    override fun validate() {
        super.validate()
        if (!::startLine1.isInitialized) {
            throw RuntimeException("Required response field startLine1 of type AEProductState is missing")
        }
        if (!::clickAction.isInitialized) {
            throw RuntimeException("Required response field clickAction of type AEProductState is missing")
        }

    }


    override fun toString(): String {
        return "AEProductState"
    }

    /**
     * Order is imageInfo, startLine1, line2 to line6, maskKey, balanceKey, clickAction,
     * trailingText, footerText, imageSize. The parcel constructor reads the same sequence, so
     * moving or adding a field on one side only breaks every later read.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        super.writeToParcel(dest, i)
        dest.writeNullableParcelable(this.imageInfo)
        // Written with the non-null writer, like clickAction. An unset lateinit throws here, so
        // validate before writing.
        dest.writeParcelable(this.startLine1)
        dest.writeNullableParcelable(this.line2)
        dest.writeNullableParcelable(this.line3)
        dest.writeNullableParcelable(this.line4)
        dest.writeNullableParcelable(this.line5)
        dest.writeNullableParcelable(this.line6)
        dest.writeNullableString(this.maskKey)
        dest.writeString(this.balanceKey)
        dest.writeParcelable(this.clickAction)
        dest.writeNullableParcelable(this.trailingText)
        dest.writeNullableParcelable(this.footerText)
        dest.writeInt(this.imageSize)
    }

    companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<AEProductState> = object : Parcelable.Creator<AEProductState> {
            override fun createFromParcel(source: Parcel): AEProductState {
                return AEProductState(source)
            }

            override fun newArray(size: Int): Array<AEProductState?> {
                return arrayOfNulls<AEProductState>(size)
            }
        }
    }

    public constructor() {}

    public constructor(parcel: Parcel) : super(parcel) {
        // Reads mirror writeToParcel one for one, after the superclass fields.
        this.imageInfo = parcel.readNullableParcelable<ImageInfo>() as ImageInfo?
        this.startLine1 = parcel.readParcelable<StyledString>() as StyledString
        this.line2 = parcel.readNullableParcelable<StyledString>() as StyledString?
        this.line3 = parcel.readNullableParcelable<StyledString>() as StyledString?
        this.line4 = parcel.readNullableParcelable<StyledString>() as StyledString?
        this.line5 = parcel.readNullableParcelable<StyledString>() as StyledString?
        this.line6 = parcel.readNullableParcelable<StyledString>() as StyledString?
        this.maskKey = parcel.readNullableString()
        this.balanceKey = parcel.readStringOrDefault()
        this.clickAction = parcel.readParcelable<ActionAbstract>() as ActionAbstract
        this.trailingText = parcel.readNullableParcelable<StyledString>() as StyledString?
        this.footerText = parcel.readNullableParcelable<StyledString>() as StyledString?
        this.imageSize = parcel.readInt()
    }


}
