package action

import listeners.ParamsReceiver
import app.extensions.flattenElements
import hr.telleza.android.muci.ui.adaptive.UCIAEBaseScreenManagerActivity

/**
 * Base action run from an adaptive screen activity.
 */
open class Action(

    /**
     * The action name.
     */
    val name: String?,

    /**
     * The action parameters.
     */
    private val params: Map<Any, Any>?,

    /**
     * Callback run on execute instead of the default handling.
     */
    private val onAction: (() -> Unit)? = null

) {

    companion object {
        /**
         * Shared by all instances: the first action gets ID 12345, the next 12346.
         */
        private var nextId = 12345
    }

    /**
     * The action ID;
     */
    val id = nextId++

    open fun prepare(activity: UCIAEBaseScreenManagerActivity) {}

    /**
     * Executes this action.
     */
    open fun execute(activity: UCIAEBaseScreenManagerActivity) {
        // Without a callback, params go to each ParamsReceiver element of the current element; a
        // missing screen or element does nothing.
        when (onAction) {
            null -> activity.findCurrentScreen()?.currentElement?.flattenElements()?.forEach {
                (it as? ParamsReceiver)?.onPermissionRequestMap(params)
            }
            else -> onAction()
        }
    }

}
