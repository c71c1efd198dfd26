/*
 * Runs the profile-setup screen: each resume asks the server whether the user is ready to sign,
 * and the returned flags decide whether to finish, issue an initial certificate, or fetch rauths
 * and request a KEP certificate for the first one. While identification is still processing, or a
 * status or initial-certificate call fails, the check is repeated every five seconds through a
 * Handler, and onPause stops that polling. The finish and cancel paths both put a
 * SETUP_PROFILE_RESULT extra on the activity result with RESULT_OK and close the activity.
 * Declines and cancellation also reset the stored UserProfile.
 */
package app.flow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;
import com.jalnevel.sdk.unicredit.models.JalnevelActivityResult;
import com.jalnevel.sdk.unicredit.models.JalnevelSetupProfileResult;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;

import java.util.ArrayList;

import api.JalnevelApi;
import api.AppPreferences;
import api.ItemListStore;
import api.OtpGenerator;
import app.country.ApiResponse;
import app.country.ApiResponse.ApiStatus;
import app.country.Certificate2;
import app.country.ProductRecord;
import app.country.UserProfile;
import res.AnimationResources;
import res.IdRes;
import res.LayoutIds;
import res.StringIds;

public class SetupProfileFragment extends BaseFragment {
    public String userId;
    public String contact;
    public boolean showSteps;
    /**
     * schedulePoll and cancelPoll share this handler, and removeCallbacks only drops posts of
     * pollTask made on this same instance.
     */
    public final Handler handler = new Handler();
    // Re-checks the profile status while identification is still pending.
    public Runnable pollTask = this::loadStatus;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setShowSteps(boolean showSteps) {
        this.showSteps = showSteps;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    @Override
    public void onOptionalHook() {
        cancelSetup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inBackground = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.setupProfileLayout, container, false);
        StepsLayout stepsLayout = view.findViewById(IdRes.stepsLayout);
        // Hidden steps use GONE, so the layout takes no space.
        if (showSteps) {
            stepsLayout.setStep(5, false);
        } else {
            stepsLayout.setVisibility(View.GONE);
        }
        ImageView spinner = view.findViewById(IdRes.spinnerImage);
        spinner.startAnimation(AnimationUtils.loadAnimation(getActivity(), AnimationResources.spinAnimation));
        Button cancelButton = view.findViewById(IdRes.cancelButton);
        cancelButton.setOnClickListener(this::onCancelClick);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending poll here means no delayed check runs while paused. onResume then
        // starts again with one immediate loadStatus.
        finishFlow();
        cancelPoll();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadStatus();
    }

    private void onCancelClick(View view) {
        cancelSetup();
    }

