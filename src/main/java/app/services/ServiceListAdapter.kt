/*
 * Shows a list of filter services as checkable rows and tracks which service tags are selected.
 * Every row holder registers its widget in a shared list and reads and writes one shared list of
 * selected tags. User toggles update that list and notify the selection listener, while binding
 * restores a row's checked state from it without notifying anyone. A config flag read in
 * onCreateViewHolder picks either a check icon or a checkbox as the row widget. setAllChecked must
 * be called before rows are created to affect their initial state, and updateServices supplies the
 * data.
 */
package app.services

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import entities.FilterItem
import app.flags.AppConfig
import app.icons.IconResources
import app.ui.binding.CheckBoxItemBinding
import app.ui.binding.CheckedItemBinding
import androidx.databinding.ViewDataBinding
import app.ui6.CheckableView
import hr.telleza.android.muci.ui.widget.CheckedImageView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ServiceListAdapter(private val context: Context) :
    RecyclerView.Adapter<ServiceListAdapter.ItemHolder>(), KoinComponent {

    /**
     * Receives the adapter's own selected-tags list, not a copy, so its contents keep changing
     * with later toggles.
     */
    interface SelectionListener {
        fun onSelectionChanged(selectedTags: List<String>)
    }

    private var selectionListener: SelectionListener? = null
    private var allChecked = false
    /**
     * Selected tags in the order they were added, shared by all holders and handed to the
     * listener.
     */
    private val selectedTags = mutableListOf<String>()
    /**
     * Holds the widget of every holder ever created and is never pruned, so updateSelection also
     * reaches rows that are not bound right now.
     */
    private val checkableViews = mutableListOf<CheckableView>()
    private var services = emptyList<FilterItem>()
    private val icons by inject<IconResources>()

    /**
     * Tags of every service in the current list, in list order, whether selected or not.
     */
    val allTags get() = services.map { it.tag }

    abstract inner class ItemHolder(
        val binding: ViewDataBinding,
        private val checkableView: CheckableView
    ) : RecyclerView.ViewHolder(binding.root) {

        abstract val label: TextView

        /**
         * Stays false until the first bind, so a widget already checked through allChecked is
         * recorded once instead of being overwritten.
         */
        private var bound = false
        /**
         * True while bind itself changes the widget, so the callback that change fires is ignored.
         */
        private var isBinding = false

        init {
            // Set before the listener is attached, so this initial state fires no callback.
            checkableView.checkable.isChecked = allChecked
            // Runs during base-class construction, before subclass properties such as label are
            // assigned, so implementations may use only binding.
            attachListener()
            checkableViews.add(checkableView)
        }

        abstract fun attachListener()

        /**
         * Example: with allChecked true, a new holder first bound to "atm" adds "atm" to
         * selectedTags. Rebound later to "eur", which is absent from selectedTags, it is unchecked
         * silently.
         */
        open fun bind(service: FilterItem) {
            label.setText(service.label)
            checkableView.view.tag = service.tag
            // This adds or restores the state without notifying the selection listener.
            if (!bound && checkableView.checkable.isChecked) {
                if (service.tag !in selectedTags) selectedTags.add(service.tag)
            } else {
                isBinding = true
                checkableView.checkable.isChecked = service.tag in selectedTags
                isBinding = false
            }
            bound = true
        }

        /**
         * Handles user toggles and any programmatic change made outside bind. The view tag that
         * bind sets names the service.
         */
        fun onItemChecked(buttonView: View, checked: Boolean) {
            if (isBinding) return
            if (checked) selectedTags.add(buttonView.tag as String)
            else selectedTags.remove(buttonView.tag as String)
            selectionListener?.onSelectionChanged(selectedTags)
        }
    }

    inner class CheckBoxHolder(
        binding: CheckBoxItemBinding,
        checkableView: CheckableView
    ) : ItemHolder(binding, checkableView) {

        override val label: AppCompatCheckBox = binding.checkBox

        override fun attachListener() {
            (binding as CheckBoxItemBinding).checkBox.setOnCheckedChangeListener { v, c -> onItemChecked(v, c) }
        }
    }

    inner class ImageHolder(
        binding: CheckedItemBinding,
        checkableView: CheckableView
    ) : ItemHolder(binding, checkableView) {

        override val label: AppCompatTextView = binding.mLabel

        override fun bind(service: FilterItem) {
            super.bind(service)
            (binding as CheckedItemBinding).mCheckIcon.setImageResource(getIconRes(service.tag))
        }

        override fun attachListener() {
            (binding as CheckedItemBinding).mCheckIcon.onCheckedChangeListener = (object : CheckedImageView.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CheckedImageView, isChecked: Boolean) {
                    onItemChecked(buttonView, isChecked)
                }
            })
        }

        /**
         * Unknown or null tags give 0, which is not a valid drawable resource.
         */
        @DrawableRes
        fun getIconRes(serviceTag: String?) = when (serviceTag) {
            "ucexpres" -> icons.ucExpresIcon()
            "branch" -> icons.branchIcon()
            "business" -> icons.businessIcon()
            "atm" -> icons.atmIcon()
            "dnt" -> icons.dntIcon()
            "eur" -> icons.eurIcon()
            "mcash" -> icons.mcashIcon()
            else -> 0
        }
    }

    /**
     * isBinding is false here, so each change callback goes through onItemChecked like a user
     * toggle, updating selectedTags and notifying the listener.
     */
    fun updateSelection(selectedItems: List<String?>) {
        for (item in checkableViews) {
            item.checkable.isChecked = selectedItems.contains(item.view.tag)
        }
    }

    /**
     * Read only in the init of holders created afterwards. Existing rows and selectedTags stay as
     * they are.
     */
    fun setAllChecked(checked: Boolean) {
        allChecked = checked
    }

    fun updateServices(services: List<FilterItem>) {
        this.services = services
        // Every visible row is rebound, taking its checked state from the selected tags.
        notifyDataSetChanged()
    }

    fun setSelectionListener(listener: SelectionListener?) {
        selectionListener = listener
    }

    // the same widget serves as the checkable part and as the view carrying the service tag
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        if (AppConfig.isCheckIconEnabled) {
            val binding = CheckedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ImageHolder(binding, CheckableView(binding.mCheckIcon, binding.mCheckIcon))
        } else {
            val binding = CheckBoxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CheckBoxHolder(binding, CheckableView(binding.checkBox, binding.checkBox))
        }

    override fun getItemCount() = services.size

    /**
     * position indexes the current services list, whose size getItemCount reports.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int) =
        holder.bind(services[position])
}
