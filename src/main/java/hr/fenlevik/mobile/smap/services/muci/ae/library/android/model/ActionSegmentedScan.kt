/*
 * Action describing a segmented scan, with a required group key under which scanned values are
 * grouped and required scan data. The Parcel constructor reads groupKey and then scanData,
 * matching the order in which writeToParcel writes them after ActionAbstract's own fields.
 * validate reports whichever of the two lateinit fields was never assigned.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readRequiredParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

/**
 * Represents segmented scan
 */
open class ActionSegmentedScan : ActionAbstract {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionSegmentedScan> = object : Parcelable.Creator<ActionSegmentedScan> {
            override fun createFromParcel(source: Parcel): ActionSegmentedScan = ActionSegmentedScan(source)
            override fun newArray(size: Int): Array<ActionSegmentedScan?> = arrayOfNulls(size)
        }
    }

    private val className = "ActionSegmentedScan"

    /**
     * Required key by which scanned values are grouped
     */
    lateinit var groupKey: String

    /**
     * Required scan data
     */
    lateinit var scanData: ScanData

    constructor()

    /**
     * Both fields are assigned here unless a read throws, so an unparceled instance passes this
     * class's checks and only instances built with the empty constructor can lack them.
     */
    constructor(parcel: Parcel) : super(parcel) {
        groupKey = parcel.readStringOrDefault()
        scanData = parcel.readRequiredParcelable()
    }

    override fun validate() {
        super.validate()
        if (!::groupKey.isInitialized) {
            throw RuntimeException("Required response field groupKey of type ActionSegmentedScan is missing")
        }
        if (!::scanData.isInitialized) {
            throw RuntimeException("Required response field scanData of type ActionSegmentedScan is missing")
        }
    }

    override val typeName: String get() = className

    override fun toString() = className

    /**
     * The order must stay groupKey and then scanData to match the constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(groupKey)
        dest.writeParcelable(scanData)
    }

}
