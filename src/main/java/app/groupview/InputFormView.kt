/*
 * Hands the form's submit action to the input elements in the group. After super.bind(), if the
 * model carries a submit action, each element from flattenElements() that is a BaseInputElement
 * gets it as its submitAction. When the action is null, the inputs keep whatever they already had.
 */
package app.groupview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.group.AbstractGroupElement
import app.ui.binding.ContainerBaseBinding
import app.extensions.flattenElements
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupInputForm
import app.input.BaseInputElement
import res.LayoutIds

class InputFormView(
        screen: ScreenView,
        override val model: AEGroupInputForm,
        parent: ViewGroup) :
    AbstractGroupElement(screen, model, parent) {

    override val binding: ContainerBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(screen.context), LayoutIds.element_ae_group_input_form, parent, false)

    override fun bind() {
        super.bind()
        val aa = model.submitAction
        if (aa != null) {
            flattenElements().forEach { element ->
                if (element is BaseInputElement) {
                    val input = element
                    input.submitAction = aa
                }
            }
        }
    }

    fun getViewBinding() = binding

    override val groupView: ViewGroup get() = binding.container
}
