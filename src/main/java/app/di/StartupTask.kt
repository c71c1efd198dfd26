/*
 * Supplies a default initialize that returns at once and, on a GlobalScope coroutine, starts
 * key-store registration when no value is stored under the app's key id.
 */
package app.di

import android.content.Context
import app.auth.KeyStoreRegistrar
import app.utils.AppSettings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

interface StartupTask {

    fun initialize(context: Context) {
        GlobalScope.launch {
            val app = AppSettings.application(context)

            // Pokreni registraciju ako za terminal još nema spremljenog koda
            if (app.tokenStore.loadValue(app.keyId) == null) {
                // await suspends this coroutine until registration finishes.
                KeyStoreRegistrar.launchKeyStore(app, app).await()
            }
        }
    }
}
