/*
 * Derives a PIN-based key for a token by choosing a seed deriver and delegating to it. On a LOCK
 * action the first supported of the AES keystore cipher, the RSA keystore cipher and the settings
 * source is chosen, and its type is saved under "derivation" plus the token ID. Other actions
 * rebuild the deriver from that saved type, so a token is meant to be locked before it is
 * unlocked.
 */
package biometric

import android.content.Context
import app.codec.DestroyableChars
import app.keystore.AesKeystoreSeedCipher
import app.keystore.RsaKeystoreSeedCipher
import app.keystore.SeedDeriver
import app.keystore.SeedException
import app.keystore.SettingsSeedSource
import app.pin2.KeyDeriver
import hr.telleza.android.kommons.app.KommonApplicationBase

class PinKeyDerivation(val context: Context) : KeyDeriver  {
    /*
        A helper derivation method in order to simplify derivation, this includes persistence of used derivation type
     */


    private val preferences get() = (context as KommonApplicationBase).storage


    override fun deriveKey(action: KeyDeriver.LockState, pin: DestroyableChars, tokenId: String, keySize: Int): ByteArray {
        val derivation = selectDerivation(tokenId, false, action == KeyDeriver.LockState.LOCK)

        // A SeedException gives an empty array instead of propagating, so callers get a
        // zero-length key rather than an exception.
        val key = try {
            derivation.deriveKey(action, pin, tokenId, keySize)
        } catch (f: SeedException) {
            byteArrayOf()
        }

        return key
    }

    fun selectDerivation(
        tokenId: String,
        validate: Boolean,
        lock: Boolean
    ) : SeedDeriver {

        val nbr = if (validate) 10 else 1_000

        return when {
            lock -> {

                val aes = AesKeystoreSeedCipher(nbr, context)

                val derivation = if (aes.isSupported(context)) aes else null
                    ?: RsaKeystoreSeedCipher(nbr, context).takeIf { it.isSupported(context) }
                    ?: SettingsSeedSource(nbr, context)

                preferences.edit()
                    .putInt("derivation$tokenId", derivation.type)
                    .apply()

                derivation
            }

            else -> {
                // Stored types 3 and 2 rebuild the AES and RSA ciphers; the default 4, used when
                // nothing is saved, and any other value select the settings source.
                when (preferences.getInt("derivation$tokenId", 4)) {
                    3 -> AesKeystoreSeedCipher(nbr, context)
                    2 -> RsaKeystoreSeedCipher(nbr, context)

                    else -> SettingsSeedSource(nbr, context)
                }
            }
        }
    }
}
