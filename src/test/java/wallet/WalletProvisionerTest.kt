package wallet

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The phone's wallet as the card screens use it. */
@RunWith(RobolectricTestRunner::class)
class WalletProvisionerTest {

    @Test
    fun removingACardThePhonesWalletDoesNotHoldAnswersTheCaller() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var answer: Boolean? = null

        WalletProvisioner.removeCardFromWallet(activity, "card-0000") { answer = it }

        assertNotNull(answer)
    }
}
