/*
 * Runs card digitization into the wallet from a fragment that create builds with a card id, a
 * secret, a ccId and a done handler. onClose shows a dialog and starts digitization through
 * WalletProvisioner. If digitization succeeds and the card is the default for contactless
 * payments, it sends a change-default-card action to the hosting activity. It then dismisses the
 * dialog and passes the result to the done handler. onReady reports false to that same handler.
 */
package hr.telleza.android.jimba.mUCI.bg.sybetra

import android.os.Bundle

import app.ui.binding2.ScannerBinding

import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.muci.ui.base.BaseFragment
import hr.telleza.services.ae.core.android.model.ActionProxy
import hr.telleza.services.ae.core.android.model.KeyValuePair

import app.session3.Listener

import app.ui5.DialogFactory

import extras.FragmentArgumentDelegate

import wallet.WalletProvisioner

class WalletActionFragment(doneHandler: (Boolean) -> Unit = {}) : BaseFragment<ScannerBinding>(), Listener {

    companion object {
        /**
         * The handler is passed through the constructor, while the three strings are assigned
         * afterwards through their FragmentArgumentDelegate properties.
         */
        fun create(cardId: String, secret: String, ccId: String, doneHandler: (Boolean) -> Unit): WalletActionFragment {
            val f = WalletActionFragment(doneHandler)
            f.cardId = cardId
            f.secret = secret
            f.ccId = ccId
            return f
        }
    }

    override fun onReady() {
        doneHandler(false)
    }

    // Takes the constructor parameter, whose default does nothing.
    private var doneHandler: (Boolean) -> Unit = doneHandler

    private var hasBackButtonValue: Boolean = false
    override val hasBackButton: Boolean get() {
        return hasBackButtonValue
    }

    private var hasToolbarValue: Boolean = false
    override val hasToolbar: Boolean get() {
        return hasToolbarValue
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_wallet_action
    }

    private var cardId by FragmentArgumentDelegate<String>()
    private var secret by FragmentArgumentDelegate<String>()
    private var ccId by FragmentArgumentDelegate<String>()

    override fun init(savedInstanceState: Bundle?) {
        binding.setViewModel(this)
    }

    override fun onClose() {
        val dialog = DialogFactory.createDialog(requireContext(), false)
        dialog.show()
        // The callback's d is the digitization result. On false there is no card lookup and no
        // action, but the dialog is still dismissed and false is reported.
        WalletProvisioner.startDigitization(requireContext(), cardId, ccId, secret) { d ->
            if (d) {
                val card = WalletProvisioner.findCardById(requireContext(), cardId)
                if (card != null && card.isDefaultForContactlessPayments) {
                    (requireActivity() as BulbankAEScreenManagerActivity).handleAction(ActionProxy().apply {
                        enabled = true
                        tag = "wallet/walletChangeDefaultCard"
                        pairs = mutableListOf(KeyValuePair("presetKeys/wallet/defaultCardId", cardId))
                    })
                }
            }
            dialog.dismiss()
            doneHandler(d)
        }
    }
}
