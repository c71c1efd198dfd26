package bankserver

import activation.rpc.InitTaskFactory
import hr.telleza.android.jimba.mUCI.bg.prelogin.LoginSteps
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivationClientTest {
    @get:Rule
    val bank = BankServerRule()

    @get:Rule
    val steps = LoginSteps(bank)

    @Test
    fun serverErrorComesBackAsApiExceptionWithItsCode() {
        val result = runBlocking { InitTaskFactory.createTask(steps.app, "00000000XXXXXXXX")().await() }

        assertEquals(BankServer.UNKNOWN_CODE, result.error!!.errorCode)
    }
}
