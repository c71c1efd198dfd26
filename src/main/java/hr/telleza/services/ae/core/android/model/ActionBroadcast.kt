/*
 * An ActionAbstract with one required string, broadcastType, kept in a private nullable field
 * behind a getter and setter. The parcel holds the four base fields and then broadcastType. Both
 * validate and writeToParcel fail while it is unset.
 */
package hr.telleza.services.ae.core.android.model

open class ActionBroadcast : ActionAbstract {

    constructor() : super()

    override val typeName: String = "ActionBroadcast"


    private var `broadcastType`: String? = null

    override fun validate() {
        super.validate()
        if (`broadcastType` == null) throw RuntimeException("Required response field broadcastType of type ActionBroadcast is missing")	
    }

    fun getBroadcastType(): String {
        // This throws rather than returning null, which is what makes writeToParcel fail when the
        // type is unset.
        return `broadcastType` ?: throw UninitializedPropertyAccessException("lateinit property broadcastType has not been initialized")
    }

    fun setBroadcastType(value: String) {
        `broadcastType` = value
    }

    companion object Defaults {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<ActionBroadcast> {
            override fun createFromParcel(source: android.os.Parcel): ActionBroadcast {
                return ActionBroadcast(source)
            }

            override fun newArray(size: Int): Array<ActionBroadcast?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(getBroadcastType())
    }

    override fun toString(): String {
        return "ActionBroadcast"
    }

    constructor(parcel: android.os.Parcel) : super(parcel) {
		// Read after super(parcel) consumes the base fields, mirroring writeToParcel.
		setBroadcastType(app.parcel.readStringOrDefault(parcel))
    }

}
