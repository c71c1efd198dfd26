/*
 * Shows wallet settings for one card, identified by sybeTraData.cardId, and implements the
 * Session2 callbacks on top of WalletProvisioner. connect asks to remove the card from the wallet,
 * and disconnect asks to make it the default contactless card. Each confirmation runs a companion
 * function that receives the fragment explicitly and reports the change to the hosting
 * BulbankAEScreenManagerActivity through an ActionProxy. isConnected reports whether the card is
 * currently the default, and release stacks a WalletUseOnceFragment over R.id.content. sybeTraData
 * must be set, as newInstance does, before any of these run.
 */
package hr.telleza.android.jimba.mUCI.bg.sybetra.settings

import android.app.Dialog
import android.os.Bundle

import app.ui.binding2.BaseSummaryBinding

import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.muci.ui.base.BaseFragment
import hr.telleza.services.ae.core.android.model.ActionProxy
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.SybeTraData

import app.ui5.DialogFactory

import wallet.WalletProvisioner

import app.session3.Session2

import extras.FragmentArgumentDelegate

/**
 * doneHandler runs after a removal finishes. It defaults to a no-op and is held only as a
 * constructor property, not in the fragment's arguments.
 */
class WalletSettingsFragment(
    var doneHandler: () -> Unit = { }
) : BaseFragment<BaseSummaryBinding>(), Session2 {

    override val hasToolbar: Boolean = true
    override val hasBackButton: Boolean = true

    // Read and written through FragmentArgumentDelegate; every callback below takes cardId from
    // it.
    private var sybeTraData: SybeTraData by FragmentArgumentDelegate()

    override fun getLayoutResId() = R.layout.fragment_wallet_settings

    // Confirms removal of the card from the wallet; cancelling runs the empty
    // cancelRemoveFromWallet.
    override fun connect() {
        WalletProvisioner.showDialog(
            context = requireContext(),
            messageId = R.string.mea_wallet_card_remove_from_wallet_dialog_message,
            titleId = R.string.mea_wallet_card_remove_from_wallet_dialog_title,
            cancelButtonTextId = R.string.mea_wallet_card_remove_from_wallet_dialog_button_negative,
            okButtonTextId = R.string.mea_wallet_card_remove_from_wallet_dialog_button_positive,
            okFunction = { removeCardFromWallet(this) },
            cancelFunction = { cancelRemoveFromWallet() },
        )
    }

    override fun disconnect() {
        // Confirms making the card the default for contactless payments, reusing the removal
        // dialog's button texts.
        WalletProvisioner.showDialog(
            context = requireContext(),
            messageId = R.string.mea_wallet_card_make_default_in_wallet_dialog_message,
            titleId = R.string.mea_wallet_card_make_default_in_wallet_dialog_title,
            cancelButtonTextId = R.string.mea_wallet_card_remove_from_wallet_dialog_button_negative,
            okButtonTextId = R.string.mea_wallet_card_remove_from_wallet_dialog_button_positive,
            okFunction = { makeCardDefault(this) },
            cancelFunction = { dismissMakeDefault() },
        )
    }

    override fun init(bundle: Bundle?) {
        // Binds the layout to this fragment, which exposes the Session2 methods.
        binding.model = this
    }

    // An unknown card id makes findCardById return null, which counts as not default (false).
    override fun isConnected(): Boolean =
        WalletProvisioner.findCardById(
            requireContext(),
            sybeTraData.cardId
        )?.isDefaultForContactlessPayments ?: false

    // Uses add rather than replace, so this fragment stays underneath. The back stack entry is
    // named after WalletUseOnceFragment's canonical class name, so Back removes it.
    override fun release() {
        parentFragmentManager
            .beginTransaction()
            .add(
                R.id.content,
                WalletUseOnceFragment.newInstance(sybeTraData),
            )
            .addToBackStack(WalletUseOnceFragment::class.java.canonicalName)
            .commit()
    }

    companion object {
        /**
         * Does nothing when the card is not found. Otherwise it sets the card as default, then
         * sends the wallet/walletChangeDefaultCard action with the card id. The cast throws if the
         * hosting activity is of another type.
         */
        private fun makeCardDefault(fragment: WalletSettingsFragment) {
            WalletProvisioner.findCardById(
                fragment.requireContext(),
                fragment.sybeTraData.cardId
            )?.run {
                setAsDefaultForContactlessPayments()

                val activity =
                    (fragment.requireActivity() as BulbankAEScreenManagerActivity)
                activity.handleAction(
                    ActionProxy().apply {
                        enabled2 = true
                        tag = "wallet/walletChangeDefaultCard"
                        pairs = mutableListOf(
                            KeyValuePair("presetKeys/wallet/defaultCardId", fragment.sybeTraData.cardId),
                        )
                    }
                )

                // If either transaction throws, the manager pops its back stack instead.
                try {
                    // commitNow finishes the detach before the attach is queued, so the pair
                    // recreates this fragment's view.
                    fragment.parentFragmentManager
                        .beginTransaction()
                        .detach(fragment)
                        .commitNow()
                    fragment.parentFragmentManager
                        .beginTransaction()
                        .attach(fragment)
                        .commit()
                } catch (e: Exception) {
                    fragment.parentFragmentManager.popBackStack()
                }
            }
        }

        private fun dismissMakeDefault() {

        }

        /**
         * Shows a DialogFactory dialog, then calls removeCardFromWallet. Its callback hands the
         * result to onCardRemoved, which dismisses the dialog.
         */
        private fun removeCardFromWallet(fragment: WalletSettingsFragment) {
            fragment.requireContext().let { context ->
                val dialog = DialogFactory.createDialog(context, false)

                dialog.show()

                WalletProvisioner.removeCardFromWallet(
                    fragment.requireContext(),
                    fragment.sybeTraData.cardId,
                ) {
                    onCardRemoved(fragment, dialog, it)
                }
            }
        }

        /**
         * The Boolean from the removal callback is not read, so the action, doneHandler and
         * dismissal happen for either value.
         */
        private fun onCardRemoved(fragment: WalletSettingsFragment, dialog: Dialog, it: Boolean) {
            val activity =
                (fragment.requireActivity() as BulbankAEScreenManagerActivity)
            activity.handleAction(
                ActionProxy().apply {
                    enabled2 = true
                    tag = "wallet/walletChangeDefaultCard"
                    pairs = mutableListOf(
                        KeyValuePair("presetKeys/wallet/defaultCardId", ""),
                    )
                }
            )

            fragment.doneHandler()
            dialog.dismiss()
        }

        private fun cancelRemoveFromWallet() {

        }

        /**
         * Passes the handler through the constructor, then assigns sybeTraData through the
         * argument delegate while the fragment is still unattached.
         */
        fun newInstance(
            sybeTraData: SybeTraData,
            doneHandler: () -> Unit,
        ) =
            WalletSettingsFragment(
                doneHandler
            ).also {
                it.sybeTraData = sybeTraData
            }
    }
}
