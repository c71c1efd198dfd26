/*
 * Describes an action that requests a permission of a given type. It holds an action to run when
 * the permission is allowed and an optional one for cancel, and supports Parcel transfer. Unlike
 * the other action models here, it has no empty constructor: callers either pass the base label,
 * image and description plus its own fields, or rebuild it from a Parcel.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo

class ActionPermission: ActionAbstract {
    override val typeName: String = "ActionPermission"

	lateinit var allowAction: ActionAbstract

	var cancelAction: ActionAbstract? = null

	lateinit var permissionType: String

    /**
     * label, image and description go to the base constructor. Because allowAction and
     * permissionType are non-null parameters, instances built here always pass the two checks that
     * validate adds.
     */
    constructor(label: String?, image: ImageInfo?, description: String?, allowAction: ActionAbstract, cancelAction: ActionAbstract?, permissionType: String):
             super(label, image, description) {
        this.allowAction = allowAction
        this.cancelAction = cancelAction
        this.permissionType = permissionType
    }

    /**
     * Reads allowAction, cancelAction and permissionType in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel): super(parcel) {
        allowAction = parcel.readParcelable2()
        cancelAction = parcel.readNullableParcelable()
        permissionType = parcel.readStringOrDefault()
    }

    override fun validate() {
        super.validate()

        if(!::allowAction.isInitialized) {
            throw RuntimeException("Required response field allowAction of type ActionPermission is missing")
        }
        if(!::permissionType.isInitialized) {
            throw RuntimeException("Required response field permissionType of type ActionPermission is missing")
        }
    }

    override fun toString(): String = "ActionPermission"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(allowAction)
        dest.writeNullableParcelable(cancelAction)
        dest.writeString(permissionType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionPermission> = object : Parcelable.Creator<ActionPermission> {

            override fun createFromParcel(source: Parcel): ActionPermission  = ActionPermission(source)

            override fun newArray(size: Int): Array<ActionPermission?> = arrayOfNulls(size)
        }
    }
}
