package hr.telleza.android.jimba.mUCI.bg.adaptive

import android.Manifest
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenModalPullUpFragment
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenSwipeableHeadersFragment
import hr.telleza.android.muci.ui.widget.ToolbarButton
import hr.telleza.android.muci.ui.widget.adaptive.AEToolbarView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenSwipeableHeaders
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import hr.telleza.services.ae.core.android.model.ActionNavigate
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.bridge.Router
import app.json.RequestFactory
import app.push.PushNotificationHandler
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ElementValidityData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESMSReceiver
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEWebView
import hr.telleza.services.ae.core.android.model.AEGroupVertical
import hr.telleza.services.ae.core.android.model.FileURL
import ae.tormerix.WebViewScreen
import org.json.JSONArray
import hr.telleza.services.ae.core.android.model.KeyValuePair
import kotlinx.coroutines.runBlocking
import bankserver.BankServerRule
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.LoginSteps
import hr.telleza.android.jimba.mUCI.bg.prelogin.press
import app.flow.ConsentFragment
import com.jalnevel.sdk.unicredit.activities.JalnevelActivity
import hr.telleza.android.jimba.mUCI.bg.jalnevel.CheckPinDialog
import hr.telleza.android.jimba.mUCI.bg.notifications.BulBankHmsMessagingService
import hr.telleza.android.jimba.mUCI.bg.notifications.NotificationProxyActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.shown
import hr.telleza.android.jimba.mUCI.bg.prelogin.started
import hr.telleza.android.jimba.mUCI.bg.prelogin.type
import hr.telleza.android.jimba.mUCI.bg.prelogin.until
import hr.telleza.android.jimba.mUCI.bg.widget.SegmentedScanView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.google.zxing.BarcodeFormat
import com.huawei.hms.support.api.client.Status
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * The logged-in host opened with the bank stand-in's dash/login screens (as the login opens it):
 * each screen type opens from its entry there with its elements, a scanned code goes to the server
 * through the scanner's post-scan proxy, a URL starts its intent.
 */
@RunWith(RobolectricTestRunner::class)
class AEScreensTest {
    @get:Rule
    val bank = BankServerRule()

    @get:Rule
    val steps = LoginSteps(bank)

    @Test(timeout = 60_000)
    fun eachScreenTypeOpensFromDashWithItsElements() {
        // dash/login's rows are more than a screen holds: its main element scrolls between the panel's top and bottom.
        val host = host()
        val row = views(host).first { it is TextView && it.text == "Payment form and pickers" }
        assertTrue(generateSequence(row.parent as? View) { it.parent as? View }.any { it is NestedScrollView })
        mapOf(
            "Card limits" to listOf("Card limits", "Daily cash limit 400 BGN", "Daily payment limit 2000 BGN"),
            "Recent payments" to listOf("Recent payments", "Electricity 58.20 BGN", "Water 21.75 BGN"),
            "Balance overview" to listOf("Total balance", "Salary +1 800.00 BGN", "Rent -650.00 BGN"),
            "Your cards" to listOf("Debit card", "Available 1 250.00 BGN", "Valid until 08/27"),
            "Receive a payment" to listOf("Show this code to receive an instant payment", "7305 1184"),
            "Home and payments" to listOf("Home tab", "Accounts and cards"),
            "Scan and pay" to listOf("Point the camera at the payment QR code"),
        ).forEach { (entry, shown) ->
            tap(host, entry)
            awaitTexts(host, shown)
            host.onBackPressed() // back to dash/login
            idle()
        }
    }

