/*
 * Passes an incoming deep link on to the splash screen, then closes itself.
 */
package hr.telleza.android.jimba.mUCI.bg.deeplink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import hr.telleza.android.jimba.mUCI.bg.prelogin.SplashScreenActivity

class DeepLinkProxyActivity : Activity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)
        
        // The link's URI is sent as the deepLinkUri extra; it is null when the launching intent
        // carried no data.
        val intent = Intent(this, SplashScreenActivity::class.java).putExtra("deepLinkUri", getIntent().data);
        startActivity(intent)
        this.finishAffinity()
    }
    
    companion object {
    }
}
