/*
 * An ActionAbstract that adds an optional back-navigation target and a nested action. Both are
 * written after the four base fields and read back in the same order.
 */
package hr.telleza.services.ae.core.android.model

open class ActionBack : ActionAbstract {

    constructor() : super()

    override val typeName: String = "ActionBack"


    var backNavigation: BackStackNavigate? = null
    /**
     * The nested action is itself an ActionAbstract, so one action can hold another.
     */
    var action: ActionAbstract? = null

    override fun validate() {
        super.validate()	
    }

    companion object Defaults {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<ActionBack> {
            override fun createFromParcel(source: android.os.Parcel): ActionBack {
                return ActionBack(source)
            }

            override fun newArray(size: Int): Array<ActionBack?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        app.parcel.writeNullableParcelable(dest, backNavigation)
        app.parcel.writeNullableParcelable(dest, action)
    }

    override fun toString(): String {
        return "ActionBack"
    }

    constructor(parcel: android.os.Parcel) : super(parcel) {
		// Reads backNavigation before action, matching writeToParcel.
		backNavigation = app.parcel.readNullableParcelable(parcel)
		action = app.parcel.readNullableParcelable(parcel)
    }

}
