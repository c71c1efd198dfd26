/*
 * Navigation action built on ActionRequest that adds one optional AEScreenManager. Its parcel form
 * is the parent's fields followed by the screen manager, written with writeNullableParcelable, so
 * a null manager travels as null and is read back as null. ActionNavigateProtected and
 * ActionNavigatePublic extend it without adding fields.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.writeNullableParcelable

/**
 * Universal navigation between windows
 * ActionNavigate
 * Holds an optional screen manager instance for the navigation. Subtypes: ActionNavigateProtected,
 * ActionNavigatePublic
 */
open class ActionNavigate : ActionRequest {
    override val typeName: String get() = typeName2

    /**
     * Client validation
     */
    override fun validate() {
        super.validate()
    }

    private val typeName2: String = "ActionNavigate"

    fun getScreenManager():AEScreenManager? {
        return (this.screenManager)
    }

    /**
     * Instance for navigation
     */
    fun setScreenManager(n:AEScreenManager?) {
        this.screenManager = n
    }

    override fun toString(): String {
        return ("ActionNavigate")
    }

    private var screenManager:AEScreenManager? = null

    constructor() : super() {
    }

    constructor(parcel: Parcel) : super(parcel) {
        run {
            // Read after super(parcel) has consumed the parent fields, matching writeToParcel,
            // where super runs first.
            with(parcel) { val value: AEScreenManager? = parcel.readNullableParcelable(); this@ActionNavigate.screenManager = value }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        run {
            parcel.writeNullableParcelable(this.screenManager)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionNavigate> = object : Parcelable.Creator<ActionNavigate> {
            override fun createFromParcel(parcel: Parcel): ActionNavigate = ActionNavigate(parcel)
            override fun newArray(size: Int): Array<ActionNavigate?> = arrayOfNulls(size)
        }


    }


}
