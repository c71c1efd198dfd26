/*
 * Optional hook for taking over a click listener; by default it declines by returning false.
 */
package app.click

import android.view.View

interface ClickHandler {
    fun handleClick(listener: View.OnClickListener): Boolean = false
}
