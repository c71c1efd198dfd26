package app.selection

import android.view.View
import com.google.android.material.appbar.AppBarLayout

/**
 * An element that brings a decoration of its own for the screen to show above it: the search view
 * of a searchable list, which the screens put in their app bar or above the tab content.
 */
interface DecoratedElement {

    /** The decoration, built on the first call; null when the element has none. */
    fun attachSearchView(appBarLayout: AppBarLayout?): View?

    fun getSearchView(appBarLayout: AppBarLayout?): View? = attachSearchView(appBarLayout)

    fun createDecorationView(): View? = attachSearchView(null)

    fun getSection(): View? = attachSearchView(null)

    /** Clears what the decoration filters by. */
    fun resetSearch() {}

    /** Brings the decoration up to date after it was (re)attached. */
    fun refresh() {}
}
