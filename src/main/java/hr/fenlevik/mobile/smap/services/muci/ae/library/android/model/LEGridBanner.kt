/*
 * Models a grid banner list element with a required click action plus optional images, title and
 * dimensions, and moves it through an Android Parcel. The Parcel constructor and writeToParcel
 * both handle the base fields first, then image, title, clickAction, width, height and
 * secondaryImage in exactly that order, because a Parcel is read back sequentially. validate adds
 * a presence check for clickAction on top of the base checks.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableInt
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeNullableInt
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.StyledString

open class LEGridBanner : ListElement {

    lateinit var clickAction: ActionAbstract
    var width :  Int? = null
    var height:  Int? = null
    var secondaryImage :  ImageInfo? = null
    var image :  ImageInfo? = null
    var title :  StyledString? = null
    val elementTypeName = "LEGridBanner"

    override fun validate() {
        super.validate()
        // isInitialized tests a lateinit property without triggering
        // UninitializedPropertyAccessException, so an unset clickAction fails here with a
        // descriptive message instead.
        if (!::clickAction.isInitialized) {
            throw RuntimeException("Required response field clickAction of type LEGridBanner is missing")
        }
    }

    /**
     * Subclasses inherit this value and report it as their type name unless they override
     * typeName.
     */
    override val typeName: String get() = elementTypeName

    override fun toString() = "LEGridBanner"

    constructor() : super() {
    }

    constructor(source: Parcel) : super(source) {
        image = source.readNullableParcelable<ImageInfo>()
        title = source.readNullableParcelable<StyledString>()
        clickAction = source.readParcelable()
        width = source.readNullableInt()
        height = source.readNullableInt()
        secondaryImage = source.readNullableParcelable<ImageInfo>()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable<ImageInfo>(image)
        dest.writeNullableParcelable<StyledString>(title)
        // clickAction is written without a null marker, so it must be assigned before parceling;
        // reading an unset lateinit here throws.
        dest.writeParcelable(clickAction)
        dest.writeNullableInt(width)
        dest.writeNullableInt(height)
        dest.writeNullableParcelable<ImageInfo>(secondaryImage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LEGridBanner> = object : Parcelable.Creator<LEGridBanner> {
            override fun createFromParcel(source: Parcel): LEGridBanner = LEGridBanner(source)
            override fun newArray(size: Int): Array<LEGridBanner?> = arrayOfNulls(size)
        }
    }
}
