/*
 * Pairs a view with the Checkable that holds its checked state.
 */
package app.ui6

import android.view.View
import android.widget.Checkable

data class CheckableView(val view: View, val checkable: Checkable)
