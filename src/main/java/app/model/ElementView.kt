/*
 * Defines the contract every element view meets: its binding and root view, visibility, the bind
 * step, data collection and teardown.
 */
package app.model

import android.view.View
import androidx.databinding.ViewDataBinding
import app.click.ClickHandler
import app.event.KeyValuePairList

interface ElementView : ClickHandler {

    val binding: ViewDataBinding

    val view: View

    val elementView: ElementView

    fun isVisible(): Boolean

    fun bind()

    fun getData(): KeyValuePairList

    fun addDataTo(data: KeyValuePairList): KeyValuePairList

    fun onDestroy()
}
