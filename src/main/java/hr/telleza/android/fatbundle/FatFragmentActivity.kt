/*
 * Final FragmentActivity counterpart of FatAppCompatActivity. It unpacks FatIntent extras from
 * every incoming intent and result, and routes saved state through FatParcelable.
 */
package hr.telleza.android.fatbundle

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Look {@link FatIntent}
 */
class FatFragmentActivity : FragmentActivity() {
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// data may be null, and restoreFromIntent then does nothing.
		FatIntent.restoreFromIntent(data)
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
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
		// super must fill outState first, so that wrap works on the complete bundle.
		super.onSaveInstanceState(outState)
		FatParcelable.wrap(outState)
	}
}
