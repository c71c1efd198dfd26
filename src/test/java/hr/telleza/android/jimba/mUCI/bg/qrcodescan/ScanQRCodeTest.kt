package hr.telleza.android.jimba.mUCI.bg.qrcodescan

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.work.Configuration
import androidx.work.WorkManager
import app.codec.TokenPreferences
import app.rpc.ActionFactory
import bankserver.BankServerRule
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/** The scan screen reads the QR code in the camera's picture (-Dhms.scan.image) and hands its text to its post-scan action. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanQRCodeTest {
    @get:Rule
    val bank = BankServerRule { RuntimeEnvironment.getApplication() }

    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun clear() {
        System.clearProperty("hms.scan.image")
    }

    @Test(timeout = 30_000)
    fun qrPicturesTextGoesToThePostScanAction() {
        val text = "BG80BNBG96611020345678;25.40;BGN"
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        for (x in 0 until 300) for (y in 0 until 300) picture.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        val file = folder.newFile("qr.png")
        FileOutputStream(file).use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty("hms.scan.image", file.path)

        TokenPreferences.instance = null
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val landing = Robolectric.buildActivity(UnregisteredActivity::class.java).setup().get()
        val action = runBlocking { ActionFactory.getActionPublic(bank, "action/scanAndPay", listOf())().await() }
        landing.handleAction(action.data as ActionAbstract)
        val controller = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, shadowOf(landing).nextStartedActivity)
        var scan: ScanQRCodeFragment? = null
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f is ScanQRCodeFragment) scan = f
            }
        }, false)
        controller.setup()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("source" to "qr", "code" to text), scan!!.screen.postScanAction.pairs!!.map { it.getKey() to it.value })
    }
}
