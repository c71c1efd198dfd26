/*
 * Collects a phone number or, in email mode, an email address, sends it to the server to get a
 * verification code, and then routes to the next verification screen. Every onResume fetches the
 * user profile, copies it into the UserProfile singleton and static AppConfig fields, and may move
 * on at once when verified entries already exist. A submit first validates and normalises the
 * input in validateInput, which leaves the phone result in phoneNumber for sendPhoneCode. Routing
 * after a fetch checks document entries, then contacts, then opens the final setup screen,
 * finishes the flow, or opens a new copy of this fragment in email mode.
 */
package app.flow;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalnevel.sdk.unicredit.fragments.JalnevelBaseFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Iterator;

import api.AppPreferences;
import api.JalnevelApi;
import api.ProgressDialogManager;
import app.country.Contact;
import app.country.ApiResponse;
import app.country.ConsentFlag;
import app.country.UserProfile;
import app.res.IdRes;
import app.res.LayoutIds;
import app.res.StringIds;
import app.util.AppConfig;
import app.util.InputValidator;

public class PhoneVerificationFragment extends JalnevelBaseFragment {
    /**
     * flowId and operationId are only forwarded, under setter names such as setFirstName and
     * setLastName, setPersonId and setSessionToken, or setUserId and setContact.
     */
    public String flowId;
    /**
     * Shows the steps bar at step 5 and is forwarded as the onboarding or registered flag;
     * together with skipDocument it decides whether proceedToNext opens the final setup screen.
     */
    public boolean showSteps;
    /**
     * Switches the texts, input type, validation, send call and profile routing between email and
     * phone.
     */
    public boolean useEmail;
    public boolean skipDocument;
    public TextInputEditText phoneInput;
    /**
     * Digits without any plus sign, written by validateInput and read by sendPhoneCode; it holds
     * the last validated value until validateInput runs again.
     */
    public String phoneNumber;
    public String operationId;

    public PhoneVerificationFragment() {
    }

    @Override
    public void onOptionalHook() {
        this.cancelSetup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inBackground = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_contact_verification, container, false);
        StepsLayout stepsLayout = (StepsLayout)view.findViewById(IdRes.steps_layout);
        if (this.showSteps) {
            stepsLayout.setStep(5, false);
        } else {
            stepsLayout.setVisibility(View.GONE);
        }

        TextView welcomeTitle = (TextView)view.findViewById(IdRes.title_text);
        TextView welcomeMsg = (TextView)view.findViewById(IdRes.message_text);
        TextInputLayout tilPhoneNumber = (TextInputLayout)view.findViewById(IdRes.input_layout);
        this.phoneInput = (TextInputEditText)view.findViewById(IdRes.input_edit_text);
        this.phoneInput.setOnFocusChangeListener(this.getFocusChangeListener());
        if (this.useEmail) {
            welcomeTitle.setText(this.getString(StringIds.email_title));
            welcomeMsg.setText(this.getString(StringIds.email_message));
            tilPhoneNumber.setHint(this.getString(StringIds.email_hint));
            this.phoneInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            welcomeTitle.setText(this.getString(StringIds.phone_title));
            welcomeMsg.setText(this.getString(StringIds.phone_message));
            tilPhoneNumber.setHint(this.getString(StringIds.phone_hint));
            this.phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
            // The plus sign and dial code are filled in only when the field is empty and a dial
            // code is known, so text already in the view is kept; with dial code 44 the field
            // starts as +44.
            if (this.phoneInput.getText().toString().isEmpty() && !UserProfile.getInstance().getCheckInfo().getCountry().getDialCode().isEmpty()) {
                this.phoneInput.setText(String.format("+%s", UserProfile.getInstance().getCheckInfo().getCountry().getDialCode()));
            }
        }

