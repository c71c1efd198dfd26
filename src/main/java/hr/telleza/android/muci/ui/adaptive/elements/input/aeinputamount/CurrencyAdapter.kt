/*
 * Feeds a RecyclerView of currency radio rows and filters them by a text query. The adapter keeps
 * the full list it was given and a displayed list, items, which the filter swaps through
 * showFilteredItems and showAllItems; each swap redraws every row. Selection is a flag on
 * CurrencySpecEx entries: a row click calls selectPosition, which clears the flag on the original
 * entries, sets it on the clicked row and notifies the listener. getSelectedSpec later reads that
 * flag back.
 */
package hr.telleza.android.muci.ui.adaptive.elements.input.aeinputamount

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import app.action.ActionHandler
import app.flags.DimenIds2
import app.styledtext.StyledTextParser
import app.ui.setRelativeDrawables
import app.ui.binding.RadioBaseBinding
import androidx.recyclerview.widget.RecyclerView
import hr.telleza.android.muci.ui.extended.CurrencySpecEx
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CurrencySpec
import image.ImageFactory
import androidx.databinding.DataBindingUtil
import res.LayoutIds
import java.text.Normalizer
import java.util.Locale

/**
 * List adapter for [CurrencyPickerDialog]
 */
class CurrencyAdapter(
    private val context: Context,
    private val originalItems: List<CurrencySpec>,
    private val listener: CurrencySelectionListener,
    private val actionHandler: ActionHandler
) : RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder>(), Filterable {

    /**
     * These are the rows currently shown; assigning a new list redraws all of them.
     */
    var items: MutableList<CurrencySpec> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var filter: CurrencyFilter? = null
    private var filterActive: Boolean = false

    init {
        // A copy is used so that the clear() in showFilteredItems never empties originalItems.
        items = originalItems.toMutableList()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CurrencyViewHolder {
        val binding: RadioBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_radio_button_currency_spec, parent, false)
        return CurrencyViewHolder(binding, this, actionHandler)
    }

    override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount():Int {
        return items.size
    }

    fun showAllItems() {
        items = originalItems.toMutableList()
        filterActive = false
        notifyDataSetChanged()
    }

    fun showFilteredItems(filteredElements: MutableList<CurrencySpec>) {
        items.clear()
        items = filteredElements
        filterActive = true
        notifyDataSetChanged()
    }

    fun selectPosition(position: Int) {

        // -1 is RecyclerView.NO_POSITION, which is returned when the clicked holder is no longer
        // bound, so no selection is made.
        if (position == -1) return

        // The flag is cleared on every original entry, including ones hidden by the current
        // filter, so an earlier choice that is now filtered out is dropped too.
        originalItems.forEach { spec ->
            if (spec is CurrencySpecEx) {
                spec.isPreferred = false
            }
        }

        // position indexes the displayed list, so with a filter showing [EUR, USD], position 1
        // picks USD whatever its place in originalItems. The listener hears only about
        // CurrencySpecEx entries.
        items.forEachIndexed { index, spec ->
            if (spec is CurrencySpecEx) {
                if (position == index) {
                    spec.isPreferred = true
                    listener.onCurrencySelected(spec.id)
                } else {
                    spec.isPreferred = false
                }
            }
        }

        notifyDataSetChanged()
    }

    fun getSelectedSpec(): CurrencySpec? {
        // Only the displayed rows are searched, so a preferred entry that the current filter hides
        // yields null.
        return items.firstOrNull { it is CurrencySpecEx && it.isPreferred }
    }

    class CurrencyViewHolder(
        private val binding: RadioBaseBinding,
        private val adapter: CurrencyAdapter,
        private val actionHandler: ActionHandler
    ) :
        RecyclerView.ViewHolder(binding.root) {


        fun bind(currencySpec: CurrencySpec) {
            binding.executePendingBindings()
            binding.radioButton.apply {
                val size = context.resources.getDimensionPixelSize(DimenIds2.textPadding)
                // Styled text, when present, is parsed into spans and takes precedence over the
                // plain description.
                text = currencySpec.styledText?.let { StyledTextParser.getInstance().toSpanned(it) }
                    ?: currencySpec.description
                // The leading icon loads asynchronously. The else branch clears it so that a
                // recycled row never keeps the icon of a previous currency.
                currencySpec.image?.let { image ->
                    ImageFactory.getSettings().createRequest(image, context).fetch {
                        this.setRelativeDrawables(it.drawable, null, null, null)
                        compoundDrawablePadding = size
                    }
                } ?: run {
                    this.setRelativeDrawables(null, null, null, null)
                }
                // The trailing icon and its click handler are set only when the action has an
                // image. Both other branches reset them for the same recycling reason.
                currencySpec.trailingAction?.let { action ->
                    action.image?.let { image ->
                        ImageFactory.getSettings().createRequest(image, context).into(binding.radioIcon)
                        binding.radioIcon.setOnClickListener { actionHandler.handleAction(action) }
                    } ?: run {
                        binding.radioIcon.setImageDrawable(null)
                        binding.radioIcon.setOnClickListener(null)
                    }
                } ?: run {
                    binding.radioIcon.setImageDrawable(null)
                    binding.radioIcon.setOnClickListener(null)
                }
                // Only CurrencySpecEx carries a preferred flag, so plain CurrencySpec rows keep
                // whatever checked state the view already had.
                if (currencySpec is CurrencySpecEx) {
                    isChecked = currencySpec.isPreferred
                }
                setOnClickListener { selectCurrentPosition() }
            }
        }

        private fun selectCurrentPosition() {
            // adapterPosition is read at click time, so it reflects the row's current place in the
            // list.
            adapter.selectPosition(adapterPosition)
        }

    }

    interface CurrencySelectionListener {
        fun onCurrencySelected(currencyId: String)
    }

    private fun normalizeQuery(query: String?): String? {
        // NFD splits accented letters into a base letter plus marks, and the regex drops every
        // non-ASCII char. So "š" becomes "s", and a query typed without diacritics still matches.
        return query?.let { Normalizer.normalize(it, Normalizer.Form.NFD).replace("[^\\p{ASCII}]".toRegex(), "") }
    }

    override fun getFilter(): Filter {
        // The filter is built once and then reused; its source list is whatever items were shown
        // at this first call.
        if (filter == null) filter = CurrencyFilter(this, items)
        return filter!!
    }

    inner class CurrencyFilter(private val adapter: CurrencyAdapter, currencies: List<CurrencySpec>) : Filter() {

        /**
         * This is a shallow copy, so later reassignments of the adapter's items do not change what
         * the filter searches.
         */
        private val sourceItems = ArrayList(currencies)
        private var filteredItems: MutableList<CurrencySpec> = mutableListOf()

        /**
         * Android runs this off the main thread. An empty query returns the whole source list.
         */
        override fun performFiltering(query: CharSequence): FilterResults {

            val results = FilterResults()

            filteredItems = if (query.isEmpty()) {
                sourceItems
            } else {
                // The query is lowercased here and normalized in matches. It is then compared with
                // the normalized, lowercase description or, without normalization, the lowercase
                // id, so "eur" matches an id of "EUR".
                val searchQuery = query.toString().lowercase(Locale.getDefault())
                sourceItems.filter { matches(it, searchQuery) }.toMutableList()
            }

            results.values = filteredItems
            results.count = filteredItems.size

            return results
        }

        fun matches(spec: CurrencySpec, query: String): Boolean {
            return (normalizeQuery(query) ?: "").let { normalizedQuery ->
                normalizeQuery(spec.description?.lowercase(Locale.getDefault()))?.contains(normalizedQuery) ?: false ||
                        spec.id.lowercase(Locale.getDefault()).contains(normalizedQuery)
            }
        }

        override fun publishResults(query: CharSequence, results: FilterResults) {
            // This runs on the main thread. For an empty query it first shows the filter's source
            // list, then showAllItems replaces that with originalItems and leaves filter mode.
            adapter.showFilteredItems(results.values as MutableList<CurrencySpec>)
            if (query.isEmpty()) adapter.showAllItems()
        }
    }

}
