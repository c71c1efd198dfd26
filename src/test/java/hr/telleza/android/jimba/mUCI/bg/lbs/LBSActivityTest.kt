package hr.telleza.android.jimba.mUCI.bg.lbs

import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.codec.TokenPreferences
import bankserver.BankServer
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding.DeviceKeyStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The landing screen's branch/ATM button opens the locator, which lists the POIs the bank server gives. */
@RunWith(RobolectricTestRunner::class)
class LBSActivityTest {
    private lateinit var server: BankServer

    @Before
    fun start() {
        TokenPreferences.instance = null
        // The request headers carry the installed app's signers and values sealed with a device key.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(ByteArray(8)))) }
        }
        DeviceKeyStore.install()
        server = BankServer(0).start()
        System.setProperty("bank.server.url", server.url())
    }

    @After
    fun stop() {
        System.clearProperty("bank.server.url")
        server.stop()
        DeviceKeyStore.remove()
    }

    @Test
    fun opensFromLandingAndListsTheServersPois() {
        val landing = Robolectric.buildActivity(UnregisteredActivity::class.java).setup().get()
        landing.openBranchAndAtm()
        val lbs = Robolectric.buildActivity(LBSActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
        val list = lbs.findViewById<RecyclerView>(R.id.recyclerViewId)
        // The POIs come from the server (IO thread) through the POI database into the list.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter!!.itemCount > 0) break
            Thread.sleep(50)
        }
        assertEquals(2, list.adapter!!.itemCount)
    }
}
