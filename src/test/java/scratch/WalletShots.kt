package scratch

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import app.auth.HmacPreparer
import app.codec.TokenPreferences
import app.rpc2.JsonRpcClient
import com.fasterxml.jackson.core.JsonFactory
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import wallet.WalletProvisioner

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WalletShots {
    private val reader = JsonRpcClient(OkHttpClient(), null, Request.Builder(),
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HmacPreparer::class.java)) { _, _, _ -> null } as HmacPreparer)

    fun wallet(id: String, secret: String) = """{"data#type": "AEDigitalWallet", "key": "w$id",
        "titleStyledString": {"data#type": "StyledString", "value": "Add card $id to the wallet"},
        "subtitleStyledString": {"data#type": "StyledString", "value": "Card $id is in the wallet"},
        "digitalWalletData": {"data#type": "SybeTraData", "cardId": "$id", "cardSecret": "$secret", "ccId": "cc$id",
          "tokenRefIds": [], "fetchData": {"data#type": "FetchData", "tag": "wallet/card"}}}"""

    @Test
    fun shots() {
        TokenPreferences.instance = null
        val app = RuntimeEnvironment.getApplication()
        WorkManager.initialize(app, Configuration.Builder().build())
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true)
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        shadowOf(app.getSystemService(android.app.KeyguardManager::class.java)).apply { setIsDeviceSecure(true); setIsKeyguardSecure(true) }
        org.robolectric.shadows.ShadowCardEmulation.setDefaultServiceForCategory(android.content.ComponentName(app, com.sybetra.mtp.MeaHceService::class.java), android.nfc.cardemulation.CardEmulation.CATEGORY_PAYMENT)
        WalletProvisioner.initializeTokenPlatform(app)
        WalletProvisioner.startDigitization(app, "dc_2", "", "5100000000002222", null)
        shadowOf(Looper.getMainLooper()).idle()
        val screens = reader.parseAEScreenManager(null, JsonFactory().createParser("""{"data#type": "AEScreenManager", "enabled": true, "items": [
            {"data#type": "AEScreenPanel", "tag": "cards", "element": {"data#type": "AEGroupVertical", "key": "g", "elements": [
             {"data#type": "AELabel", "text": {"data#type": "StyledString", "value": "Your cards"}},
             ${wallet("dc_1", "5100000000001111")}, ${wallet("dc_2", "5100000000002222")}]}}]}"""))
        val host = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java,
            BulbankAEScreenManagerActivity.createIntent(app, screens)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        shot(host, "1-wallet-element")
        println("TEXTS " + texts(host.window.decorView))
        dump(host.window.decorView, "")
        if (host.findViewById<View>(hr.telleza.android.jimba.mUCI.bg.R.id.content) == null) {
            (host.window.decorView.findViewById<ViewGroup>(android.R.id.content)).addView(android.widget.FrameLayout(host).apply { id = hr.telleza.android.jimba.mUCI.bg.R.id.content },
                ViewGroup.LayoutParams(-1, -1))
        }
        val rows = mutableListOf<View>(); find(host.window.decorView, rows)
        rows[0].performClick(); shadowOf(Looper.getMainLooper()).idle()
        shot(host, "2-wallet-action"); dump(host.window.decorView, "")
        host.supportFragmentManager.popBackStackImmediate()
        rows[1].performClick(); shadowOf(Looper.getMainLooper()).idle()
        shot(host, "3-wallet-settings"); dump(host.window.decorView, "")
        val f = host.supportFragmentManager.fragments.last() as hr.telleza.android.jimba.mUCI.bg.sybetra.settings.WalletSettingsFragment
        f.release(); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        shot(host, "4-use-once"); dump(host.window.decorView, "")
        val card = com.sybetra.mtp.MeaTokenPlatform.getCards().first()
        val landing = Robolectric.buildActivity(hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity::class.java,
            android.content.Intent(app, hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity::class.java).putExtra("MEA_WALLET_CARD_ID", card.id)).setup().get()
        val auth = Robolectric.buildActivity(hr.telleza.android.jimba.mUCI.bg.sybetra.MeaAuthenticationActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        shot(auth, "5-mea-auth"); dump(auth.window.decorView, "")
    }

    fun find(v: View, out: MutableList<View>) {
        if (v.tag == null && v is androidx.constraintlayout.widget.ConstraintLayout && v.childCount == 3 && v.getChildAt(1) is androidx.appcompat.widget.AppCompatImageView) out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), out)
    }

    fun dump(v: View, ind: String) {
        println(ind + v.javaClass.simpleName + " " + v.left + "," + v.top + " " + v.width + "x" + v.height + " vis=" + v.visibility + (if (v is TextView) " '" + v.text + "'" else ""))
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$ind  ")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun shot(activity: Activity, name: String) {
        val root = activity.window.decorView.rootView
        val b = Bitmap.createBitmap(Math.max(1, root.width), Math.max(1, root.height), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(b))
        File("target/shots").mkdirs()
        FileOutputStream(File("target/shots/$name.png")).use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
