/*
 * Shows a consent screen whose binding gets this fragment as its state, and sends the confirm and
 * cancel actions to two callbacks passed in through newInstance. The callbacks are held only in
 * plain fields, so a fragment built any other way has both set to null and does nothing on either
 * action.
 */
package hr.telleza.android.jimba.mUCI.bg.contacts

import android.os.Bundle
import app.ui.binding2.ChooseOptionBindingBase
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFragment
import app.listener.CancelListener
import app.ui.applyInsetsPadding

class ContactPermissionConsentFragment : BaseFragment<ChooseOptionBindingBase>(), CancelListener {

	private var confirmCallback: (() -> Unit)? = null
	private var cancelCallback: (() -> Unit)? = null

	override fun getLayoutResId() = R.layout.fragment_contact_permission_consent

	override val hasBackButton = false
	override val hasToolbar = false

	override fun init(savedInstanceState: Bundle?) {
		binding.setState(this)
		binding.root.applyInsetsPadding()
	}

	override fun onComplete() {
		confirmCallback?.invoke()
	}

	override fun onCancel() {
		cancelCallback?.invoke()
	}

	companion object {
		fun newInstance(confirm: () -> Unit, cancel: () -> Unit): BaseFragment<*> {
			return ContactPermissionConsentFragment().apply {
				confirmCallback = confirm
				cancelCallback = cancel
			}
		}
	}
}
