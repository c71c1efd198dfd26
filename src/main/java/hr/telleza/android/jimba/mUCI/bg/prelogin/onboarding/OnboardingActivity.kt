/*
 * Hosts the onboarding flow, starting either by resuming a pending registration or by showing step
 * 1. On resume, products are fetched silently and handed to OnboardingHelper.continueRegistration.
 * On a fresh start, accepting step 1 fetches products with JobExecutor and stacks step 2.
 * Accepting step 2 clears both steps and launches identification for result 1001. Results 1001,
 * 1002 and 1004 are routed to the next OnboardingHelper action: session, prospect or bank client.
 * Fetched products are shared through the OnboardingHelper singleton, and most failures end in
 * showGeneralError or finish.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding

import app.analytics.AppSettings
import app.analytics.popBackStackSafely
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding2.ProgressBinding
import app.callbacks.NextActionListener
import com.jalnevel.sdk.unicredit.models.JalnevelOpenSingleDocumentResult
import com.jalnevel.sdk.unicredit.models.JalnevelPersonalDataResult
import com.jalnevel.sdk.unicredit.models.JalnevelSetupProfileResult
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode as a_3
import app.jalnevel.JalnevelHelper
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.base.BulbankNonAuthBaseActivity
import hr.telleza.android.jimba.mUCI.bg.commons.MessageDialog
import hr.telleza.android.kommons.stub.JobExecutor
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingProducts
import app.rpc2.OnBoardingApi
import timber.log.Timber

class OnboardingActivity : BulbankNonAuthBaseActivity<ProgressBinding>(), OnboardingStep1Fragment.OnboardingStep1FragmentListener, OnboardingStep2Fragment.OnboardingStep2FragmentListener, OnboardingCardPersonalizationFragment.OnboardingCardPersonalizationFragmentListener, NextActionListener, MessageDialog.DismissListener {

    // Companions ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    companion object {
        /**
         * Adds no extras. init picks the starting point from the saved AppSettings.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, OnboardingActivity::class.java)
        }
    }

    // Base Overrides --------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    override fun getLayoutResId(): Int = R.layout.activity_onboarding

    override fun init(bundle: Bundle?) {
        mBinding.setNavigator(this)
        val activity = this
        // Cancels whatever job OnboardingHelper is tracking, then closes the activity.
        mBinding.titleText.setOnClickListener {
            OnboardingHelper.getInstance().cancelCurrentJob()
            activity.finish()
        }

        // Resume path: the products fetch goes through JobExecutorSilent and adds no fragment. A
        // response whose statusCode is "ERROR" is handled the same way as a failed call.
        if (OnboardingHelper.shouldContinueRegistration(AppSettings.getInstance(this))) {
            Timber.tag("TEST_TEST").d("Should Continue Registration")
            JobExecutorSilent.getInstance(OnBoardingApi.fetchOnBoardingProducts(BulBankApplication.from(this))) { products: OnBoardingProducts ->
                if (products.statusCode == "ERROR") {
                    OnboardingHelper.getInstance().showGeneralError(activity)
                } else {
                    OnboardingHelper.getInstance().products = products
                    OnboardingHelper.getInstance().continueRegistration(activity)
                }
            }.setErrorCallback {
                OnboardingHelper.getInstance().showGeneralError(activity)
            }.show(AppSettings.getInstance(this))
        } else { 
            // Fresh start: step 1 goes on the back stack under its tag. onStep2Accepted later pops
            // it along with step 2.
            supportFragmentManager.beginTransaction()
                .add(R.id.container, OnboardingStep1Fragment(), "OnboardingStep1Fragment")
                .addToBackStack("OnboardingStep1Fragment")
                .commit()
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each branch reads a typed result from a code-specific extra. A missing intent or extra
        // gives a null result, which fails the OK check.
        when (requestCode) {
            1001 -> {
                val result = data?.getParcelableExtra<JalnevelSetupProfileResult>("SETUP_PROFILE_RESULT")
                // An OK result from an active profile saves name, phone and email as
                // first-milestone data and then requests a session. An OK result from an inactive
                // profile shows the general error. Any other result, including null, finishes the
                // activity.
                if (result?.result == a_3.OK) {
                    if (result.isActive) {
                        OnboardingHelper.getInstance().saveFirstMilestoneData(BulBankApplication.from(this), result.profileName, result.profilePhone, result.profileEmail)
                        Timber.tag("TEST_TEST").d("requestSession")
                        OnboardingHelper.getInstance().requestSession(this)
                    } else {
                        OnboardingHelper.getInstance().showGeneralError(this)
                    }
                } else {
                    finish()
                }
            }
            1002 -> {
                val result = data?.getParcelableExtra<JalnevelPersonalDataResult>("REQUEST_PERSONAL_DATA_RESULT")
                // Only confirmed personal data opens the prospect. Unconfirmed data shows the
                // error, and a non-OK result finishes.
                if (result?.result == a_3.OK) {
                    if (result.confirmed) {
                        OnboardingHelper.getInstance().openProspect(this)
                    } else {
                        OnboardingHelper.getInstance().showGeneralError(this)
                    }
                } else {
                    finish()
                }
            }
            1004 -> {
                val result = data?.getParcelableExtra<JalnevelOpenSingleDocumentResult>("OPEN_SINGLE_DOCUMENT_RESULT")
                // Unlike codes 1001 and 1002, only USER_CANCELED finishes here. Any other non-OK
                // result, null included, shows the general error.
                if (result?.result == a_3.OK) {
                    if (result.opened) {
                        OnboardingHelper.getInstance().openBankClient(this)
                        // The top back-stack entry is popped after the hand-off to openBankClient.
                        supportFragmentManager.popBackStackSafely()
                    } else {
                        OnboardingHelper.getInstance().showGeneralError(this)
                    }                    
                } else if (result?.result == a_3.USER_CANCELED) {
                    finish()
                } else {
                    OnboardingHelper.getInstance().showGeneralError(this)
                }
            }
        }
    }

    // OnboardingStep1FragmentListener ---------------------------------------------------------------------------------------------------------------------------------------------------------------

    override fun onStep1Accepted() {
        val activity = this
        // Makes the same products fetch as the resume path, but JobExecutor is given the fragment
        // manager. On success, step 2 is added on top of step 1.
        JobExecutor.create<OnBoardingProducts>(OnBoardingApi.fetchOnBoardingProducts(BulBankApplication.from(this))) { products: OnBoardingProducts ->
            if (products.statusCode == "ERROR") {
                OnboardingHelper.getInstance().showGeneralError(activity)
            } else {
                OnboardingHelper.getInstance().products = products
                supportFragmentManager.beginTransaction()
                    .add(R.id.container, OnboardingStep2Fragment(), "OnboardingStep2Fragment")
                    .addToBackStack("OnboardingStep2Fragment")
                    .commit()
            }
        }.withErrorCallback {
            OnboardingHelper.getInstance().showGeneralError(activity)
        }.show(supportFragmentManager)
    }

    // OnboardingStep2FragmentListener ---------------------------------------------------------------------------------------------------------------------------------------------------------------

    override fun onStep2Accepted() {
        Timber.tag("TEST_TEST").d("onStep2Accepted")
        // The two pops remove step 2 and then step 1 before identification starts. Its result
        // comes back through onActivityResult under 1001.
        supportFragmentManager.popBackStackSafely()
        supportFragmentManager.popBackStackSafely()
        startActivityForResult(JalnevelHelper.createIdentificationIntent(this), 1001)
    }

    // OnboardingCardPersonalizationFragmentListener -------------------------------------------------------------------------------------------------------------------------------------------------

    override fun onCardPersonalizationDone(debitCardDetails: DebitCardDetails) {
        // The collected delivery details go straight to the helper. This activity keeps no copy.
        OnboardingHelper.getInstance().updateProspect(this, debitCardDetails)
    } 

    // NextActionListener ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    override fun onNextButtonClick() {
        // The next button closes the activity.
        finish()
    }

    // DismissListener -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    override fun onDismissed(index: Int) {
        // Every dialog dismissal closes the activity, whatever the index.
        finish()
    }

}
