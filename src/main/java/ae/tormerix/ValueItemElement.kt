/*
 * Holds a form value without any visible input of its own. It stores every value it is given,
 * whatever the key, ignores errors and always reports itself as enabled.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.flags.StringIds
import app.interactive.InteractiveValueField
import app.ui.binding.SimpleViewModelBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEValueHolder
import res.LayoutIds

class ValueItemElement(
    screen: ScreenView,
    override val model: AEValueHolder,
    parent: ViewGroup
) : InteractiveValueField(screen, model, parent) {
    override val binding: SimpleViewModelBinding = DataBindingUtil.inflate(
        LayoutInflater.from(screen.context), LayoutIds.element_ae_value_holder, parent, false
    )
    private val enabled = true

    override fun onSet(key: String, value: String?) {
        // Unlike the icon picker, the key is not checked, so any key's value overwrites this
        // field.
        setValue(value)
    }

    override fun onError(key: String, error: String?) {
    }

    override fun isEnabled(): Boolean = enabled

}
