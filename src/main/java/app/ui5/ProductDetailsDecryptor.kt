package app.ui5

import android.util.Base64
import androidx.fragment.app.FragmentManager
import app.auth.CipherUtils
import app.auth.RsaHelper
import app.bridge.Router
import app.json.RequestFactory
import app.pin2.CryptoUtils
import app.utils.SecureCipher
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProductDetailsEncrypted
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import org.json.JSONObject

class ProductDetailsDecryptor : ActionHelper() {

    /**
     * Asks for the product's details by the action's tag, with the given pairs and a fresh key,
     * encrypted with the action's public key, under encryptedKey (as ViewPINDialog asks for its
     * PIN). The answer's first value, sealed with that key, is opened and handed to callback as
     * the details' JSON; an error or an answer that does not open goes to onInvalid. A public key
     * that does not parse sends nothing.
     */
    @OptIn(DelicateCoroutinesApi::class)
    override fun validateInputs(
        actionProductDetails: ActionProductDetailsEncrypted,
        data: List<Any?>,
        provider: Router,
        algorithmInfoProvider: CipherUtils,
        fragmentManager: FragmentManager,
        callback: (String) -> Unit,
        onInvalid: ((Throwable) -> Unit)?
    ) {
        val publicKey = RsaHelper.parsePublicKey(actionProductDetails.publicKeyData) ?: return
        val symmetricKey = ByteArray(32).also { CryptoUtils.fillRandomBytes(it) }
        val sealedKey = Base64.encodeToString(SecureCipher.encryptRsa(publicKey, symmetricKey), Base64.NO_WRAP)
        val pairs = data + KeyValuePair(actionProductDetails.encryptedKey, sealedKey)
        JobExecutor
            .create<List<KeyValuePair>>(RequestFactory.keyValueData(provider, actionProductDetails.tag, pairs, GlobalScope)) { result ->
                runCatching { String(SecureCipher.crypt(symmetricKey, Base64.decode(result.firstOrNull()?.value ?: "", Base64.DEFAULT), false)) }
                    .onSuccess(callback)
                    .onFailure { onInvalid?.invoke(it) }
            }
            .withErrorCallback { onInvalid?.invoke(it) }
            .show(fragmentManager)
    }

    /** The decrypted JSON's value under propertyKey, or null where it has none. */
    override fun readProperty(json: String, propertyKey: String): String? = JSONObject(json).optString(propertyKey, null)
}
