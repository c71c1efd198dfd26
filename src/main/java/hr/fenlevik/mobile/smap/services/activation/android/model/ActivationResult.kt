/*
 * Carries a single download identifier as a Parcelable result object. An instance built with the
 * no-argument constructor has no downloadId until one is assigned, and writeToParcel throws
 * UninitializedPropertyAccessException if it runs first. CREATOR rebuilds the object through the
 * internal parcel constructor, which reads back the one string that writeToParcel writes.
 */
package hr.fenlevik.mobile.smap.services.activation.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject

open class ActivationResult() : DataObject {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivationResult> = object : Parcelable.Creator<ActivationResult> {
            override fun createFromParcel(source: Parcel): ActivationResult {
                return ActivationResult(source)
            }

            override fun newArray(size: Int): Array<ActivationResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    open val typeName: String = "ActivationResult"

    lateinit var downloadId: String

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun toString(): String {
        return typeName
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(downloadId)
    }

    internal constructor(parcel: Parcel) : this() {
        downloadId = parcel.readStringOrDefault()
    }
}
