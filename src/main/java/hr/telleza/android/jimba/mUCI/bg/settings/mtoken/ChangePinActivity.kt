/*
 * Hosts the change-PIN flow in one container: init places the profile fragment from the screen
 * registry, and the activity then answers its child fragments' callbacks. A next callback closes
 * the activity. A PIN hint request either passes the launching intent's error action to
 * handleAction or pushes a PinHintFragment onto the back stack.
 */
package hr.telleza.android.jimba.mUCI.bg.settings.mtoken

import android.os.Bundle
import app.ui.binding2.BaseContainerBinding
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.base.BulbankNonAuthBaseActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.pincode.PinHintFragment
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionInitiateChangePin
import app.extensions.addFragment

class ChangePinActivity : BulbankNonAuthBaseActivity<BaseContainerBinding>(), ChangePinFragment.NextListener,
    PinHintFragment.PinHintNextListener {

    override fun getLayoutResId() = R.layout.activity_change_pin

    companion object {
    }

    override fun onNext() {
        finish()
    }

    override fun init(savedInstanceState: Bundle?) {
        addFragment(
            R.id.container,
            BulBankApplication.from(this).screenRegistry.profileFragment
        )
    }

    override fun showPinHint(attemps: Int) {
        // The "action" extra is optional, and if it or its error action is null, the hint fragment
        // is shown instead.
        val action = intent.getParcelableExtra<ActionInitiateChangePin>("action")
        val actionAbstract: ActionAbstract? = action?.errorAction
        if(actionAbstract != null)
            handleAction(actionAbstract)
        else
            addFragment(R.id.container, PinHintFragment.create(attemps, false), true)
    }
}
