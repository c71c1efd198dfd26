package hr.telleza.android.jimba.mUCI.bg.widget

import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import android.util.Base64
import androidx.appcompat.app.AlertDialog
import androidx.work.Configuration
import androidx.work.WorkManager
import app.codec.TokenPreferences
import app.rpc.ActionFactory
import bankserver.BankServerRule
import com.github.barteksc.pdfviewer.PDFView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionViewDocument
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding.DeviceKeyStore
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.FileEmb
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A server screen's document action opens the PDF viewer, which reads the document's pages or reports it unreadable. */
@RunWith(RobolectricTestRunner::class)
class BGPDFViewerActivityTest {
    @get:Rule
    val bank = BankServerRule { RuntimeEnvironment.getApplication() }

    /** Opens a server screen (the landing's exchange rates), hands it the document action and opens the viewer it starts. */
    private fun openDocument(bytes: ByteArray): BGPDFViewerActivity {
        TokenPreferences.instance = null
        // The screen's own requests carry the installed app's signers and values sealed with a device key.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(ByteArray(8)))) }
        }
        DeviceKeyStore.install()
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        val landing = Robolectric.buildActivity(UnregisteredActivity::class.java).setup().get()
        val result = runBlocking { ActionFactory.getActionPublic(bank, "action/exchangeRate", listOf())().await() }
        landing.handleAction(result.data as ActionAbstract)
        val screen = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
        screen.handleAction(ActionViewDocument().apply {
            documentTitle = "Terms"
            label = ""
            file = FileEmb().apply { fileName = "terms"; mimeType = "application/pdf"; data = Base64.encodeToString(bytes, Base64.DEFAULT) }
        })
        val dialogs = ShadowDialog.getShownDialogs().size
        val viewer = Robolectric.buildActivity(BGPDFViewerActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The document is read on its own thread; its result (pages or an error dialog) is posted to the main looper.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewer.bottomButtonShown || ShadowDialog.getShownDialogs().size > dialogs) break
            Thread.sleep(50)
        }
        return viewer
    }

    @After
    fun removeKeyStore() = DeviceKeyStore.remove()

    @Test(timeout = 60_000)
    fun documentActionShowsThePdfsPages() {
        val pdf = ByteArrayOutputStream().also { out -> PDDocument().use { doc -> repeat(3) { doc.addPage(PDPage()) }; doc.save(out) } }
        val viewer = openDocument(pdf.toByteArray())
        assertTrue(viewer.bottomButtonShown)
        assertEquals(3, viewer.findViewById<PDFView>(R.id.pdfView).pageCount)
    }

    @Test(timeout = 60_000)
    fun aFileThatIsNotAPdfGivesTheLoadError() {
        val viewer = openDocument("not a document".toByteArray())
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(error.isShowing)
        assertEquals(false, viewer.bottomButtonShown)
        assertEquals(0, viewer.findViewById<PDFView>(R.id.pdfView).pageCount)
    }
}
