/*
 * Adds one nullable string, value, to AEInteractive and carries it through an Android Parcel.
 * writeToParcel lets the superclass write its fields first and then appends value, and the CREATOR
 * rebuilds instances through the Parcel constructor, which reads in that same order.
 */
package hr.telleza.services.ae.core.android.model

open class AEInteractiveValue : AEInteractive {

    constructor() : super()

    override val typeName: String = "AEInteractiveValue"


    var value: String? = null

    override fun validate() {
        super.validate()	
    }

    companion object Defaults {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<AEInteractiveValue> {
            override fun createFromParcel(source: android.os.Parcel): AEInteractiveValue {
                return AEInteractiveValue(source)
            }

            override fun newArray(size: Int): Array<AEInteractiveValue?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        app.parcel.writeNullableString(dest, value)
    }

    override fun toString(): String {
        return "AEInteractiveValue"
    }

    /**
     * super(parcel) consumes the superclass fields before value is read, which mirrors the order
     * in writeToParcel.
     */
    constructor(parcel: android.os.Parcel) : super(parcel) {
        value = app.parcel.readNullableString(parcel)
    }

}
