/*
 * An ActionAbstract with no fields of its own, so its parcel carries only the four base fields.
 * The CREATOR still rebuilds it as an ActionCloseApplication rather than a plain ActionAbstract.
 */
package hr.telleza.services.ae.core.android.model

open class ActionCloseApplication : ActionAbstract {

    constructor() : super()

    override val typeName: String = "ActionCloseApplication"



    override fun validate() {
        super.validate()	
    }

    companion object Defaults {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<ActionCloseApplication> {
            override fun createFromParcel(source: android.os.Parcel): ActionCloseApplication {
                return ActionCloseApplication(source)
            }

            override fun newArray(size: Int): Array<ActionCloseApplication?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun toString(): String {
        return "ActionCloseApplication"
    }

    /**
     * super(parcel) reads everything the parcel holds for this type.
     */
    constructor(parcel: android.os.Parcel) : super(parcel) {
    }

}
