/*
 * Lays out a group's constraint-decorated children in a ConstraintLayout. addElements creates each
 * child through the screen's factory, gives its view a generated id and records that id under the
 * element's id. Only after every child exists is a ConstraintSet cloned from the container. Each
 * child then fills the set using that id map, and the set is applied back to the container.
 */
package app.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import app.binding.ConstraintGroupBinding
import app.extensions2.ScreenLayout
import app.screens.group.ConstraintDecorator
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEDecoratorConstraint
import hr.telleza.services.ae.core.android.model.AEGroupConstraint
import app.model.getFactory

/**
 * Constraint group view.
 *
 * Layouts its children with constraint layout impl.
 */
class ConstraintGroupView(
    screen: ScreenView,
    override val model: AEGroupConstraint,
    parent: ViewGroup
) : AbstractGroupElement(screen, model, parent) {

    override val binding: ConstraintGroupBinding = DataBindingUtil.inflate(
                LayoutInflater.from(screen.context),
            ScreenLayout.constraintGroup, parent, false)

    /**
     * The binding's container is the layout the constraint set is cloned from and applied to in
     * addElements.
     */
    override val groupView: ConstraintLayout
        get() = binding.container

    override val binding2
        get() = binding

    override fun addElements(viewGroup: ViewGroup) {
        val factory = screen.provider.getFactory()
        // Maps model element ids to generated view ids; a repeated element id keeps the last
        // view's id. Elements that are not AEDecoratorConstraint are skipped.
        val constraintIds = HashMap<String, Int>()
        (model as AEGroupConstraint).elements.filterIsInstance<AEDecoratorConstraint>().forEachIndexed { _, element ->
            val view = factory.create(screen, element, viewGroup).apply {
                children.add(this)
            }
            viewGroup.addView(view.view)
            // Each view gets a fresh id so that siblings can refer to it through its element id.
            view.view.id = View.generateViewId()

            constraintIds[element.id] = view.view.id
        }

        groupView.run {
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            // Every child is cast to ConstraintDecorator. All ids are assigned before this loop,
            // so a child may refer to a sibling created after it.
            children.forEach {
                (it as ConstraintDecorator).applyConstraints(constraintIds, constraintSet)
            }
            constraintSet.applyTo(this)
        }
    }
}
