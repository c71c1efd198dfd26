/*
 * Launch screen that routes the user and then finishes, so it does not stay on the back stack. It
 * first initializes the injected AppServices. If a custom language is saved, it opens the
 * configured alarm screen class, copying the target, deep link and wallet card extras and mapping
 * a Status extra to a target. Otherwise it opens language settings as a public screen.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.LanguagePrefs
import hr.telleza.android.jimba.mUCI.bg.prelogin.language.LanguageSettingsActivity
import org.koin.android.ext.android.getKoinScope
import prelogin.AppServices

class SplashScreenActivity : AppCompatActivity() {

    /**
     * Resolved from the Koin scope on first access, which is in onCreate before any routing
     * happens.
     */
    private val dependency: AppServices by lazy { getKoinScope().get<AppServices>() }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dependency.initialize()
        val intent: Intent
        if (LanguagePrefs.hasCustomLanguage(this)) {
            intent = Intent(this, BulBankApplication.from(this).configuration.alarmScreenClass)
            if (this.intent.hasExtra("target")) {
                intent.putExtra("target", this.intent.extras?.getString("target"))
            }
            if (this.intent.hasExtra("deepLinkUri")) {
                intent.putExtra("deepLinkUri", this.intent.getParcelableExtra<Uri>("deepLinkUri"))
            }
            if (this.intent.hasExtra("MEA_WALLET_CARD_ID")) {
                intent.putExtra("MEA_WALLET_CARD_ID",this.intent.extras?.getString("MEA_WALLET_CARD_ID"))
            }
            // A Status extra overrides any target copied above. Either success value gives
            // continueOnBoarding and UnsuccessfullyKYC gives stopOnBoarding. Any other value
            // leaves the copied target as it was.
            if (this.intent.extras?.getString("Status") != null) {
                when (this.intent.extras?.getString("Status")) {
                        "SuccessfullyKYC", "SuccessfullyOpenedBankClient" -> intent.putExtra(
                        "target",
                            "continueOnBoarding"
                    )
                    "UnsuccessfullyKYC" -> intent.putExtra("target", "stopOnBoarding")
                    else -> null
                }
            }
        } else {
            intent = LanguageSettingsActivity.newIntent(this, false, true)
            intent.putExtra("IS_PUBLIC_SCREEN", true)
        }
        startActivity(intent)
        finish()
    }
}
