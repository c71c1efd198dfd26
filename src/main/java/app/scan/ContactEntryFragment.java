/*
 * Lets the user confirm either a phone entry or an email contact with a code, and only one of the
 * two is handled: when both are set, the phone path wins in every branch. Submitting checks the
 * input locally, then sends it through JalnevelApi, and resending asks for a new code. Each
 * request shows the shared progress dialog, and its callback dismisses the dialog and then
 * branches on the response status. On every resume the profile is fetched into the UserProfile
 * singleton and the contact is looked up again, so a contact already confirmed or removed
 * elsewhere leaves this screen.
 */
package app.scan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import api.JalnevelApi;
import api.ProgressDialogManager;

import app.country.Contact;
import app.country.ApiResponse;
import app.country.ConsentFlag;
import app.country.UserProfile;
import app.util.AppConfig;
import app.util.InputValidator;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;

import res.IdRes;
import res.LayoutIds;
import res.StringIds;

import java.util.HashMap;

public class ContactEntryFragment extends BaseFragment {
    /**
     * Phone entry being confirmed, set through setPhone before the view is built; checked before
     * email everywhere, so it takes precedence.
     */
    public ConsentFlag phone;
    /**
     * Email contact being confirmed; used only when phone is null.
     */
    public Contact email;
    /**
     * Code field, cleared after an invalid, rejected or resent code so the user types a fresh one.
     */
    public EditText codeInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_contact_entry, container, false);
        setActionBarVisible(true, true);
        setActionBarTitle(getResources().getString(StringIds.contact_code_title));
        setHasOptionsMenu(true);

        TextView text = view.findViewById(IdRes.contact_info_text);

        // With neither contact set, the text view is left as inflated.
        if (phone != null) {
            text.setText(String.format(getResources().getString(StringIds.phone_code_sent_format), phone.getText()));
        } else if (email != null) {
            text.setText(String.format(getResources().getString(StringIds.email_code_sent_format), email.getEmail()));
        }

        codeInput = view.findViewById(IdRes.code_input);
        codeInput.setOnFocusChangeListener(getFocusChangeListener());
        codeInput.setSingleLine(true);

        Button verify = view.findViewById(IdRes.verify_button);
        Button resend = view.findViewById(IdRes.resend_button);

        verify.setOnClickListener(this::onSubmitClicked);
        resend.setOnClickListener(this::onResendClicked);

        return view;
    }

    /**
     * setActivityLoading runs before validation, so it runs even when the input is refused; a
     * valid code goes to exactly one activation call.
     */
    private void onSubmitClicked(View view) {
        setActivityLoading(true);
        if (validateCodeInput()) {
            if (phone != null) {
                sendPhoneCode();
            } else if (email != null) {
                sendEmailCode();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home pops only this fragment; any other item goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                popBackStack();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The profile handler ends in checkContactVerified, so resuming can close this screen
        // without any input.
        loadProfile();
    }

    public void setPhone(ConsentFlag phone) {
        this.phone = phone;
    }

    public void setEmail(Contact email) {
        this.email = email;
    }

    /**
     * Outcome of activateEmail. 200 makes the contact the selected one when the "primary" header
     * is true, marks it verified and returns to VerificationFragment. 432 and 448 clear the field
     * and show the invalid or rejected message. 436 removes the contact from the profile and shows
     * a dialog whose OK also returns. Any other status goes to showErrorCode.
     */
    private void handleEmailResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            if ((Boolean) response.getHeaders().get("primary")) {
                UserProfile.getInstance().selectContact(email);
            }
            email.setVerified(true);
            // A named pop with flags 0 removes every entry above the one stored under that name,
            // leaving VerificationFragment on top.
            getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE432) {
            codeInput.setText("");
            showMessage(getResources().getString(StringIds.invalid_code));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE436) {
            UserProfile.getInstance().removeContact(email);

            showDialog(getString(StringIds.email_removed), this::onEmailInUseOk);
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE448) {
            codeInput.setText("");
            showMessage(getResources().getString(StringIds.code_rejected));
        } else {
            showErrorCode(response.getStatus(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * Dialog callback for the resend path; it does the same as onEmailInUseOk.
     */
    private void onEmailInUseRetryOk(DialogInterface dialog, int id) {
        getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
    }

    private void onEmailInUseOk(DialogInterface dialog, int id) {
        getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
    }

    /**
     * Outcome of resendEmailCode: 204 means a new code went out, so the old input is cleared and a
     * notice is shown; 436 removes the contact as in the submit path.
     */
    private void handleEmailCheckResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiResponse.ApiStatus.CODE204) {
            codeInput.setText("");
            showMessage(getResources().getString(StringIds.code_resent));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE436) {
            UserProfile.getInstance().removeContact(email);

            showDialog(getString(StringIds.email_removed), this::onEmailInUseRetryOk);
        } else {
            showErrorCode(response.getStatus(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * Phone activation succeeds on 204, not 200, and success enables the phone entry rather than
     * setting a verified flag; 437 plays the part 436 plays for email, removing the entry through
     * removeDocument.
     */
    private void handlePhoneResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiResponse.ApiStatus.CODE204) {
            phone.setEnabled(true);
            getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE432) {
            codeInput.setText("");
            showMessage(getResources().getString(StringIds.invalid_code));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE437) {
            UserProfile.getInstance().removeDocument(phone);
            showDialog(getString(StringIds.phone_removed), this::onPhoneInUseOk);
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE448) {
            codeInput.setText("");
            showMessage(getResources().getString(StringIds.code_rejected));
        } else {
            showErrorCode(response.getStatus(), "SETTINGS_RESULT", false, false);
        }
    }

    private void onPhoneInUseRetryOk(DialogInterface dialog, int id) {
        getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
    }

    private void onPhoneInUseOk(DialogInterface dialog, int id) {
        getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
    }

    /**
     * Resend outcome for phone; 477 only shows a message and keeps the screen open.
     */
    private void handlePhoneCheckResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiResponse.ApiStatus.CODE204) {
            codeInput.setText("");
            showMessage(getResources().getString(StringIds.code_resent));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE437) {
            UserProfile.getInstance().removeDocument(phone);
            showDialog(getString(StringIds.phone_removed), this::onPhoneInUseRetryOk);
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE477) {
            showMessage(getResources().getString(StringIds.phone_resend_rejected));
        } else {
            showErrorCode(response.getStatus(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * The singleton is updated field by field rather than replaced, so cached image bytes survive
     * a reload unless their index changed.
     */
    private void handleProfileLoaded(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            UserProfile userProfile = (UserProfile) response.getHeaders().get("user");

            UserProfile.getInstance().setSalutation(userProfile.getSalutation());
            UserProfile.getInstance().setPatronymic(userProfile.getPatronymic());
            UserProfile.getInstance().setGender(userProfile.getGender());
            UserProfile.getInstance().setBirthCountry(userProfile.getBirthCountry());
            UserProfile.getInstance().setCity(userProfile.getCity());
            UserProfile.getInstance().setDistrict(userProfile.getDistrict());
            UserProfile.getInstance().setDocumentEntries(userProfile.getDocumentEntries());
            UserProfile.getInstance().setContacts(userProfile.getContacts());
            UserProfile.getInstance().setVerificationStatus(userProfile.getVerificationStatus());
            UserProfile.getInstance().setStreet(userProfile.getStreet());
            UserProfile.getInstance().setPostalCode(userProfile.getPostalCode());
            UserProfile.getInstance().setCheckInfo(userProfile.getCheckInfo());
            UserProfile.getInstance().setConsentGiven(userProfile.isConsentGiven());
            UserProfile.getInstance().setPhoneVerified(userProfile.isPhoneVerified());

            // Each index pairs with a byte cache, as in the downloads of VerificationFragment:
            // profile index with signature bytes, front index with back image bytes, back index
            // with face image bytes. E.g. cached front index 5 and fetched 7: the index becomes 7
            // and the back image bytes are set to null, so they are downloaded again.
            if (UserProfile.getInstance().getProfileImageIndex() != userProfile.getProfileImageIndex()) {
                UserProfile.getInstance().setProfileImageIndex(userProfile.getProfileImageIndex());
                UserProfile.getInstance().setSignatureBytes(null);
            }

            if (UserProfile.getInstance().getFrontImageIndex() != userProfile.getFrontImageIndex()) {
                UserProfile.getInstance().setFrontImageIndex(userProfile.getFrontImageIndex());
                UserProfile.getInstance().setBackImageBytes(null);
            }

            if (UserProfile.getInstance().getBackImageIndex() != userProfile.getBackImageIndex()) {
                UserProfile.getInstance().setBackImageIndex(userProfile.getBackImageIndex());
                UserProfile.getInstance().setFaceImageBytes(null);
            }

            // The "env" string map overwrites static AppConfig fields; a key missing from the map
            // sets its field to null.
            HashMap<String, String> appMap = (HashMap<String, String>) response.getHeaders().get("env");

            AppConfig.jalvoLiaToken = appMap.get("jalvoLiaToken");
            AppConfig.jalvoLiaPublicKey = appMap.get("jalvoLiaPublicKey");
            AppConfig.jalvoLiaProductionKey = appMap.get("jalvoLiaProductionKey");

            AppConfig.qbAppId = appMap.get("qbAppId");
            AppConfig.qbAuthKey = appMap.get("qbAuthKey");
            AppConfig.qbAuthSecret = appMap.get("qbAuthSecret");
            AppConfig.qbAccountKey = appMap.get("qbAccountKey");
            AppConfig.qbApiEndpoint = appMap.get("qbApiEndpoint");
            AppConfig.qbChatEndpoint = appMap.get("qbChatEndpoint");

            // Runs only after a successful load, so the lookup sees fresh contacts.
            checkContactVerified();
        } else {
            showErrorCode(response.getStatus(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * Looks up the current contact in the refreshed profile by phone text or email address. If it
     * is not found, a removal dialog returns to VerificationFragment. If it is found and already
     * enabled or verified, one entry is popped and no code is needed. If it is found but
     * unconfirmed, the screen stays.
     */
    private void checkContactVerified() {
        if (phone != null) {
            boolean exists = false;
            boolean confirmed = false;
            for (ConsentFlag userPhone : UserProfile.getInstance().getDocumentEntries()) {
                if (userPhone.getText().equals(phone.getText())) {
                    exists = true;
                    confirmed = userPhone.isEnabled();
                    // The first match wins, so later entries with the same text are ignored.
                    break;
                }
            }

            if (!exists) {
                showDialog(getString(StringIds.phone_removed), this::onPhoneUnverifiedOk);
            } else if (confirmed) {
                // A plain pop removes only this fragment, unlike the named pops elsewhere.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } else if (email != null) {
            boolean exists = false;
            boolean confirmed = false;
            for (Contact userEmail : UserProfile.getInstance().getContacts()) {
                if (userEmail.getEmail().equals(email.getEmail())) {
                    exists = true;
                    confirmed = userEmail.isVerified();
                    break;
                }
            }

            if (!exists) {
                showDialog(getString(StringIds.email_removed), this::onEmailUnverifiedOk);
            } else if (confirmed) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Sets the activity loading state, then returns to VerificationFragment.
     */
    private void onEmailUnverifiedOk(DialogInterface dialog, int id) {
        setActivityLoading(true);
        getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
    }

    private void onPhoneUnverifiedOk(DialogInterface dialog, int id) {
        setActivityLoading(true);
        getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
    }

    /**
     * No local check here, because nothing typed is sent.
     */
    private void onResendClicked(View view) {
        setActivityLoading(true);
        if (phone != null) {
            resendPhoneCode();
        } else if (email != null) {
            resendEmailCode();
        }
    }

    /**
     * The input is trimmed, so surrounding spaces do not fail activation; handleEmailResponse
     * dismisses the dialog shown here.
     */
    private void sendEmailCode() {
        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(getActivity()).activateEmail(email.getEmail(), codeInput.getText().toString().trim(), this::handleEmailResponse);
    }

    private void sendPhoneCode() {
        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(getActivity()).activatePhone(phone.getText(), codeInput.getText().toString().trim(), this::handlePhoneResponse);
    }

    /**
     * handleProfileLoaded dismisses this dialog on either outcome.
     */
    private void loadProfile() {
        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(getActivity()).getUser(this::handleProfileLoaded);
    }

    private void resendEmailCode() {
        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(getActivity()).resendEmailCode(email.getEmail(), this::handleEmailCheckResponse);
    }

    private void resendPhoneCode() {
        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(getActivity()).resendPhoneCode(phone.getText(), this::handlePhoneCheckResponse);
    }

    /**
     * Trimmed text must pass isSixDigitCode. On failure the field is cleared, the invalid code
     * message is shown, and false stops the submit before any request.
     */
    private boolean validateCodeInput() {
        if (!InputValidator.isSixDigitCode(codeInput.getText().toString().trim())) {
            codeInput.setText("");
            showMessage(getResources().getString(StringIds.invalid_code));
            return false;
        }
        return true;
    }

    /**
     * Pops only the top entry.
     */
    private void popBackStack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
