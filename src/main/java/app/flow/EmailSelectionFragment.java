package app.flow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;

import app.country.Contact;
import app.country.UserProfile;
import hr.telleza.android.jimba.mUCI.bg.R;

/**
 * Lists the profile's emails when it holds more than one; the chosen one is verified in
 * PhoneNumberFragment (email mode).
 */
public class EmailSelectionFragment extends BaseFragment {

    public String firstName, lastName;
    public boolean onboarding, finalStep, phoneVerified;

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
        View rootView = inflater.inflate(R.layout.fragment_email_selection, container, false);
        UserProfile.getInstance().setPhoneVerified(phoneVerified);
        LinearLayout list = rootView.findViewById(R.id.email_list);
        for (Object item : UserProfile.getInstance().getContacts()) {
            Contact contact = (Contact) item;
            Button emailButton = new Button(getContext());
            emailButton.setText(contact.getEmail());
            emailButton.setOnClickListener(view -> selectEmail(contact));
            list.addView(emailButton);
        }
        Button cancelBtn = rootView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(view -> onOptionalHook());
        return rootView;
    }

    @Override
    public void onOptionalHook() {
        finishFlow();
        finishWithSetupProfile(IdentificationEnums.ResultCode.USER_CANCELED, null, null, null, false, true);
    }

    private void selectEmail(Contact contact) {
        PhoneNumberFragment phoneNumberFragment = new PhoneNumberFragment();
        phoneNumberFragment.setFirstName(firstName);
        phoneNumberFragment.setLastName(lastName);
        phoneNumberFragment.setContact(contact);
        phoneNumberFragment.setOnboarding(onboarding);
        phoneNumberFragment.setFinalStep(finalStep);
        showFragment(phoneNumberFragment);
    }
}
