/*
 * Shows an AEDigitalWalletStatus model as a screen element by inflating the wallet status layout
 * into a single-text binding. The binding is inflated unattached, and the parent only supplies
 * layout parameters.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.flags.StringIds
import app.model.BaseElementView
import app.ui.binding.SingleTextBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEDigitalWalletStatus
import res.LayoutIds

class DigitalWalletHolder(screen: ScreenView, override val model: AEDigitalWalletStatus, parent: ViewGroup): BaseElementView(screen, model, parent) {

    override val binding: SingleTextBinding = DataBindingUtil.inflate(LayoutInflater.from(screen.context), LayoutIds.element_ae_wallet_status_gpay, parent, false)

}
