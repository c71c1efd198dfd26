/*
 * Represents an animation element made of a required FileInfo and an autoPlay flag. The Parcel
 * constructor reads the base fields through super, then the FileInfo, then the flag. writeToParcel
 * writes them in that order, and CREATOR rebuilds instances from a Parcel.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBool
import app.parcel.readParcelable
import app.parcel.writeBool
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.FileInfo

open class AEAnimation : AdaptiveElement {

    lateinit var animation: FileInfo
    override val typeName: String get() = "AEAnimation"

    override fun toString(): String = "AEAnimation"

    /**
     * Runs the base checks first, then throws a RuntimeException if animation was never assigned.
     */
    override fun validate() {
        super.validate()
        if (!::animation.isInitialized) {
            throw RuntimeException("Required response field animation of type AEAnimation is missing")
        }
    }

    /**
     * Starts true for instances made with the no-argument constructor, while a parceled instance
     * takes whatever value was written.
     */
    var autoPlay = true
    constructor(parcel: Parcel) : super(parcel) {
        animation = parcel.readParcelable()
        autoPlay = parcel.readBool()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(animation)
        dest.writeBool(autoPlay)
    }

    constructor() {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEAnimation> {
            override fun createFromParcel(source: Parcel): AEAnimation = AEAnimation(source)
            override fun newArray(size: Int): Array<AEAnimation?> {
                return arrayOfNulls(size)
            }
        }
    }

}
