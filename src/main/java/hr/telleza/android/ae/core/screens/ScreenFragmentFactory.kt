package hr.telleza.android.ae.core.screens

import android.content.Context
import app.extensions2.AdaptiveProvider
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.telleza.services.ae.core.android.model.ActionAbstract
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
    ): AEScreenFragment<*, *>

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

    /** Clears the shared registries (the implementations add their own caches). */
    fun reset() = clearAll()

    companion object {
        /**
         * Companion fields live for the whole process and are not tied to any activity.
         */
        val tags: MutableSet<String> = HashSet(5)
        val tagMap: MutableMap<String, Int> = CompactMap(5)

        /** The action each screen (by tag) runs once when it starts. */
        val actions: MutableMap<String, ActionAbstract> = HashMap(5)

        @JvmStatic
        fun getPendingActions(): MutableMap<String, ActionAbstract> = actions
    }
}

/** The factory that builds the fragment of each screen type (the app has one). */
val AdaptiveProvider.fragmentFactory: ScreenFragmentFactory
    get() = screens2.ScreenFragmentFactory

fun AdaptiveProvider.getScreenFactory(): ScreenFragmentFactory = fragmentFactory