        Button btnContinue = (Button)view.findViewById(IdRes.continue_button);
        Button btnCancel = (Button)view.findViewById(IdRes.cancel_button);
        btnContinue.setOnClickListener((v) -> {
            this.onContinueClicked(v);
        });
        btnCancel.setOnClickListener((v) -> {
            this.onCancelClicked(v);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.loadProfile();
    }

    private void onContinueClicked(View view) {
        this.submitInput();
    }

    private void onCancelClicked(View view) {
        this.cancelSetup();
    }

    private void cancelSetup() {
        // There is no settings branch here: cancelling always runs finishFlow and then ends the
        // flow with USER_CANCELED.
        this.finishFlow();
        this.finishWithSetupProfile(IdentificationEnums.ResultCode.USER_CANCELED, null, null, null, false, true);
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setShowSteps(boolean showSteps) {
        this.showSteps = showSteps;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setUseEmail(boolean useEmail) {
        this.useEmail = useEmail;
    }

    public void setSkipDocument(boolean skipDocument) {
        this.skipDocument = skipDocument;
    }

    /**
     * Shows a message and returns false for invalid input. The email path checks the raw,
     * untrimmed text; the phone path also rewrites phoneNumber as a side effect.
     */
    public final boolean validateInput() {
        if (this.useEmail) {
            String emailAddress = this.phoneInput.getText().toString();
            if (!InputValidator.isValidEmail(emailAddress)) {
                this.showMessage(this.getString(StringIds.invalid_email));
                return false;
            }
        } else {
            this.phoneNumber = this.phoneInput.getText().toString().trim();
            String countryCode = UserProfile.getInstance().getCheckInfo().getCountry().getDialCode();
            // replace removes every plus sign, not only a leading one; spaces and other characters
            // stay in place and reach isValidNumericCode.
            this.phoneNumber = this.phoneNumber.replace("+", "");
            // Drop a leading zero that follows the country code
            if (!countryCode.isEmpty() && this.phoneNumber.startsWith(countryCode)) {
                // Example with dial code 44: +4407700900123 becomes 4407700900123, then
                // 07700900123, then 7700900123, and finally 447700900123. Only one zero is
                // dropped, and a number not starting with the dial code keeps its digits as typed.
                this.phoneNumber = this.phoneNumber.substring(countryCode.length());
                if (this.phoneNumber.startsWith("0")) {
                    this.phoneNumber = this.phoneNumber.substring(1);
                }

                this.phoneNumber = String.format("%s%s", countryCode, this.phoneNumber);
            }

            boolean isValid = InputValidator.isValidNumericCode(this.phoneNumber);
            if (!isValid) {
                this.showMessage(this.getResources().getString(StringIds.invalid_phone));
                return false;
            }
        }

        return true;
    }

    private void submitInput() {
        this.setActivityLoading(true);
        // The same useEmail test as in validateInput, so phoneNumber has just been normalised when
        // sendPhoneCode reads it.
        if (this.validateInput()) {
            if (this.useEmail) {
                this.sendEmailCode();
            } else {
                this.sendPhoneCode();
            }
        }

    }

    private void sendEmailCode() {
        ProgressDialogManager.getInstance().show();
        // The email goes out as typed and untrimmed, the same text that was validated.
        JalnevelApi.getInstance(this.getActivity()).addEmail(this.phoneInput.getText().toString(), (response) -> {
            this.handleSendCodeResult(response);
        });
    }

    private void sendPhoneCode() {
        // The plus sign is added back here; this exact string goes to the result handler and, on
        // success, into the document entries.
        String phoneNumberToCheck = String.format("+%s", this.phoneNumber);
        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(this.getActivity()).addPhone(phoneNumberToCheck, (response) -> {
            this.handleCodeVerified(phoneNumberToCheck, response);
        });
    }

    /**
     * Handles the addEmail response. On CODE204 the typed text is added as a contact and the
     * code-entry screen opens for the last element of the contacts list; CODE434 shows a rejection
     * message and keeps the form.
     */
    private void handleSendCodeResult(ApiResponse apiResponse) {
        ProgressDialogManager.getInstance().dismiss();
        PhoneNumberFragment fragmentVerificationType;
        if (apiResponse.getStatus() == ApiResponse.ApiStatus.CODE204) {
            UserProfile.getInstance().addContactText(this.phoneInput.getText().toString());
            fragmentVerificationType = new PhoneNumberFragment();
            fragmentVerificationType.setFirstName(this.flowId);
            fragmentVerificationType.setLastName(this.operationId);
            fragmentVerificationType.setOnboarding(this.showSteps);
            fragmentVerificationType.setFinalStep(this.skipDocument);
            fragmentVerificationType.setContact((Contact)UserProfile.getInstance().getContacts().get(UserProfile.getInstance().getContacts().size() - 1));
            this.showFragment(fragmentVerificationType);
        } else if (apiResponse.getStatus() == ApiResponse.ApiStatus.CODE434) {
            this.showMessage(this.getString(StringIds.email_not_accepted));
        } else {
            this.showErrorCode(apiResponse.getStatus(), "SETUP_PROFILE_RESULT", false, false);
        }

    }

    /**
     * Handles the addPhone response, with phoneNumber being the plus-prefixed string from
     * sendPhoneCode. On CODE204 it is added as a document entry and the last document entry, cast
     * to ConsentFlag, goes to setPhone; CODE435 shows a rejection message.
     */
    private void handleCodeVerified(String phoneNumber, ApiResponse result) {
        ProgressDialogManager.getInstance().dismiss();
        PhoneNumberFragment fragmentVerificationType;
        if (result.getStatus() == ApiResponse.ApiStatus.CODE204) {
            UserProfile.getInstance().addDocumentText(phoneNumber);
            fragmentVerificationType = new PhoneNumberFragment();
            fragmentVerificationType.setFirstName(this.flowId);
            fragmentVerificationType.setLastName(this.operationId);
            fragmentVerificationType.setPhone((ConsentFlag)UserProfile.getInstance().getDocumentEntries().get(UserProfile.getInstance().getDocumentEntries().size() - 1));
            fragmentVerificationType.setOnboarding(this.showSteps);
            fragmentVerificationType.setFinalStep(this.skipDocument);
            this.showFragment(fragmentVerificationType);
        } else if (result.getStatus() == ApiResponse.ApiStatus.CODE435) {
            this.showMessage(this.getResources().getString(StringIds.phone_not_accepted));
        } else {
            this.showErrorCode(result.getStatus(), "SETUP_PROFILE_RESULT", false, false);
        }

    }

    private void loadProfile() {
        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(this.getActivity()).getUser((response) -> {
            this.handleProfileLoaded(response);
        });
    }

    /**
     * Only CODE200 is acted on; any other status just dismisses the dialog and leaves the form
     * usable.
     */
    private void handleProfileLoaded(ApiResponse userResponse) {
        ProgressDialogManager.getInstance().dismiss();
        if (userResponse.getStatus() == ApiResponse.ApiStatus.CODE200) {
            // The fetched profile comes in the user header, and its fields are copied one by one
            // into the shared UserProfile singleton that the routing below and later screens read.
            UserProfile count = (UserProfile)userResponse.getHeaders().get("user");
            UserProfile.getInstance().setSalutation(count.getSalutation());
            UserProfile.getInstance().setPatronymic(count.getPatronymic());
            UserProfile.getInstance().setGender(count.getGender());
            UserProfile.getInstance().setBirthCountry(count.getBirthCountry());
            UserProfile.getInstance().setCity(count.getCity());
            UserProfile.getInstance().setDistrict(count.getDistrict());
            UserProfile.getInstance().setDocumentEntries(count.getDocumentEntries());
            UserProfile.getInstance().setContacts(count.getContacts());
            UserProfile.getInstance().setVerificationStatus(count.getVerificationStatus());
            UserProfile.getInstance().setStreet(count.getStreet());
            UserProfile.getInstance().setPostalCode(count.getPostalCode());
            UserProfile.getInstance().setCheckInfo(count.getCheckInfo());
            UserProfile.getInstance().setConsentGiven(count.isConsentGiven());
            UserProfile.getInstance().setPhoneVerified(count.isPhoneVerified());
            // Each of the three image indexes is compared with the cached one; on a change the
            // index is updated and one cached byte array is set to null, while equal indexes keep
            // the cached bytes.
            if (UserProfile.getInstance().getProfileImageIndex() != count.getProfileImageIndex()) {
                UserProfile.getInstance().setProfileImageIndex(count.getProfileImageIndex());
                UserProfile.getInstance().setSignatureBytes(null);
            }

            if (UserProfile.getInstance().getFrontImageIndex() != count.getFrontImageIndex()) {
                UserProfile.getInstance().setFrontImageIndex(count.getFrontImageIndex());
                UserProfile.getInstance().setBackImageBytes(null);
            }

            if (UserProfile.getInstance().getBackImageIndex() != count.getBackImageIndex()) {
                UserProfile.getInstance().setBackImageIndex(count.getBackImageIndex());
                UserProfile.getInstance().setFaceImageBytes(null);
            }

            // Values from the env header overwrite the static AppConfig fields on every fetch; a
            // key missing from the map gives null.
            HashMap envPlugin = (HashMap)userResponse.getHeaders().get("env");
            AppConfig.jalvoLiaToken = (String)envPlugin.get("jalvoLiaToken");
            AppConfig.jalvoLiaPublicKey = (String)envPlugin.get("jalvoLiaPublicKey");
            AppConfig.jalvoLiaProductionKey = (String)envPlugin.get("jalvoLiaProductionKey");
            AppConfig.qbAppId = (String)envPlugin.get("qbAppId");
            AppConfig.qbAuthKey = (String)envPlugin.get("qbAuthKey");
            AppConfig.qbAuthSecret = (String)envPlugin.get("qbAuthSecret");
            AppConfig.qbAccountKey = (String)envPlugin.get("qbAccountKey");
            AppConfig.qbApiEndpoint = (String)envPlugin.get("qbApiEndpoint");
            AppConfig.qbChatEndpoint = (String)envPlugin.get("qbChatEndpoint");
            // Email mode skips the document check and goes straight to contacts.
            if (this.useEmail) {
                this.proceedToNext();
            } else {
                this.proceedWithDocuments();
            }
        }

    }

    /**
     * Continues to the contact check once any document entry is verified. With none verified, a
     * single entry opens code entry for it and several open the selection screen; an empty list
     * does nothing and keeps the phone form. Example: [unverified, verified] continues,
     * [unverified] opens code entry, [unverified, unverified] opens selection.
     */
    private void proceedWithDocuments() {
        if (UserProfile.getInstance().getDocumentEntries().size() >= 1) {
            Iterator iterator = UserProfile.getInstance().getDocumentEntries().iterator();

            ConsentFlag document;
            // The loop ends either through the return, when the iterator runs out, or by reaching
            // a verified entry.
            do {
                if (!iterator.hasNext()) {
                    if (UserProfile.getInstance().getDocumentEntries().size() == 1) {
                        PhoneNumberFragment fragmentVerificationType = new PhoneNumberFragment();
                        fragmentVerificationType.setOnboarding(this.showSteps);
                        fragmentVerificationType.setPhone((ConsentFlag)UserProfile.getInstance().getDocumentEntries().get(0));
                        fragmentVerificationType.setFirstName(this.flowId);
                        fragmentVerificationType.setLastName(this.operationId);
                        fragmentVerificationType.setFinalStep(this.skipDocument);
                        this.showFragment(fragmentVerificationType);
                    } else {
                        SelectionFragment fragmentSelectDocument = new SelectionFragment();
                        fragmentSelectDocument.setRegistered(this.showSteps);
                        fragmentSelectDocument.setPersonId(this.flowId);
                        fragmentSelectDocument.setSessionToken(this.operationId);
                        fragmentSelectDocument.setStandalone(this.skipDocument);
                        this.showFragment(fragmentSelectDocument);
                    }

                    return;
                }

                document = (ConsentFlag)iterator.next();
            } while(!document.isVerified());

            this.proceedToNext();
        }

    }

    /**
     * Same search over contacts: the first verified contact ends this step; with none verified, a
     * single contact opens code entry for it and several open the selection screen.
     */
    private void proceedToNext() {
        if (UserProfile.getInstance().getContacts().size() >= 1) {
            Iterator iterator = UserProfile.getInstance().getContacts().iterator();

            Contact contact;
            do {
                if (!iterator.hasNext()) {
                    if (UserProfile.getInstance().getContacts().size() == 1) {
                        PhoneNumberFragment fragmentVerificationType = new PhoneNumberFragment();
                        fragmentVerificationType.setOnboarding(this.showSteps);
                        fragmentVerificationType.setFirstName(this.flowId);
                        fragmentVerificationType.setLastName(this.operationId);
                        fragmentVerificationType.setContact((Contact)UserProfile.getInstance().getContacts().get(0));
                        fragmentVerificationType.setFinalStep(this.skipDocument);
                        this.showFragment(fragmentVerificationType);
                    } else {
                        SelectionFragment fragmentSelectDocument = new SelectionFragment();
                        fragmentSelectDocument.setRegistered(this.showSteps);
                        fragmentSelectDocument.setPersonId(this.flowId);
                        fragmentSelectDocument.setSessionToken(this.operationId);
                        // Unlike the document branch, the selection screen is put into document
                        // mode here.
                        fragmentSelectDocument.setDocumentMode(true);
                        fragmentSelectDocument.setStandalone(this.skipDocument);
                        this.showFragment(fragmentSelectDocument);
                    }

                    return;
                }

                contact = (Contact)iterator.next();
            } while(!contact.isVerified());

            // Both showSteps and skipDocument must be set to open the final setup screen;
            // otherwise sign-up is saved and the flow finishes OK with flowId, operationId and the
            // postal code.
            if (this.showSteps && this.skipDocument) {
                this.openFinalStep();
            } else {
                AppPreferences.getInstance(this.requireContext()).setSignedUp(true);
                this.finishWithSetupProfile(IdentificationEnums.ResultCode.OK, this.flowId, this.operationId, UserProfile.getInstance().getPostalCode(), true, false);
            }
        } else if (!this.useEmail) {
            PhoneVerificationFragment fragmentPhoneVerification = new PhoneVerificationFragment();
            fragmentPhoneVerification.setFlowId(this.flowId);
            fragmentPhoneVerification.setOperationId(this.operationId);
            fragmentPhoneVerification.setShowSteps(this.showSteps);
            fragmentPhoneVerification.setSkipDocument(this.skipDocument);
            fragmentPhoneVerification.setUseEmail(true);
            this.showFragment(fragmentPhoneVerification);
        }

    }

    /**
     * Opens the final setup screen, passing flowId as user id and operationId as contact.
     */
    private void openFinalStep() {
        SetupProfileFragment fragmentSetupProfile = new SetupProfileFragment();
        fragmentSetupProfile.setUserId(this.flowId);
        fragmentSetupProfile.setContact(this.operationId);
        fragmentSetupProfile.setShowSteps(this.showSteps);
        this.showFragment(fragmentSetupProfile);
    }
}
