/*
 * Extension helpers that search and flatten two element trees, the adaptive model tree and the
 * view tree, and that resolve the hosting screen-manager activity, its event bus or the screen
 * fragment. Searches descend through decorators into their single wrapped child and through groups
 * into their children. The model search keeps the last match found in a group, while the view
 * searches stop at the first. Lookups that find nothing return null rather than throwing.
 */
package app.extensions

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.event.EventBus
import app.group.AbstractGroupElement
import app.model.BaseElementView
import app.model.ElementView
import app.screens.group.BaseDecorator
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.adaptive.UCIAEBaseScreenManagerActivity
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.services.ae.core.android.model.AEDecorator
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupTabs

/**
 * Finds an element of [clazz] type in the elements hierarchy; within a group the last match is returned.
 */
fun AdaptiveElement.findElementOfType(clazz: Class<*>): Any? {
    return when {
        // A node that is itself of the requested type wins before its children are searched, so a
        // matching group returns itself.
        clazz.isAssignableFrom(this.javaClass) -> this
        this is AEGroupTabs -> {
            // Each tab overwrites last on a hit, so with matches in tabs 1 and 3 the match from
            // tab 3 is returned.
            var last: Any? = null
            tabs.forEach { t ->
                t.content.findElementOfType(clazz)?.let { last = it }
            }
            last
        }
        this is AEDecorator -> child.findElementOfType(clazz)
        this is AEGroupAbstract -> {
            var last: Any? = null
            elements.forEach { e ->
                e.findElementOfType(clazz)?.let { last = it }
            }
            last
        }
        else -> null
    }
}

fun ElementView.findViewElementOfType(clazz: Class<*>): Any? {
    return when {
        clazz.isAssignableFrom(this.javaClass) -> this
        this is BaseDecorator -> delegate.findViewElementOfType(clazz)
        // firstNotNullOfOrNull stops at the first child subtree that yields a match, so later
        // children are not visited.
        this is AbstractGroupElement -> children
                .firstNotNullOfOrNull { it.findViewElementOfType(clazz) }
        else -> null
    }
}

fun ElementView.findViewElementMatching(clazz: Class<*>, predicate: (ElementView) -> Boolean): Any? {
    return when {
        // A type match that fails the predicate returns null at once, without searching inside
        // that element.
        clazz.isAssignableFrom(this.javaClass) -> if (predicate(this)) this else null
        this is BaseDecorator -> delegate.findViewElementMatching(clazz, predicate)
        this is AbstractGroupElement -> children
                .firstNotNullOfOrNull { it.findViewElementMatching(clazz, predicate) }
        else -> null
    }
}

fun BaseElementView.getScreenManagerActivity(): UCIAEBaseScreenManagerActivity? {
    val activity = screen.activity
    return if (activity is UCIAEBaseScreenManagerActivity) {
        activity
    } else {
        null
    }
}

fun ElementView.flattenElements(): List<ElementView> {
    return when {
        // Groups contribute only their leaves, never themselves, and an empty group contributes
        // nothing.
        this is AbstractGroupElement -> this.children.map { it.flattenElements() }.flatten()
        this is BaseDecorator -> delegate.flattenElements()
        else -> listOf(this)
    }
}

fun Activity.getScreenManager(): EventBus? = this.let {
    if (it is UCIAEBaseScreenManagerActivity) {
        it.eventBus
    } else {
        null
    }
}

fun ScreenView.getScreenViewManager(): EventBus? = this.activity.let {
    if (it is UCIAEBaseScreenManagerActivity) {
        it.eventBus
    } else {
        null
    }
}

fun BaseElementView.getScreenFragment(): AEScreenBaseFragment<*, *>? = this.screen.let {
    if (it is AEScreenBaseFragment<*, *>) {
        it
    } else {
        null
    }
}
