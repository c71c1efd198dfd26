/*
 * Shows header, contact and empty rows in a RecyclerView, choosing a view holder from each item's
 * subtype and diffing new lists with ItemDiffCallback. A contact row shows the photo at its URI
 * through Glide when there is one. Otherwise it draws the contact's thumbnail and large image
 * through ImageFactory, or a gray placeholder when it has neither. Search goes through
 * ContactFilter, which submitList rebuilds from each full list it receives. The filter pushes its
 * results straight into the base ListAdapter. The listener is not called here; it is handed to
 * each contact binding.
 */
package hr.telleza.android.muci.ui.actions.contactpicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.contacts.BindableViewHolder
import app.extensions2.AdaptiveProvider
import app.flags.DrawableIds
import res.LayoutIds
import app.ui.binding.ContactPickerBinding
import app.ui.binding.ContactPickerBindingBase
import app.ui.binding.setImageResourceCompat
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CommunityContact
import image.GlideRequests
import image.ImageFactory
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * When imageLoader is null, the thumbnail and large-image views are given a null drawable instead
 * of a built one.
 */
class ContactPickerAdapter(
    private val mListener: ContactActionListener,
    private val imageLoader: AdaptiveProvider?
) : ListAdapter<ContactPickerItem, BindableViewHolder>(
    ItemDiffCallback()
), Filterable {
    /**
     * View codes from getItemViewType; onCreateViewHolder maps any code other than HEADER_VIEW and
     * CONTACT_VIEW, EMPTY_VIEW included, to the empty row.
     */
    companion object {
        private const val EMPTY_VIEW = 3
        private const val HEADER_VIEW = 1
        private const val CONTACT_VIEW = 2
    }

    /**
     * Null until getFilter or submitList first creates it.
     */
    private var filter: ContactFilter? = null

    inner class HeaderViewHolder(private val binding: ContactPickerBinding) :
        BindableViewHolder(binding.root) {
        override fun bind(item: Any?) {
            bindHeader(item as ContactPickerItem)
        }

        fun bindHeader(item: ContactPickerItem) {
            // A non-header item leaves the row's binding as it was.
            if (item !is ContactPickerItem.HeaderItem) return
            binding.pickerItem = item
        }

    }

    inner class ContactViewHolder(
        private val binding: ContactPickerBindingBase,
        private val listener: ContactActionListener
    ) : BindableViewHolder(
        binding.root
    ) {
        override fun bind(item: Any?) {
            bindContact(item as ContactPickerItem)
        }

        fun bindContact(item: ContactPickerItem) {
            // Only ContactItem rows are drawn; any other item leaves the bound views unchanged.
            if (item !is ContactPickerItem.ContactItem) return
            binding.setPresenter(item)
            binding.setViewModel(listener)
            // A reused row may still show the large image of the contact it showed before: it is
            // shown again below only for a contact that has one.
            binding.mAction.visibility = View.GONE
            // A photo URI takes precedence: the avatar view shows it, mDivider is hidden and
            // mAction stays hidden.
            val uri = item.contactWrapper.photoUri
            uri?.let {
                GlideRequests
                    .with(binding.root.context)
                    .asDrawable().setUrl(it)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(binding.mAvatar)
                binding.mAvatar.visibility = View.VISIBLE
                binding.mDivider.visibility = View.GONE
            } ?: run {
                val thumbnail = item.contactWrapper.contact?.thumbnail
                val largeImage = item.contactWrapper.contact?.largeImage
                thumbnail?.let {
                    binding.mDivider.setImageDrawable(
                        imageLoader?.let { provider ->
                            ImageFactory.createDrawable(
                                binding.root.context,
                                provider,
                                it
                            )
                        }
                    )

                }
                largeImage?.let {
                    binding.mAction.setImageDrawable(
                        imageLoader?.let { provider ->
                            ImageFactory.createDrawable(
                                binding.root.context,
                                provider,
                                it
                            )
                        })
                    binding.mAction.visibility = View.VISIBLE
                }
                // A contact whose communityContact is true gets the app logo; any other, including
                // a wrapper whose contact is null, gets the generic contact image.
                if (thumbnail == null && largeImage == null) binding.mDivider.setImageResourceCompat(
                    if (item.contactWrapper.contact?.communityContact == true) app.R.drawable.ic_app_logo_gray else app.R.drawable.ic_contact_image_gray
                )
                binding.mAvatar.visibility = View.GONE
                binding.mDivider.visibility = View.VISIBLE
            }
        }

    }

    inner class EmptyViewHolder(view: View) : BindableViewHolder(view) {
        override fun bind(item: Any?) {
            bindEmpty(item as ContactPickerItem)
        }

        fun bindEmpty(item: ContactPickerItem) {
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindableViewHolder {
        // viewType comes from getItemViewType, so each holder is only ever bound to its own item
        // subtype.
        return when (viewType) {
            HEADER_VIEW -> {
                HeaderViewHolder(
                    ContactPickerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            CONTACT_VIEW -> {
                ContactViewHolder(
                    ContactPickerBindingBase.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    mListener
                )
            }
            else -> {
                EmptyViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        LayoutIds.list_item_empty,
                        parent,
                        false
                    ).rootView
                )
            }

        }
    }

    override fun getFilter(): Filter {
        // The filter copies the list last loaded through submitList; its own results bypass
        // submitList, so every search runs over the whole loaded list.
        return filter ?: ContactFilter(this, this.currentList).also { filter = it }
    }

    override fun submitList(list: List<ContactPickerItem>?) {
        // A null list gives the filter an empty source and clears the adapter.
        filter = ContactFilter(this, list.orEmpty())
        super.submitList(list)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // EmptyItem, the only other subtype, falls to EMPTY_VIEW.
        return when (item) {
            is ContactPickerItem.HeaderItem -> HEADER_VIEW
            is ContactPickerItem.ContactItem -> CONTACT_VIEW
            else -> EMPTY_VIEW
        }
    }

    override fun onBindViewHolder(
        holder: BindableViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Row identity is by text alone, so two contacts with equal text count as one row and DiffUtil
     * then compares them with equals. Two EmptyItems both have null text, so they match as a row.
     * Their equals is by reference, so they always rebind.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<ContactPickerItem>() {
        override fun areItemsTheSame(
            oldItem: ContactPickerItem,
            newItem: ContactPickerItem
        ): Boolean {
            return oldItem.text == newItem.text
        }
        override fun areContentsTheSame(
            oldItem: ContactPickerItem,
            newItem: ContactPickerItem
        ): Boolean {
            return oldItem == newItem
        }
    }


    private inner class ContactFilter(
        private val adapter: ContactPickerAdapter,
        elements: List<ContactPickerItem>
    ) : Filter() {
        /**
         * Copied so that later changes to the submitted list don't change the search source.
         */
        private var allItems: List<ContactPickerItem> = ArrayList(elements)
        private var filteredItems: List<ContactPickerItem> = ArrayList()

        /**
         * Example: with constraint "an", headers and empty rows stay, a contact "STEFAN" stays
         * because case is ignored, and a contact "Mark" is dropped.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filterResults = FilterResults()
            // Headers and empty rows are always kept, contacts only when their text matches
            val filteredList: List<ContactPickerItem> =
                if (constraint.isEmpty()) {
                    allItems
                } else {
                    allItems.filter {
                        !it.isSelectable || it.text?.contains(
                            constraint,
                            true
                        ) == true
                    }
                }
            filteredItems = filteredList
            filterResults.values = filteredItems
            filterResults.count = filteredItems.size
            return filterResults
        }

        /**
         * Going through this adapter's submitList would rebuild the filter from the filtered
         * subset, and the next search could then only narrow it further.
         */
        override fun publishResults(
            constraint: CharSequence?,
            results: FilterResults?
        ) {
            super@ContactPickerAdapter.submitList(results?.values as MutableList<ContactPickerItem>)
        }
    }

    /**
     * The adapter never calls this itself; it only passes the listener into each contact binding.
     */
    interface ContactActionListener {
        fun onContactAction(
            contact: CommunityContact,
            action: String
        )
    }
}
