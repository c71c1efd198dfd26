/*
 * Inflates a settings row with a title, an optional subtitle and a switch, then appends it to the
 * given container. The switch starts in the given checked state, and the change listener is
 * attached afterwards. bindText runs last, once the views are assigned.
 */
package app.viewmodel2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

class SwitchOptionItem(
    title: String,
    subtitle: String?,

    checked: Boolean,
    action: ((x: SettingsOptionBase) -> Unit)?,
    onCheckedChangedListener: CompoundButton.OnCheckedChangeListener,
    index: Int,

    context: Context?,
    optionsContainer: ViewGroup
) : SettingsOptionBase(action, index) {

    override val titleView: TextView
    override val subtitleView: TextView
    val switchView: CompoundButton

    init {
        val layoutInflater = LayoutInflater.from(context)
        // The layout is inflated without attaching, and the row is added to the container
        // explicitly further down.
        val optionView = layoutInflater.inflate(
            hr.telleza.android.jimba.mUCI.bg.R.layout.item_settings_option_switch,
            optionsContainer,
            false
        )
        this.titleView = optionView.findViewById<TextView>(hr.telleza.android.jimba.mUCI.bg.R.id.textTitle)
        this.subtitleView = optionView.findViewById<TextView>(hr.telleza.android.jimba.mUCI.bg.R.id.textSubtitle)
        optionView.contentDescription = title
        this.switchView = optionView.findViewById<CompoundButton>(hr.telleza.android.jimba.mUCI.bg.R.id.switchView)
        // The checked state is set before the listener is attached, so setting the initial state
        // does not trigger the listener.
        this.switchView.isChecked = checked
        this.switchView.setOnCheckedChangeListener(onCheckedChangedListener)

        optionsContainer.addView(optionView)
        // Runs after titleView and subtitleView are assigned, because bindText reads both.
        bindText(title,subtitle)
    }
}
