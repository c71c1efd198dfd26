package hr.telleza.android.jimba.mUCI.bg.widget

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import bankserver.BankServerRule
import com.github.barteksc.pdfviewer.PDFView
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.LoginSteps
import hr.telleza.android.jimba.mUCI.bg.prelogin.press
import hr.telleza.android.jimba.mUCI.bg.prelogin.started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A server screen's document action opens the PDF viewer, which reads the document's pages or reports it unreadable. */
@RunWith(RobolectricTestRunner::class)
class BGPDFViewerActivityTest {
    @get:Rule
    val bank = BankServerRule()

    @get:Rule
    val steps = LoginSteps(bank)

    /** The viewer that the document action starts, once the document is read on its own thread (pages or an error dialog). */
    private fun viewer(): BGPDFViewerActivity {
        val dialogs = ShadowDialog.getShownDialogs().size
        val viewer = Robolectric.buildActivity(BGPDFViewerActivity::class.java, started(BGPDFViewerActivity::class.java)).setup().get()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewer.bottomButtonShown || ShadowDialog.getShownDialogs().size > dialogs) break
            Thread.sleep(50)
        }
        return viewer
    }

    /** The logged-in user's "Documents" row on dash/login, then the server's PDF: the viewer shows its page. */
    @Test(timeout = 60_000)
    fun documentActionShowsThePdfsPages() {
        val host = steps.loggedIn()
        host.press("Documents")
        host.press("Account terms (PDF)")
        val viewer = viewer()
        assertTrue(viewer.bottomButtonShown)
        assertEquals(1, viewer.findViewById<PDFView>(R.id.pdfView).pageCount)
    }

    /** The documents' damaged receipt (not a PDF): the viewer reports it unreadable. */
    @Test(timeout = 60_000)
    fun aFileThatIsNotAPdfGivesTheLoadError() {
        val host = steps.loggedIn()
        host.press("Documents")
        host.press("Receipt (damaged file)")
        val viewer = viewer()
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(error.isShowing)
        assertEquals(false, viewer.bottomButtonShown)
        assertEquals(0, viewer.findViewById<PDFView>(R.id.pdfView).pageCount)
    }
}
