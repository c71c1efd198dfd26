package hr.telleza.services.ae.core.android.model

/**
 * Subclasses call super.writeToParcel first and super(parcel), so label, image, description and
 * text color always lead a subclass's parcel.
 */
open class ActionAbstract() : hr.telleza.android.kommons.stub.DataObject {

    open val typeName: String = "ActionAbstract"


    var label: String? = null
    open var image: ImageInfo? = null
    var description: String? = null
    var textColor: String? = null

    /**
     * The base action has no required fields.
     */
    open fun validate() {
    }

    /**
     * The order label, image, description, text color must match the Parcel constructor.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        app.parcel.writeNullableString(dest, label)
        app.parcel.writeNullableParcelable(dest, image)
        app.parcel.writeNullableString(dest, description)
        app.parcel.writeNullableString(dest, textColor)
    }

companion object Defaults {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<ActionAbstract> {
        // This CREATOR always builds a plain ActionAbstract and reads only the four base fields.
        override fun createFromParcel(source: android.os.Parcel): hr.telleza.services.ae.core.android.model.ActionAbstract {
            return ActionAbstract(source)
        }

        override fun newArray(size: Int): Array<hr.telleza.services.ae.core.android.model.ActionAbstract?> {
            return arrayOfNulls(size)
        }
    }
}
    override fun toString(): String {
        return "ActionAbstract"
    }

    /**
     * This sets all three base fields in one call. Any of them may be null.
     */
    constructor(
        label: String?,
        image: ImageInfo?,
        description: String?
    ) : this() {
        this.label = label
        this.image = image
        this.description = description
    }


    constructor(parcel: android.os.Parcel) : this() {
		label = app.parcel.readNullableString(parcel)
		image = app.parcel.readNullableParcelable(parcel)
        description = app.parcel.readNullableString(parcel)
        textColor = app.parcel.readNullableString(parcel)
    }

}
