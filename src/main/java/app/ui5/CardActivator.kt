package app.ui5

import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.auth.CipherUtils
import app.auth.RsaHelper
import app.json.RequestFactory
import app.pin2.CryptoUtils
import app.utils.AppSettings
import app.utils.SecureCipher
import app.utils.showMessageDialog
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionActivateCard

class CardActivator : CardActivationValidator() {

    /**
     * Sends the new PIN sealed by the action's tag, with the action's pairs: a fresh key, encrypted
     * with the action's public key, goes under encryptedKey and the PIN sealed with it under
     * encryptedDataKey (as ViewPINDialog has its PIN sealed). cardActivatedCallback runs once the
     * server answers; an error is shown in a message dialog. A public key that does not parse
     * sends nothing.
     */
    override fun validateArguments(
        pin: String,
        confirmation: String?,
        action: ActionActivateCard,
        algorithmInfoProvider: CipherUtils,
        activity: AppCompatActivity,
        cardActivatedCallback: () -> Unit
    ) {
        val publicKey = RsaHelper.parsePublicKey(action.publicKeyData) ?: return
        val symmetricKey = ByteArray(32).also { CryptoUtils.fillRandomBytes(it) }
        val sealedKey = Base64.encodeToString(SecureCipher.encryptRsa(publicKey, symmetricKey), Base64.NO_WRAP)
        val sealedPin = Base64.encodeToString(SecureCipher.crypt(symmetricKey, pin.toByteArray(), true), Base64.NO_WRAP)
        val pairs = action.pairs.orEmpty() + listOf(KeyValuePair(action.encryptedKey, sealedKey), KeyValuePair(action.encryptedDataKey, sealedPin))
        JobExecutor
            .create<List<KeyValuePair>>(RequestFactory.keyValueData(AppSettings.of(activity), action.tag, pairs, activity.lifecycleScope)) {
                cardActivatedCallback()
            }
            .withErrorCallback { showMessageDialog(activity, it.message) }
            .show(activity.supportFragmentManager)
    }
}
