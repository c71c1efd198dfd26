/*
 * A RadioGroup that keeps its own copy of the checked-change listener, so that check and
 * clearCheck called from code can detach it, run, and reattach it without firing a callback. User
 * taps still reach the listener. It can also show or hide its radio buttons by a text search,
 * making a given parent view visible when any button matches.
 */
package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children

class SearchableRadioGroup(context: Context?, attrs: AttributeSet?) : RadioGroup(context, attrs) {

    /**
     * RadioGroup offers no getter for its listener, so check and clearCheck restore this copy
     * instead.
     */
    @JvmField
    var onCheckedChangeListener: RadioGroup.OnCheckedChangeListener? = null

    /**
     * Sets both the RadioGroup listener and the stored copy; calling setOnCheckedChangeListener
     * alone would leave the copy stale for the next restore.
     */
    fun setCheckedChangeListener(onCheckedChangeListener: RadioGroup.OnCheckedChangeListener?) {
        setOnCheckedChangeListener(onCheckedChangeListener)
        this.onCheckedChangeListener = onCheckedChangeListener
    }

    /**
     * If parent is already visible every child is shown and search is ignored. Otherwise each
     * child is shown when its text contains search, ignoring case, and set to GONE when not, and
     * any match makes parent visible: "ab" against "Tab" and "Cat" shows only "Tab". A null search
     * changes nothing, and a child that is not a RadioButton makes the cast throw.
     */
    fun filterButtons(search: String?, parent: View) {
        if (parent.visibility == View.VISIBLE) {
            for (child in children) {
                child.visibility = View.VISIBLE
            }
        } else {
            for (child in children) {
                val current: RadioButton = child as RadioButton
                if (search != null) {
                    val text = current.text
                    current.visibility =
                        if (text.contains(search, true)) {
                            parent.visibility = View.VISIBLE
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
            }
        }
    }

    override fun check(id: Int) {
        // Temporarily remove listener
        setOnCheckedChangeListener(null)
        super.check(id)
        // Restore listener
        setOnCheckedChangeListener(onCheckedChangeListener)
    }

    override fun clearCheck() {
        // Temporarily remove listener
        setOnCheckedChangeListener(null)
        super.clearCheck()
        // Restore listener
        setOnCheckedChangeListener(onCheckedChangeListener)
    }
}