    /** The scanner's post-scan proxy sends the code the camera reads; the server's next screen opens. */
    @Test(timeout = 60_000)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aScannedCodeGoesThroughThePostScanProxyAndTheServersNextScreenOpens() {
        val matrix = QRCodeWriter().encode("PAY-7305", BarcodeFormat.QR_CODE, 240, 240)
        val image = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 240) for (y in 0 until 240) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        val picture = File.createTempFile("scan", ".png").also { ImageIO.write(image, "png", it) }
        System.setProperty("hms.scan.image", picture.path)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        try {
            val host = host()
            tap(host, "Scan and pay")
            awaitTexts(host, listOf("Payment code PAY-7305"))
        } finally {
            System.clearProperty("hms.scan.image")
            picture.delete()
        }
    }

    /** Your cards given a left and a right toolbar action: the left one is the toolbar's start button, the right one its end menu item. */
    @Test(timeout = 60_000)
    fun theSwipeableHeadersToolbarHasItsLeftActionAtTheStartAndItsRightActionAtTheEnd() {
        val host = host()
        tap(host, "Your cards")
        awaitTexts(host, listOf("Debit card"))
        val cards = host.findCurrentScreen() as AEScreenSwipeableHeadersFragment
        (cards.screen as AEScreenSwipeableHeaders).apply {
            leftActions = listOf(ActionLogicWrapper().apply { setAction(ActionNavigate()) })
            rightActions = listOf(ActionLogicWrapper().apply { setAction(ActionNavigate().apply { label = "Help" }) })
        }
        host.supportFragmentManager.beginTransaction().detach(cards).commitNow()
        host.supportFragmentManager.beginTransaction().attach(cards).commitNow() // the screen's view made again with the actions
        idle()
        val toolbar = views(host).filterIsInstance<AEToolbarView>().single { it.isShown }
        assertEquals(listOf("HELP"), (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it).title?.toString() })
        assertEquals(1, views(host).count { it is ToolbarButton && it.parent === toolbar })
    }

    /** A form's typed text and amount go to the server through its ActionProxy; the server's next screen shows them. */
    @Test(timeout = 60_000)
    fun aFormSendsWhatWasTypedThroughItsProxyAndTheServersNextScreenOpens() {
        val host = host()
        tap(host, "New transfer")
        awaitTexts(host, listOf("Send"))
        val edits = views(host).filterIsInstance<EditText>()
        edits[0].setText("Maria Petrova")
        edits[1].setText("125")
        idle()
        tap(host, "Send")
        awaitTexts(host, listOf("Transfer of 125.00 BGN sent to Maria Petrova"))
    }

    /** A required input left empty is refused: its message shows, and no server answer comes in the time one takes. */
    @Test(timeout = 60_000)
    fun anEmptyRequiredInputIsRefused() {
        val host = host()
        tap(host, "New transfer")
        awaitTexts(host, listOf("Send"))
        tap(host, "Send")
        repeat(100) {
            idle()
            assertFalse(texts(host).any { it.startsWith("Transfer of") })
            Thread.sleep(50)
        }
        assertTrue(texts(host).contains("Enter the recipient"))
        assertEquals("ae/form", host.findCurrentScreen()!!.screen.getTag())
    }

    /** The camera's picture, confirmed on the take-photo screen, goes to the server, which answers with its size. */
    @Test(timeout = 60_000)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTakenPhotoIsConfirmedAndTheServerAnswersWithItsSize() {
        val picture = File.createTempFile("photo", ".jpg").also { ImageIO.write(BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        System.setProperty("camera.image", picture.path)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        try {
            val host = host()
            tap(host, "Photo and documents")
            awaitTexts(host, listOf("Take a profile photo"))
            tap(host, "Take a profile photo")
            views(host).filterIsInstance<ImageButton>().single { it.isShown }.performClick()
            idle()
            (views(host).filterIsInstance<TextView>().single { it.isShown && it.text == "Use photo" }.parent as View).performClick()
            awaitTexts(host, listOf("Profile photo received (240 x 320 px)"))
        } finally {
            System.clearProperty("camera.image")
            picture.delete()
        }
    }

    @Test(timeout = 60_000)
    fun aUrlActionStartsItsIntent() {
        val app = RuntimeEnvironment.getApplication()
        val browse = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bank.example"))
        shadowOf(app.packageManager).addResolveInfoForIntent(browse, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        val host = host()
        tap(host, "Bank website")
        val started = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://www.bank.example", started.dataString)
    }

    /** dash/login's "Update the app" row opens the app's page in the store. */
    @Test(timeout = 60_000)
    fun theUpdateRowOpensTheStore() {
        val host = host()
        host.press("Update the app")
        val started = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=" + host.packageName, started.dataString)
    }

    /** The push token that the app holds reaches the server with the login. */
    @Test(timeout = 60_000)
    fun thePushTokenReachesTheServerAtLogin() {
        host()
        val token = PushNotificationHandler.getPushToken(steps.app)
        assertNotNull(token)
        assertEquals(listOf(token), bank.server.sessions.values.map { it.values["common/pushHandle"] })
    }

    /** A push received while logged in shows its notification; pressed, it opens the push's target screen. */
    @Test(timeout = 60_000)
    fun aPushReceivedWhileLoggedInOpensItsTargetScreen() {
        val host = host()
        val push = Intent().putExtra("target", "mBulbank://accounts").putExtra("title", "New statement").putExtra("body", "Your statement is ready")
        Robolectric.buildService(BulBankHmsMessagingService::class.java, push).create().startCommand(0, 1)
        val notification = shadowOf(host.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New statement", notification.extras.getString(Notification.EXTRA_TITLE))
        notification.contentIntent.send()
        // The proxy hands the push on and finishes in its onCreate (so it is never started).
        Robolectric.buildActivity(NotificationProxyActivity::class.java, started(NotificationProxyActivity::class.java)).create()
        val target = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup().get()
        awaitTexts(target, listOf("Accounts"))
        assertEquals("notificationTargets/accounts", target.findCurrentScreen()!!.screen.getTag())
    }

    /** A field's public validity check asks the server's rule named by its tag about the field's value. */
    @Test(timeout = 60_000)
    fun aPublicValidityCheckGetsTheAnswerOfTheRuleOfItsTag() {
        host()
        val request = RequestFactory.elementValidityLocal(steps.app as Router, "iban", "transfer/iban", listOf(KeyValuePair("transfer/iban", "BG00")) as List<String>)
        val answer = runBlocking { request().await() }
        assertEquals("Not a valid IBAN", (answer.data as ElementValidityData?)?.getMessage())
    }

    /** The logged-in host on dash/login, logged in through the app's screens. */
    private fun host(): BulbankAEScreenManagerActivity = steps.loggedIn().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Presses the shown row or button with this title on the current screen. */
    private fun tap(host: BulbankAEScreenManagerActivity, title: String) {
        var view: View = views(host).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == title }
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        idle()
    }

    /** Waits for the server's answer (on the IO thread) until the texts are on screen. */
    private fun awaitTexts(host: BulbankAEScreenManagerActivity, expected: List<String>) {
        for (i in 0 until 100) {
            idle()
            if (texts(host).containsAll(expected)) return
            Thread.sleep(50)
        }
        assertEquals(expected, texts(host))
    }

    private fun texts(host: BulbankAEScreenManagerActivity) =
        views(host).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /** The views of the host's window and of the dialogs its screens show. */
    private fun views(host: BulbankAEScreenManagerActivity): List<View> =
        (listOf(host.window.decorView) + dialogs(host.supportFragmentManager).mapNotNull { it.window?.decorView }).flatMap { all(it) }

    private fun dialogs(manager: FragmentManager): List<Dialog> = manager.fragments.flatMap {
        listOfNotNull((it as? DialogFragment)?.dialog?.takeIf { d -> d.isShowing }) + dialogs(it.childFragmentManager)
    }

    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** The device's media store (Robolectric has none): each inserted picture is a file in the cache. */
    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, File.createTempFile("media", ".jpg", context!!.cacheDir).name)
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode))
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
        override fun getType(uri: Uri) = "image/jpeg"
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Decorators, a constraint group, the collapsible groups, the wallet element and the required inputs open on one
     * screen; the amount field takes input and is left without a crash; the empty required date is refused.
     */
    @Test(timeout = 60_000)
    fun aScreenWithDecoratorsCollapsiblesTheWalletAndAnAmountTakesInput() {
        val host = host()
        host.press("Payment with extras")
        awaitTexts(host, listOf("From", "Tap to copy your account number", "Payment details", "Debit card", "Check and pay"))
        // The collapsibles' titles (the exposed group's toggle) pressed twice: the fee and the card's balance show, the
        // expanded details hide, then back; the payment group's subtitle stands for its title while collapsed.
        val initial = listOf("Fee 0.50 BGN", "What the payment is for", "Debit card 4821")
        val pressed = listOf("Fees", "Transfer fee 0.50 BGN, paid by you", "Available 1 250.00 BGN", "Debit card 4821")
        val toggles = setOf(host.getString(R.string.group_collapsed), host.getString(R.string.group_expanded))
        for ((shown, hidden) in listOf(initial to pressed, pressed to initial)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(400) // the toggles take one press in 300 ms (System.currentTimeMillis)
            assertTrue(texts(host).containsAll(shown) && texts(host).none { it in hidden - shown })
            host.press(shown[0]); host.press("Payment details")
            views(host).first { it.isShown && it.contentDescription in toggles }.performClick()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(texts(host).containsAll(initial) && texts(host).none { it in pressed - initial })
        val (name, amount) = views(host).filterIsInstance<EditText>().filter { it.isShown }
        name.requestFocus()
        name.setText("Maria Petrova")
        amount.requestFocus()
        amount.setText("125")
        name.requestFocus()
        idle()
        assertTrue(texts(host).containsAll(listOf("Maria Petrova", "125")))
        host.press("Check and pay")
        idle()
        assertTrue(texts(host).contains("Fill in this field"))
        assertEquals("demo/forms", host.findCurrentScreen()!!.screen.getTag())
    }

    /** The SMS receiver element sends the message of the HMS SMS broadcast; the server's next screen shows it. */
    @Test(timeout = 60_000)
    fun theSmsElementSendsTheMessageOfTheSmsBroadcast() {
        val host = host()
        host.press("Confirm by SMS")
        awaitTexts(host, listOf("Waiting for the confirmation SMS"))
        host.sendBroadcast(Intent("com.huawei.hms.auth.api.phone.SMS_RETRIEVED")
            .putExtra("com.huawei.hms.auth.api.phone.EXTRA_STATUS", Status(0))
            .putExtra("com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE", "Your code is 482913"))
        awaitTexts(host, listOf("Confirmed by SMS: Your code is 482913"))
    }

    /** A second SMS code on the same screen (back from the next one, stopped and started) replaces the first under the element's key. */
    @Test(timeout = 60_000)
    fun aSecondSmsCodeReplacesTheFirst() {
        val host = host()
        host.press("Confirm by SMS")
        awaitTexts(host, listOf("Waiting for the confirmation SMS"))
        val receiver = (host.findCurrentScreen()!!.screen.element as AEGroupVertical).elements[1] as AESMSReceiver
        for (code in listOf("111111", "222222")) {
            val sms = host.findCurrentScreen()!!
            host.supportFragmentManager.beginTransaction().detach(sms).commitNow()
            host.supportFragmentManager.beginTransaction().attach(sms).commitNow() // stopped and started again: it waits for a code
            host.sendBroadcast(Intent("com.huawei.hms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.huawei.hms.auth.api.phone.EXTRA_STATUS", Status(0))
                .putExtra("com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE", code))
            awaitTexts(host, listOf("Confirmed by SMS: $code"))
            host.onBackPressed()
            idle()
        }
        assertEquals(listOf("forms/sms" to "222222"), receiver.triggerAction.pairs!!.map { it.getKey() to it.value })
    }

    /** A web page's key-value pairs go to its local storage before its URL opens; a name with an apostrophe is kept as it is. */
    @Test(timeout = 60_000)
    fun aWebPagesStorageScriptKeepsANameWithAnApostrophe() {
        val screen = host().findCurrentScreen()!!
        val model = AEWebView().apply {
            enabled = true
            data = FileURL().apply { fileName = "page"; mimeType = "text/html"; url = "https://www.bank.example/page" }
            keyValues = listOf(KeyValuePair("name", "Maria O'Neil"))
        }
        val web = WebViewScreen(screen, model, screen.view as ViewGroup).apply { bind() }.binding.mWebView
        val (pair, url) = Regex("setItem\\((.*)\\);window\\.location\\.replace\\((.*)\\);").find(shadowOf(web).lastLoadDataWithBaseURL.data)!!.destructured
        val args = JSONArray("[$pair,$url]")
        assertEquals(listOf("name", "Maria O'Neil", "https://www.bank.example/page"), (0 until args.length()).map { args.getString(it) })
    }

    /** The payment-slip scan group opens; its scan action starts the scanner, which reads nothing: the recognizer's native core is not served. */
    @Test(timeout = 60_000)
    fun theSegmentedScanGroupStartsTheScannerWhichReadsNothingWithoutItsNativeCore() {
        val host = host()
        host.press("Scan a payment slip")
        host.press("Scan the IBAN")
        val scanner = views(host).filterIsInstance<SegmentedScanView>().single()
        assertTrue(scanner.isShown)
        assertFalse(scanner.getRecognizerView().isScanningPaused)
        host.press("Done")
        assertTrue(scanner.getRecognizerView().isScanningPaused)
        assertEquals("", views(host).filterIsInstance<EditText>().single { it.isShown }.text.toString())
    }

    /** The server's signing entry asks for the PIN, then opens the identification with the entry's profile data (no identification has finished yet). */
    @Test(timeout = 60_000)
    fun theServersSigningEntryOpensTheSigningFlow() {
        val host = host()
        host.press("Photo and documents")
        host.press("Sign the account contract")
        var dialog: CheckPinDialog? = null
        until { dialog = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<CheckPinDialog>().firstOrNull(); dialog?.view != null }
        dialog!!.binding.keyboard.type("13579")

        val signing = started(JalnevelActivity::class.java)
        assertEquals("730100000002", signing.getStringExtra("EXTRA_IDENTIFICATION_TRANSACTION_ID"))
        val identification = Robolectric.buildActivity(JalnevelActivity::class.java, signing).setup().get()
        identification.shown<ConsentFragment>()
        assertFalse(identification.isFinishing)
    }

    /** A pull-up dragged down until hidden closes only itself: the dash comes back and its rows show. */
    @Test(timeout = 60_000)
    fun aPullUpDraggedAwayClosesOnlyItself() {
        val host = host()
        tap(host, "Recent payments")
        awaitTexts(host, listOf("Electricity 58.20 BGN"))
        val pullUp = host.supportFragmentManager.fragments.filterIsInstance<AEScreenModalPullUpFragment>().single()
        BottomSheetBehavior.from(pullUp.binding.root.parent as View).state = BottomSheetBehavior.STATE_HIDDEN
        idle()
        assertFalse(host.isFinishing)
        assertEquals(1, host.supportFragmentManager.backStackEntryCount)
        awaitTexts(host, listOf("Payment form and pickers"))
    }
}
