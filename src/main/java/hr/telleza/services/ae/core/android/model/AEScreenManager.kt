/*
 * Groups a list of screen entries, key-value children, an enabled flag, a back-navigation target
 * and an action, and serializes them to an Android Parcel. Each list is written as a count
 * followed by its elements, with -1 marking a null list. The Parcel constructor reads the fields
 * back in exactly the write order.
 */
package hr.telleza.services.ae.core.android.model

open class AEScreenManager() : hr.telleza.android.kommons.stub.DataObject {

    /**
     * This is private and not open, unlike typeName in AEScreenAbstract and ActionAbstract.
     */
    private val typeName = "AEScreenManager"

    var items: List<AEScreenAbstract>? = null
    var children: List<KeyValuePair>? = null
    var enabled: Boolean = false
    var backNavigation: BackStackNavigate? = null
    var action: ActionAbstract? = null

    /**
     * It performs no checks, so any field may be null or empty.
     */
    open fun validate() {	
    }

    companion object Defaults {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<AEScreenManager> {
            override fun createFromParcel(source: android.os.Parcel): AEScreenManager {
                return AEScreenManager(source)
            }

            override fun newArray(size: Int): Array<AEScreenManager?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // a size of -1 stands for a null list
        dest.writeInt(items?.size ?: -1); items?.forEach { app.parcel.writeParcelable(dest, it) }
        dest.writeInt(children?.size ?: -1); children?.forEach { app.parcel.writeParcelable(dest, it) }
        app.parcel.writeBoolean(dest, enabled)
        app.parcel.writeNullableParcelable(dest, backNavigation)
        app.parcel.writeNullableParcelable(dest, action)
    }

    override fun toString(): String {
        return "AEScreenManager"
    }

    constructor(parcel: android.os.Parcel) : this() {
        // Any negative count leaves items null, 0 yields an empty list, and a count of 2 reads two
        // elements. The cast is valid because items was just set to an ArrayList.
        val itemsSize = parcel.readInt(); if (itemsSize >= 0) { items = ArrayList(); for (i in 0 until itemsSize) { (items as MutableList<AEScreenAbstract>).add(app.parcel.readParcelable(parcel)) } }
        val childrenSize = parcel.readInt(); if (childrenSize >= 0) { children = ArrayList(); for (i in 0 until childrenSize) { (children as MutableList<KeyValuePair>).add(app.parcel.readParcelable(parcel)) } }
        enabled = app.parcel.readBoolean(parcel)
		backNavigation = app.parcel.readNullableParcelable(parcel)
		action = app.parcel.readNullableParcelable(parcel)
    }

}
