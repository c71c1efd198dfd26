/*
 * Registers a fresh HMAC key with the server in the background. It takes raw key bytes from the
 * session's token store and RSA-encrypts them with the store's key name and alias. It sends them
 * as a named secret over JSON-RPC, then keeps the raw bytes locally under a local name.
 */
package app.auth

import app.bridge.Router
import app.http.Result2
import app.jsonrpc.RpcService
import app.pin2.CryptoUtils
import app.prefs.toBase64
import hr.fenlevik.mobile.smap.services.authentication.android.model.SecretPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object KeyStoreRegistrar {
    /**
     * @param keySMAPName - default HMAC
     * @param keyLocalName    - default keyProvider.terminal, moze se mijenjati
     */
    fun launchKeyStore(
        clientProvider: Router,
        keyProvider: TokenSession,
        keySMAPName: String = "HMAC",
        keyLocalName: String = keyProvider.defaultKeyPrefix,
        coroutineScope: CoroutineScope = GlobalScope,
    ): Deferred<Result2> {
        // Uses the IO dispatcher of the given scope, which is GlobalScope unless the caller passes
        // one.
        return coroutineScope.async(Dispatchers.IO) {
            try {
                // generira lokalni key, sifrirani ga salje serveru i sprema ga lokalno
                val store = keyProvider.tokenStore
                store.getRawData().also {
                    CryptoUtils.encryptRsaHex(it, store.getKeyName(), store.getAlias()).toBase64().also { key ->
                        SecretPair().apply { keyName = keySMAPName; secret = key }.let { pair ->
                            (clientProvider.createService(RpcService::class, "storeHMAC") as RpcService)
                                .storeHmac(store.getLabel(), mutableListOf(pair))
                            // The local copy is saved only after storeHmac returns, so a failed
                            // remote call leaves nothing stored locally.
                            store.storeValue(keyLocalName, it)
                            it.fill(0)
                        }
                    }
                }
                Result2(Unit)
            } catch (ex: Exception) {
                // Any exception, including one from the RPC call, is returned inside Result2
                // instead of being thrown from await.
                Result2(null, ex)
            }
        }
    }
}
