package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBool
import app.parcel.readNullableInt
import app.parcel.readNullableParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeBool
import app.parcel.writeNullableInt
import app.parcel.writeNullableParcelable
import hr.telleza.services.ae.core.android.model.AEInteractive
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.LEPagination

/**
 * Infinity scroll list.
 *
 * @property items List of the item ids.
 * @property pageSize Page size.
 * @property searchData Search data of the list.
 * @property fetchData Create fetch request data about data already displayed.
 * @property pagination Create pagination data which tells about the next page.
 * @property totalCount Total count of items.
 * @property loadedCount Loaded count of items.
 * @property action Action performed on click.
 * @property enabled Is the list enabled.
 * @property typeName Name of the element type.
 */


public open class AEList : AEInteractive {


    override val typeName: String = "AEList"

    public var items: List<String>? = null

    public var pageSize: Int = 10

    public var searchData: SearchData? = null

    public var fetchData: FetchData? = null

    public var pagination: LEPagination? = null

    public var totalCount: Int? = null

    public var loadedCount: Int? = null

    public var action: ActionAbstract? = null

    public var enabled : Boolean = false

    /**
     * AEList adds no required fields of its own, since every property is nullable or has a
     * default.
     */
    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return "AEList"
    }

    /**
     * Written after the superclass fields. The order must match the parcel constructor field for
     * field.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        super.writeToParcel(dest, i)
        // Copied to a local so the nullable var can be smart-cast inside the loop.
        val items = this.items
        // A size of -1 marks a missing list
        dest.writeInt(items?.size ?: -1)

        if (items != null) {
            for (item in items) {
                dest.writeString(item)
            }
        }

        dest.writeInt(this.pageSize)
        dest.writeNullableParcelable(this.searchData)
        dest.writeNullableParcelable(this.fetchData)
        dest.writeNullableParcelable(this.pagination)
        dest.writeNullableInt(this.totalCount)
        dest.writeNullableInt(this.loadedCount)
        dest.writeNullableParcelable(this.action)
        dest.writeBool(this.enabled)


    }

    companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<AEList> = object : Parcelable.Creator<AEList> {
            override  fun createFromParcel(source: Parcel): AEList {
                return AEList(source)
            }

            override  fun newArray(size: Int): Array<AEList?> {
                return arrayOfNulls<AEList>(size)
            }
        }
    }

    public constructor() {}

    public constructor(parcel: Parcel) : super(parcel) {
        // A negative size, the -1 written for a null list, leaves items null. A size of 0 gives an
        // empty list, so null and empty stay distinct after the round trip.
        val itemsSize = parcel.readInt()
        if (itemsSize >= 0) {
            val items = ArrayList<String>()
            for (i in 0 until itemsSize) {
                val item = parcel.readStringOrDefault()
                items.add(item)
            }
            this.items = items as List<String>
        }
        this.pageSize = parcel.readInt()
        this.searchData = parcel.readNullableParcelable<SearchData>()
        this.fetchData = parcel.readNullableParcelable<FetchData>()
        this.pagination = parcel.readNullableParcelable<LEPagination>()
        this.totalCount = parcel.readNullableInt()
        this.loadedCount = parcel.readNullableInt()
        this.action = parcel.readNullableParcelable<ActionAbstract>()
        this.enabled = parcel.readBool()
    }
}
