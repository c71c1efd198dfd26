/*
 * Models an action that holds a required list of digital wallet data entries. The list goes into a
 * Parcel as an element count followed by each entry. The Parcel constructor reads the base class's
 * part first, then rebuilds the list in that same order, and CREATOR exposes that constructor to
 * Android.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readRequiredParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class ActionDigitalWalletData : ActionAbstract {
    override val typeName = "ActionDigitalWalletData"

    lateinit var digitalWalletData: List<DigitalWalletDataAbstract>

    constructor()

    override fun validate() {
        super.validate()
        if(!::digitalWalletData.isInitialized)
            throw RuntimeException("Required response field digitalWalletData of type ActionDigitalWalletData is missing")
    }

    override fun toString(): String { return "ActionDigitalWalletData" }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(digitalWalletData.size)
        for(p in digitalWalletData) dest.writeParcelable(p)
    }

    constructor(parcel: Parcel) : super(parcel) {
        val dwdSize = parcel.readInt()
        // A negative count adds nothing and leaves the list uninitialized, so a later validate
        // throws. A count of 0 gives an empty list, and a count of 3 reads three entries in order.
        if(dwdSize >= 0) {
            digitalWalletData = mutableListOf()
            for(p in 0 until dwdSize) {
                (digitalWalletData as MutableList<DigitalWalletDataAbstract>).add(parcel.readRequiredParcelable<DigitalWalletDataAbstract>())
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionDigitalWalletData> {
            override fun createFromParcel(source: Parcel): ActionDigitalWalletData {
                return ActionDigitalWalletData(source)
            }

            override fun newArray(size: Int): Array<ActionDigitalWalletData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
