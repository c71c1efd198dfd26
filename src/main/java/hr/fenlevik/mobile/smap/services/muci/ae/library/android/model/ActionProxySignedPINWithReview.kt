/*
 * Extends the PIN-signed proxy action with an optional list of styled strings for reviewing data,
 * an optional follow-up action and an optional image. Its Parcel layout appends these three values
 * after everything ActionProxySignedPIN writes. The constructor reads them back in the same order
 * once the parent constructor has consumed its part. It adds no required fields, so validate only
 * repeats the parent checks.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readRequiredParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

/**
 * Represents proxy signed with PIN that has review of data
 */
open class ActionProxySignedPINWithReview : ActionProxySignedPIN {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionProxySignedPINWithReview> = object : Parcelable.Creator<ActionProxySignedPINWithReview> {
            override fun createFromParcel(source: Parcel): ActionProxySignedPINWithReview = ActionProxySignedPINWithReview(source)
            override fun newArray(size: Int): Array<ActionProxySignedPINWithReview?> = arrayOfNulls(size)
        }
    }

    private val className = "ActionProxySignedPINWithReview"

    /**
     * List of styled strings used for review of data
     */
    var styledStrings: List<StyledString>? = null

    /**
     * Optional action
     */
    var action: ActionAbstract? = null

    /**
     * Optional image
     */
    override var image: ImageInfo? = null

    constructor()

    constructor(parcel: Parcel) : super(parcel) {
        // A count of -1 leaves styledStrings null, and any count of 0 or more builds a list of
        // that many items; for example, 3 reads three StyledString values.
        val styledStringsSize = parcel.readInt()
        if (styledStringsSize >= 0) {
            val styledStrings = ArrayList<StyledString>()
            for (i in 0 until styledStringsSize) {
                styledStrings.add(parcel.readRequiredParcelable())
            }
            this.styledStrings = styledStrings
        }
        action = parcel.readNullableParcelable()
        image = parcel.readNullableParcelable()
    }

    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = className

    override fun toString() = className

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        if (styledStrings == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(styledStrings!!.size)
            styledStrings!!.forEach { p -> dest.writeParcelable(p) }
        }
        dest.writeNullableParcelable(action)
        dest.writeNullableParcelable(image)
    }

}
