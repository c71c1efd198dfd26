/*
 * Shows a card PIN in a full-screen dialog after fetching it from the server under a key made for
 * this dialog. initView parses the RSA public key from the arguments, has PinCrypto generate a
 * symmetric key, sends that key RSA-encrypted along with the product id through JobExecutor, and
 * in the result callback decides whether to show the PIN, decrypts it and displays it masked. The
 * symmetric key exists only inside initView, so decryption has to happen in that callback. Touch
 * handling and onResume send the analytics tracks.
 */
package hr.telleza.android.muci.ui.commons

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.transition.Slide
import androidx.transition.TransitionSet
import app.R
import app.auth.RsaHelper
import app.event.KeyValuePairList
import app.json.RequestFactory
import app.map.MapScreen
import app.pin2.CryptoUtils
import app.ui.binding.ViewPinBinding
import app.utils.AppSettings
import app.utils.showMessageDialog
import app.utils.SecureCipher
import extras.FragmentArgumentDelegate
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.android.muci.ui.base.BaseFullScreenDialog
import hr.telleza.services.ae.core.android.model.AbstractPair
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionViewCardPIN
import org.koin.android.ext.android.inject

open class ViewPINDialog : BaseFullScreenDialog<ViewPinBinding>() {

    companion object {
        /**
         * The enter transition slides in only the view with id imagePIN, over 300 ms.
         */
        fun newInstance(data: ActionViewCardPIN): ViewPINDialog {
            return ViewPINDialog().apply {
                this.data = data
                enterTransition = TransitionSet().apply {
                    setDuration(300L)
                    addTransition(Slide().addTarget(R.id.imagePIN))
                }
            }
        }
    }

    /**
     * Every other member reads data, and newInstance sets it before the dialog is returned.
     */
    var data by FragmentArgumentDelegate<ActionViewCardPIN>()

    override fun getLayoutResId(): Int = R.layout.fragment_view_pin

    override fun getStyleResId(): Int = R.style.FullScreenDialog

    /**
     * Injected as PinCrypto, so a subclass bound in the injector can change the PIN source, key
     * generation and decryption.
     */
    val pinProvider by inject<PinCrypto>()
    private val analyticsProvider by inject<MapScreen>()

    override fun initView(savedInstanceState: Bundle?, inflater: LayoutInflater) {
        binding.setDialog(this)

        // If the public key does not parse, no request is made and the dialog stays open without a
        // PIN.
        RsaHelper.parsePublicKey(data.publicKeyData)?.let { publicKey ->
            val symmetricKey = pinProvider.generateKey()
            // Base64 with NO_WRAP keeps the encrypted key on a single line, and it is sent under
            // the key name given by data.encryptedKey.
            val encryptedKey = Base64.encodeToString(SecureCipher.encryptRsa(publicKey, symmetricKey), Base64.NO_WRAP)

            // Missing pairs or no common/productId entry sends an empty product id.
            val productId = data.pairs?.firstOrNull { it.getKey() == "common/productId" }?.value ?: ""

            JobExecutor
                .create<List<KeyValuePair>>(
                    RequestFactory.keyValueData(
                        AppSettings.of(requireContext()),
                        data.tag,
                        listOf(KeyValuePair(data.encryptedKey, encryptedKey), KeyValuePair("common/productId", productId)),
                        lifecycleScope
                    )
                ) { result ->

                    val pinSource = pinProvider.pinSource
                    // The PIN is shown unless the configured source entry is "false"
                    val showPin = pinSource?.let { !KeyValuePairList(result).getValue(it, null).equals("false", true) } ?: true

                    // With no pinSource the PIN is always shown, and the match is
                    // case-insensitive, so "FALSE" also hides it.
                    if (showPin) {
                        // With pinValue null the first pair of the result is taken, otherwise the
                        // first pair whose key equals pinValue; if none matches or its value is
                        // null, nothing is shown.
                        result.firstOrNull { pair -> pinProvider.pinValue?.let { pair.getKey() == it } ?: true }?.value?.let { encryptedPIN ->
                            val decryptedPIN = pinProvider.decryptPin(encryptedPIN, symmetricKey, result)

                            // The dialog is dismissed before the next action runs.
                            data.nextAction?.let { nextAction ->
                                binding.buttonNext.apply {
                                    visibility = View.VISIBLE
                                    text = nextAction.label
                                    setOnClickListener {
                                        dismiss()
                                        handleAction(nextAction)
                                    }
                                }
                            }

                            binding.textPIN.apply {
                                // A failed decryption yields an empty string, so zero characters
                                // are shown.
                                numberOfChars = decryptedPIN.length
                                text = decryptedPIN
                            }

                            setupTouchListener()
                        }
                    } else {
                        // If there is no cancelAction, the dialog stays open and empty.
                        data.cancelAction?.let {
                            dismiss()
                            handleAction(it)
                        }
                    }
                }
                .withErrorCallback { showMessageDialog(context, message = it.message) { dismiss() } }
                .show(childFragmentManager)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    open fun setupTouchListener() {
        // The PIN stays unmasked only while the view is pressed
        binding.buttonShowPIN.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.textPIN.setMaskChars(false)
                }
                MotionEvent.ACTION_UP -> {
                    binding.textPIN.setMaskChars(true)
                    // Secondary tracks are sent on every release, so each reveal is tracked once.
                    data.secondaryTracks?.forEach { analyticsProvider.sendTrack(it) }
                }
            }
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs.
            false
        }
    }

    override fun onResume() {
        super.onResume()
        // Primary tracks are sent on every resume, not only the first display.
        data.primaryTracks?.forEach { analyticsProvider.sendTrack(it) }
    }

    /**
     * PIN crypto helper: generates a random symmetric key, which is sent to the server encrypted
     * with its RSA public key, and decrypts the PIN returned encrypted with that symmetric key.
     */
    open class PinCrypto {

        /**
         * Null keeps showPin true.
         */
        open val pinSource: String?
            get() = null

        /**
         * Null makes the first pair of the result the PIN.
         */
        open val pinValue: String?
            get() = null

        /**
         * 32 random bytes give a 256-bit key.
         */
        open fun generateKey(): ByteArray = ByteArray(32).also { CryptoUtils.fillRandomBytes(it) }

        open fun decryptPin(encryptedPIN: String, symmetricKeyBytes: ByteArray, data: List<AbstractPair>): String {
            return try {
                // Any exception from decoding or decryption returns an empty string instead of
                // propagating.
                val cipheredPin = Base64.decode(encryptedPIN, Base64.DEFAULT)
                val decryptedPinBytes = SecureCipher.crypt(symmetricKeyBytes, cipheredPin, false)
                // The bytes are decoded with the platform default charset, which is UTF-8 on
                // Android.
                String(decryptedPinBytes)
            } catch (e: Exception) {
                ""
            }
        }
    }
}
