/*
 * A parcelable element that wraps one required child element and adds optional image, frame, alpha
 * and sort order data. Subclasses extend it with their own fields. They call super first in both
 * validate and writeToParcel, so the base fields always lead the parcel. validate throws
 * RuntimeException when child was never set; the other fields may stay null.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableFloat
import app.parcel.readNullableInt
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeNullableFloat
import app.parcel.writeNullableInt
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

open class AEDecorator : AdaptiveElement {

    private val elementTypeName = "AEDecorator"

    lateinit var child: AdaptiveElement

    var imageInfo: ImageInfo? = null

    var primaryFrame: Frame? = null

    var secondaryFrame: Frame? = null

    var alpha: Float? = null

    var sortOrder: Int? = null

    constructor()

    override val typeName: String
        get() = this.elementTypeName

    @Throws(RuntimeException::class)
    override fun validate() {
        super.validate()
        if (!::child.isInitialized) throw RuntimeException("Required response field child of type AEDecorator is missing")
    }

    override fun toString(): String = elementTypeName

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change to one side
     * needs the same change to the other.
     */
    protected constructor(parcel: Parcel) : super(parcel) {
        child = parcel.readParcelable()
        imageInfo = parcel.readNullableParcelable()
        primaryFrame = parcel.readNullableParcelable()
        secondaryFrame = parcel.readNullableParcelable()
        alpha = parcel.readNullableFloat()
        sortOrder = parcel.readNullableInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Writing an instance whose child was never assigned throws
        // UninitializedPropertyAccessException, since reading an unset lateinit does.
        dest.writeParcelable(child)
        dest.writeNullableParcelable(imageInfo)
        dest.writeNullableParcelable(primaryFrame)
        dest.writeNullableParcelable(secondaryFrame)
        dest.writeNullableFloat(alpha)
        dest.writeNullableInt(sortOrder)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEDecorator> = object : Parcelable.Creator<AEDecorator> {
            override fun createFromParcel(parcel: Parcel) = AEDecorator(parcel)

            override fun newArray(size: Int) = arrayOfNulls<AEDecorator>(size)
        }
    }
}
