package hr.telleza.android.jimba.mUCI.bg.sybetra

import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.cardemulation.CardEmulation
import android.os.Looper
import app.codec.TokenPreferences
import com.sybetra.mtp.MeaTokenPlatform
import hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCardEmulation
import wallet.WalletProvisioner

/** The wallet's authentication request: landing -> wallet screen -> the held card selected, device credential asked. */
@RunWith(RobolectricTestRunner::class)
class MeaAuthenticationTest {

    @Test
    fun landingOpensTheWalletScreenWhichSelectsTheCardAndAsksForTheDeviceCredential() {
        TokenPreferences.instance = null
        // A device with NFC, this app as the payment app and a secure, unlocked screen lock.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        ShadowCardEmulation.setDefaultServiceForCategory(ComponentName(app, "com.sybetra.mtp.MeaHceService"), CardEmulation.CATEGORY_PAYMENT)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).apply { setIsDeviceSecure(true); setIsKeyguardSecure(true) }
        WalletProvisioner.initializeTokenPlatform(app)
        WalletProvisioner.startDigitization(app, "4001", "", "5100000000001234", null)
        val card = MeaTokenPlatform.getCards().single()

        val landing = Robolectric.buildActivity(UnregisteredActivity::class.java,
            Intent(app, UnregisteredActivity::class.java).putExtra("MEA_WALLET_CARD_ID", card.id)).setup().get()
        val wallet = Robolectric.buildActivity(MeaAuthenticationActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(card.id, MeaTokenPlatform.getCardSelectedForContactlessPayment()?.id)
        val credential = shadowOf(wallet).nextStartedActivityForResult
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, credential.intent.action)
        assertEquals(2, credential.requestCode)
    }
}
