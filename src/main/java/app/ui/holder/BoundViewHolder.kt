/*
 * Builds a list view holder whose PlainBinding is inflated through DataBindingUtil into the given
 * parent with attachToRoot false, so the parent only supplies layout parameters.
 */
package app.ui.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.flags.StringIds
import app.ui.binding.PlainBinding

class BoundViewHolder(context: Context?, override val binding: PlainBinding) :
    BaseListViewHolder(context, binding) {
    companion object {
        fun create(context: Context?, parent: ViewGroup) = BoundViewHolder(
            context, DataBindingUtil.inflate(
                LayoutInflater.from(context), StringIds.upperIdC0, parent, false
            )
        )
    }
}
