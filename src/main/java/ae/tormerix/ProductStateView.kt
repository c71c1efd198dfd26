/*
 * Shows a product state whose flag follows a value published under model.balanceKey. bind
 * subscribes this view to that key through the screen's presenter, and later updates arrive in
 * onResult. handleProductAction forwards the model's click action to the screen.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.flags.StringIds
import app.model.BaseElementView
import hr.telleza.android.ae.core.screens.ScreenView
import app.ui.binding.StatusBinding
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEProductState
import res.LayoutIds

class ProductStateView(
    parentScreen: ScreenView,
    override val model: AEProductState,
    parentView: ViewGroup
) : BaseElementView(parentScreen, model, parentView) {

    override val binding: StatusBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parentScreen.context),
            LayoutIds.element_ae_product_state,
            parentView, false
        )

    override fun onResult(componentId: String, key: String, data: String?) {
        super.onResult(componentId, key, data)
        // Only results for balanceKey change the view. The flag is true only when data is exactly
        // "true"; null or any other text sets it to false.
        if (key == model.balanceKey) {
            binding.flag = "true" == data
        }
    }

    fun handleProductAction() {
        screen.handleAction(model.clickAction)
    }

    override fun bind() {
        super.bind()
        screen.presenter.main.subscribe(screen, this, model.balanceKey)
    }
}
