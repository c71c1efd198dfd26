/*
 * Returns the key stored under an alias in the shared KeyStoreAccessor.accessor, generating one
 * first when the alias has no key yet. Every method runs its lookup and generation inside a lock
 * on that accessor, so two callers of these methods asking for the same missing alias cannot both
 * generate. The private and public key methods both create a whole key pair and return one half of
 * it.
 */
package app.keystore2

import android.content.Context
import java.io.IOException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.cert.CertificateException
import javax.crypto.SecretKey

internal object KeyStoreAccess {

	fun getSecretKey(alias: String, userAuth: Boolean = false, strongBox: Boolean = false): SecretKey {
		synchronized(KeyStoreAccessor.accessor) {
			val accessor = KeyStoreAccessor.accessor
			var secretKey = accessor.getSecretKey(alias)

			if (secretKey == null) {
				// The freshly generated key is returned directly rather than read back from the
				// store.
				secretKey = accessor.generateSecretKey(alias, userAuthenticationRequired = userAuth)
			}

			return secretKey
		}
	}

	fun getPrivateKey(alias: String, context: Context, authTimeout: Int = -1, blockMode: String = "", userAuth: Boolean = false, strongBox: Boolean = false): PrivateKey {
		synchronized(KeyStoreAccessor.accessor) {
			val accessor = KeyStoreAccessor.accessor
			var privateKey = accessor.getPrivateKey(alias)

			if (privateKey == null) {
				// Only the private half of the new pair is returned; the public half is reached
				// later through getPublicKey with the same alias.
				privateKey = accessor.generateKeyPair(context, alias, blockMode = blockMode, userAuthenticationRequired = userAuth).private
			}

			return privateKey
		}
	}

	@Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
	fun getPublicKey(alias: String, context: Context, authTimeout: Int = -1, blockMode: String = "", userAuth: Boolean = false, strongBox: Boolean = false): PublicKey {
		synchronized(KeyStoreAccessor.accessor) {
			val accessor = KeyStoreAccessor.accessor
			var publicKey = accessor.getPublicKey(alias)

			if (publicKey == null) {
				// If neither half exists yet, this call creates the whole pair, so a later
				// getPrivateKey for the alias finds its private key instead of generating one.
				publicKey = accessor.generateKeyPair(context, alias, blockMode = blockMode, userAuthenticationRequired = userAuth).public
			}

			return publicKey
		}
	}

}
