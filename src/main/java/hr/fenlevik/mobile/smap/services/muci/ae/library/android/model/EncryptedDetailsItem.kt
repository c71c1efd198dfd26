/*
 * Describes one item with a required label and an optional subtitle, description, action and
 * image, and parcels it for Android. validate checks only label; the four nullable fields may stay
 * null and go through the nullable parcel helpers. The parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, which is label, subtitle, description, action,
 * image, so a change on one side must be made on the other.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString

open class EncryptedDetailsItem() : DataObject {

    open val typeName: String = "EncryptedDetailsItem"

    /**
     * The only required field; getLabel throws UninitializedPropertyAccessException if it was
     * never set.
     */
    private lateinit var label: String

    private var subtitle: String? = null

    private var description: String? = null

    private var action: ActionAbstract? = null

    private var image: ImageInfo? = null

    fun getLabel(): String {
        return label
    }

    fun setLabel(label: String) {
        this.label = label
    }

    fun getSubtitle(): String? {
        return subtitle
    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    fun getDescription(): String? {
        return description
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    fun getAction(): ActionAbstract? {
        return action
    }

    fun setAction(action: ActionAbstract?) {
        this.action = action
    }

    fun getImage(): ImageInfo? {
        return image
    }

    fun setImage(image: ImageInfo?) {
        this.image = image
    }


    /**
     * Uses isInitialized so that a missing label is reported with typeName instead of failing on
     * first access.
     */
    open fun validate() {
        if (!::label.isInitialized) {
            throw RuntimeException("Required response field label of type " + typeName + " is missing")
        }
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun toString(): String {
        return "EncryptedDetailsItem"
    }

    /**
     * label goes through plain writeString while the rest use nullable writers, so label must be
     * set before parceling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeNullableString(subtitle)
        dest.writeNullableString(description)
        dest.writeNullableParcelable(action)
        dest.writeNullableParcelable(image)
    }

    /**
     * Assigns each field from the parcel in write order; a field added only to writeToParcel would
     * shift every later read.
     */
    constructor(parcel: Parcel) : this() {
        label = parcel.readStringOrDefault()
        subtitle = parcel.readNullableString()
        description = parcel.readNullableString()
        action = parcel.readNullableParcelable()
        image = parcel.readNullableParcelable()
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EncryptedDetailsItem> = object : Parcelable.Creator<EncryptedDetailsItem> {
            override fun createFromParcel(source: Parcel): EncryptedDetailsItem {
                return EncryptedDetailsItem(source)
            }

            override fun newArray(size: Int): Array<EncryptedDetailsItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
