/*
 * Checks a six-digit code sent either to a phone (when registeredPhone is set) or to an email
 * contact (otherwise), then chooses where the flow goes next. Every onResume reloads the user
 * through getUser. handleProfileResponse copies the result into the UserProfile singleton and
 * AppConfig, then routes through selectExistingPhone or proceedToNextStep. Verify sends the code
 * with activatePhone or activateEmail, resend asks for a new code, and the edit button opens a
 * dialog to replace the phone or add an email. The progress dialog is shown before each API call
 * and dismissed first in each handler. Many paths end in finishWithSetupProfile with OK or
 * USER_CANCELED.
 */
package app.flow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;

import api.JalnevelApi;
import api.AppPreferences;
import api.ProgressDialogManager;
import app.country.ApiResponse;
import app.country.Contact;
import app.country.ConsentFlag;
import app.country.UserProfile;
import app.util.AppConfig;
import app.util.InputValidator;

import java.util.HashMap;
import java.util.Iterator;

public class PhoneNumberFragment extends BaseFragment {

    /**
     * Despite its name, this field holds the verification code typed into input_code.
     */
    public EditText phoneInput;
    public TextView statusText;
    public String firstName, lastName;
    public boolean onboarding, finalStep;
    /**
     * contact is the email target when registeredPhone is null. onCreateView reads
     * contact.getEmail() in that case, so one of contact or registeredPhone must be set before the
     * view is created.
     */
    public Contact contact;
    /**
     * A non-null value selects phone mode in every branch of this class. It is later replaced by
     * the matching entry from the profile's document list, in handlePhoneCodeResponse and
     * selectExistingPhone.
     */
    public ConsentFlag registeredPhone;

