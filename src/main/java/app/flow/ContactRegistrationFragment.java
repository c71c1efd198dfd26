/*
 * Collects a phone number and an email address, normalises and checks them, and submits both
 * through JalnevelApi.addContact. onCreateView fills the phone field from prefilledPhone or,
 * failing that, with "+" and the dial code from UserProfile's check info. Submitting runs
 * validateInputs, which stores the normalised digits in the phoneNumber field that
 * sendRegistration then reads, so validation must come before sending. On CODE204 the phone flag
 * and contact are added to the UserProfile singleton and a PhoneNumberFragment is shown with this
 * fragment's names and flags. Cancelling ends the flow with USER_CANCELED.
 */
package app.flow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import api.JalnevelApi;
import api.ProgressDialogManager;
import app.country.ApiResponse;
import app.country.Contact;
import app.country.ConsentFlag;
import app.country.UserProfile;
import app.util.InputValidator;

public class ContactRegistrationFragment extends BaseFragment {

    /**
     * phoneNumber is written only by validateInputs and holds digits without a leading "+".
     * finalStep has no setter here and is passed on unchanged to PhoneNumberFragment.
     */
    public String firstName, lastName, prefilledPhone, prefilledEmail, phoneNumber;
    public TextInputEditText phoneInput, emailInput;
    public boolean onboarding, finalStep;

    /**
     * onCreateView reads onboarding, prefilledPhone and prefilledEmail, so these setters must be
     * called before the view is created. Otherwise their values are not shown.
     */
    public void setOnboarding(boolean onboarding) {
        this.onboarding = onboarding;
    }

    public void setPrefilledPhone(String prefilledPhone) {
        this.prefilledPhone = prefilledPhone;
    }

    public void setPrefilledEmail(String prefilledEmail) {
        this.prefilledEmail = prefilledEmail;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inBackground = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(res.LayoutIds.fragment_contact_registration, container, false);

        StepsLayout stepsLayout = rootView.findViewById(res.ViewIds.steps);

        // In onboarding the steps layout shows step 5. Outside onboarding it is removed from the
        // layout with GONE.
        if (onboarding) {
            stepsLayout.setStep(5, false);
        } else {
            stepsLayout.setVisibility(View.GONE);
        }

        phoneInput = rootView.findViewById(res.ViewIds.input_phone);
        emailInput = rootView.findViewById(res.ViewIds.input_email);
        phoneInput.setOnFocusChangeListener(getFocusChangeListener());
        emailInput.setOnFocusChangeListener(getFocusChangeListener());

        TextInputLayout phoneLayout = rootView.findViewById(res.ViewIds.layout_input_phone);
        TextInputLayout emailLayout = rootView.findViewById(res.ViewIds.layout_input_email);

        phoneLayout.setHint(getResources().getString(res.StringIds.phone_label).toUpperCase());
        emailLayout.setHint(getResources().getString(res.StringIds.email_label).toUpperCase());

        // A non-empty prefilled phone wins. Null and empty are treated the same and fall through
        // to the dial-code default.
        if (prefilledPhone != null && !prefilledPhone.isEmpty()) {
            phoneInput.setText(prefilledPhone);
        } else {
            // The dial code is seeded only when the field is empty, so text already in the view is
            // kept. For example, dial code "44" gives "+44", and an empty dial code leaves the
            // field blank.
            if (phoneInput.getText().toString().isEmpty()) {
                if (!UserProfile.getInstance().getCheckInfo().getCountry().getDialCode().isEmpty()) {
                    phoneInput.setText(String.format("+%s", UserProfile.getInstance().getCheckInfo()
                            .getCountry().getDialCode()));
                }
            }
        }

        if (prefilledEmail != null && !prefilledEmail.isEmpty()) {
            emailInput.setText(prefilledEmail);
        }

        Button submitBtn = rootView.findViewById(res.ViewIds.submit_btn);
        Button cancelBtn = rootView.findViewById(res.ViewIds.cancel_btn);

        submitBtn.setOnClickListener(this::onSubmitButtonClicked);
        cancelBtn.setOnClickListener(this::onCancelButtonClicked);

        return rootView;
    }

