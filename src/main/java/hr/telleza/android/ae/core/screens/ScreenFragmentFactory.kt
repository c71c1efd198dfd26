package hr.telleza.android.ae.core.screens

import android.content.Context
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import util.CompactMap

/**
 * Implementations share the tag registries below through the companion object.
 */
interface ScreenFragmentFactory {

    /**
     * Creates the fragment that displays the given screen.
     * */
    fun createFragment(
        screen: AEScreenAbstract,
        screenData: AEScreenData,
        context: Context
    ): AEScreenFragment

    /**
     * Removes the given tag from the registered tags.
     * */
    fun unregisterTag(tag: String): Boolean = tags.remove(tag)

    /**
     * Clears the registries shared by every implementation and instance, not just this one.
     */
    fun clearAll() {
        tags.clear()
        tagMap.clear()
    }

    companion object {
        /**
         * Companion fields live for the whole process and are not tied to any activity.
         */
        val tags: MutableSet<String> = HashSet(5)
        val tagMap: MutableMap<String, Int> = CompactMap(5)
    }
}
