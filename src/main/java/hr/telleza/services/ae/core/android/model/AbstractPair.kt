/*
 * Wraps a single required string key and carries it through an Android Parcel, where the key is
 * the only field written and read.
 */
package hr.telleza.services.ae.core.android.model

open class AbstractPair() : hr.telleza.android.kommons.stub.DataObject {

    private val typeName = "AbstractPair"

    private var `key`: String? = null

    open fun validate() {
        if (`key` == null) throw RuntimeException("Required response field key of type AbstractPair is missing")	
    }

    fun getKey(): String {
        // Reading an unset key throws, so writeToParcel also fails when no key was ever given.
        return `key` ?: throw UninitializedPropertyAccessException("lateinit property key has not been initialized")
    }

    fun setKey(value: String) {
        `key` = value
    }

    companion object Defaults {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<AbstractPair> {
            override fun createFromParcel(source: android.os.Parcel): AbstractPair {
                return AbstractPair(source)
            }

            override fun newArray(size: Int): Array<AbstractPair?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(getKey())
    }

    override fun toString(): String {
        return "AbstractPair"
    }

    constructor(parcel: android.os.Parcel) : this() {
		// Reads back the single string that writeToParcel wrote.
		setKey(app.parcel.readStringOrDefault(parcel))
    }

/**
 * Sets key at construction, so an instance built this way passes validate.
 */
constructor(key: String) : this() {
    setKey(key)
}

}
