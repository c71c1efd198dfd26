package app.action

import app.event.KeyValuePairList

/** Gets the key-values an action's result carries (for the element that started the action). */
interface ActionResultListener {
    fun onActionResult(data: KeyValuePairList)
}
