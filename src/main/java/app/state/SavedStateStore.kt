/*
 * Keeps saved-state entries in insertion order and mirrors each write into any flow registered
 * under the same key. When a save is requested, it collects the flow values and provider outputs
 * into the map and builds a Bundle from it.
 */
package app.state

import app.bundle.d_2
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import p3.g_2
import p3.k_2

internal class SavedStateStore(initialState: Map<String, Any?> = emptyMap()) {

    val state = LinkedHashMap(initialState)
    val providers = mutableMapOf<String, g_2.b_2>()
    val stateFlows = mutableMapOf<String, MutableStateFlow<Any?>>()
    val valueFlows = mutableMapOf<String, MutableStateFlow<Any?>>()

    companion object {
        private fun saveState(store: SavedStateStore): Bundle {
            // Flow values are written first and provider outputs second, so a provider's value
            // wins when both use the same key.
            store.valueFlows.toMap().forEach { (key, value) -> store.putValue(key, value.value) }
            store.providers.toMap().forEach { (key, value) -> store.putValue(key, value.a()) }
            return store.state.map { it.key to it.value }.toTypedArray()
                .let { d_2.a(*it) }.also { k_2.a(it) }
        }
    }

    /**
     * The state is collected each time this provider is invoked, not when the store is created.
     */
    val savedStateProvider: g_2.b_2 = g_2.b_2 { saveState(this) }

    /**
     * A key with no registered flow updates only the map.
     */
    fun putValue(key: String, value: Any?) {
        state[key] = value
        this.stateFlows[key]?.value = value
        this.valueFlows[key]?.value = value
    }
}
