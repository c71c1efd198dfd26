/*
 * Wraps an ActionPermission as an Action whose name is the Android permission it maps to, or null
 * when the type is unsupported. Instead of the base class's parameter delivery, prepare and
 * execute each hand one of the permission's follow-up actions to the activity's handleAction.
 */
package action

import android.Manifest
import hr.telleza.android.muci.ui.adaptive.UCIAEBaseScreenManagerActivity
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionPermission

/**
 * Action that requests an Android permission.
 */
class PermissionAction(

    /**
     * The permission.
     */
    val permission: ActionPermission

) : Action(
    name = resolvePermission(permission),
    params = null
) {

    /**
     * Hands over the cancel action when one is set and otherwise the allow action, so prepare
     * already dispatches an action.
     */
    override fun prepare(activity: UCIAEBaseScreenManagerActivity) {
        when (val cancelAction = permission.cancelAction) {
            null -> activity.handleAction(permission.allowAction)
            else -> activity.handleAction(cancelAction)
        }
    }

    /**
     * Always dispatches the allow action and ignores any base callback.
     */
    override fun execute(activity: UCIAEBaseScreenManagerActivity) {
        activity.handleAction(permission.allowAction)
    }

    companion object {

        /**
         * Maps the AE permission type to an Android permission name, or null if unsupported.
         */
        private fun resolvePermission(action: ActionPermission): String? {
            // For example, "permissionType/camera" yields CAMERA, and any unlisted string yields
            // null.
            return when (action.permissionType) {
                "permissionType/camera" -> Manifest.permission.CAMERA
                "permissionType/readContacts" -> Manifest.permission.READ_CONTACTS
                "permissionType/location" -> Manifest.permission.ACCESS_FINE_LOCATION
                "permissionTypeWriteExternalStorage" -> Manifest.permission.WRITE_EXTERNAL_STORAGE
                else -> null
            }
        }

    }
}