    public void setFinalStep(boolean finalStep) {
        this.finalStep = finalStep;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setPhone(ConsentFlag phone) {
        this.registeredPhone = phone;
    }

    public void setOnboarding(boolean onboarding) {
        this.onboarding = onboarding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inBackground = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(res.LayoutIds.fragment_phone_number, container, false);

        StepsLayout stepsLayout = rootView.findViewById(res.ViewIds.steps);
        if (onboarding) {
            stepsLayout.setStep(5, false);
        } else {
            stepsLayout.setVisibility(View.GONE);
        }

        statusText = rootView.findViewById(res.ViewIds.status);
        TextView instructionsText = rootView.findViewById(res.ViewIds.instructions);

        // The status line names the phone or the email the code went to, and the instructions
        // follow the same mode.
        if (registeredPhone != null) {
            statusText.setText(String.format(getResources().
                    getString(res.StringIds.code_sent_to_phone), registeredPhone.getText()));
            instructionsText.setText(getString(res.StringIds.phone_instructions));
        } else {
            statusText.setText(String.format(getResources().
                    getString(res.StringIds.code_sent_to_email), contact.getEmail()));
            instructionsText.setText(getString(res.StringIds.email_instructions));
        }

        phoneInput = rootView.findViewById(res.ViewIds.input_code);
        phoneInput.setOnFocusChangeListener(getFocusChangeListener());

        Button submitBtn = rootView.findViewById(res.ViewIds.verify_btn);
        Button resendBtn = rootView.findViewById(res.ViewIds.resend_btn);
        Button editPhoneBtn = rootView.findViewById(res.ViewIds.edit_phone_btn);
        Button cancelBtn = rootView.findViewById(res.ViewIds.cancel_btn);

        submitBtn.setOnClickListener(this::onSubmitClicked);
        resendBtn.setOnClickListener(this::onResendClicked);
        editPhoneBtn.setOnClickListener(this::onEditPhoneButtonClicked);
        cancelBtn.setOnClickListener(this::onCancelButtonClicked);

        return rootView;
    }

    private void onSubmitClicked(View view) {
        submitPhone();
    }

    @Override
    public void onOptionalHook() {
        onCancelClicked();
    }

    private void onCancelButtonClicked(View view) {
        onCancelClicked();
    }

    private void onEditPhoneButtonClicked(View view) {
        onEditPhoneClicked();
    }

    private void onResendClicked(View view) {
        resendVerificationCode();
    }

    /**
     * The method is static, so the lambda passes the dialog in explicitly. The DialogInterface and
     * button index are ignored.
     */
    private static void dismissAddPhoneDialog(AlertDialog dialog, DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }

    /**
     * Builds a single-line phone-type input limited to 120 characters and prefilled with "+" and
     * the dial code. The cursor is placed at the end of the text, and confirming hands the text to
     * onPhoneInputConfirmed.
     */
    private void showEditPhoneDialog() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        final EditText input = new EditText(getActivity());
        input.setHint(res.StringIds.phone_hint);
        input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(120) });
        input.setLayoutParams(params);
        input.setSingleLine();
        input.setInputType(InputType.TYPE_CLASS_PHONE);

        if (!UserProfile.getInstance().getCheckInfo().getCountry().getDialCode().isEmpty()) {
            input.setText(String.format("+%s", UserProfile.getInstance().getCheckInfo()
                    .getCountry().getDialCode()));
        }

        input.setSelection(input.getText().length());

        final AlertDialog alertDialog = new AlertDialog.Builder
                (getActivity(), res.StyleRes.dialog_theme).create();

        alertDialog.setTitle(getResources().getString(res.StringIds.dialog_title));
        alertDialog.setMessage(getResources().getString(res.StringIds.edit_phone_message));

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().
                getString(res.StringIds.confirm), (dialogInterface, i) ->
                onPhoneInputConfirmed(input, dialogInterface, i));

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().
                getString(res.StringIds.cancel), (dialogInterface, i) ->
                dismissEditPhoneDialog(alertDialog, dialogInterface, i));

        // Converts 20 dp to pixels for the left and right padding of the dialog view. At a density
        // of 2.0 this gives 40 px.
        int padding = (int)(20 * getResources().getDisplayMetrics().density);

        alertDialog.setView(input, padding, 0, padding, 0);
        alertDialog.show();
    }

    /**
     * Phone mode opens the phone dialog. Email mode opens showAddPhoneDialog, which collects an
     * email address.
     */
    private void onEditPhoneClicked() {
        setActivityLoading(true);

        if (registeredPhone != null) {
            showEditPhoneDialog();
        } else {
            showAddPhoneDialog();
        }
    }

    private void onNoPhoneOk(DialogInterface dialogInterface, int i) {
        finishWithOk();
    }

    /**
     * Only CODE200 is handled. Any other status only dismisses the progress dialog and leaves the
     * screen as it is.
     */
    private void handleProfileResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            // The "user" and "env" header values are cast without checks. A missing key yields
            // null, and the field reads that follow would then throw.
            UserProfile user = (UserProfile) response.getHeaders().get("user");

            UserProfile.getInstance().setSalutation(user.getSalutation());
            UserProfile.getInstance().setPatronymic(user.getPatronymic());
            UserProfile.getInstance().setGender(user.getGender());
            UserProfile.getInstance().setBirthCountry(user.getBirthCountry());
            UserProfile.getInstance().setCity(user.getCity());
            UserProfile.getInstance().setDistrict(user.getDistrict());
            UserProfile.getInstance().setDocumentEntries(user.getDocumentEntries());
            UserProfile.getInstance().setContacts(user.getContacts());
            UserProfile.getInstance().setVerificationStatus(user.getVerificationStatus());
            UserProfile.getInstance().setStreet(user.getStreet());
            UserProfile.getInstance().setPostalCode(user.getPostalCode());
            UserProfile.getInstance().setCheckInfo(user.getCheckInfo());
            UserProfile.getInstance().setConsentGiven(user.isConsentGiven());
            UserProfile.getInstance().setPhoneVerified(user.isPhoneVerified());

            // Each of the three indexes is replaced only when it differs from the stored one. When
            // it is replaced, the byte field set next to it is cleared to null, and equal indexes
            // leave the bytes untouched.
            if (UserProfile.getInstance().getProfileImageIndex() != user.getProfileImageIndex()) {
                UserProfile.getInstance().setProfileImageIndex(user.getProfileImageIndex());
                UserProfile.getInstance().setSignatureBytes(null);
            }

            if (UserProfile.getInstance().getFrontImageIndex() != user.getFrontImageIndex()) {
                UserProfile.getInstance().setFrontImageIndex(user.getFrontImageIndex());
                UserProfile.getInstance().setBackImageBytes(null);
            }

            if (UserProfile.getInstance().getBackImageIndex() != user.getBackImageIndex()) {
                UserProfile.getInstance().setBackImageIndex(user.getBackImageIndex());
                UserProfile.getInstance().setFaceImageBytes(null);
            }

            // The values are copied into static AppConfig fields, so they apply app-wide. A key
            // absent from the map stores null.
            HashMap<String, String> envStrings = (HashMap<String, String>) response.getHeaders().get("env");
            AppConfig.jalvoLiaToken = envStrings.get("jalvoLiaToken");
            AppConfig.jalvoLiaPublicKey = envStrings.get("jalvoLiaPublicKey");
            AppConfig.jalvoLiaProductionKey = envStrings.get("jalvoLiaProductionKey");

            AppConfig.qbAppId = envStrings.get("qbAppId");
            AppConfig.qbAuthKey = envStrings.get("qbAuthKey");
            AppConfig.qbAuthSecret = envStrings.get("qbAuthSecret");
            AppConfig.qbAccountKey = envStrings.get("qbAccountKey");
            AppConfig.qbApiEndpoint = envStrings.get("qbApiEndpoint");
            AppConfig.qbChatEndpoint = envStrings.get("qbChatEndpoint");

            // Phone mode first matches registeredPhone against the refreshed document list,
            // because the refresh replaced the profile's entries.
            if (registeredPhone != null) {
                selectExistingPhone();
            } else {
                proceedToNextStep();
            }
        }
    }

    /**
     * Prompts for an email address with an email input type and a 120-character limit. Confirming
     * passes the trimmed text through onNewPhoneEntered to addEmail.
     */
    private void showAddPhoneDialog() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        final EditText input = new EditText(getActivity());
        input.setHint(res.StringIds.email_hint);
        input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(120) });
        input.setLayoutParams(params);
        input.setSingleLine();
        input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        final AlertDialog alertDialog = new AlertDialog.Builder
                (getActivity(), res.StyleRes.dialog_theme).create();

        alertDialog.setTitle(getResources().getString(res.StringIds.dialog_title));
        alertDialog.setMessage(getResources().getString(res.StringIds.add_email_message));

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().
                getString(res.StringIds.confirm), (dialogInterface, i) ->
                onNewPhoneEntered(input, dialogInterface, i));

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString
                (res.StringIds.cancel), (dialogInterface, i) ->
                dismissAddPhoneDialog(alertDialog, dialogInterface, i));

        int padding = (int)(20 * getResources().getDisplayMetrics().density);

        alertDialog.setView(input, padding, 0, padding, 0);
        alertDialog.show();
    }

    /**
     * Shown after activateEmail returns CODE436. It removes the current contact from the profile
     * and finishes with OK.
     */
    private void onConfirmDeleteContact(DialogInterface dialogInterface, int i) {
        UserProfile.getInstance().removeContact(contact);
        finishWithOk();
    }

    /**
     * Used after CODE437 from activatePhone or a phone resend. It removes registeredPhone from the
     * profile's documents, then finishes with OK.
     */
    private void onDeletePhoneConfirmed(DialogInterface dialogInterface, int i) {
        UserProfile.getInstance().removeDocument(registeredPhone);
        finishWithOk();
    }

    private void onNoContactDialogOk(DialogInterface dialogInterface, int i) {
        finishWithOk();
    }

    private void onDeleteContactConfirmed(DialogInterface dialogInterface, int i) {
        UserProfile.getInstance().removeContact(contact);
        finishWithOk();
    }

    /**
     * Reports OK with no names and no postal code, using the same trailing flags as the cancel
     * path.
     */
    private void finishWithOk() {
        finishWithSetupProfile(IdentificationEnums.ResultCode.OK, null,
                null, null, false, true);
    }

    /**
     * The profile reloads on every resume, including the first display. This screen can therefore
     * move on right away when the refreshed profile already has a verified contact or an enabled
     * phone.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserProfile();
    }

    /**
     * With an empty contact list, phone mode opens EmailEntryFragment and email mode shows
     * email_not_found and then finishes with OK. With contacts, a single verified one ends the
     * step. Otherwise phone mode opens a PhoneNumberFragment for the only contact, or
     * EmailSelectionFragment when there are several. Email mode stays on this screen if its email
     * is still listed.
     */
    private void proceedToNextStep() {
        if (UserProfile.getInstance().getContacts().size() >= 1) {

            boolean skipPhone = false;

            for (Iterator<Contact> iterator = UserProfile.getInstance().
                    getContacts().iterator(); iterator.hasNext();) {
                Contact updatedContact = iterator.next();
                if (updatedContact.isVerified()) {
                    skipPhone = true;
                    break;
                }
            }

            if (skipPhone) {
                // Completion is opened only when both onboarding and finalStep are set. Otherwise
                // the app is marked signed up and finishes with OK, passing the names and the
                // profile's postal code.
                if (onboarding && finalStep) {
                    openCompletionScreen();
                } else {
                    AppPreferences.getInstance(requireContext()).setSignedUp(true);
                    finishWithSetupProfile(IdentificationEnums.ResultCode.OK, firstName,
                            lastName, UserProfile.getInstance().getPostalCode(), true, false);
                }
                return;
            }

            if (registeredPhone != null) {
                if (UserProfile.getInstance().getContacts().size() == 1) {
                    PhoneNumberFragment phoneNumberFragment = new PhoneNumberFragment();
                    phoneNumberFragment.setOnboarding(onboarding);
                    phoneNumberFragment.setFirstName(firstName);
                    phoneNumberFragment.setLastName(lastName);
                    // The next fragment gets no phone, so it runs in email mode for the single
                    // listed contact.
                    phoneNumberFragment.setContact(UserProfile.getInstance().getContacts().get(0));
                    phoneNumberFragment.setFinalStep(finalStep);
                    showFragment(phoneNumberFragment);
                    return;
                }

                EmailSelectionFragment emailSelectionFragment = new EmailSelectionFragment();
                emailSelectionFragment.setOnboarding(onboarding);
                emailSelectionFragment.setFirstName(firstName);
                emailSelectionFragment.setLastName(lastName);
                emailSelectionFragment.setPhoneVerified(true);
                emailSelectionFragment.setFinalStep(finalStep);
                showFragment(emailSelectionFragment);
                return;
            }

            boolean containsContact = false;

            for (Iterator<Contact> iterator = UserProfile.getInstance().
                    getContacts().iterator(); iterator.hasNext();) {
                Contact updatedContact = iterator.next();
                // Emails are compared exactly with equals, so a difference in case counts as not
                // found.
                if (contact.getEmail().equals(updatedContact.getEmail())) {
                    containsContact = true;
                    break;
                }
            }

            if (!containsContact) {
                showDialog(getResources().getString(res.StringIds.email_not_found), this::onNoContactDialogOk);
            }
            return;
        }

        if (registeredPhone != null) {
            EmailEntryFragment emailEntryFragment = new EmailEntryFragment();
            emailEntryFragment.setOnboarding(onboarding);
            emailEntryFragment.setFirstName(firstName);
            emailEntryFragment.setLastName(lastName);
            emailEntryFragment.setPhoneVerified(true);
            emailEntryFragment.setFinalStep(finalStep);
            showFragment(emailEntryFragment);
        } else {
            showDialog(getResources().getString(res.StringIds.email_not_found), this::onNoPhoneOk);
        }
    }

    /**
     * finishFlow is called before the input is checked, whatever the outcome. A rejected email
     * only shows invalid_email.
     */
    private void onNewPhoneEntered(EditText input, DialogInterface dialogInterface, int i) {
        finishFlow();

        String result = input.getText().toString().trim();

        if (!InputValidator.isValidEmail(result)) {
            showMessage(getString(res.StringIds.invalid_email));
        } else {
            submitNewPhone(result);
        }
    }

    private void submitNewPhone(String result) {
        ProgressDialogManager.getInstance().show();

        JalnevelApi.getInstance(getActivity()).addEmail(result, response -> handleNewPhoneResponse(result, response));
    }

    /**
     * On CODE204 the email is added to the profile, and the last contact in the list becomes the
     * current contact. The status line is updated so that later verify and resend calls use it.
     */
    private void handleNewPhoneResponse(String result, ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiResponse.ApiStatus.CODE204) {

            UserProfile.getInstance().addContactText(result);

            contact = UserProfile.getInstance().getContacts()
                    .get(UserProfile.getInstance().getContacts().size() - 1);

            statusText.setText(String.format(getString(res.StringIds.code_sent_to_email), contact.getEmail()));


            showMessage(getString(res.StringIds.email_added));

        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE434) {
            showMessage(getResources().getString(res.StringIds.email_rejected));
        } else {
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, false);
        }
    }

    /**
     * This applies the same normalisation as ContactRegistrationFragment.validateInputs. Example
     * with dial code "39": "+3906123" becomes "3906123", then "06123" and "6123", giving "396123".
     */
    public final void onPhoneInputConfirmed(EditText input, DialogInterface dialogInterface, int i) {
        finishFlow();

        String result = input.getText().toString().trim();
        String countryCode = UserProfile.getInstance().getCheckInfo().getCountry().getDialCode();

        result = result.replace("+", "");

        // Drop a leading trunk zero that follows the country code
        if (!countryCode.isEmpty() && result.startsWith(countryCode)) {
            result = result.substring(countryCode.length());

            if (result.startsWith("0")) {
                result = result.substring(1);
            }

            result = String.format("%s%s", countryCode, result);
        }

        if (!InputValidator.isValidNumericCode(result)) {
            showMessage(getString(res.StringIds.invalid_phone));
        } else {
            requestPhoneCode(result);
        }
    }

    private static void dismissEditPhoneDialog(AlertDialog dialog, DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }

    /**
     * The "+" is added back before sending. finalResult1 exists because result is reassigned, and
     * a lambda can only capture an effectively final variable.
     */
    private void requestPhoneCode(String result) {
        result = String.format("+%s", result);
        ProgressDialogManager.getInstance().show();
        final String finalResult1 = result;
        JalnevelApi.getInstance(getActivity()).addPhone(result, response -> handlePhoneCodeResponse(finalResult1, response));
    }

    /**
     * On CODE204 the new number is added, and the last document entry becomes registeredPhone. The
     * code field is not cleared, and CODE435 shows the phone rejection.
     */
    private void handlePhoneCodeResponse(String result, ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiResponse.ApiStatus.CODE204) {

            UserProfile.getInstance().addDocumentText(result);

            registeredPhone = UserProfile.getInstance().getDocumentEntries()
                    .get(UserProfile.getInstance().getDocumentEntries().size() - 1);

            statusText.setText(String.format(getResources().
                    getString(res.StringIds.code_sent_to_phone), registeredPhone.getText()));

            showMessage(getResources().getString(res.StringIds.phone_added));

        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE435) {
            showMessage(getResources().getString(res.StringIds.phone_rejected));
        } else {
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, false);
        }
    }

    /**
     * The code is validated first. Phone mode then verifies through activatePhone, and email mode
     * through activateEmail.
     */
    private void submitPhone() {
        setActivityLoading(true);
        if (validatePhoneInput()) {
            if (registeredPhone != null) {
                requestExistingPhoneCode();
            } else {
                requestNewContactCode();
            }
        }
    }

    private void requestNewContactCode() {
        ProgressDialogManager.getInstance().show();

        JalnevelApi.getInstance(getActivity()).activateEmail(contact.getEmail(), phoneInput.getText().toString(), this::handleContactCodeResponse);
    }

    private void requestExistingPhoneCode() {
        ProgressDialogManager.getInstance().show();

        // registeredPhone.getText() is sent with its "+" prefix, as stored by requestPhoneCode or
        // ContactRegistrationFragment.
        JalnevelApi.getInstance(getActivity()).activatePhone(registeredPhone.getText(), phoneInput.getText().toString(), this::handleExistingPhoneResponse);
    }

    private void onNoRegistrationOk(DialogInterface dialogInterface, int i) {
        finishWithOk();
    }

    /**
     * If any document entry is already enabled, the flow moves on through proceedToNextStep.
     * Otherwise the entry whose text equals registeredPhone is adopted, so a later
     * setEnabled(true) changes the object held by the profile. If no entry matches,
     * phone_not_found is shown and the flow finishes with OK.
     */
    private void selectExistingPhone() {
        if (UserProfile.getInstance().getDocumentEntries().size() >= 1) {

            for (Iterator<ConsentFlag> iterator = UserProfile.getInstance().
                    getDocumentEntries().iterator(); iterator.hasNext();) {
                ConsentFlag updatedContact = iterator.next();
                if (updatedContact.isEnabled()) {
                    proceedToNextStep();
                    return;
                }
            }
        }

        boolean containsPhone = false;

        for (Iterator<ConsentFlag> iterator = UserProfile.getInstance().
                getDocumentEntries().iterator(); iterator.hasNext();) {

            ConsentFlag updatedPhone = iterator.next();

            if (registeredPhone.getText().equals(updatedPhone.getText())) {
                containsPhone = true;
                registeredPhone = updatedPhone;
                break;
            }
        }

        if (containsPhone) {

            statusText.setText(String.format(getResources().
                    getString(res.StringIds.code_sent_to_phone), registeredPhone.getText()));
        } else {
            showDialog(getResources().getString(res.StringIds.phone_not_found), this::onNoRegistrationOk);
        }
    }

    /**
     * Passes firstName to setUserId, lastName to setContact and onboarding to setShowSteps.
     */
    private void openCompletionScreen() {
        SetupProfileFragment setupProfileFragment = new SetupProfileFragment();
        setupProfileFragment.setUserId(firstName);
        setupProfileFragment.setContact(lastName);
        setupProfileFragment.setShowSteps(onboarding);
        showFragment(setupProfileFragment);
    }

    /**
     * The request result is routed to handleProfileResponse, which dismisses the progress dialog
     * shown here.
     */
    private void loadUserProfile() {
        ProgressDialogManager.getInstance().show();

        JalnevelApi.getInstance(getActivity()).getUser(this::handleProfileResponse);
    }

    private void onCancelClicked() {
        finishFlow();
        finishWithSetupProfile(IdentificationEnums.ResultCode.USER_CANCELED,
                null, null, null, false, true);
    }

    /**
     * On CODE200 the contact is marked verified only in the local object, and the flow finishes or
     * opens completion. CODE432 and CODE448 clear the code field, and CODE436 offers to remove the
     * contact.
     */
    private void handleContactCodeResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            contact.setVerified(true);

            if (onboarding && finalStep) {
                openCompletionScreen();
            } else {
                AppPreferences.getInstance(requireContext()).setSignedUp(true);
                finishWithSetupProfile(IdentificationEnums.ResultCode.OK, firstName,
                        lastName, UserProfile.getInstance().getPostalCode(), true, false);
            }
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE432) {
            phoneInput.setText("");
            showMessage(getResources().getString(res.StringIds.invalid_code));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE436) {
            showDialog(getString(res.StringIds.email_not_found), this::onConfirmDeleteContact);
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE448) {
            phoneInput.setText("");
            showMessage(getResources().getString(res.StringIds.code_rejected));
        } else {
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, false);
        }
    }

    /**
     * On CODE204 the phone is enabled, and proceedToNextStep decides on the email step next.
     * CODE437 offers to remove the phone.
     */
    private void handleExistingPhoneResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiResponse.ApiStatus.CODE204) {
            registeredPhone.setEnabled(true);
            proceedToNextStep();
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE432) {
            phoneInput.setText("");
            showMessage(getResources().getString(res.StringIds.invalid_code));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE437) {
            showDialog(getString(res.StringIds.phone_not_found), this::onDeletePhoneConfirmed);
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE448) {
            phoneInput.setText("");
            showMessage(getResources().getString(res.StringIds.code_rejected));
        } else {
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, false);
        }
    }

    /**
     * A phone in phone mode gets resendPhoneCode, otherwise the contact email gets
     * resendEmailCode. Each response goes to the handler named in its lambda.
     */
    private void resendVerificationCode() {
        setActivityLoading(true);

        ProgressDialogManager.getInstance().show();

        if (registeredPhone != null) {
            JalnevelApi.getInstance(getActivity()).resendPhoneCode(registeredPhone.getText(), response -> handleDeletePhoneResponse(response));
        } else {
            JalnevelApi.getInstance(getActivity()).resendEmailCode(contact.getEmail(), response -> handleDeleteContactResponse(response));
        }
    }

    /**
     * On CODE204 the old code is cleared and code_resent is shown. CODE477 shows resend_rejected,
     * and any other status goes to showErrorCode.
     */
    private void handleDeletePhoneResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiResponse.ApiStatus.CODE204) {
            phoneInput.setText("");
            showMessage(getResources().getString(res.StringIds.code_resent));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE437) {
            showDialog(getString(res.StringIds.phone_not_found), this::onDeletePhoneConfirmed);
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE477) {
            showMessage(getResources().getString(res.StringIds.resend_rejected));
        } else {
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, false);
        }
    }

    /**
     * Only CODE204 and CODE436 are handled. Any other status only dismisses the progress dialog.
     */
    private void handleDeleteContactResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiResponse.ApiStatus.CODE204) {
            phoneInput.setText("");
            showMessage(getString(res.StringIds.code_resent));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE436) {
            showDialog(getString(res.StringIds.email_not_found), this::onDeleteContactConfirmed);
        }
    }

    /**
     * When InputValidator.isSixDigitCode rejects the text, the field is cleared and invalid_code
     * is shown, so no API call is made.
     */
    private boolean validatePhoneInput() {
        if (!InputValidator.isSixDigitCode(phoneInput.getText().toString())) {
            phoneInput.setText("");
            showMessage(getResources().getString(res.StringIds.invalid_code));

            return false;
        }

        return true;
    }
}
