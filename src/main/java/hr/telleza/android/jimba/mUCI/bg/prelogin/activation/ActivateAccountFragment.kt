package hr.telleza.android.jimba.mUCI.bg.prelogin.activation

import android.os.Bundle
import android.widget.CompoundButton
import app.callbacks.FormListener
import app.extensions.findParentOfType
import app.ui.binding2.RadioGroupBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFragment

/**
 * Two-choice activation screen built on a radio group, with its texts and routing decided by
 * isBanking() and two boolean resources. Checking a button records selectedOption and enables
 * confirm. onClose then runs the handler for that option, which picks one of three navigation
 * methods. onRetry and onFinish check an option in code, and onCancel goes to activation.
 */
open class ActivateAccountFragment : BaseFragment<RadioGroupBinding>(), FormListener {

  /**
   * 0 means the first option and 1 the second. Because it defaults to 0, onClose with nothing
   * checked still runs the first-option handler.
   */
  private var selectedOption = 0
  /**
   * Read from resources lazily on first use, so only after the fragment is attached.
   */
  private val firstOptionEnabled by lazy {
    resources.getBoolean(R.bool.activation__onboarding_is_first_option)
  }
  private val tokenOnboardingOption by lazy {
    resources.getBoolean(R.bool.activation__token_has_onboarding_option)
  }

  override fun init(savedInstanceState: Bundle?) {
    binding.setHandler(this)
    binding.errorText.setText(if (isBanking()) R.string.activation__title_redistribution else R.string.activation__title_token_type_picker_screen)
    updateHeaderTexts()
    updateSubtitleTexts()
  }

  fun isFirstOptionEnabled(): Boolean = firstOptionEnabled

  fun isTokenOnboardingEnabled(): Boolean = tokenOnboardingOption

  override fun onRetry() {
    binding.optionGroup.check(R.id.optionSecond)
  }

  override fun onCancel() {
    navigateToActivation()
  }

  override fun onFinish() {
    binding.optionGroup.check(R.id.optionFirst)
  }

  /**
   * After a resume, confirm is re-enabled if either button is already checked, for example after
   * state restore. With none checked, the button is left untouched.
   */
  override fun onResume() {
    super.onResume()
    when {
      binding.radioButtonFirst.isChecked -> {
        binding.confirmButton.setEnabled(true)
      }
      binding.radioButtonSecond.isChecked -> {
        binding.confirmButton.setEnabled(true)
      }
      else -> {
        //ignore
      }
    }
  }

  /**
   * Only checked events count, so the unchecked event for the previously selected button does not
   * reset selectedOption.
   */
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    if (isChecked) {
      when (buttonView.id) {
        R.id.optionFirst -> {
          selectedOption = 0
          binding.confirmButton.setEnabled(true)
        }
        R.id.optionSecond -> {
          selectedOption = 1
          binding.confirmButton.setEnabled(true)
        }
      }
    }
  }

  override fun onClose() {
    when (selectedOption) {
      0 -> handleFirstOptionNext()
      1 -> handleSecondOptionNext()
    }
  }

  /**
   * Outside banking with token onboarding off, this goes to a new account. Otherwise the
   * first-option resource decides: true gives an existing account and false a new one.
   * handleSecondOptionNext swaps these two outcomes and goes to activation in the non-banking
   * case.
   */
  open fun handleFirstOptionNext() {
    if (!isBanking() && !isTokenOnboardingEnabled()) {
      navigateToNewAccount()
    } else {
      if (isFirstOptionEnabled()) {
        navigateToExistingAccount()
      } else {
        navigateToNewAccount()
      }
    }
  }

  open fun handleSecondOptionNext() {
    if (!isBanking() && !isTokenOnboardingEnabled()) {
      navigateToActivation()
    } else {
      if (isFirstOptionEnabled()) {
        navigateToNewAccount()
      } else {
        navigateToExistingAccount()
      }
    }
  }

  /**
   * Banking with the first option enabled shows the existing-account strings, and every other case
   * shows the new-account strings. Note the title resource goes to subtitleText and the
   * description to titleText.
   */
  open fun updateHeaderTexts() {
    var errorMessage = R.string.activation__new_account_title
    var textMessage = R.string.activation__new_account_description
    if (isBanking()) {
      if (isFirstOptionEnabled()) {
        errorMessage = R.string.activation__existing_account_title
        textMessage = R.string.activation__existing_account_description
      }
    }
    binding.subtitleText.setText(errorMessage)
    binding.titleText.setText(textMessage)
  }

  /**
   * In banking mode this pair shows the opposite account type to updateHeaderTexts, so an enabled
   * first option gives existing in the header and new here. Non-banking uses the no-code strings.
   */
  open fun updateSubtitleTexts() {
    val (titleId, descriptionId) = if (isBanking()) {
        if (isFirstOptionEnabled()) {
        R.string.activation__new_account_title to R.string.activation__new_account_description
      } else {
        R.string.activation__existing_account_title to R.string.activation__existing_account_description
      }
    } else {

        R.string.activation__title_option_no_code to R.string.activation__subtitle_option_no_code

    }
    binding.actionText.setText(titleId)
    binding.descriptionText.setText(descriptionId)
  }

  override fun getLayoutResId(): Int = R.layout.fragment_activate_account

  override val hasInfoButton: Boolean
    get() = false

  override fun infoUrl(): String =
      getString(if (isBanking()) R.string.infopage_choosing_activation_type else R.string.infopage_token_activation)

  fun navigateToNewAccount() {
    findParentOfType(clazz = ActivateAccountNavigator::class.java)
  }

  fun navigateToExistingAccount() {
    findParentOfType(clazz = ActivateAccountNavigator::class.java)
  }

  private fun navigateToActivation() {
    findParentOfType(clazz = ActivateAccountNavigator::class.java)
  }

  // Host type looked up by the navigation methods; it declares no callbacks.
   interface ActivateAccountNavigator

  companion object
}
