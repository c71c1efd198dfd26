/*
 * Drives a contactless card payment through the token platform: select the card, authenticate the
 * cardholder, then finish. init reads a card id and an error code from the launching intent and
 * sets the screen texts. It then asks MeaTokenPlatform to select that card for contactless
 * payment. On success it requests cardholder authentication and registers this activity as the
 * card's transaction listener. A platform authentication listener answers device-unlock requests
 * by opening the system credential screen with request code 2, and onActivityResult handles that
 * result.
 */
package hr.telleza.android.jimba.mUCI.bg.sybetra

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.sybetra.mtp.MeaAuthenticationListener
import com.sybetra.mtp.MeaCard
import com.sybetra.mtp.MeaCardListener
import com.sybetra.mtp.MeaContactlessTransactionData
import com.sybetra.mtp.MeaContactlessTransactionListener
import com.sybetra.mtp.MeaError
import com.sybetra.mtp.MeaTokenPlatform

import app.ui.binding2.TitledIconBinding

import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.base.BulbankNonAuthBaseActivity

import timber.log.Timber

import wallet.WalletProvisioner

class MeaAuthenticationActivity : BulbankNonAuthBaseActivity<TitledIconBinding>(), MeaContactlessTransactionListener {

    companion object {}

    override fun getLayoutResId(): Int = R.layout.activity_mea_authentication

