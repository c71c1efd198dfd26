/*
 * Shows a single card for one contactless payment and gives the user 60 seconds to tap a terminal.
 * init fills the card views, loads two images and either asks to become the default payment app or
 * starts preparation at once. prepareForPayment selects the card in the token platform; on success
 * it starts the countdown timer and registers this fragment as the transaction listener. The
 * listener callbacks and the timer share countDownTimer, and each ending path cancels it. Every
 * ending path then leaves the screen through popBackStackSafely, and most of them also deselect
 * the card.
 */
package hr.telleza.android.jimba.mUCI.bg.sybetra.settings

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import com.sybetra.mtp.MeaCard
import com.sybetra.mtp.MeaCardListener
import com.sybetra.mtp.MeaContactlessTransactionData
import com.sybetra.mtp.MeaContactlessTransactionListener
import com.sybetra.mtp.MeaError
import com.sybetra.mtp.MeaTokenPlatform
import com.sybetra.mtp.NotInitializedException
import app.ui.binding2.WalletCardBinding
import extras.FragmentArgumentDelegate
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFragment
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.SybeTraData
import image.DrawableResult
import image.ImageFactory
import app.analytics.popBackStackSafely
import timber.log.Timber
import wallet.WalletProvisioner

class WalletUseOnceFragment : BaseFragment<WalletCardBinding>(), MeaContactlessTransactionListener {

    private var sybeTraData: SybeTraData by FragmentArgumentDelegate()

    private var showBackButton = false
    private var showToolbar = false

    override val hasBackButton: Boolean get() = showBackButton

    override val hasToolbar: Boolean get() = showToolbar

    override fun init(bundle: Bundle?) {
        // In vertical orientation the note text has its colour string "FFFFFF" swapped for
        // "000000". If noteText is null nothing is assigned. If its value is null it becomes an
        // empty string.
        if (sybeTraData.extraData == "cardOrientation/vertical") {
            sybeTraData.noteText?.value =
                sybeTraData.noteText?.value?.replace("FFFFFF", "000000") ?: ""
        }

        binding.setWalletData(sybeTraData)
        // A null extraData counts as horizontal. Vertical gives selectedIndex 0 and displayMode 8,
        // horizontal gives 8 and 0. Any other string gives 8 to both.
        binding.setSelectedIndex(if ((sybeTraData.extraData
                ?: "cardOrientation/horizontal") == "cardOrientation/vertical"
        ) 0 else 8)
        binding.setDisplayMode(if ((sybeTraData.extraData
                ?: "cardOrientation/horizontal") == "cardOrientation/horizontal"
        ) 0 else 8)

        // Matches the first tick of the 60000 ms timer, so the label reads 60 before preparation
        // succeeds.
        binding.noteText.text = "60"

        ImageFactory.getSettings().createRequest(sybeTraData.primaryImage, requireContext()).fetch { showFrontImage(it) }
        ImageFactory.getSettings().createRequest(sybeTraData.secondaryImage, requireContext()).fetch { showBackImage(it) }

        // Manual exit: the card is deselected and the timer is cancelled before popping, so
        // onFinish cannot deselect and pop a second time.
        binding.amountText.setOnClickListener {
            WalletProvisioner.deselectCard(requireContext(), sybeTraData.cardId)
            countDownTimer.cancel()
            parentFragmentManager.popBackStackSafely()
        }

        // In this branch init does not call prepareForPayment, so no card is selected and the
        // timer does not run.
        if (!MeaTokenPlatform.isDefaultPaymentApplication(requireContext())) {
            MeaTokenPlatform.setDefaultPaymentApplication(requireActivity(), 1010)
        } else {
            prepareForPayment()
        }
    }

    /**
     * The same front drawable goes into two views, and showBackImage does the same for the back
     * drawable.
     */
    private fun showFrontImage(result: DrawableResult) {
        binding.cardAvatarIcon.setImageDrawable(result.drawable)
        binding.homeEmblemIcon.setImageDrawable(result.drawable)
    }

