/*
 * Inflates one settings row with a title, an optional subtitle, an optional start icon, an
 * optional divider and a click listener, then appends it to the given container. The views are
 * looked up first, and bindText runs after that because the base class reads titleView and
 * subtitleView. The action and index are only stored by the base class here.
 */
package app.viewmodel2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes

class ArrowOptionItem(
    title: String,
    subtitle: String?,
    action: ((x: SettingsOptionBase) -> Unit)?,
    onClickListener: View.OnClickListener,
    index: Int,

    @DrawableRes iconRes: Int? = null,
    showDivider:Boolean = false,

    context: Context?,
    optionsContainer: ViewGroup
) : SettingsOptionBase(action, index) {

    override val titleView: TextView
    override val subtitleView: TextView

    val iconView: ImageView

    init {
        val layoutInflater = LayoutInflater.from(context)
        // The layout is inflated without attaching, which lets the container's layout params
        // apply. The view is added explicitly below.
        val optionView = layoutInflater.inflate(
            hr.telleza.android.jimba.mUCI.bg.R.layout.item_settings_option_arrow,
            optionsContainer,
            false
        )
        this.titleView = optionView.findViewById<TextView>(hr.telleza.android.jimba.mUCI.bg.R.id.textTitle)
        this.subtitleView = optionView.findViewById<TextView>(hr.telleza.android.jimba.mUCI.bg.R.id.textSubtitle)
        this.iconView = optionView.findViewById<ImageView>(hr.telleza.android.jimba.mUCI.bg.R.id.iconStart)

        // The title doubles as the row's accessibility description.
        optionView.contentDescription = title

        optionView.setOnClickListener(onClickListener)
        optionsContainer.addView(optionView)

        // Must stay after the view lookups, since bindText reads titleView and subtitleView.
        bindText(title,subtitle)
        optionView.findViewById<View>(com.sybetra.mtp.R.id.divider).visibility = if (showDivider) View.VISIBLE else View.GONE

        // The icon view is hidden when no drawable is given, so it takes no space in the row.
        if (iconRes != null) {
            this.iconView.visibility = View.VISIBLE
            this.iconView.setImageResource(iconRes)
        } else {
            this.iconView.visibility = View.GONE
        }
    }
}
