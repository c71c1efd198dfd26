package hr.telleza.android.jimba.mUCI.bg.sybetra

import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.cardemulation.CardEmulation
import android.os.Looper
import app.codec.TokenPreferences
import com.sybetra.mtp.MeaHceService
import com.sybetra.mtp.MeaTokenPlatform
import com.sylatix.mchipengine.utils.MChipByteArray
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

/** A terminal at the till talks to the app's card-emulation service: the selected card answers through the payment engine. */
@RunWith(RobolectricTestRunner::class)
class ContactlessPaymentTest {

    @Test
    fun theWalletScreenSelectsTheCardWhichAnswersTheTerminalsSelectPpseAndSelectAid() {
        TokenPreferences.instance = null
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        ShadowCardEmulation.setDefaultServiceForCategory(ComponentName(app, MeaHceService::class.java), CardEmulation.CATEGORY_PAYMENT)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).apply { setIsDeviceSecure(true); setIsKeyguardSecure(true) }
        WalletProvisioner.initializeTokenPlatform(app)
        WalletProvisioner.startDigitization(app, "4001", "", "5100000000001234", null)
        val card = MeaTokenPlatform.getCards().first { it.tokenInfo.accountPanSuffix == "1234" }
        val hce = Robolectric.setupService(MeaHceService::class.java)

        // No card selected (the platform is shared by the tests of this run): the terminal is refused.
        MeaTokenPlatform.getCardSelectedForContactlessPayment()?.deselectForContactlessPayment()
        assertEquals("6985", hex(hce.processCommandApdu(bytes(SELECT_PPSE), null)))

        // The wallet screen (opened from the landing for the card) selects it for the payment and asks for the device credential.
        val landing = Robolectric.buildActivity(UnregisteredActivity::class.java,
            Intent(app, UnregisteredActivity::class.java).putExtra("MEA_WALLET_CARD_ID", card.id)).setup().get()
        val wallet = Robolectric.buildActivity(MeaAuthenticationActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(card.id, MeaTokenPlatform.getCardSelectedForContactlessPayment()?.id)
        val credential = shadowOf(wallet).nextStartedActivityForResult
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, credential.intent.action)
        assertEquals(2, credential.requestCode)

        assertEquals("6F2F840E325041592E5359532E4444463031A51DBF0C1A61184F07A0000000041010500A4D415354455243415244870101" + "9000",
            hex(hce.processCommandApdu(bytes(SELECT_PPSE), null)))
        assertEquals("6F1A8407A0000000041010A50F500A4D415354455243415244870101" + "9000",
            hex(hce.processCommandApdu(bytes("00A4040007A000000004101000"), null)))
        // No payment kernel: GET PROCESSING OPTIONS answers as an unknown instruction; an unknown AID is not found.
        assertEquals("6D00", hex(hce.processCommandApdu(bytes("80A8000002830000"), null)))
        assertEquals("6A82", hex(hce.processCommandApdu(bytes("00A4040007A000000003101000"), null)))
    }

    private fun bytes(hex: String) = MChipByteArray.of(hex).bytes

    private fun hex(bytes: ByteArray) = MChipByteArray.of(*bytes).toHexString()

    private companion object {
        const val SELECT_PPSE = "00A404000E325041592E5359532E444446303100"
    }
}