    private fun showBackImage(result: DrawableResult) {
        binding.walletIcon.setImageDrawable(result.drawable)
        binding.statusIcon.setImageDrawable(result.drawable)
    }

    /**
     * A true flag goes straight to prepareForPayment. A false flag opens a warning with two
     * actions: one asks again to become the default payment app and the other leaves the screen.
     */
    fun prepareOrWarn(isDefaultPaymentApp: Boolean) {
        if (isDefaultPaymentApp) {
            prepareForPayment()
        } else {
            WalletProvisioner.showDialog(
                requireContext(), R.string.mea_wallet_not_default_app,
                R.string.messageBox_title_warning,
                R.string.messageBox_button_cancel, R.string.messageBox_button_yes,
                { MeaTokenPlatform.setDefaultPaymentApplication(requireActivity(), 1010) },
                { parentFragmentManager.popBackStackSafely() })
        }
    }

    fun prepareForPayment() {
        Timber.tag("WalletUseOnceFragment").d("prepareForPayment -> ${sybeTraData.cardId}")
        // If no card matches cardId, nothing happens at all: no timer, no listener and no dialog.
        WalletProvisioner.findCardById(requireContext(), sybeTraData.cardId)?.let { card ->
            Timber.tag("WalletUseOnceFragment").d("prepareForPayment MeaCard -> ${card.id}")
            card.selectForContactlessPayment(object : MeaCardListener {
                override fun onSuccess(meaCard: MeaCard) {
                    Timber.tag("WalletUseOnceFragment")
                        .d("prepareForPayment onSuccess -> ${meaCard.id}")

                    // The timer starts only after selection succeeds. The listener is then set on
                    // the card that was found, so the callbacks below belong to it.
                    countDownTimer.start()
                    card.setContactlessTransactionListener(this@WalletUseOnceFragment)
                }

                override fun onFailure(e: MeaError) {
                    Timber.tag("WalletUseOnceFragment")
                        .d("prepareForPayment Failure -> ${e.code}")
                    // Each listed code maps to a dialog, except 1005, which silently asks the card
                    // to replenish tokens. Unlisted codes are ignored, and the screen stays open
                    // with the label at 60.
                    when (e.code) {
                        1004 -> WalletProvisioner.showDialog(requireContext(), R.string.mea_wallet_card_in_deletion_state,
                            R.string.messageBox_title_error)
                        1005 -> card.replenishPaymentTokens()
                        104 -> WalletProvisioner.showDialog(requireContext(), R.string.mea_wallet_nfc_error,
                            R.string.messageBox_title_error)
                        110 -> WalletProvisioner.showDialog(requireContext(), R.string.mea_wallet_not_default_app,
                            R.string.messageBox_title_error)
                        1008 -> WalletProvisioner.showDialog(requireContext(),
                            R.string.mea_wallet_not_default_app, R.string.messageBox_title_info)
                        902 -> WalletProvisioner.showDialog(requireContext(),
                            R.string.mea_wallet_secure_device_unlock_disabled_content, R.string.mea_wallet_secure_device_unlock_disabled_title)
                        // On a secure device the dialog is shown only if
                        // authenticateWithDeviceUnlock returns. A NotInitializedException skips
                        // the dialog.
                        909 -> if (WalletProvisioner.isDeviceSecure(requireContext())) {
                            try {
                                MeaTokenPlatform.authenticateWithDeviceUnlock()
                                WalletProvisioner.showDialog(requireContext(),
                                    R.string.mea_wallet_secure_device_unlock_disabled_content, R.string.mea_wallet_secure_device_unlock_disabled_title)
                            } catch (e: NotInitializedException) {
                                // SDK not initialized: nothing is shown
                            }
                        } else {
                            WalletProvisioner.showDialog(requireContext(), R.string.mea_wallet_secure_lock_invalidated_message,
                                R.string.mea_wallet_secure_lock_invalidated_title)
                        }
                        else -> {
                        }
                    }
                }
            })
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_wallet_use_once
    }

    override fun onDestroyView() {
        // Cancelling here stops onTick and onFinish from touching binding or requireContext after
        // the view is gone.
        countDownTimer.cancel()
        super.onDestroyView()
    }

    override fun onAuthenticationRequired(card: MeaCard, transactionData: MeaContactlessTransactionData) {
        Timber.tag("WalletUseOnceFragment")
            .d("onAuthenticationRequired")
        // Unlike the other ending paths, this one pops without deselecting the card.
        countDownTimer.cancel()
        parentFragmentManager.popBackStackSafely()
    }

    override fun onContactlessPaymentFailure(card: MeaCard, error: MeaError, transactionData: MeaContactlessTransactionData) {
        Timber.tag("WalletUseOnceFragment")
            .d("onContactlessPaymentFailure")
        countDownTimer.cancel()
        // Swaps the countdown for a declined message with a negative illustration.
        binding.noteText.visibility = View.INVISIBLE
        binding.labelText.visibility = View.GONE
        binding.infoText.visibility = View.VISIBLE
        binding.infoText.setText(R.string.mea_wallet_card_use_one_declined)
        binding.infoText.setCompoundDrawablesWithIntrinsicBounds(
            0, R.drawable.ic_illustration_state_negative, 0, 0
        )

        WalletProvisioner.deselectCard(requireContext(), sybeTraData.cardId)

        // The 5000 ms delay keeps the result visible. The isAdded check skips the pop if the user
        // has already left.
        Handler().postDelayed({
            if (isAdded) parentFragmentManager.popBackStackSafely()
        }, 5000)
    }

    override fun onContactlessPaymentStarted(card: MeaCard) {
        // Stopping the timer once the tap begins keeps the 60 second timeout from deselecting the
        // card in the middle of a transaction.
        countDownTimer.cancel()
        Timber.tag("WalletUseOnceFragment")
            .d("onContactlessPaymentStarted")
    }

    /**
     * Mirrors onContactlessPaymentFailure, but with the confirmed text and a success illustration.
     */
    override fun onContactlessPaymentSubmitted(card: MeaCard, transactionData: MeaContactlessTransactionData) {
        Timber.tag("WalletUseOnceFragment")
            .d("onContactlessPaymentSubmitted")
        countDownTimer.cancel()
        binding.noteText.visibility = View.INVISIBLE
        binding.labelText.visibility = View.GONE
        binding.infoText.visibility = View.VISIBLE
        binding.infoText.setText(R.string.mea_wallet_card_use_one_confirmed)
        binding.infoText.setCompoundDrawablesWithIntrinsicBounds(
            0, R.drawable.ic_illustration_state_success, 0, 0
        )

        WalletProvisioner.deselectCard(requireContext(), sybeTraData.cardId)

        Handler().postDelayed({
            if (isAdded) parentFragmentManager.popBackStackSafely()
        }, 5000)
    }

    /**
     * The property initializer runs at construction, so the timer exists before init even though
     * it is declared below. As a single instance, cancel followed by start restarts it from 60000
     * ms.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(60000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // Adds 1 so the label rounds up: 59500 ms gives 59 + 1 = 60, and 999 ms gives 0 + 1 =
            // 1.
            binding.noteText.text = "${(millisUntilFinished / 1000 + 1)}"
        }

        override fun onFinish() {
            Timber.tag("WalletUseOnceFragment").d("onFinish")
            // A timeout deselects the card and leaves the screen, the same as the manual exit.
            WalletProvisioner.deselectCard(requireContext(), sybeTraData.cardId)
            parentFragmentManager.popBackStackSafely()
        }
    }

    companion object Factory {
        /**
         * Sets sybeTraData before init reads it.
         */
        fun newInstance(sybeTraData: SybeTraData): WalletUseOnceFragment =
            WalletUseOnceFragment().apply { this.sybeTraData = sybeTraData }
    }
}
