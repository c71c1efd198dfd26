package hr.telleza.android.jimba.mUCI.bg.lbs

import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import androidx.recyclerview.widget.RecyclerView
import app.codec.TokenPreferences
import bankserver.BankServer
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import javax.crypto.KeyGeneratorSpi
import javax.crypto.spec.SecretKeySpec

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
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeys())
        server = BankServer(0).start()
        System.setProperty("bank.server.url", server.url())
    }

    @After
    fun stop() {
        System.clearProperty("bank.server.url")
        server.stop()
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

    /** The device's AndroidKeyStore, which Robolectric lacks: AES keys kept in memory by alias. */
    class DeviceKeys : Provider("AndroidKeyStore", "1.0", "device keys") {
        init {
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", Generator::class.java.name)
        }

        class Store : KeyStoreSpi() {
            override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
            override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
            override fun engineGetCertificate(alias: String?): Certificate? = null
            override fun engineGetCreationDate(alias: String?) = null
            override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
            override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
            override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
            override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
            override fun engineAliases() = Collections.enumeration(keys.keys)
            override fun engineContainsAlias(alias: String) = alias in keys
            override fun engineSize() = keys.size
            override fun engineIsKeyEntry(alias: String) = alias in keys
            override fun engineIsCertificateEntry(alias: String?) = false
            override fun engineGetCertificateAlias(cert: Certificate?): String? = null
            override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) = Unit
            override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) = Unit
            override fun engineLoad(param: KeyStore.LoadStoreParameter?) = Unit
        }

        class Generator : KeyGeneratorSpi() {
            private lateinit var spec: KeyGenParameterSpec
            override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
            override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
            override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
            override fun engineGenerateKey() =
                SecretKeySpec(ByteArray(spec.keySize / 8).also { SecureRandom().nextBytes(it) }, "AES").also { keys[spec.keystoreAlias] = it }
        }

        companion object {
            private val keys = HashMap<String, Key>()
        }
    }
}
