/*
 * Holds a list row whose content comes from layout data binding alone, with no extra bind logic.
 */
package app.ui.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.flags.StringIds
import app.ui.binding.BaseBinding

class LayoutViewHolder(context: Context, override val binding: BaseBinding)
    : BaseListViewHolder(context, binding, null) {

    /**
     * Inflates the shared layout resource without attaching it, and only the base bind applies.
     */
    companion object Factory {
        @JvmStatic
        fun create(context: Context, parent: ViewGroup): LayoutViewHolder {
            val binding = DataBindingUtil.inflate<BaseBinding>(
                    LayoutInflater.from(context), StringIds.itemLayout, parent, false
            )

            return LayoutViewHolder(context, binding)
        }
    }
}
