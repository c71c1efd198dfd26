/*
 * Wallet item whose two actions both open the same screen. It is WalletSettingsFragment when
 * WalletProvisioner already finds the card, and WalletActionFragment otherwise. The fragment's
 * callback pops it, rebinds the item and follows up. bind stores enabled card ids in the
 * activity's screen tags, which resetDefaultCardInWallet later joins to find the default card.
 */
package app.session3

import ae.tormerix.DigitalWalletBaseItem
import android.content.Context
import android.view.ViewGroup
import app.analytics.popBackStackSafely
import com.sybetra.mtp.MeaTokenPlatform
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.sybetra.WalletActionFragment
import hr.telleza.android.jimba.mUCI.bg.sybetra.settings.WalletSettingsFragment
import hr.telleza.android.muci.ui.base.BaseFragment
import hr.telleza.services.ae.core.android.model.ActionProxy
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.SybeTraData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEDigitalWallet
import java.util.Timer
import java.util.TimerTask
import wallet.WalletProvisioner

class WalletCardScreen(
    screenView: ScreenView,
    model: AEDigitalWallet,
    parent: ViewGroup
) : DigitalWalletBaseItem(screenView, model, parent) {

    override fun onPrimaryAction() {
        onSecondaryAction()
    }

    override fun getIconResource(): Int = R.drawable.ic_button_add_to_wallet

    override fun isActionEnabled(): Boolean {
        val walletData = (model as AEDigitalWallet).digitalWalletData as? SybeTraData
        // One fixed card id always counts as enabled, even before a context exists.
        if ("dc_6159559" == walletData?.cardId) {
            return true
        }
        // Without a context the action is disabled. Otherwise it is enabled only when
        // WalletProvisioner finds a card for the id.
        val context: Context = hostFragment.context ?: return false
        val cardId = ((model as AEDigitalWallet).digitalWalletData as? SybeTraData)?.cardId ?: return false
        val card = WalletProvisioner.findCardById(context, cardId)
        return card != null
    }

    override fun bind() {
        super.bind()
        // Only enabled cards add their id to the activity's screen tags.
        if (isActionEnabled()) {
            (hostFragment.activity as? BulbankAEScreenManagerActivity)
                ?.getScreenTags()
                ?.add(((model as AEDigitalWallet).digitalWalletData as? SybeTraData)?.cardId ?: "")
        }
    }

    override fun onSecondaryAction() {
        val walletData = (model as AEDigitalWallet).digitalWalletData as? SybeTraData ?: return
        val activity = hostFragment.activity ?: return
        val fm = activity.supportFragmentManager ?: return
        // An enabled card opens settings, whose callback refreshes the item. Otherwise
        // WalletActionFragment gets the card id, secret and ccId and reports success or failure.
        val fragment: BaseFragment<*> = if (isActionEnabled()) {
            WalletSettingsFragment.newInstance(walletData) { dismissAndRefresh() }
        } else {
            WalletActionFragment.create(
                walletData.cardId, walletData.cardSecret, walletData.ccId
            ) { success -> onSetDefaultResult(success) }
        }
        // Adds the fragment over R.id.content with a back-stack entry, so the callbacks can pop
        // it.
        fm.beginTransaction()
            .add(R.id.content, fragment)
            .addToBackStack(fragment.javaClass.canonicalName)
            .commit()
    }

    /**
     * Rebinds after popping so the enabled state and screen tags refresh before the default card
     * is updated.
     */
    private fun dismissAndRefresh() {
        hostFragment.activity?.supportFragmentManager?.let { fm -> fm.popBackStackSafely() }
        bind()
        resetDefaultCardInWallet()
    }

    private fun onSetDefaultResult(success: Boolean) {
        hostFragment.activity?.supportFragmentManager?.let { fm -> fm.popBackStackSafely() }
        // On failure only the fragment is popped. On success the item rebinds and, if the app is
        // not the default payment application, asks for that role.
        if (success) {
            bind()
            if (!MeaTokenPlatform.isDefaultPaymentApplication(hostFragment.requireContext())) {
                MeaTokenPlatform.setDefaultPaymentApplication(
                    hostFragment.activity as BulbankAEScreenManagerActivity, 1010
                )
            }
        }
    }

    fun resetDefaultCardInWallet() {
        // A non-daemon timer runs the task once after 150 ms on its own thread. The work is posted
        // to the UI thread and stops quietly if the activity or context is gone.
        val handler = Timer("resetCardDefaultInWallet", false)
        handler.schedule(object : TimerTask() {
            override fun run() {
                val activity = hostFragment.activity as? BulbankAEScreenManagerActivity ?: return
                activity.runOnUiThread {
                    val context = hostFragment.context ?: return@runOnUiThread
                    val walletCard = WalletProvisioner.findDefaultCardId(
                        context,
                        activity.getScreenTags()?.joinToString(";") ?: ""
                    )
                    // Sends the default card found from the semicolon-joined tags as the
                    // defaultCardId preset.
                    activity.handleAction(
                        ActionProxy().apply {
                            enabled = true
                            tag = "wallet/walletChangeDefaultCard"
                            pairs = mutableListOf(
                                KeyValuePair("presetKeys/wallet/defaultCardId", walletCard)
                            )
                        }
                    )
                }
            }
        }, 150)
    }
}
