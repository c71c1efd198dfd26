package app.action

import app.event.KeyValuePairList

/** An element that takes the data an action hands back to the screen it ran from. */
interface ActionTarget {
    fun onConsumedData(data: KeyValuePairList)
}
