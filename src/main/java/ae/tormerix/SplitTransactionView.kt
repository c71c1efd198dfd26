/*
 * Shows a transaction split into parts. The first split is a header row whose amount tracks the
 * total minus the sum of the other splits, and the rest are editable rows in a RecyclerView. Every
 * amount edit, add or remove updates the splits list and then recomputes assignedAmount, whose
 * observers refresh the header remainder, each row's maximum input and whether another split may
 * be added. Category changes go out as a screen action carrying a 1-based split index and come
 * back through onActionResult. On submit, all splits are written as indexed key/value pairs, with
 * the first split at index 0.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.ActionResultListener
import app.extensions.isInRange
import app.flags.DrawableIds
import res.LayoutIds
import app.flags.StyleIds2
import app.interactive.InteractiveValueField
import app.binding.ViewBindings
import app.event.KeyValuePairList
import app.ui.binding.AmountInputBinding
import app.ui.binding.RecyclerListItemBinding2
import app.utils.AmountFormatter
import app.viewmodel.Availability
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.widget.input.ReverseInputAmountEditText
import hr.telleza.services.ae.core.android.model.KeyValuePair
import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import app.utils.hideKeyboardFromActivity

class SplitTransactionView(screen: ScreenView, override val model: hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESplitTransaction, parent: ViewGroup) : InteractiveValueField(screen, model, parent), ActionResultListener, Availability {

    override val binding: RecyclerListItemBinding2 = RecyclerListItemBinding2.inflate(LayoutInflater.from(screen.context), parent, false)

    private val adapter = SplitAdapter()
    private val assignedAmount = MutableLiveData<BigDecimal>().apply { value = ZERO }
    /**
     * Total to be split, parsed from the field's value; a null or non-numeric value gives zero.
     */
    private val totalAmount = value?.let {
        try {
            BigDecimal(it)
        } catch (e: NumberFormatException) {
            null
        }
    } ?: ZERO
    /**
     * Holds the extra splits only: initialSplits[0] is skipped here and kept as firstSplit.
     * Categories are looked up by id, and the category is null when no id matches.
     */
    val splits = model.initialSplits.mapIndexedNotNull { index, split ->
        if (index > 0) {
            SplitCategoryData(
                    model.categories.firstOrNull { it.id == split.getCategoryId() }, split.getAmount())
        } else {
            null
        }
    }.toMutableList()
    /**
     * Requires initialSplits to be non-empty, since indexing [0] throws otherwise.
     */
    private val firstSplit: SplitCategoryData = model.initialSplits[0].let {
        SplitCategoryData(
                model.categories.firstOrNull { category -> category.id == it.getCategoryId() }, it.getAmount())
    }
    /**
     * Only the first character of decSym and grpSym is used. minimumFractionDigits forces dec
     * decimals, so with dec 2 and decSym "." the value five prints as 5.00.
     */
    private val amountFormat: DecimalFormat =
        model.displayAmountFormat.let {
            val minus = DecimalFormatSymbols()
            minus.decimalSeparator = it.decSym[0]
            minus.groupingSeparator = it.grpSym[0]
            DecimalFormat(AmountFormatter.buildPattern("#,##0", it.dec), minus)
                .apply {
                    groupingSize = it.grpSize
                    minimumFractionDigits = it.dec
                }
        }

    override fun onSet(key: String, value: String?) {
    }

    override fun onError(key: String, message: String?) {
    }

    override fun bind() {
        super.bind()

        binding.itemModel = firstSplit
        binding.itemsList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@SplitTransactionView.adapter
        }

        // Each change to the assigned sum moves the remainder into the first split, so with a
        // total of 100 and extras summing to 70 the header shows 30. The title is shown only while
        // another split fits.
        assignedAmount.observe(screen) { assigned ->
            val remaining = totalAmount.subtract(assigned)
            firstSplit.amount = remaining
            binding.primaryText.text = amountFormat.format(remaining)
            binding.titleText.visibility = if (canAddSplit()) View.VISIBLE else View.GONE
            notifyChange()
        }

        binding.primaryText.text = amountFormat.format(firstSplit.amount)

        // Pre-fill empty splits up to the required count
        val remainingEmptySplits = model.minSplits - model.initialSplits.size
        // Tops the list up to minSplits rows, counting the first split. With minSplits 3 and one
        // initial split, two empty rows are added; a negative count adds nothing.
        repeat(remainingEmptySplits) {
            adapter.addSplit(SplitCategoryData(null, null))
        }
    }

    override fun isEnabled(): Boolean {
        // Valid only when the extra split count passes isInRange against minSplits - 1 and
        // maxSplits, the remainder left for the first split reaches minSplitAmount, and every
        // extra split has a category and an amount of at least minSplitAmount. A null amount
        // counts as zero.
        return splits.size.isInRange(model.minSplits - 1, model.maxSplits, true, true)
                && totalAmount.subtract(assignedAmount.value ?: ZERO) >= model.minSplitAmount
                && splits.all {
                    (it.amount ?: ZERO)  >= model.minSplitAmount && it.category != null
                }
    }

    /**
     * Another split fits only if the remainder covers minSplitAmount twice (once for the first
     * split, once for the new one) and the count including the first split stays under maxSplits.
     * A total of 100, assigned 75 and minimum 10 give 25 >= 20, so the result is true.
     */
    private fun canAddSplit() = totalAmount
            .subtract(assignedAmount.value!!) >= BigDecimal(2).multiply(model.minSplitAmount)
            && splits.size < (model.maxSplits - 1)

    /**
     * True once the split count, first split included, exceeds minSplits. Row remove icons are
     * visible only then, so rows can't be removed below the minimum.
     */
    private fun isSplitLimitReached() = splits.size + 1 > model.minSplits

    /**
     * Result keys are the model's key plus "#" and the index. A null category id is passed as is,
     * while a null amount becomes the string "null" through toString.
     */
    private fun toKeyValuePairs(item: SplitCategoryData, index: Int) = listOf(
        KeyValuePair(model.resultCategoryIdsKey + "#" + index, item.category?.id),
        KeyValuePair(model.resultAmountsKey + "#" + index, item.amount.toString())
    )

    inner class SplitAdapter : RecyclerView.Adapter<SplitAdapter.SplitItemHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SplitItemHolder {
            val binding: AmountInputBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), LayoutIds.item_add_transaction_split, parent, false)
            return SplitItemHolder(binding)
        }

        override fun onBindViewHolder(holder: SplitItemHolder, position: Int) {
            holder.bind(position)
        }

        // Hides the keyboard if a recycled row still holds focus in its amount input.
        override fun onViewRecycled(holder: SplitItemHolder) {
            super.onViewRecycled(holder)
            if (holder.binding.amountInput.hasFocus()) {
                hideKeyboardFromActivity(screen.activity)
            }
        }

        override fun getItemCount(): Int = splits.size

        // Appends a split and redraws every row, because imeOptions and icon visibility depend on
        // list size. It then recomputes the assigned sum.
        fun addSplit(category: SplitCategoryData) {
            splits.add(category)
            notifyDataSetChanged()
            updateAssignedAmount()
        }

        inner class SplitItemHolder(val binding: AmountInputBinding): RecyclerView.ViewHolder(binding.root), ReverseInputAmountEditText.AmountChangeListener {

            /**
             * Adapter index from the last bind. The click and amount listeners read it, so they
             * act on the split currently shown in this row.
             */
            private var position = 0

            init {
                binding.amountInput.apply {
                    // Row inputs use resultAmountFormat when it is set, otherwise the display
                    // format.
                    setFormat(model.resultAmountFormat ?: model.displayAmountFormat)
                    amountChangelistener = this@SplitItemHolder
                }

                // Each holder registers its own observer on the screen's lifecycle, which keeps
                // its input cap in step with the sum of all splits.
                assignedAmount.observe(screen) {
                    binding.amountInput.apply {
                        maxAmount = calculateMaxAmount(binding.amountInput.getValueBigDecimal())
                    }
                }

                // Removes splits[position] by value, redraws all rows and recomputes the sum, so
                // the freed amount returns to the first split.
                binding.icon.setOnClickListener {
                    splits.remove(splits[position])
                    this@SplitAdapter.notifyDataSetChanged()
                    updateAssignedAmount()
                }

                View.OnClickListener {
                    sendSplitAction(position)
                }.also {
                    binding.secondIcon.setOnClickListener(it)
                    binding.amountLabel.setOnClickListener(it)
                }
            }

            /**
             * Stores the typed value in the row's split. It shows the model's note as an error
             * when non-empty text is below minSplitAmount (empty text shows none), then recomputes
             * the assigned sum.
             */
            override fun onAmountChanged(amountEdit: ReverseInputAmountEditText, amount: Long) {
                splits[position].let { split ->
                    split.amount = amountEdit.getValueBigDecimal()
                    if (!amountEdit.isTextEmpty()
                        && split.amount!! < model.minSplitAmount
                    ) {
                        binding.amountLayout.error = model.note
                    } else {
                        binding.amountLayout.error = null
                    }
                    updateAssignedAmount()
                }
            }

            fun bind(position: Int) {
                val splitItem = splits[position]
                this.position = position
                splitItem.category?.let { category ->
                    binding.amountLabel.text = category.name
                    TextViewCompat.setTextAppearance(binding.amountLabel, StyleIds2.selectedCategoryLabel)
                    ViewBindings.bindImage(binding.secondIcon, category.icon)
                } ?: run {
                    binding.amountLabel.text = model.newSplitText
                    TextViewCompat.setTextAppearance(binding.amountLabel, StyleIds2.emptyCategoryLabel)
                    binding.secondIcon.setImageResource(DrawableIds.categoryPlaceholder)
                }
                binding.amountInput.apply {
                    // Only the last row finishes input; earlier rows move on to the next field.
                    imeOptions = if (this@SplitItemHolder.position == splits.size - 1)
                        EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
                    maxAmount = calculateMaxAmount(splitItem.amount ?: ZERO)
                    splitItem.amount?.let { setAmount(it) } ?: setText("")
                }
                binding.icon.visibility = if (isSplitLimitReached()) View.VISIBLE else View.INVISIBLE
            }

            /**
             * Highest amount this row may hold while the first split keeps minSplitAmount: its own
             * amount plus what is unassigned, less the minimum. For a total of 100 and assigned 60
             * with 40 in this row, minimum 10 gives 40 + 100 - 60 - 10 = 70.
             */
            private fun calculateMaxAmount(currentAmount: BigDecimal): BigDecimal {
                return currentAmount
                    .add(totalAmount)
                    .subtract(assignedAmount.value!!)
                    .subtract(model.minSplitAmount)
            }

            private fun sendSplitAction(position: Int) {
                model.changeCategoryAction.apply {
                    // The index is sent 1-based because index 0 stands for the first split in
                    // results; onActionResult subtracts 1 to get back to the splits list.
                    val parameters = listOf(KeyValuePair("st/splitIndex", (position + 1).toString()), KeyValuePair("st/splitCategoryId", splits[position].category?.id))
                    // The new pairs replace any earlier split pairs on the action; other pairs are
                    // kept.
                    pairs = pairs?.filterNot { it.getKey() == "st/splitIndex" || it.getKey() == "st/splitCategoryId" }
                        ?.toMutableList()?.apply { addAll(parameters) } ?: parameters.toMutableList()
                    screen.handleAction(this)
                }
            }

        }

    }

    /**
     * Sums the extra splits only, counting null amounts as zero. Setting the value fires every
     * observer registered in bind and in the row holders.
     */
    private fun updateAssignedAmount() {
        assignedAmount.value =
            splits.fold(ZERO) { total, next ->
                total.add(next.amount ?: ZERO)
            }
    }

    override fun onActionResult(data: KeyValuePairList) {
        // The picked category is applied only if both the index and a known category id came back;
        // notifyChange runs in every case.
        val splitIndex = data.firstOrNull { it.getKey() == "st/splitIndex" }?.value?.toInt()
        val categoryId = data.firstOrNull { it.getKey() == "st/splitCategoryId" }?.value
        val category = model.categories.firstOrNull { it.id == categoryId }
        if (splitIndex != null && category != null) {
            splits[splitIndex - 1].category = category
            adapter.notifyDataSetChanged()
        }
        notifyChange()
    }

    override fun addDataTo(data: KeyValuePairList): KeyValuePairList {
        data.apply {
            // The first split goes out as index 0 and extra splits as 1 onward, matching the index
            // used in category actions.
            addAll(toKeyValuePairs(firstSplit, 0))

            splits.forEachIndexed { index: Int, data: SplitCategoryData ->
                addAll(toKeyValuePairs(data, index + 1))
            }
        }
        return super.addDataTo(data)
    }

    /**
     * Appends a split with no category and no amount, which keeps isEnabled false until both are
     * filled.
     */
    fun addEmptySplit() {
        adapter.addSplit(SplitCategoryData(null, null))
    }

    /**
     * Mutable holder for one split; a null category or amount means it has not been chosen yet.
     */
    data class SplitCategoryData(var category: hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.Category?, var amount: BigDecimal?)
}
