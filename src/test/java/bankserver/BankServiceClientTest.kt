package bankserver

import app.auth.KeyStoreRegistrar
import app.jsonrpc.RpcService
import app.rpc.ActionFactory
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabel
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenPanel
import hr.telleza.services.ae.core.android.model.AEGroupVertical
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic
import hr.telleza.services.ae.core.android.model.KeyValuePair
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BankServiceClientTest {
    @get:Rule
    val bank = BankServerRule { RuntimeEnvironment.getApplication() }

    // A lost session would be retried without end (the authenticator's policy): the timeout fails it.
    @Test(timeout = 30_000)
    fun screenRequestGivesTheScreensModelsForTheSessionsUser() {
        assertNull(runBlocking { KeyStoreRegistrar.launchKeyStore(bank, bank).await() }.error)
        (bank.createService(RpcService::class, "getChallenge") as RpcService).getChallenge()
        // A silent action's values fill the session's later screens.
        val greeting = listOf(KeyValuePair("dash/greeting", "Hello"))
        assertNull(runBlocking { ActionFactory.silentActionProtected(bank, "dash/greet", greeting)().await() }.error)

        val result = runBlocking { ActionFactory.getScreenManager(bank, "dash/login", listOf())().await() }

        val screen = result.data as AEScreenManager
        val group = (screen.items!!.single() as AEScreenPanel).element as AEGroupVertical
        assertEquals(listOf("Your accounts", "Hello"), group.elements.filterIsInstance<AELabel>().map { it.text.value })
        assertEquals(listOf("BG80BNBG96611020345678", "BG18RZBB91550123456789"), screen.children!!.map { it.getKey() })
        assertEquals("dash/refresh", (screen.action as ActionNavigateStatic).tag)
    }
}
