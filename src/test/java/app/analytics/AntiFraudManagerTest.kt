package app.analytics

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The device data collected for the bank's risk engine. */
@RunWith(RobolectricTestRunner::class)
class AntiFraudManagerTest {

    @Test
    fun theCollectionMadeAtConstructionCarriesTheConfiguration() {
        val manager = AntiFraudManager(RuntimeEnvironment.getApplication(), false)

        assertEquals("2", JSONObject(manager.getRsaJson()!!).getString("Configuration"))
    }
}
