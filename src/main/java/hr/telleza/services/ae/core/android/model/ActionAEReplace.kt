/*
 * An ActionAbstract that carries a required key and an optional list of replacement
 * AdaptiveElements. Its parcel holds the four base action fields, then key, then a count followed
 * by the list items, with -1 marking a null list. The Parcel constructor reads them back in that
 * order.
 */
package hr.telleza.services.ae.core.android.model

open class ActionAEReplace : ActionAbstract {

    constructor() : super()

    override val typeName: String = "ActionAEReplace"


    private var `key`: String? = null
    var replacements: List<AdaptiveElement>? = null

    override fun validate() {
        super.validate()
        // This first runs the base validate, which checks nothing, and then requires key.
        if (`key` == null) throw RuntimeException("Required response field key of type ActionAEReplace is missing")	
    }

    fun getKey(): String {
        return `key` ?: throw UninitializedPropertyAccessException("lateinit property key has not been initialized")
    }

    fun setKey(value: String) {
        `key` = value
    }

    companion object Defaults {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<ActionAEReplace> {
            override fun createFromParcel(source: android.os.Parcel): ActionAEReplace {
                return ActionAEReplace(source)
            }

            override fun newArray(size: Int): Array<ActionAEReplace?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(getKey())
        // a size of -1 stands for a null list
        dest.writeInt(replacements?.size ?: -1); replacements?.forEach { app.parcel.writeParcelable(dest, it) }
    }

    override fun toString(): String {
        return "ActionAEReplace"
    }

    constructor(parcel: android.os.Parcel) : super(parcel) {
		setKey(app.parcel.readStringOrDefault(parcel))
        // A negative count leaves replacements null, while a count of 3 reads three elements. This
        // lets both null and empty lists survive the round trip.
        val replacementsSize = parcel.readInt(); if (replacementsSize >= 0) { replacements = ArrayList(); for (i in 0 until replacementsSize) { (replacements as MutableList<AdaptiveElement>).add(app.parcel.readParcelable(parcel)) } }
    }

}
