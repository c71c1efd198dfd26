/*
 * Screen model for a generated code that extends AEScreenBase with an optional toolbar, code text,
 * styled text, image data, fetch data and image info, plus one required action. It writes those
 * seven fields after the base screen fields, and the Parcel constructor reads them back in the
 * identical order. validate rejects an instance without postExpiredAction.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

open class AEScreenGenerateCode : AEScreenBase {
    val generateCodeTypeName: String = "AEScreenGenerateCode"
    var toolbar: ToolbarData? = null
    var code: String? = null
    var styledText: StyledString? = null
    var imageData: ImageData? = null
    var fetchData: FetchData? = null
    var imageInfo: ImageInfo? = null
    /**
     * The only required field here: validate throws a RuntimeException naming it when it is unset,
     * and writeToParcel reads it, so writing before it is assigned throws too.
     */
    lateinit var postExpiredAction: ActionRequest

    constructor() : super()

    override fun validate() {
        super.validate()
        if (!::postExpiredAction.isInitialized) throw RuntimeException("Required response field postExpiredAction of type AEScreenGenerateCode is missing")
    }

    override val typeName: String get() = generateCodeTypeName

    override fun toString(): String = "AEScreenGenerateCode"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The six nullable fields use the nullable helpers so null survives the round trip; the
        // required action goes through the plain helper last.
        dest.writeNullableParcelable(toolbar)
        dest.writeNullableString(code)
        dest.writeNullableParcelable(styledText)
        dest.writeNullableParcelable(imageData)
        dest.writeNullableParcelable(fetchData)
        dest.writeNullableParcelable(imageInfo)
        dest.writeParcelable( postExpiredAction)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Reads mirror the writes one for one. Inserting or reordering a field on only one side
        // misaligns every later read, including postExpiredAction.
        toolbar = parcel.readNullableParcelable()
        code = parcel.readNullableString()
        styledText = parcel.readNullableParcelable()
        imageData = parcel.readNullableParcelable()
        fetchData = parcel.readNullableParcelable()
        imageInfo = parcel.readNullableParcelable()
        postExpiredAction = parcel.readParcelable()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEScreenGenerateCode> = object : Parcelable.Creator<AEScreenGenerateCode> {
            // Android calls this through the static CREATOR field to rebuild the screen from a
            // Parcel.
            override fun createFromParcel(parcel: Parcel) = AEScreenGenerateCode(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AEScreenGenerateCode>(size)
        }
    }
}
