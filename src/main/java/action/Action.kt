package action

import app.action.ActionHandler
import app.extensions.childElements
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
        // Without a callback, params go to each ActionHandler child of the current element; a
        // missing screen or element does nothing.
        when (onAction) {
            null -> activity.findCurrentScreen()?.getCurrentElement()?.childElements()?.forEach {
                (it as? ActionHandler)?.handle(params)
            }
            else -> onAction()
        }
    }

}
