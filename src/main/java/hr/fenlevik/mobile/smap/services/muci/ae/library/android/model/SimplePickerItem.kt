package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readRequiredParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.AdaptiveElement

/**
 * Data model object
 */
open class SimplePickerItem : AbstractPickerItem {

    private val className: String = "SimplePickerItem"

    /**
     * Field that represents `content` member in JSON data model object
     */
    lateinit var content: AdaptiveElement

    constructor() : super()

    /**
     * content is written after the AbstractPickerItem fields, so it is read only after
     * super(parcel) has consumed them.
     */
    constructor(parcel: Parcel) : super(parcel) {
        content = parcel.readRequiredParcelable<AdaptiveElement>()
    }

    /**
     * Type-safe method for validating response object data.
     * Overriding methods must call super.
     */
    override fun validate() {
        super.validate()

        // content is the only required field added here. The parent's rules are checked first by
        // super.validate().
        if (!this::content.isInitialized) {
            throw RuntimeException("Required response field content of type SimplePickerItem is missing")
        }
    }

    /**
     * Returns the private className. A subclass that does not override this also reports
     * "SimplePickerItem".
     */
    override val typeName: String get() = className

    /**
     * Returns data model objects simple name as String
     * @return model object String Representation
     */
    override fun toString(): String {
        return "SimplePickerItem"
    }

    /**
     * Overriding methods must call super.
     *
     * @param dest [android.os.Parcel]
     * @param flags Parcelable flags described in Android documentation.
     * */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Accessing content before it is set throws UninitializedPropertyAccessException, so
        // validate() should pass before the object is written.
        writeParcelable(dest, content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimplePickerItem> = object : Parcelable.Creator<SimplePickerItem> {
            override fun createFromParcel(source: Parcel): SimplePickerItem = SimplePickerItem(source)
            override fun newArray(size: Int): Array<SimplePickerItem?> = arrayOfNulls(size)
        }
    }
}
