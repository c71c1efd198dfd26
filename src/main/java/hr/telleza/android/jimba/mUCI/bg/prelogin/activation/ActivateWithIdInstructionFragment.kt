/*
 * Instruction step shown before ID activation. init binds this fragment as the listener, and a
 * next click looks up an ActivateWithIdInstructionNavigator parent. It shows no info button and
 * leaves pageName and typologyPage null.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.activation

import android.os.Bundle
import app.callbacks.NextActionListener
import app.extensions.findParentOfType
import app.ui.binding2.PersonalIdBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFragment

open class ActivateWithIdInstructionFragment : BaseFragment<PersonalIdBinding>(), NextActionListener {

  override var pageName: String? = null

  override var typologyPage: String? = null

  override val hasInfoButton: Boolean
    get() = false

  override fun init(savedInstanceState: Bundle?) {
    binding.setListener(this)
  }

  override fun getLayoutResId(): Int = R.layout.fragment_activate_with_id_instruction

  override fun onNextButtonClick() {
    findParentOfType(clazz = ActivateWithIdInstructionNavigator::class.java)
  }

   /**
    * Declares no members and serves only as the type key for the parent search.
    */
   interface ActivateWithIdInstructionNavigator

  companion object
}
