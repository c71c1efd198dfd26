/*
 * Shows a contact-permission prompt that either opens the app's system settings page or just
 * closes itself by popping the activity's back stack.
 */
package hr.telleza.android.jimba.mUCI.bg.contacts

import android.os.Bundle
import app.ui.binding2.AbstractPasswordBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFragment
import app.listener.ItemListener
import app.utils.createAppSettingsIntent

class ContactPermissionFragment : BaseFragment<AbstractPasswordBinding>(), ItemListener {

	override fun getLayoutResId() = R.layout.fragment_contact_permission

	override val hasBackButton = false
	override val hasToolbar = false

	override fun onItemClick() {
		activity?.let {
			// The prompt is popped first, and the settings screen is started from the activity
			// with request code 2001, so the result goes to the activity rather than to this
			// fragment.
			activity?.supportFragmentManager?.popBackStack()
			it.startActivityForResult(createAppSettingsIntent(it), 2001)
		}
	}

	override fun init(savedInstanceState: Bundle?) {
		binding.setModel(this)
	}

	override fun onDismiss() {
		activity?.supportFragmentManager?.popBackStack()
	}

	companion object {
		fun newInstance(): BaseFragment<*> {
			return ContactPermissionFragment()
		}
	}
}
