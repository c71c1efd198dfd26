/*
 * Holds one screen entry, made of a required tag plus an optional element, description, image and
 * flag, and moves it through an Android Parcel. writeToParcel and the Parcel constructor walk the
 * fields in the same order: tag, element, description, image, flag. If one of them changes order
 * and the other does not, every later field is misread. validate only checks that tag is set.
 */
package hr.telleza.services.ae.core.android.model

open class AEScreenAbstract() : hr.telleza.android.kommons.stub.DataObject {

    open val typeName: String = "AEScreenAbstract"


    private var `tag`: String? = null
    var element: AdaptiveElement? = null
    var description: String? = null
    var image: ImageInfo? = null
    var flag: Boolean = false

    open fun validate() {
        if (`tag` == null) throw RuntimeException("Required response field tag of type AEScreenAbstract is missing")	
    }

    fun getTag(): String {
        // This throws instead of returning null, so writeToParcel also fails on an entry whose tag
        // was never set.
        return `tag` ?: throw UninitializedPropertyAccessException("lateinit property tag has not been initialized")
    }

    fun setTag(value: String) {
        `tag` = value
    }

    companion object Defaults {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<AEScreenAbstract> {
            override fun createFromParcel(source: android.os.Parcel): AEScreenAbstract {
                return AEScreenAbstract(source)
            }

            override fun newArray(size: Int): Array<AEScreenAbstract?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(getTag())
        app.parcel.writeNullableParcelable(dest, element)
        app.parcel.writeNullableString(dest, description)
        app.parcel.writeNullableParcelable(dest, image)
        app.parcel.writeBoolean(dest, flag)
    }

    override fun toString(): String {
        return "AEScreenAbstract"
    }

    constructor(parcel: android.os.Parcel) : this() {
		// Tag is read first because writeToParcel writes it first; the remaining reads follow the
		// same sequence.
		setTag(app.parcel.readStringOrDefault(parcel))
		element = app.parcel.readNullableParcelable(parcel)
        description = app.parcel.readNullableString(parcel)
		image = app.parcel.readNullableParcelable(parcel)
        flag = app.parcel.readBoolean(parcel)
    }

}
