package bankserver

import activation.rpc.InitTaskFactory
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivationClientTest {
    @get:Rule
    val bank = BankServerRule { RuntimeEnvironment.getApplication() }

    @Test
    fun serverErrorComesBackAsApiExceptionWithItsCode() {
        val result = runBlocking { InitTaskFactory.createTask(bank, "00000000XXXXXXXX")().await() }

        assertEquals(BankServer.UNKNOWN_CODE, result.error!!.errorCode)
    }
}