    /**
     * The texts are set before the card lookup, so they show even when init returns early for a
     * missing card id. The default of -1 for the error code matches no branch, so the default
     * texts stay.
     */
    override fun init(bundle: Bundle?) {
        val cardId = intent.getStringExtra("MEA_WALLET_CARD_ID")
        val errorCode = intent.getIntExtra("meaErrorCode", -1)

        Timber.tag("MEA_WALLET").d("MeaAuthenticationActivity: cardId -> $cardId")
        Timber.tag("MEA_WALLET").d("MeaAuthenticationActivity: meaErrorCode -> $errorCode")

        mBinding.subtitleText = getString(R.string.mea_wallet_auth_required_title)
        mBinding.titleText = getString(R.string.mea_wallet_card_use_once_contactless_info)

        // Error code for a missing card in the wallet
        if (1112 == errorCode) {
            mBinding.subtitleText = getString(R.string.mea_wallet__title_error_no_card_in_wallet)
            mBinding.titleText = getString(R.string.mea_wallet__subtitle_error_no_card_in_wallet)
        }

        // With no card id, init returns here, so neither card selection nor the authentication
        // listener below is set up.
        if (cardId == null) return
        try {
            // A null from getCardById skips selection without any message. An exception thrown by
            // the platform is caught and only logged.
            MeaTokenPlatform.getCardById(cardId)?.let { meaCard ->
                Timber.tag("MEA_WALLET").d("MeaAuthenticationActivity: selectForContactlessPayment")
                meaCard.selectForContactlessPayment(object : MeaCardListener {
                    override fun onFailure(error: MeaError) {
                        Timber.tag("MEA_WALLET").d("MeaAuthenticationActivity: selectForContactlessPayment ->  onFailure:  ${error.code} -> ${error.message}")
                        // MEA error codes reported when selecting the card for contactless payment
                        when (error.code) {
                            // Each listed code shows its own message and title through
                            // WalletProvisioner.showDialog. Codes that are not listed produce only
                            // the log line above.
                            104 -> {
                                WalletProvisioner.showDialog(this@MeaAuthenticationActivity, R.string.mea_wallet_nfc_error, R.string.messageBox_title_error)
                            }
                            110,
                            1008 -> {
                                WalletProvisioner.showDialog(this@MeaAuthenticationActivity, R.string.mea_wallet_not_default_app, R.string.messageBox_title_error)
                            }
                            // On a securely locked device, authentication by device unlock is
                            // tried first and the dialog is shown after it. An exception from that
                            // call skips the dialog. Otherwise the lock-invalidated message is
                            // shown.
                            909 -> {
                                val walletProvisioner = WalletProvisioner
                                if (walletProvisioner.isDeviceSecure(this@MeaAuthenticationActivity)) {
                                    try {
                                        MeaTokenPlatform.authenticateWithDeviceUnlock()
                                        walletProvisioner.showDialog(this@MeaAuthenticationActivity,
                                                R.string.mea_wallet_secure_device_unlock_disabled_content,
                                                R.string.mea_wallet_secure_device_unlock_disabled_title)
                                    } catch (e: Exception) {
                                    }
                                } else {
                                    walletProvisioner.showDialog(this@MeaAuthenticationActivity,
                                            R.string.mea_wallet_secure_lock_invalidated_message,
                                            R.string.mea_wallet_secure_lock_invalidated_title)
                                }
                            }
                            902 -> {
                                WalletProvisioner.showDialog(this@MeaAuthenticationActivity, R.string.mea_wallet_secure_device_unlock_disabled_content, R.string.mea_wallet_secure_device_unlock_disabled_title)
                            }
                            // No dialog is shown for this code; the card is asked to replenish its
                            // payment tokens instead.
                            1005 -> {
                                meaCard.replenishPaymentTokens()
                            }
                            1004 -> {
                                WalletProvisioner.showDialog(this@MeaAuthenticationActivity, R.string.mea_wallet_card_in_deletion_state, R.string.messageBox_title_error)
                            }
                        }
                    }

                    // Registering this activity as the card's listener routes the payment
                    // callbacks below, such as onContactlessPaymentSubmitted, to this screen.
                    override fun onSuccess(card: MeaCard) {
                        Timber.tag("MEA_WALLET").d("MeaAuthenticationActivity: selectForContactlessPayment -> onSuccess()")
                        MeaTokenPlatform.requestCardholderAuthentication()
                        card.setContactlessTransactionListener(this@MeaAuthenticationActivity)
                    }
                })
            }
        } catch (e: Exception) {
            Timber.tag("MEA_WALLET").d("MeaAuthenticationActivity: selectForContactlessPayment -> onSuccess()")
        }

        // This listener is set on the platform itself, not on one card. Only its failure and
        // device-unlock callbacks do anything.
        Timber.tag("MEA_WALLET").d("MeaAuthenticationActivity: setAuthenticationListener")
        MeaTokenPlatform.setAuthenticationListener(object : MeaAuthenticationListener {
            override fun onWalletPinRequired() {
            }

            override fun onFingerprintRequired() {
            }

            override fun onCardPinRequired(card: MeaCard) {
            }

            override fun onFailure(error: MeaError) {
                Timber.tag("MEA_WALLET").d("MeaAuthenticationActivity: setAuthenticationListener -> onFailure:  ${error.code} -> ${error.message}")
                // Only code 902 gets a dialog, the same unlock-disabled message used for 902
                // during card selection. Other codes are only logged.
                if (error.code == 902) {
                    WalletProvisioner.showDialog(this@MeaAuthenticationActivity,
                            R.string.mea_wallet_secure_device_unlock_disabled_content,
                            R.string.mea_wallet_secure_device_unlock_disabled_title)
                }
            }

            // The credential screen opens only when the keyguard is secure and WalletProvisioner
            // does not report the device as locked. Request code 2 ties its result to
            // onActivityResult. If either check fails, the unlock-disabled dialog is shown
            // instead.
            override fun onDeviceUnlockRequired() {
                Timber.tag("MEA_WALLET").d("MeaAuthenticationActivity: onDeviceUnlockRequired")

                val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                if (keyguardManager.isKeyguardSecure && !WalletProvisioner.isDeviceLocked(this@MeaAuthenticationActivity)) {
                    Timber.tag("MEA_WALLET").d("MeaAuthenticationActivity: onDeviceUnlockRequired -> createConfirmDeviceCredentialIntent")
                    val keyguardIntent = keyguardManager.createConfirmDeviceCredentialIntent("", getString(R.string.mea_wallet_auth_user_message))
                    startActivityForResult(keyguardIntent, 2)
                } else {
                    Timber.tag("MEA_WALLET").d("MeaAuthenticationActivity: onDeviceUnlockRequired -> Secure device unlock is disabled!")
                    WalletProvisioner.showDialog(this@MeaAuthenticationActivity,
                            R.string.mea_wallet_secure_device_unlock_disabled_content,
                            R.string.mea_wallet_secure_device_unlock_disabled_title)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On RESULT_OK the platform is told that the device was unlocked. Any other result, such
        // as the user backing out, stops the transaction on the selected card and closes the
        // screen, and finish runs even if the stop call throws.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                Timber.tag("MEA_WALLET").d("MeaAuthenticationActivity: onActivityResult -> Activity.RESULT_OK")
                try {
                    MeaTokenPlatform.authenticateWithDeviceUnlock()
                } catch (e: Exception) {
                }
            } else {
                Timber.tag("MEA_WALLET").d("MeaAuthenticationActivity: onActivityResult -> Activity.RESULT_NOT_OK")
                try {
                    Timber.tag("MEA_WALLET").d("MeaAuthenticationActivity: onActivityResult -> stopContactlessTransaction()")
                    MeaTokenPlatform.getCardSelectedForContactlessPayment()?.stopContactlessTransaction()
                    finish()
                } catch (e: Exception) {
                    finish()
                }
            }
        }
    }

    /**
     * These three transaction callbacks are left empty and have no effect on this screen.
     */
    override fun onAuthenticationRequired(card: MeaCard, transactionData: MeaContactlessTransactionData) {
    }

    override fun onContactlessPaymentStarted(card: MeaCard) {
    }

    override fun onContactlessPaymentFailure(card: MeaCard, error: MeaError, transactionData: MeaContactlessTransactionData) {
    }

    /**
     * Hides the icon, subtitle and hint so only the title remains, then posts finish with a 5000
     * ms delay, which keeps the screen up for five seconds.
     */
    override fun onContactlessPaymentSubmitted(card: MeaCard, transactionData: MeaContactlessTransactionData) {
        Timber.tag("MEA_WALLET").d("MeaAuthenticationActivity: onContactlessPaymentSubmitted")
        mBinding.titleView.visibility = View.VISIBLE
        mBinding.iconView.visibility = View.GONE
        mBinding.subtitleView.visibility = View.GONE
        mBinding.hintText.visibility = View.GONE
        Handler().postDelayed({ finish() }, 5000)
    }

    /**
     * Registers the device-unlock receiver on every resume, including the first one after init.
     */
    override fun onResume() {
        super.onResume()
        WalletProvisioner.registerDeviceUnlockReceiver()
    }
}
