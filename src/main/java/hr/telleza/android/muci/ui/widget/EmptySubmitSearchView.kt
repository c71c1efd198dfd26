package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import java.util.LinkedList
import app.utils.hideKeyboardFromView

/**
 * A Subclass of [SearchView] that extends its core functionality by
 * introducing support for hiding the keyboard when search is triggered
 * and performing a search even on empty queries
 */
class EmptySubmitSearchView(context: Context, attrs: AttributeSet?) :
    SearchView(context, attrs) {

    override fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        super.setOnQueryTextListener(listener)
        // Breadth-first search from this view for the first SearchAutoComplete. Children that are
        // not view groups are queued but add nothing.
        val queue = LinkedList<Any>()
        var searchAutoComplete: SearchAutoComplete? = null
        queue.add(this)
        // search for the autocomplete field
        do {
            val viewGroup = queue.pollFirst() as? ViewGroup
            for (child in viewGroup?.children ?: emptySequence()) {
                if (child is SearchAutoComplete) {
                    searchAutoComplete = child
                    // Ends only the inner loop; the loop condition then stops the search.
                    break
                }
                queue.add(child)
            }
        } while (searchAutoComplete == null && queue.isNotEmpty())
        // Replaces the field's own editor action handling, so empty queries are submitted too. If
        // no field is found, nothing changes.
        searchAutoComplete?.setOnEditorActionListener { v, actionId, event ->
            submitQuery(listener, v, actionId, event)
        }

    }

    /**
     * Mocks the functionality of [SearchView.SearchAutoComplete.onEditorAction] so that
     * it submits the query for any text value available, including an empty value
     */
    private fun submitQuery(
        listener: OnQueryTextListener?,
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ) = true.also {
        // The keyboard is hidden even when no listener is set, and true is always returned to
        // consume the action.
        hideKeyboardFromView(context, v)
        listener?.onQueryTextSubmit(query.toString())
    }


}
