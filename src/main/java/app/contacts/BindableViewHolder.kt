/*
 * Abstract RecyclerView holder whose subclasses bind one untyped item to itemView.
 */
package app.contacts

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BindableViewHolder : RecyclerView.ViewHolder {
    constructor(itemView: View) : super(itemView)
    abstract fun bind(item: Any?)
}
