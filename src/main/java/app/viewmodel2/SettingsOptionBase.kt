/*
 * Shared base for settings rows. It holds the row's action and index, and fills the title and
 * subtitle views that the subclasses provide.
 */
package app.viewmodel2

import android.view.View
import android.widget.TextView

abstract class SettingsOptionBase(val action: ((x: SettingsOptionBase) -> Unit)?, val index: Int) {
    abstract  val titleView: TextView
    abstract val  subtitleView: TextView

    /**
     * Call this only after the subclass has assigned its views. A null subtitle hides the subtitle
     * view, while a non-null one only sets text and leaves visibility as it is.
     */
    fun bindText(title:String, subtitle: String?) {
        titleView.text = title
        if (subtitle != null) {
            subtitleView.text = subtitle
        } else {
            subtitleView.visibility = View.GONE
        }
    }
}
