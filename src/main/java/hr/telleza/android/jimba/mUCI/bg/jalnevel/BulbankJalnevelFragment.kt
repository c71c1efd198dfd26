/*
 * Runs a PIN-then-signing flow for an ActionJalnevelSign. First the session timeout is paused and
 * a PIN dialog is shown. A confirmed PIN makes JalnevelHelper either open a transaction or, when
 * no profile is set up, start profile identification. Results return through onActivityResult
 * under request codes 1001, 1003 and 1004. A successful setup loops back into
 * startPinVerification, and a successful open passes the action's primaryAction to the hosting
 * activity. Cancel, error and a successful open each restart the timeout.
 */
package hr.telleza.android.jimba.mUCI.bg.jalnevel

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.jalnevel.sdk.unicredit.models.JalnevelOpenGroupDocumentsResult
import com.jalnevel.sdk.unicredit.models.JalnevelOpenSingleDocumentResult
import com.jalnevel.sdk.unicredit.models.JalnevelSetupProfileResult
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums
import app.ui.binding2.ProgressBindingBase
import app.jalnevel.JalnevelHelper
import app.analytics.AppSettings
import app.analytics.popBackStackSafely
import extras.FragmentArgumentDelegate
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.commons.MessageDialog
import hr.telleza.android.muci.ui.base.BaseFragment
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionJalnevelSign
import java.util.Locale
import app.ui.applyInsetsPadding

class BulbankJalnevelFragment : BaseFragment<ProgressBindingBase>() {

	/**
	 * Set only by newInstance, and read by startPinVerification and onActivityResult.
	 */
	private var actionJalnevelSign: ActionJalnevelSign by FragmentArgumentDelegate()

	override val hasToolbar = false
	override val hasInfoButton = false
	override val hasBackButton = false

	override fun getLayoutResId() = R.layout.fragment_jalnevel_bulbank

	fun startPinVerification() {
		// The callback's flag chooses the branch. True opens the transaction document, with
		// request code 1004 when the action is already signed and 1003 otherwise. False or null
		// goes to identification.
		JalnevelHelper.setUpOnline(requireContext()) { isAlreadySetup ->
			if (isAlreadySetup == true) {
				startActivityForResult(
					JalnevelHelper.createTransactionIntent(
						requireContext(),
						actionJalnevelSign.transactionId,
						actionJalnevelSign.signed
					),
					if (actionJalnevelSign.signed) 1004 else 1003
				)
			} else {
				val p = actionJalnevelSign.profileSetupData
				// Without profileSetupData, nothing is launched and the flow does not move on.
				if (p != null) {
					val intent = JalnevelHelper
						.createIdentificationIntent(
							requireContext(),
							p.setupProfileTransactionId,
							p.egn,
							p.identityCardNumber,
							p.telephoneNumber
						)
					startActivityForResult(
						intent,
						1001
					)
				}
			}
		}
	}

	override fun init(savedInstanceState: Bundle?) {
		getActivity()?.let {
			// The timeout stays stopped while the flow runs; closeFlow, showErrorAndExit and a
			// successful document open each restart it.
			AppSettings.fromContext(it).stopTimeout()
		}

		binding.root.applyInsetsPadding()
		val modal = CheckPinDialog.create()
		modal.resultCallback = { action ->
			if (action == null || "cancel_dialog" == action) {
				closeFlow()
			} else {
				startPinVerification()
			}
		}
		modal.dialogTitle = getString(R.string.login__title_enter_pin)
		modal.pinInputLabel = getString(R.string.login__title_enter_pin).uppercase(Locale.ROOT)
		modal.subtitle = getString(R.string.login__subtitle_enter_pin)
		modal.show(childFragmentManager)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		when (requestCode) {
			1001 -> {
				// A missing intent or result extra leaves the fragment as it is. A user cancel
				// closes the flow, and an inactive profile shows an error.
				if (data != null) {
					val res = data.getParcelableExtra<JalnevelSetupProfileResult>("SETUP_PROFILE_RESULT")
					if (res != null) {
						if (IdentificationEnums.ResultCode.USER_CANCELED != res.result) {
							if (res.active) {
								// Records on the application that setup is done, then runs the
								// verification step again.
								BulBankApplication.fromContext(requireContext()).jalnevelSetup = true
								startPinVerification()
							} else {
								showErrorAndExit()
							}
						} else {
							closeFlow()
						}
					}
				}
			}
			1003 -> {
				if (data != null) {
					val res = data.getParcelableExtra<JalnevelOpenGroupDocumentsResult>("OPEN_GROUP_DOCUMENTS_RESULT")
					if (res != null) {
						if (IdentificationEnums.ResultCode.USER_CANCELED != res.result) {
							if (res.opened) {
								// After the timeout restarts, a null primaryAction makes the
								// method return without passing anything to the activity.
								getActivity()?.let {
									AppSettings.fromContext(it).startTimeout()
								}

								(activity as BulbankAEScreenManagerActivity?)?.handleAction(actionJalnevelSign.primaryAction ?: return)

							} else {
								showErrorAndExit()
							}
						} else {
							closeFlow()
						}
					}
				}
			}
			1004 -> {
				if (data != null) {
					val res = data.getParcelableExtra<JalnevelOpenSingleDocumentResult>("OPEN_SINGLE_DOCUMENT_RESULT")
					if (res != null) {
						if (IdentificationEnums.ResultCode.USER_CANCELED != res.result) {
							if (res.opened) {
								getActivity()?.let {
									AppSettings.fromContext(it).startTimeout()
								}

								(activity as BulbankAEScreenManagerActivity?)?.handleAction(actionJalnevelSign.primaryAction ?: return)
							} else {
								showErrorAndExit()
							}
						} else {
							closeFlow()
						}
					}
				}
			}
		}
	}


	fun showErrorAndExit() {
		getActivity()?.let {
			AppSettings.fromContext(it).startTimeout()
		}

		MessageDialog.Factory.show(
			requireActivity().supportFragmentManager,
			R.string.messageBox_title_error,
			requireActivity().getString(R.string.redistribution__general_error)
		)

		// Index count minus 2 is the second entry from the top, so popping it inclusively removes
		// the top two entries; with 5 entries, indexes 3 and 4 go. With fewer than two entries,
		// getBackStackEntryAt throws.
		val firstBackStackEntry = parentFragmentManager.getBackStackEntryAt(parentFragmentManager.backStackEntryCount - 2)
		parentFragmentManager.popBackStack(firstBackStackEntry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
	}

	private fun closeFlow() {
		getActivity()?.let {
			AppSettings.fromContext(it).startTimeout()
		}

		parentFragmentManager.popBackStackSafely()
	}

	companion object {

		fun newInstance(action: ActionJalnevelSign): BulbankJalnevelFragment {
			return BulbankJalnevelFragment().apply {
				actionJalnevelSign = action
			}
		}
	}
}
