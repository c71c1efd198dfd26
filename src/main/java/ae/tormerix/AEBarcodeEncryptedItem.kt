/*
 * Decodes and decrypts an encrypted barcode payload, then reads the value to encode from its JSON
 * and can show an amount caption. It plugs into BarcodeItem by overriding getBarcodeValue, so the
 * base class's bind drives it and draws whatever string comes back. A null result leaves the
 * barcode empty.
 */
package ae.tormerix

import android.util.Base64
import android.view.View
import android.view.ViewGroup
import app.utils.SecureCipher
import hr.telleza.android.kommons.app.KommonApplicationBase
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.R
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEBarcodeEncrypted
import org.json.JSONException
import org.json.JSONObject

internal class AEBarcodeEncryptedItem(
    screen: ScreenView,
    override val model: AEBarcodeEncrypted,
    parent: ViewGroup
) : BarcodeItem(screen, model, parent) {

    companion object {
        private const val AMOUNT = "Amount"
        private const val CURRENCY = "Curr"
        private const val DATA_STATIC = "Code"
    }

    override fun getBarcodeValue(): String? {
        val activity = screen.activity ?: return null
        val appBase = activity.application as? KommonApplicationBase ?: return null
        // Each missing piece ends the lookup with null: no activity, an application of another
        // type, or no stored key for keyId.
        val key = appBase.readCryptoKey("AES", model.keyId, false) ?: return null
        val encryptedData = Base64.decode(model.data, Base64.DEFAULT)
        // keySize is in bits and the cipher takes bytes, so a 256-bit key passes 32.
        val decrypted = SecureCipher.symmetricCipher(
            key,
            encryptedData,
            false,
            model.cipherTransformation,
            appBase.getEventBus(),
            model.keySize / 8
        ) ?: return null
        try {
            val json = JSONObject(String(decrypted))
            // Amount and currency are optional, and a missing key leaves either one empty. The
            // caption shows when either is present, so an amount of "12.50" with no currency shows
            // "12.50 ".
            var amount = ""
            try {
                amount = json.getString(AMOUNT)
            } catch (_: JSONException) {
            }
            var curr = ""
            try {
                curr = json.getString(CURRENCY)
            } catch (_: JSONException) {}
            if (amount.isNotBlank() || curr.isNotBlank()) {
                elementBinding.captionText.visibility = View.VISIBLE
                elementBinding.captionText.setText(R.string.amount_label)
                elementBinding.subtitleText.visibility = View.VISIBLE
                elementBinding.subtitleText.text = "$amount $curr"
                elementBinding.spacer.visibility = View.VISIBLE
                elementBinding.divider?.visibility = View.VISIBLE
                elementBinding.titleText.visibility = View.VISIBLE
            }
            // Code is required. Without it the JSONException is caught below and the barcode gets
            // no value, though the amount views may already be visible.
            return json.getString(DATA_STATIC)
        } catch (e: Exception) {
            return null
        }
    }
}
