package hr.telleza.android.jimba.mUCI.bg.widget

import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.util.Base64
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import app.codec.TokenPreferences
import app.rpc2.JsonRpcClient
import app.auth.HmacPreparer
import com.fasterxml.jackson.core.JsonFactory
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.services.ae.core.android.model.FileEmb
import java.lang.reflect.Proxy
import java.util.Random
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A server screen's view-document action with a large embedded PDF: the document crosses to the viewer in the intent's extras. */
@RunWith(RobolectricTestRunner::class)
class LargeDocumentTest {
    private val reader = JsonRpcClient(OkHttpClient(), null, Request.Builder(),
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HmacPreparer::class.java)) { _, _, _ -> null } as HmacPreparer)

    private fun parser(json: String) = JsonFactory().createParser(json)

    @Test
    fun largeDocumentReachesTheViewerThroughTheIntentExtras() {
        TokenPreferences.instance = null
        val app = RuntimeEnvironment.getApplication()
        // The manifest's start-up provider would do this on its first use; Robolectric creates providers only then.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val screens = reader.parseAEScreenManager(null, parser("""{"data#type": "AEScreenManager", "enabled": true, "items": [
            {"data#type": "AEScreenPanel", "tag": "documents", "element": {"data#type": "AELabel",
             "text": {"data#type": "StyledString", "value": "Your documents"}}}]}"""))
        val host = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java,
            BulbankAEScreenManagerActivity.createIntent(app, screens)).setup().get()
        // A 600 kB statement: above the size the extras are moved to an encrypted cache file for.
        val pdf = ByteArray(600_000).also { Random(7).nextBytes(it) }
        val data = Base64.encodeToString(pdf, Base64.NO_WRAP)
        host.handleAction(reader.parseActionViewDocument(null, parser("""{"data#type": "ActionViewDocument", "enabled": true,
            "documentTitle": "Statement 2024-05", "file": {"data#type": "FileEmb", "fileName": "statement",
            "mimeType": "application/pdf", "data": "$data"}}""")))

        // What the system does with the intent on its way to the viewer: written to a parcel and read back.
        val sent = shadowOf(host).nextStartedActivityForResult.intent
        val parcel = Parcel.obtain()
        sent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val received = Intent.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        val viewer = Robolectric.buildActivity(BGPDFViewerActivity::class.java, received).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Statement 2024-05", viewer.findViewById<TextView>(R.id.titleToolbar).text.toString())
        assertEquals(data, (viewer.action.file as FileEmb).data)
    }
}