    /**
     * The status response must carry all four Boolean headers, because each is unboxed directly.
     * Example: isIdentified=true, processing=false, haveCert=false, initialCertificateIssue=false
     * leads to requestCertificate. The same flags with initialCertificateIssue=true lead to
     * requestRauths instead.
     */
    private void handleStatusResponse(ApiResponse response) {
        if (response.getStatus() == ApiStatus.CODE200) {
            boolean isIdentified = (Boolean) response.getHeaders().get("isIdentified");
            boolean isProcessing = (Boolean) response.getHeaders().get("isIdentificationProcessing");
            boolean hasCert = (Boolean) response.getHeaders().get("haveCert");
            boolean hasInitialCert = (Boolean) response.getHeaders().get("initialCertificateIssue");
            if (isIdentified && !isProcessing) {
                if (hasCert) {
                    finishSetup(true);
                } else if (!hasInitialCert) {
                    requestCertificate();
                } else {
                    requestRauths();
                }
            } else if (!isIdentified && !isProcessing) {
                String message = getString(StringIds.notIdentifiedMessage);
                showDialog(message, (dialog, which) -> onIdentifyDeclined(dialog, which));
            } else {
                restartStatusPoll();
            }
        } else {
            // The retry is scheduled before the error is shown, so polling continues behind the
            // error.
            restartStatusPoll();
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, false);
        }
    }

    private void onIdentifyDeclined(DialogInterface dialog, int which) {
        finishSetup(false);
    }

    private void handleSetupResponse(ApiResponse response) {
        // Every status other than 200 and 1102 rolls the OTP counter back by one step before
        // dispatch. So 453 and 455 both roll back, yet 455 still finishes as active.
        if (response.getStatus() != ApiStatus.CODE200 && response.getStatus() != ApiStatus.CODE1102) {
            OtpGenerator.getInstance().rollbackCounter(getActivity(), 1);
        }
        if (response.getStatus() == ApiStatus.CODE200) {
            finishSetup(true);
        } else if (response.getStatus() == ApiStatus.CODE453) {
            String title = getString(StringIds.certificateErrorTitle);
            String message = getString(StringIds.notIdentifiedMessage);
            showDialogWithTitleAndListener(title, message, (dialog, which) -> onCertDeclined(dialog, which));
        } else if (response.getStatus() == ApiStatus.CODE455) {
            finishSetup(true);
        } else {
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, true);
        }
    }

    private void onCertDeclined(DialogInterface dialog, int which) {
        finishSetup(false);
    }

    private void handleRauthsResponse(ApiResponse response) {
        if (response.getStatus() == ApiStatus.CODE200) {
            // The list is stored in ItemListStore so that a later requestRauths can reuse its
            // first entry without calling the server again.
            ArrayList<ProductRecord> rauths = (ArrayList<ProductRecord>) response.getHeaders().get("rauths");
            ItemListStore.getInstance().setItems(rauths);
            if (!ItemListStore.getInstance().getItems().isEmpty()) {
                startKepRequest((ProductRecord) ItemListStore.getInstance().getItems().get(0));
            } else {
                String message = getString(StringIds.noRauthsMessage);
                // An empty list offers nothing to certify. Dismissing the dialog finishes with an
                // inactive result.
                showDialog(message, (dialog, which) -> onRauthDeclined(dialog, which));
            }
        } else {
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, true);
        }
    }

    private void onRauthDeclined(DialogInterface dialog, int which) {
        finishSetup(false);
    }

    private void handleCertIssueResponse(ApiResponse response) {
        // Success for initial issue is 204, not 200. Any other status except 1102 rolls the OTP
        // counter back by one.
        if (response.getStatus() != ApiStatus.CODE204 && response.getStatus() != ApiStatus.CODE1102) {
            OtpGenerator.getInstance().rollbackCounter(getActivity(), 1);
        }
        if (response.getStatus() == ApiStatus.CODE204) {
            finishSetup(true);
        } else {
            // A failed issue falls back to polling the status, so the next check decides the step
            // again.
            restartStatusPoll();
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, false);
        }
    }

    /**
     * The activity result is RESULT_OK even on cancel. Callers must read the USER_CANCELED code
     * from the extra.
     */
    private void cancelSetup() {
        finishFlow();
        UserProfile.getInstance().resetProfile(requireContext());
        JalnevelActivityResult result = new JalnevelSetupProfileResult();
        result.setResult(IdentificationEnums.ResultCode.USER_CANCELED);
        Intent intent = new Intent();
        intent.putExtra("SETUP_PROFILE_RESULT", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void finishSetup(boolean ok) {
        JalnevelSetupProfileResult result = new JalnevelSetupProfileResult();
        // The result code is OK whether or not setup succeeded. The active flag is what tells the
        // two apart.
        result.setResult(IdentificationEnums.ResultCode.OK);
        result.setActive(ok);
        if (ok) {
            result.setProfileName(userId);
            result.setProfilePhone(contact);
            // The email field is filled from UserProfile's getPostalCode value.
            result.setProfileEmail(UserProfile.getInstance().getPostalCode());
            // The signed-up flag is set only on an active result. A failed result instead clears
            // the profile.
            AppPreferences.getInstance(requireContext()).setSignedUp(true);
        } else {
            UserProfile.getInstance().resetProfile(requireContext());
        }
        Intent intent = new Intent();
        intent.putExtra("SETUP_PROFILE_RESULT", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void loadStatus() {
        JalnevelApi.getInstance(getActivity()).checkReadyToSign(this::handleStatusResponse);
    }

    private void requestRauths() {
        // The server is queried only when the cached list is null or empty. Otherwise the first
        // cached rauth is used at once.
        if (ItemListStore.getInstance().getItems() == null || ItemListStore.getInstance().getItems().isEmpty()) {
            JalnevelApi.getInstance(getActivity()).getRauths(this::handleRauthsResponse);
        } else {
            startKepRequest((ProductRecord) ItemListStore.getInstance().getItems().get(0));
        }
    }

    private void requestCertificate() {
        JalnevelApi.getInstance(getActivity()).requestInitialCert(this::handleCertIssueResponse);
    }

    private void restartStatusPoll() {
        // Cancelling first keeps at most one pending poll, even when failures call this
        // repeatedly.
        cancelPoll();
        schedulePoll();
    }

    private void schedulePoll() {
        // The delay is 5000 ms, so the status is re-checked five seconds after the last trigger.
        handler.postDelayed(pollTask, 5000L);
    }

    private void cancelPoll() {
        handler.removeCallbacks(pollTask);
    }

    /**
     * Builds a KEP certificate request for the given rauth, with fixed format, field and coverage
     * and no PIN. It takes check info from UserProfile, and the reply goes to handleSetupResponse.
     */
    public final void startKepRequest(ProductRecord rauth) {
        Certificate2 request = new Certificate2();
        request.setProduct(rauth);
        request.setSignatureFormat(Certificate2.SignatureFormat.FZ);
        request.setType(Certificate2.CertificateType.KEP);
        request.setField(Certificate2.CertificateField.NAMES);
        request.setPinRequired(false);
        request.setCoverage(Certificate2.CertificateCoverage.COVERAGE_20000);
        request.setCheckInfo(UserProfile.getInstance().getCheckInfo());
        JalnevelApi.getInstance(getActivity()).issueCertificate(request, this::handleSetupResponse);
    }
}
