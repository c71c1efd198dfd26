/*
 * Provides a fragment base class whose helpers cast the host to BaseActivity for keyboard,
 * action-bar and fragment-stack control, and whose finish methods pack a typed result object into
 * an Intent extra, set RESULT_OK and finish the host. showErrorCode and showErrorDialog map an
 * ApiStatus to a message resource, may reset the stored UserProfile, and show a non-cancelable
 * dialog whose OK button leads into returnResult or finishWithOnetimeResult. saveConfiguration
 * fills the UserProfile singleton from AppPreferences and then seeds OtpGenerator with the session
 * token it has just set.
 */
package com.jalnevel.sdk.unicredit.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.StatFs;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.jalnevel.sdk.unicredit.activities.BaseActivity;
import com.jalnevel.sdk.unicredit.models.JalnevelActivityResult;
import com.jalnevel.sdk.unicredit.models.JalnevelOnetimeIdentificationResult;
import com.jalnevel.sdk.unicredit.models.JalnevelOpenGroupDocumentsResult;
import com.jalnevel.sdk.unicredit.models.JalnevelOpenSingleDocumentResult;
import com.jalnevel.sdk.unicredit.models.JalnevelPersonalDataResult;
import com.jalnevel.sdk.unicredit.models.JalnevelSetupProfileResult;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums.RejectReason;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode;
import com.jalnevel.sdk.unicredit.utils.OnetimeResultFactory;

import java.io.File;

import res.StringIds;
import res.StyleRes;

import api.AppPreferences;
import api.OtpGenerator;

import app.country.ApiResponse.ApiStatus;
import app.country.UserProfile;

import app.util.CryptoUtils;

public class JalnevelBaseFragment extends Fragment {

    /**
     * Read back through isInBackground; nothing in this class changes it from false.
     */
    public boolean inBackground = false;

    /**
     * Casts v to EditText, so it only suits EditText views; on focus loss it replaces the text
     * with its trimmed form, e.g. "  abc " becomes "abc", and on focus gain it does nothing.
     */
    public static void trimOnFocusLost(View v, boolean hasFocus) {
        if (!hasFocus) {
            ((EditText) v).setText(((EditText) v).getText().toString().trim());
        }
    }

    public View.OnFocusChangeListener getFocusChangeListener() {
        // Returns a new listener on each call, which forwards to trimOnFocusLost.
        return (v, hasFocus) -> trimOnFocusLost(v, hasFocus);
    }

    public void showMessage(String message) {
        showDialog(message, null);
    }

    public void showMessageRes(int title, int message) {
        // Both arguments are string resource ids, resolved here before they are shown.
        showDialogWithTitle(getString(title), getString(message));
    }

