package hr.telleza.android.muci.ui.adaptive.elements.list

import android.view.View

/** An element that brings its own search view, which a modal screen shows above its content. */
interface SearchProvider {

    /** The search view to show, or null when the element has none. */
    fun createSearchView(): View?
}
