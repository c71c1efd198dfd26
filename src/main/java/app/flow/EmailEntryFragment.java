package app.flow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;

import api.JalnevelApi;
import api.ProgressDialogManager;
import app.country.ApiResponse;
import app.country.Contact;
import app.country.UserProfile;
import app.util.InputValidator;
import hr.telleza.android.jimba.mUCI.bg.R;

/**
 * Asks for an email when the profile holds none, registers it and opens PhoneNumberFragment in email
 * mode to verify it.
 */
public class EmailEntryFragment extends BaseFragment {

    public String firstName, lastName;
    public boolean onboarding, finalStep, phoneVerified;
    public EditText emailInput;

    public void setOnboarding(boolean onboarding) {
        this.onboarding = onboarding;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public void setFinalStep(boolean finalStep) {
        this.finalStep = finalStep;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inBackground = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_email_entry, container, false);
        UserProfile.getInstance().setPhoneVerified(phoneVerified);
        emailInput = rootView.findViewById(R.id.input_email);
        Button submitBtn = rootView.findViewById(R.id.submit_btn);
        Button cancelBtn = rootView.findViewById(R.id.cancel_btn);
        submitBtn.setOnClickListener(view -> submitEmail());
        cancelBtn.setOnClickListener(view -> onOptionalHook());
        return rootView;
    }

    @Override
    public void onOptionalHook() {
        finishFlow();
        finishWithSetupProfile(IdentificationEnums.ResultCode.USER_CANCELED, null, null, null, false, true);
    }

    private void submitEmail() {
        String email = emailInput.getText().toString();
        if (!InputValidator.isValidEmail(email)) {
            showMessage(getResources().getString(R.string.invalid_email));
            return;
        }
        Contact contact = new Contact();
        contact.setEmail(email);
        contact.setPrimary(true);
        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(getActivity()).addEmail(email, response -> handleEmailResponse(contact, response));
    }

    public final void handleEmailResponse(Contact contact, ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();
        if (response.getStatus() == ApiResponse.ApiStatus.CODE204) {
            UserProfile.getInstance().addContact(contact);
            PhoneNumberFragment phoneNumberFragment = new PhoneNumberFragment();
            phoneNumberFragment.setFirstName(firstName);
            phoneNumberFragment.setLastName(lastName);
            phoneNumberFragment.setContact(contact);
            phoneNumberFragment.setOnboarding(onboarding);
            phoneNumberFragment.setFinalStep(finalStep);
            showFragment(phoneNumberFragment);
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE434) {
            showMessage(getResources().getString(R.string.registration_email_rejected));
        } else {
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, false);
        }
    }
}
