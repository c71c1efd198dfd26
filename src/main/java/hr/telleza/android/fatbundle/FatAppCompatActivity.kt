/*
 * Open AppCompatActivity base class that unpacks FatIntent extras from the launching intent, each
 * new intent and each result intent, and passes saved state through FatParcelable.
 */
package hr.telleza.android.fatbundle

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Look {@link FatFragmentActivity}
 */
open class FatAppCompatActivity : AppCompatActivity() {
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		FatIntent.restoreFromIntent(data)
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Restoring runs before super.onCreate, so the superclass already sees the unpacked intent
		// extras and state bundle.
		FatIntent.restoreFromIntent(intent)
		FatParcelable.restore(savedInstanceState)
		super.onCreate(savedInstanceState)
	}

	override fun onNewIntent(intent: Intent) {
		FatIntent.restoreFromIntent(intent)
		super.onNewIntent(intent)
	}

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		FatParcelable.restore(savedInstanceState)
		super.onRestoreInstanceState(savedInstanceState)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// wrap runs after super, so it acts on everything the superclass saved into outState.
		FatParcelable.wrap(outState)
	}
}
