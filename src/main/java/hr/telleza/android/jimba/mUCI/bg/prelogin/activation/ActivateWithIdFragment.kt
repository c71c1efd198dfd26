/*
 * Input screen for an ID code. Text changes toggle the action button, and Done or a next click
 * passes the non-null text to an ActivateWithIdNavigator parent. The keypad callbacks onShow,
 * onClear and onHide forward to the navigator's primary action, ID help and secondary action. The
 * info menu item opens MyInfoActivity with infoUrl.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.activation

import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.callbacks.KeypadListener
import app.extensions.findParentOfType
import app.ui.binding2.BaseFormBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.commons.MyInfoActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.MUCIBaseInputFragment

open class ActivateWithIdFragment : MUCIBaseInputFragment<BaseFormBinding>(), KeypadListener {

  override var pageName: String? = null

  override var typologyPage: String? = null

  override fun init(savedInstanceState: Bundle?) {
    binding.setViewModel(this)

    binding.inputLayout.onTextChanged = { _, _ ->
      updateNextButtonState()
    }
    binding.inputLayout.onEditorAction = { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        onNextButtonClick()
      }
    }
  }

  override fun getLayoutResId(): Int = R.layout.fragment_activate_with_id

  override fun firstInputField(): EditText? = binding.inputLayout.editText

  override val hasInfoButton: Boolean
    get() = true

  override fun infoUrl(): String = getString(R.string.activation__lbl_id_code_info_url)

  override fun onShow() {
    findParentOfType(clazz = ActivateWithIdNavigator::class.java)?.onPrimaryAction()
  }

  override fun onClear() {
    findParentOfType(clazz = ActivateWithIdNavigator::class.java)?.onIdCodeHelp()
  }

  override fun onHide() {
    findParentOfType(clazz = ActivateWithIdNavigator::class.java)?.onSecondaryAction()
  }

  override fun onNextButtonClick() {
    // Relies on the state set by updateNextButtonState, so an empty field submitted through Done
    // is ignored.
    if (binding.actionButton.isEnabled) {
      val navigator = findParentOfType(clazz = ActivateWithIdNavigator::class.java)
      val idCode = binding.inputLayout.text
      if (idCode != null) navigator?.onIdCodeEntered(idCode)
    }
  }

  /**
   * Consumes the info item only when a context exists and the URL is non-empty. The interaction is
   * tracked even when this returns false.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == R.id.action_info) {
      trackInfoButtonInteraction()
      context?.let {
        val url = infoUrl()
        if (url.isNotEmpty()) {
          startActivity(MyInfoActivity.createIntent(it, url))
          true
        } else {
          false
        }
      } ?: false
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  open fun updateNextButtonState() {
    // A null edit text or empty text disables the button, and a single character is enough to
    // enable it.
    val enabled = binding.inputLayout.editText?.text?.isNotEmpty() == true
    binding.actionButton.setEnabled(enabled)
  }

   /**
    * Implemented by a hosting parent found through findParentOfType; each call is skipped when no
    * such parent exists.
    */
   interface ActivateWithIdNavigator : BaseNavigator {
    fun onIdCodeEntered(idCode: String)
    fun onIdCodeHelp()
  }

  interface BaseNavigator {
    fun onPrimaryAction()
    fun onSecondaryAction()
  }

  companion object
}
