/*
 * Renders a group of adaptive elements as a ViewGroup and derives the group's enabled state from
 * its children. bind styles and sizes the view. rebuild then destroys any old children, creates
 * the children from the model through the factory, subscribes the group to each ChangeSource
 * child's key on the presenter's main channel, and binds them. When a child's value changes or a
 * MAIN result arrives, conditionMet is recomputed and the group publishes its enabled state under
 * its own key. matches lets an incoming update replace or remove a child by key, asking nested
 * children first.
 */
package app.group

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.attachment.FrameLayouts
import app.event.KeyValuePairList
import app.interactive.InteractiveField
import app.model.ChangeSource
import app.model.ElementFactory
import app.model.ElementView
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.AEInteractive
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import app.ui.dpToPxInt
import app.model.elementFactory

abstract class AbstractGroupElement constructor(
    screen: ScreenView, model: AEGroupAbstract,
    parent: ViewGroup
) : InteractiveField(
    screen, model,
    parent
), ChangeSource, MatchCallback {
    /**
     * Entries are kept at the same indices as their views in groupView, and removeAt and
     * addElement rely on this alignment.
     */
    val children: MutableList<ElementView> = ArrayList()
    @JvmField
    protected var conditionMet = false
    private val factory: ElementFactory

    open val binding2: ViewDataBinding get() = binding

    /**
     * Only results from the MAIN source recompute the condition and republish; results from other
     * sources go only to the superclass.
     */
    override fun onResult(source: String, key: String, result: String?) {
        super.onResult(source, key, result)
        if ("MAIN" == source) {
            conditionMet = computeConditionMet()
            notifyChange()
        }
    }

    override fun onAfterBind() {
        super.onAfterBind()
        if (!children.isEmpty()) {
            // The group registers for the keys of all ChangeSource children. After replaceElements
            // this runs again, so the keys of new children are included.
            val array = children
                .asSequence()
                .filter { field -> field is ChangeSource }
                .map { field -> (field as ChangeSource).getKey() }
                .toList()
                .toTypedArray()
            screen.getPresenter().main.addSubscriber(this, *array)
        }
    }

    /**
     * With sequence 0, the group is met unless some visible, dirty, disabled ChangeSource child
     * exists. Otherwise exactly sequence visible, dirty, enabled children must exist: with
     * sequence 2, three such children give false.
     */
    protected open fun computeConditionMet(): Boolean {
        return if ((model as AEGroupAbstract).sequence == 0) {
            !children
                .asSequence()
                .filter { field -> field is ChangeSource && field.isVisible() && field.isDirty() && !field.isEnabled() }
                .any()
        } else {
            children
                .asSequence()
                .filter { field -> field is ChangeSource && field.isVisible() && field.isDirty() && field.isEnabled() }
                .count() == (model as AEGroupAbstract).sequence
        }
    }

    override fun bind() {
        super.bind()
        val viewGroup = groupView
        val label = (model as AEGroupAbstract).label
        if (label != null) {
            viewGroup.setBackgroundColor(screen.getProvider().getColorResolver().resolve(label))
        }
        FrameLayouts.applyFramePadding((model as AEGroupAbstract).frame, viewGroup)
        // maxCount fixes the height in dp. minCount is read only when maxCount is null, and it
        // sets just the minimum height.
        val maxCount = (model as AEGroupAbstract).maxCount
        if (maxCount != null) {
            val params = viewGroup.layoutParams
            val context = viewGroup.context
            params.height = dpToPxInt(maxCount.toInt(), context)
            viewGroup.layoutParams = params
        } else {
            val minCount = (model as AEGroupAbstract).minCount
            if (minCount != null) {
                val context = viewGroup.context
                viewGroup.minimumHeight =
                    dpToPxInt(minCount.toInt(), context)
            }
        }
        // The condition is computed after rebuild because it reads the newly created children.
        rebuild(viewGroup)
        conditionMet = computeConditionMet()
    }

    override fun isEnabled(): Boolean {
        return isVisible() && conditionMet
    }

    /**
     * The view and the list entry are removed at the same index, which keeps children aligned with
     * the views.
     */
    private fun removeAt(position: Int) {
        groupView.removeViewAt(position)
        children[position].onDestroy()
        children.removeAt(position)
    }

    /**
     * In the model, every interactive element with this key is replaced by newElements. For
     * example, [A, B(key), C] with [X, Y] becomes [A, X, Y, C]. In the view, only the child at
     * atPosition is swapped for X and Y.
     */
    fun replaceElements(key: String, newElements: List<AdaptiveElement>, atPosition: Int) {
        val aeGroup = model as AEGroupAbstract
        val oldElements = aeGroup.elements
        val transformedElements = mutableListOf<AdaptiveElement>()
        oldElements.forEach { element ->
            val replaced = if ((element is AEInteractive) && (element.key == key))
                newElements else listOf(element)
            transformedElements.addAll(replaced)
        }
        aeGroup.elements = transformedElements
        val viewGroup = groupView
        // remove child at position and add new elements in the same order
        removeAt(atPosition)
        newElements.forEachIndexed { index, element ->
            addElement(viewGroup, element, atPosition + index)
        }
        onAfterBind()
        // Only the inserted children are bound; the existing ones keep their state.
        for (i in atPosition until atPosition + newElements.size) {
            children[i].bind()
        }
        conditionMet = computeConditionMet()
        notifyChange()
    }

    fun setConditionMet(conditionMet: Boolean) {
        this.conditionMet = conditionMet
    }

    protected open val groupView: ViewGroup
        get() = view as ViewGroup

    /**
     * An index of -1 appends the element; any other index inserts at that position in both
     * children and the view group.
     */
    protected fun addElement(viewGroup: ViewGroup, aeElement: AdaptiveElement, index: Int = -1) {
        val element = factory.create(screen, aeElement, viewGroup)
        if (element is ChangeSource) {
            element.addListener { _, res ->
                if (res.oldValue != res.value) {
                    setConditionMet(computeConditionMet())
                    notifyChange()
                }
            }
        }
        if (index != -1) {
            children.add(index, element)
            viewGroup.addView(element.view, index)
        } else {
            children.add(element)
            viewGroup.addView(element.view)
        }
        // binding is done after all children are created
    }

    protected open fun addElements(viewGroup: ViewGroup) {
        val elements = (model as AEGroupAbstract).elements
        for (element in elements) {
            addElement(viewGroup, element)
        }
    }

    protected fun rebuild(viewGroup: ViewGroup) {
        viewGroup.removeAllViews()
        for (aeElement in children) {
            aeElement.onDestroy()
        }
        children.clear()
        addElements(viewGroup)
        onAfterBind()
        for (aeElement in children) {
            aeElement.bind()
        }
    }

    override fun onDestroy() {
        for (aeElement in children) {
            aeElement.onDestroy()
        }
        super.onDestroy()
    }

    override fun addDataTo(kv: KeyValuePairList): KeyValuePairList {
        for (aeElement in children) {
            if (aeElement.isVisible()) {
                aeElement.addDataTo(kv)
            }
        }
        return super.addDataTo(kv)
    }

    public override fun notifyChange(allDependencies: Boolean, keys: Array<String>?) {
        // An invisible group publishes nothing, not even to its children.
        if (!isVisible()) return
        if (allDependencies) {
            val children = children
            children
                .filterIsInstance<ChangeSource>()
                .forEach { field ->
                    field.notifyChange(true, keys)
                }
        }
        // The enabled state is published as "true" or "false" under the group's own key, after any
        // children have been notified.
        screen.getPresenter().main.publish(getKey(), isEnabled().toString(), keys)
    }

    override fun matches(modelId: String, elements: List<AdaptiveElement>?): Boolean {
        // first check children matchers
        for (aeElement in children) {
            // The first nested match ends the search, so this group's own elements are not checked
            // in that case.
            if (aeElement is MatchCallback && (aeElement as MatchCallback).matches(
                    modelId, elements)
                    ) {
                return true
            }
        }
        // check elements
        val aeElements = (model as AEGroupAbstract).elements
        // find index of element to update
        val indexOf = aeElements
            .indexOfFirst { aeElement ->
                (aeElement is AEInteractive) && (aeElement.key == modelId)
            }
        if (indexOf != -1) {
            // A null element list means the matching element is removed rather than replaced.
            if (elements != null) {
                replaceElements(modelId, elements, indexOf)
            } else {
                // remove element from group
                var index = -1
                ((model as AEGroupAbstract).elements as MutableList<AdaptiveElement>).removeAll { element ->
                    val matches: Boolean =
                        element is AEInteractive && element.key == modelId
                    if (matches) {
                        // The position is looked up in the model list while removeAll is running,
                        // and the child at that index is destroyed and dropped.
                        index = (model as AEGroupAbstract).elements.indexOf(element)
                        removeAt(index)
                    }
                    return@removeAll matches
                }
                notifyChange()
            }
            return true
        }
        return false
    }

    init {
        factory = screen.provider.elementFactory()
    }
}
