/*
 * Switches a menu item's icon based on a boolean LogicResult observed as LiveData: true shows
 * trueIcon and false shows falseIcon. When the needed icon is still null, the request is
 * remembered and that icon's setter applies it later, so results and icons may arrive in either
 * order.
 */
package screens

import android.graphics.drawable.Drawable
import android.view.MenuItem
import androidx.lifecycle.Observer
import app.logic.LogicResult

class MenuItemIconObserver(val menuItem: MenuItem): Observer<Any?> {

    // Icons may arrive after the first result; a pending flag applies them once they are set
    var trueIcon: Drawable? = null
        set(value) {
            field = value
            if (pendingTrueIcon && value != null) {
                menuItem.icon = value
                pendingTrueIcon = false
            }
        }

    var falseIcon: Drawable? = null
        set(value) {
            field = value
            if (pendingFalseIcon && value != null) {
                menuItem.icon = value
                pendingFalseIcon = false
            }
        }

    private var pendingTrueIcon = false
    private var pendingFalseIcon = false

    override fun onChanged(t: Any?) {
        // Each emitted value must be a non-null LogicResult, or the cast throws.
        applyResult(t as LogicResult)
    }

    fun applyResult(result: LogicResult) {
        if (result.value) {
            if (trueIcon != null) {
                menuItem.icon = trueIcon
            } else {
                pendingTrueIcon = true
            }
        } else {
            if (falseIcon != null) {
                menuItem.icon = falseIcon
            } else {
                pendingFalseIcon = true
            }
        }
    }
}
