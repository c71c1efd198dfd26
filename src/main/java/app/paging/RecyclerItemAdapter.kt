/*
 * Feeds a RecyclerView from an untyped items list and hands view creation, binding and view types
 * to a ViewHolderManager.
 */
package app.paging

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class RecyclerItemAdapter(private val viewHolderManager: ViewHolderManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<Any?>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return viewHolderManager.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the position is passed on, so the manager must read items itself to bind data.
        viewHolderManager.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Managers that keep the default null fall back to RecyclerView's default view type.
        return viewHolderManager.getItemViewType(position) ?: super.getItemViewType(position)
    }

    fun addItems(items: List<Any?>) {
        this.items.addAll(items)
        // Appending rebinds the whole list rather than notifying a range.
        notifyDataSetChanged()
    }

    interface ViewHolderManager {
        fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
        fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
        fun getItemViewType(position: Int): Int? = null
    }
}
