package hr.telleza.android.jimba.mUCI.bg.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.ViewDataBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.commons.MyInfoActivity
import app.lifecycle.LockObserver

abstract class BulbankBaseActivity<LAYOUT_BINDING : ViewDataBinding> : BulbankNonAuthBaseActivity<LAYOUT_BINDING>() {
	lateinit var timeoutReceiver: LockObserver
	private var infoMenuEnabled = false

	/**
	 * Override method to enable info icon in action bar
	 * Clicking on info icon will navigate user to information
	 * screen which has tag supplied by getInfoScreenTag() method
	 * ActionBar has to be enabled to show info icon
	 */
	open val isInfoMenuEnabled: Boolean
		get() = infoMenuEnabled

	/**
	 * Override method to return info screen tag if needed.
	 */
	open val infoScreenTag: String
		get() = ""

	/**
	 * Auth is required unless the launching intent sets IS_PUBLIC_SCREEN to true. A missing extra
	 * counts as protected.
	 */
	open val isAuthRequired: Boolean
		get() = !intent.getBooleanExtra("IS_PUBLIC_SCREEN", false)

	override
	fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The observer is built once per activity with the auth flag read here. Until this runs,
		// timeoutReceiver is uninitialized, and reading it throws.
		timeoutReceiver = LockObserver(this, isAuthRequired)
	}

	override
	fun onCreateOptionsMenu(menu: Menu?): Boolean {
		return if (isInfoMenuEnabled) {
			menuInflater.inflate(R.menu.info_menu, menu)
			true
		} else {
			super.onCreateOptionsMenu(menu)
		}
	}

	override
	fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The item exists only when the info menu was inflated, that is when isInfoMenuEnabled was
		// true.
		return if (item.itemId == R.id.action_info) {
			startActivity(MyInfoActivity.createIntent(this, infoScreenTag))
			true
		} else {
			super.onOptionsItemSelected(item)
		}
	}

	override fun onUserInteraction() {
		super.onUserInteraction()

		timeoutReceiver.lockApp()
	}
}
