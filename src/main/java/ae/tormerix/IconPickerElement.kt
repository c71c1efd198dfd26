/*
 * Shows a horizontal list of icon choices for a form and keeps the picked item ids as a single
 * value string joined with '#'. bind builds the adapter, seeds its selection from the model value
 * and, after the first layout, may set a fixed item width. The inner adapter holds the selection
 * both as ids and as adapter positions, and its view holders read these when binding and change
 * them when an icon is checked or unchecked. onSet replaces the selection from outside, and
 * onError shows the error text and switches the item dividers with it. bind must run before onSet
 * or onError, because the adapter is only created there.
 */
package ae.tormerix

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flags.DimenIds2
import app.form.FormElement
import app.interactive.InteractiveValueField
import app.styledtext.StyledTextParser
import app.ui.binding.CheckedIconBinding
import app.ui.binding.RecyclerListBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.widget.CheckedImageView
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEIconPicker
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.IconPickerItem
import image.ImageFactory

class IconPickerElement(
    screen: ScreenView,
    override val model: AEIconPicker,
    parent: ViewGroup
) : InteractiveValueField(screen, model, parent), FormElement {
    override val binding = RecyclerListBinding.inflate(LayoutInflater.from(screen.context), parent, false)
    /**
     * True while the error title is shown; each view holder reads it to show or hide its divider.
     */
    private var visible = false
    private var enabled = false
    private lateinit var iconPickerAdapter: IconPickerAdapter

    override fun bind() {
        super.bind()
        iconPickerAdapter = IconPickerAdapter(screen.context, model.items)
        val selectedItems = model.value
        if (selectedItems != null) {
            // A stored value of "a#b" becomes the id set {a, b}, and repeated ids collapse into
            // one.
            val itemList = selectedItems.split('#').toHashSet()
            iconPickerAdapter.selectedIds = itemList
        }
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(screen.context, RecyclerView.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            adapter = iconPickerAdapter
            with(viewTreeObserver) {
                addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself first, so the width adjustment runs once,
                        // after the first layout gives the list a real width.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // With three or fewer items the inflated item width is kept, and a width
                        // of 0 means the list has not been measured yet.
                        if (iconPickerAdapter.itemCount > 3 && width > 0) {
                            iconPickerAdapter.setItemWidth(computeItemWidth(width, context, iconPickerAdapter.itemCount))
                        }
                    }
                })
            }
        }
    }

    /**
     * With exactly 4 items each gets a quarter of the width, for example 1000 px gives 250.
     * Otherwise, with spacing 100 px and width 1000, spaceTaken is 30, the slot count is 10 and
     * each item gets (1000 - 30) / 10 = 97 px, so the width depends on the spacing and not on the
     * item count.
     */
    private fun computeItemWidth(width: Int, context: Context, itemCount: Int): Int {
        return if (itemCount == 4) {
            width / 4
        } else {
            val space = context.resources.getDimension(DimenIds2.iconSpacing).toInt()
            val spaceTaken = (space * 0.3).toInt()
            val itemsNotFrozenCount = width.div(space)
            (width - spaceTaken).div(itemsNotFrozenCount)
        }
    }

    override fun onEnabledChanged(enabled: Boolean) {
    }

    /**
     * The field counts as enabled only while it holds a value.
     */
    override fun isEnabled() = value != null

    override fun onError(key: String, error: String?) {
        // A non-null error is shown in the title, and a null error hides the title again.
        binding.titleText.text = error
        updateVisibility(error != null)
    }

    override fun onSet(key: String, value: String?) {
        // Values for other keys are ignored. clearSelection empties the positions first, so the
        // selectedIds setter below always marks the new positions, and a null value gives an empty
        // selection.
        if (key == model.key) {
            setValue(value)
            iconPickerAdapter.clearSelection()
            iconPickerAdapter.selectedIds = value?.split('#')?.toHashSet() ?: hashSetOf()
            updateVisibility(false)
        }
    }

    private fun updateVisibility(hasError: Boolean) {
        // The list is redrawn only when the shown state actually flips.
        if (visible != hasError) {
            applyVisibility(hasError)
        }
    }


    private fun applyVisibility(visibility: Boolean) {
        visible = visibility
        binding.titleText.visibility = (if (visibility) View.VISIBLE else View.GONE)
        // A full refresh rebinds every holder, so each divider follows the new visible flag.
        iconPickerAdapter.notifyDataSetChanged()
    }

    override fun focusInput() {
        binding.recyclerView.requestFocus()
    }

    override fun isSelectable(): Boolean {
        return enabled
    }

    inner class IconPickerAdapter(
        private val context: Context?,
        private val items: List<IconPickerItem>
    ) : RecyclerView.Adapter<IconPickerAdapter.IconViewHolder>() {
        /**
         * A width of 0 means each item keeps its inflated layout width.
         */
        private var itemWidth = 0
        var selectedPositions = hashSetOf<Int>()
        /**
         * The setter keeps ids that match no item, but gives them no position. For example, items
         * a, b, c with the value {b, x} give the positions {1}. Only the new positions are
         * notified, so callers that drop earlier picks refresh the whole list themselves.
         */
        var selectedIds = hashSetOf<String>()
            set(value) {
                field = value
                val icIds = items.asSequence().map { it.id }.toHashSet().intersect(value)
                val pos = items.asSequence()
                    .mapIndexed { index, iconPickerItem ->
                        Pair(index, iconPickerItem)
                    }
                    .filter { it.second.id in icIds }
                    .map { it.first }
                    .toHashSet()
                if (selectedPositions != pos || selectedPositions.isEmpty()) {
                    pos.forEach {
                        notifyItemChanged(it)
                    }
                    selectedPositions = pos
                }
            }

        inner class IconViewHolder(val binding: CheckedIconBinding) :
            RecyclerView.ViewHolder(binding.rootLayout), CheckedImageView.OnCheckedChangeListener {

            init {
                // An icon can be unchecked by the user only when the picker model has an action.
                binding.checkedImage.enableUncheck = model.action != null
                // An inactive picker gets no check listener, so taps do not change the selection.
                // Instead, bindIconItem makes the icon run the item's action.
                if(model.isActive) {
                    binding.checkedImage.onCheckedChangeListener = this
                }
                // A holder marked this way is not put back into the pool for reuse with another
                // item.
                setIsRecyclable(false)
            }

            fun bindIconItem(item: IconPickerItem) {
                binding.item = item
                binding.divider.visibility = (if (visible) View.VISIBLE else View.GONE)
                if (itemWidth != 0) {
                    // This is the fixed width from computeItemWidth, set once the list has been
                    // measured.
                    binding.rootLayout.layoutParams.width = itemWidth
                }
                item.image?.let { loadIcon(it, item.secondaryImage) }
                var backgroundDrawable: Drawable?
                val mask: ShapeDrawable? = item.caption?.let { caption ->
                    ShapeDrawable(OvalShape()).apply {
                        // Color.parseColor throws IllegalArgumentException when the caption or
                        // background is not a color string.
                        this.paint.color = Color.parseColor(caption)
                    }
                }
                backgroundDrawable = ShapeDrawable(OvalShape()).apply {
                    this.paint.color = Color.parseColor(item.backgroundColor)
                }
                if (mask != null) {
                    // A StateListDrawable uses the first state that matches, so the empty state
                    // set must come last as the fallback. Checked or selected icons show the
                    // caption colour, and all others show the plain background.
                    backgroundDrawable = StateListDrawable().apply {
                        addState(intArrayOf(android.R.attr.state_checked), mask)
                        addState(intArrayOf(android.R.attr.state_selected), mask)
                        addState(intArrayOf(), backgroundDrawable)
                    }
                }
                // This value is captured at bind time, and the accessibility delegate reports it
                // until the item is bound again.
                val isChecked = selectedIds.contains(item.id)
                binding.checkedImage.background = backgroundDrawable
                binding.checkedImage.setCheckedOnly(isChecked)
                if(!model.isActive) {
                    binding.checkedImage.setUncheckable {
                        item.action?.let {
                            screen.handleAction(it)
                        }
                    }
                }
                binding.rootLayout.accessibilityDelegate = object : View.AccessibilityDelegate() {
                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.isCheckable = true
                        info.isChecked = isChecked
                        // A highlighted picker allows several picks and is announced as a
                        // checkbox; otherwise it is announced as a radio button.
                        info.className = if(model.isHighlighted) { CheckBox::class.qualifiedName } else {
                            RadioButton::class.qualifiedName
                        }
                        info.text = StyledTextParser.getInstance().toSpanned(item.title).toString()
                    }
                }
            }

            private fun updateSelectionState() {
                // An empty selection is stored as null. Otherwise the ids are joined, for example
                // {a, b} gives "a#b", in the set's iteration order.
                setValue(selectedIds.takeIf { it.isNotEmpty() }?.joinToString("#"))
            }

            private fun loadIcon(image: ImageInfo, secondaryImage: ImageInfo?) {
                // With a secondary image, the primary icon is fetched only after the secondary one
                // has loaded a drawable, and the icon view is left unchanged if it has not.
                if (secondaryImage != null) {
                    ImageFactory.getSettings().createRequest(secondaryImage, itemView.context)
                        .fetch { secondary ->
                            if (secondary.drawable != null) {
                                ImageFactory.getSettings().createRequest(image, itemView.context)
                                    .fetch { icon ->
                                        val drawable = StateListDrawable().apply {
                                            addState(intArrayOf(android.R.attr.state_selected), secondary.drawable)
                                            addState(intArrayOf(android.R.attr.state_checked), secondary.drawable)
                                            addState(intArrayOf(), icon.drawable)
                                        }
                                        binding.checkedImage.setImageDrawable(drawable)
                                    }
                            }
                        }
                } else {
                    ImageFactory.getSettings().createRequest(image, itemView.context).into(binding.checkedImage)
                }
            }

            /**
             * Checking an icon in single-pick mode replaces the selection, while in multi-pick
             * mode it adds to it; either way the value is stored and the item's action runs.
             * Unchecking removes the id and runs the model's action, and both paths hide the
             * error.
             */
            override fun onCheckedChanged(buttonView: CheckedImageView, isChecked: Boolean) {
                if (isChecked) {
                    if(!model.isHighlighted) {
                        // In single-pick mode the set holds at most one position. When it is
                        // empty, -1 makes the remove a no-op.
                        val oldPosition = selectedPositions.takeIf { it.isNotEmpty() }?.last() ?: -1
                        selectedPositions.remove(oldPosition)
                        selectedPositions.add(adapterPosition)
                        binding.item?.id?.let {
                            // This assignment goes through the setter, which rebuilds
                            // selectedPositions from the ids.
                            selectedIds = hashSetOf(it)
                        }
                        // A full refresh redraws the icon that was picked before as unchecked.
                        notifyDataSetChanged()
                    } else {
                        binding.item?.id?.let {
                            // The set is changed in place, so the setter does not run and
                            // selectedPositions stays as it was.
                            selectedIds.add(it)
                        }
                    }
                    updateSelectionState()
                    binding.item?.action?.let {
                        screen.handleAction(it)
                    }
                } else {
                    binding.item?.id?.let {
                        selectedIds.remove(it)
                    }
                    updateSelectionState()
                    model.action?.let {
                        screen.handleAction(it)
                    }
                }
                updateVisibility(false)
            }
        }

        fun clearSelection() {
            // Only the positions are reset here, and the selected ids are left as they were.
            selectedPositions = HashSet()
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
            val binding = CheckedIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IconViewHolder(binding)
        }

        override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
            holder.bindIconItem(items[position])
        }

        override fun getItemCount() = items.size

        fun getItemWidth() = itemWidth

        fun setItemWidth(itemWidth: Int) {
            this.itemWidth = itemWidth
            // Bound holders pick up the new width only when they are bound again, hence the full
            // refresh.
            notifyDataSetChanged()
        }
    }
}