    /**
     * The title is always the fixed message resource, and a null listener makes OK just dismiss.
     * setCancelable(false) stops back presses and outside taps from closing it, so OK is the
     * user's only way out.
     */
    public void showDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.DialogStyle);
        builder.setTitle(StringIds.message);
        builder.setMessage(message);
        builder.setNeutralButton(StringIds.ok, listener);
        builder.setCancelable(false);
        builder.show();
    }

    public void showDialogWithTitle(String title, String message) {
        showDialogWithTitleAndListener(title, message, null);
    }

    /**
     * Same dialog as showDialog, but with a title the caller supplies.
     */
    public void showDialogWithTitleAndListener(String title, String message,
                                               DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.DialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNeutralButton(StringIds.ok, listener);
        builder.setCancelable(false);
        builder.show();
    }

    public void showMessageAndFinish(String message) {
        // A null message finishes the host at once; otherwise the host finishes only after the
        // user taps OK.
        if (message == null) {
            getActivity().finish();
        } else {
            showDialog(message, (dialog, which) -> finishOnClick(dialog, which));
        }
    }

    private void finishOnClick(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    /**
     * CODE401, CODE438, CODE439 and CODE447 force finish, and CODE438 and CODE439 also wipe the
     * stored profile at once, before the dialog shows. CODE1102 changes the text only when retry
     * is false. If retry is true and finish stays false, no dialog appears. Example: CODE438 with
     * retry true shows the resend-phone message, and OK calls returnResult(resultCode).
     */
    public void showErrorCode(ApiStatus status, String resultCode,
                              boolean retry, boolean finish) {
        int resourceId = StringIds.error_invalid_server_data;
        if (status == ApiStatus.CODE401) {
            resourceId = StringIds.error_invalid_credentials;
            finish = true;
        } else if (status == ApiStatus.CODE438) {
            UserProfile.getInstance().resetProfile(requireContext());
            resourceId = StringIds.error_for_resend_phone;
            finish = true;
        } else if (status == ApiStatus.CODE439) {
            UserProfile.getInstance().resetProfile(requireContext());
            resourceId = StringIds.error_deactivated_profile;
            finish = true;
        } else if (status == ApiStatus.CODE447) {
            resourceId = StringIds.error_not_active;
            finish = true;
        } else if (!retry && status == ApiStatus.CODE1102) {
            resourceId = StringIds.error_no_correspondence_in_national_register;
        }

        if (finish || !retry) {
            // The lambda needs an effectively final copy because finish is reassigned above.
            final boolean hasToClose = finish;
            showDialog(getString(resourceId), (dialog, which) ->
                    returnResultOnClick(hasToClose, resultCode, dialog, which));
        }
    }

    /**
     * dialog and which are unused, so the signature matches the click-listener lambda. With finish
     * false, OK only dismisses the dialog.
     */
    public final void returnResultOnClick(boolean finish, String resultCode, DialogInterface dialog, int which) {
        if (finish) {
            returnResult(resultCode);
        }
    }

    /**
     * Reports a rejection with an unknown reason plus the given message and rejecter under
     * ResultCode.OK, then finishes the host.
     */
    public final void returnRejectResultOnClick(boolean finish, String message,
                                                String rejectedBy, DialogInterface dialog, int which) {
        if (finish) {
            finishWithOnetimeResult(ResultCode.OK,
                    OnetimeResultFactory.createRejectedResult(
                            RejectReason.IDENTIFICATION_REJECT_REASON_UNKNOWN,
                            message, rejectedBy));
        }
    }

    /**
     * Unlike showErrorCode, no status forces finish and the profile is left alone; only CODE1102
     * changes the text. The same finish-or-no-retry test decides whether any dialog shows.
     */
    public void showErrorDialog(ApiStatus status, boolean retry, boolean finish,
                                String message, String rejectedBy) {
        int resourceId = StringIds.error_invalid_server_data;
        if (status == ApiStatus.CODE1102) {
            resourceId = StringIds.error_no_correspondence_in_national_register;
        }

        if (finish || !retry) {
            final boolean hasToClose = finish;
            showDialog(getString(resourceId), (dialog, which) ->
                    returnRejectResultOnClick(hasToClose, message, rejectedBy, dialog, which));
        }
    }

    /**
     * False for exactly the four statuses that showErrorCode forces to finish; every other status,
     * CODE1102 included, counts as retryable.
     */
    public boolean isRetryableCode(ApiStatus status) {
        return status != ApiStatus.CODE401 && status != ApiStatus.CODE438
                && status != ApiStatus.CODE439 && status != ApiStatus.CODE447;
    }

    // Finishes the activity with an OK result of the kind named by the given extra key.
    public void returnResult(String resultCode) {
        Intent intent = new Intent();
        JalnevelActivityResult result = null;
        // The key serves as both the switch label and the extra name. A switch on a null String
        // throws NullPointerException, and a key not listed here leaves result null, so a null
        // extra goes out under that key.
        switch (resultCode) {
            case "SETUP_PROFILE_RESULT":
                JalnevelSetupProfileResult setupProfileResult = new JalnevelSetupProfileResult();
                setupProfileResult.setResult(ResultCode.OK);
                setupProfileResult.setActive(false);
                // This case also wipes the stored profile before the result is sent.
                UserProfile.getInstance().resetProfile(requireContext());
                result = setupProfileResult;
                break;

            case "REQUEST_PERSONAL_DATA_RESULT":
                JalnevelPersonalDataResult personalDataResult = new JalnevelPersonalDataResult();
                personalDataResult.setResult(ResultCode.OK);
                result = personalDataResult;
                break;

            case "OPEN_GROUP_DOCUMENTS_RESULT":
                JalnevelOpenGroupDocumentsResult groupDocumentsResult = new JalnevelOpenGroupDocumentsResult();
                groupDocumentsResult.setResult(ResultCode.OK);
                groupDocumentsResult.setOpened(false);
                result = groupDocumentsResult;
                break;

            case "OPEN_SINGLE_DOCUMENT_RESULT":
                JalnevelOpenSingleDocumentResult singleDocumentResult = new JalnevelOpenSingleDocumentResult();
                singleDocumentResult.setResult(ResultCode.OK);
                singleDocumentResult.setOpened(false);
                result = singleDocumentResult;
                break;
        }

        intent.putExtra(resultCode, result);
        // The activity result code is RESULT_OK here; the outcome travels in the extra object's
        // ResultCode.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Only hides the keyboard; the cast requires the host to be a BaseActivity.
     */
    public void finishFlow() {
        ((BaseActivity) getActivity()).hideKeyboard();
    }

    /**
     * Empty by default; it does nothing unless a subclass overrides it.
     */
    public void onOptionalHook() {

    }

    public void setActivityLoading(boolean isLoading) {
        ((BaseActivity) getActivity()).clearFocusAndHideKeyboard(isLoading);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after super removes the items added before this call, so this fragment shows an
        // empty options menu.
        menu.clear();
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar; the call then does
        // nothing.
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setActionBarVisible(boolean visible, boolean showIcon) {
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            if (visible) {
                actionBar.show();
                // showIcon applies only when showing; hiding leaves the up-button setting as it
                // was.
                actionBar.setDisplayHomeAsUpEnabled(showIcon);
            } else {
                actionBar.hide();
            }
        }
    }

    public void showFragment(Fragment fragment) {
        BaseActivity activity = (BaseActivity) getActivity();
        // getActivity is null once the fragment is detached, and then the push is skipped.
        if (activity != null) {
            activity.pushFragment(fragment);
        }
    }

    public boolean isInBackground() {
        return inBackground;
    }

    // Requires at least 200 MB free in the app's external files directory.
    public boolean hasEnoughStorage() {
        File storageDirectory = getActivity().getExternalFilesDir(null);
        StatFs stat = new StatFs(storageDirectory.getPath());
        // Integer division rounds down to whole MiB: 209,715,199 free bytes gives 199 and fails,
        // while 209,715,200 gives exactly 200 and passes.
        long availableMegabytes = stat.getAvailableBytes() / (1024 * 1024);
        return availableMegabytes >= 200;
    }

    public void finishWithPersonalData(ResultCode resultCode,
                                       boolean isConfirmed) {
        JalnevelPersonalDataResult result = new JalnevelPersonalDataResult();
        result.setResult(resultCode);
        result.setConfirmed(isConfirmed);

        Intent intent = new Intent();
        // Uses the same extra key that returnResult uses for personal data, so the caller reads
        // both the same way.
        intent.putExtra("REQUEST_PERSONAL_DATA_RESULT", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public void finishWithOnetimeResult(ResultCode resultCode,
                                        JalnevelOnetimeIdentificationResult result) {
        // Overwrites the result code on the caller's object before sending it.
        result.setResult(resultCode);
        Intent intent = new Intent();
        intent.putExtra("ONETIME_IDENTIFICATION_RESULT", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public void finishWithSetupProfile(ResultCode resultCode, String name, String phone,
                                       String email, boolean isProfileSetup, boolean resetExistingProfile) {
        // The reset runs first, before the result object is filled from the arguments.
        if (resetExistingProfile) {
            UserProfile.getInstance().resetProfile(requireContext());
        }

        JalnevelSetupProfileResult result = new JalnevelSetupProfileResult();
        result.setResult(resultCode);
        result.setProfileName(name);
        // A null or empty phone stays unset, while name and email are copied even when null.
        if (phone != null && !phone.isEmpty()) {
            result.setProfilePhone(phone);
        }
        result.setProfileEmail(email);
        result.setActive(isProfileSetup);

        Intent intent = new Intent();
        intent.putExtra("SETUP_PROFILE_RESULT", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public void finishWithDocumentResult(ResultCode resultCode,
                                         boolean isOpen, boolean isOptional) {
        Intent intent = new Intent();
        // isOptional selects the single-document result and key; otherwise the group-documents
        // result and key are sent.
        if (isOptional) {
            JalnevelOpenSingleDocumentResult singleDocumentResult = new JalnevelOpenSingleDocumentResult();
            singleDocumentResult.setResult(resultCode);
            singleDocumentResult.setOpened(isOpen);
            intent.putExtra("OPEN_SINGLE_DOCUMENT_RESULT", singleDocumentResult);
        } else {
            JalnevelOpenGroupDocumentsResult groupDocumentsResult = new JalnevelOpenGroupDocumentsResult();
            groupDocumentsResult.setResult(resultCode);
            groupDocumentsResult.setOpened(isOpen);
            intent.putExtra("OPEN_GROUP_DOCUMENTS_RESULT", groupDocumentsResult);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    // Restores the session values from the stored preferences using the given password.
    public void saveConfiguration(Context context, String password) {
        // The retry count is the stored UI flags value, copied unchanged.
        UserProfile.getInstance().setRetryCount(AppPreferences.getInstance(context).getUiFlags());
        // Two values are AES-decrypted with the password. The process and request ids come from
        // the password and the stored agreement value, run through two different CryptoUtils hash
        // helpers.
        UserProfile.getInstance().setReferenceNumber(CryptoUtils.aesDecrypt(context, AppPreferences.getInstance(context).getEtag(), password));
        UserProfile.getInstance().setSessionToken(CryptoUtils.aesDecrypt(context, AppPreferences.getInstance(context).getOs(), password));

        String storedHandshake = AppPreferences.getInstance(context).getAgreement();
        UserProfile.getInstance().setProcessId(CryptoUtils.hashSha256Salted(password, storedHandshake));
        UserProfile.getInstance().setRequestId(CryptoUtils.hashSha256Mixed(password, storedHandshake));

        // Mode 0 is MODE_PRIVATE, and a missing counter starts at 0. The generator init reads the
        // token back from UserProfile, so it must stay after setSessionToken.
        long existingCounter = context.getSharedPreferences("jalnevel", 0)
                .getLong("counterOTP", 0);
        // The OTP key is the session token decrypted above, the secret enrollment started the
        // generator with.
        OtpGenerator.getInstance().init(UserProfile.getInstance().getSessionToken(), existingCounter);
    }
}