    /**
     * The optional hook behaves exactly like the cancel button.
     */
    @Override
    public void onOptionalHook() {
        cancelRegistration();
    }

    /**
     * phoneNumber has already had its "+" removed by validateInputs, so it is added back here. The
     * phone flag starts disabled and the email contact is marked primary. The progress dialog
     * shown here is dismissed first thing in handleRegistrationResponse.
     */
    private void sendRegistration() {
        ConsentFlag phone = new ConsentFlag();
        phone.setEnabled(false);
        phone.setText(String.format("+%s", phoneNumber));

        Contact contact = new Contact();
        contact.setEmail(emailInput.getText().toString());
        contact.setPrimary(true);

        ProgressDialogManager.getInstance().show();

        JalnevelApi.getInstance(getActivity()).addContact(phone, contact, response -> handleRegistrationResponse(phone, contact, response));
    }

    private void onSubmitButtonClicked(View view) {
        submitForm();
    }

    /**
     * Only CODE204 updates the profile and moves on. CODE434 and CODE435 show the email or phone
     * rejection message, and any other status goes to showErrorCode.
     */
    public final void handleRegistrationResponse(ConsentFlag phone, Contact contact, ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiResponse.ApiStatus.CODE204) {
            UserProfile.getInstance().addDocument(phone);
            UserProfile.getInstance().addContact(contact);

            // The next screen gets the same phone flag object that was added to the profile, so it
            // works in phone mode.
            PhoneNumberFragment phoneNumberFragment = new PhoneNumberFragment();
            phoneNumberFragment.setFirstName(firstName);
            phoneNumberFragment.setLastName(lastName);
            phoneNumberFragment.setPhone(phone);
            phoneNumberFragment.setOnboarding(onboarding);
            phoneNumberFragment.setFinalStep(finalStep);
            showFragment(phoneNumberFragment);

        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE434) {
            showMessage(getResources().getString(res.StringIds.registration_email_rejected));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE435) {
            showMessage(getResources().getString(res.StringIds.registration_phone_rejected));
        } else {
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, false);
        }
    }

    /**
     * finishFlow runs before the result is reported. No names or postal code are passed with
     * USER_CANCELED.
     */
    private void cancelRegistration() {
        finishFlow();
        finishWithSetupProfile(IdentificationEnums.ResultCode.USER_CANCELED,
                null, null, null, false, true);
    }

    private void submitForm() {
        setActivityLoading(true);

        if (validateInputs()) {
            sendRegistration();
        }
    }

    /**
     * The phone is checked before the email, so only the first failing field's message is shown.
     */
    private boolean validateInputs() {
        phoneNumber = phoneInput.getText().toString().trim();
        String prefix = UserProfile.getInstance().getCheckInfo().getCountry().getDialCode();
        phoneNumber = phoneNumber.replace("+", "");

        // Drop a leading trunk zero that follows the country code
        if (!prefix.isEmpty() && phoneNumber.startsWith(prefix)) {
            // Example with dial code "49": "+490151234" becomes "490151234", then "0151234" after
            // removing the prefix. Dropping one zero gives "151234", and the result is "49151234".
            // Only a single zero is dropped. A number that does not start with the prefix keeps
            // its digits as typed, minus the "+".
            phoneNumber = phoneNumber.substring(prefix.length());
            if (phoneNumber.startsWith("0")) {
                phoneNumber = phoneNumber.substring(1);
            }

            phoneNumber = String.format("%s%s", prefix, phoneNumber);
        }

        if (!InputValidator.isValidNumericCode(phoneNumber)) {
            showMessage(getResources().getString(res.StringIds.invalid_phone));
            return false;
        }

        if (!InputValidator.isValidEmail(emailInput.getText().toString())) {
            showMessage(getResources().getString(res.StringIds.invalid_email));
            return false;
        }

        return true;
    }

    private void onCancelButtonClicked(View view) {
        cancelRegistration();
    }
}
