/*
 * Models a helper page with an optional image, required title and message texts, two optional
 * actions with optional link text, and an optional background colour, and moves it through an
 * Android Parcel. It extends DataObject directly, so serialization covers only these fields. The
 * Parcel constructor starts from the empty constructor before filling each field. validate checks
 * only title and message, the two lateinit fields, while the rest default to null.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelableManual
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelableManual

open class HelperPage :
    DataObject {

    private val typeName: String = "HelperPage"

    var image:
        ImageInfo? = null

    lateinit var title:
        StyledString

    lateinit var message:
        StyledString

    var action:
        ActionAbstract? = null

    var linkText:
        String? = null

    var secondaryAction:
        ActionAbstract? = null

    /**
     * Stored as an unparsed string, and nothing here checks its format.
     */
    var bgColor: String? = null

    constructor()

    /**
     * Call this after filling an instance built with the empty constructor. Reading an unset title
     * or message would throw UninitializedPropertyAccessException, whereas this check reports a
     * message naming the missing field.
     */
    fun validate() {
        if (!::title.isInitialized) throw RuntimeException("Required response field title of type HelperPage is missing")
        if (!::message.isInitialized) throw RuntimeException("Required response field message of type HelperPage is missing")
    }

    override fun describeContents(): Int = super.describeContents()

    override fun toString(): String = "HelperPage"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The order is image, title, message, action, linkText, secondaryAction, bgColor, and the Parcel
        // constructor reads in exactly this sequence. action and secondaryAction share a type, so
        // mixing them up would not fail but would swap them.
        writeNullableParcelable(dest, image)
        writeParcelableManual(dest, title)
        writeParcelableManual(dest, message)
        writeNullableParcelable(dest, action)
        writeNullableString(dest, linkText)
        writeNullableParcelable(dest, secondaryAction)
        writeNullableString(dest, bgColor)
        
    }

    /**
     * Required texts use readParcelableManual and nullable fields use the nullable readers,
     * mirroring the helper writeToParcel picked for each field. Each reader must stay matched to
     * the helper that wrote its field.
     */
    constructor(parcel: Parcel) : this() {
        this.image = readNullableParcelable<
            ImageInfo>(parcel)
        this.title = readParcelableManual<
            StyledString>(parcel)
        this.message = readParcelableManual<
            StyledString>(parcel)
        this.action = readNullableParcelable<
            ActionAbstract>(parcel)
        this.linkText = readNullableString(parcel)
        this.secondaryAction = readNullableParcelable<
            ActionAbstract>(parcel)
        this.bgColor = readNullableString(parcel)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<HelperPage> {
            override fun newArray(size: Int) = arrayOfNulls<HelperPage>(size)
            override fun createFromParcel(source: Parcel) = HelperPage(source)
        }

        
    }
}
