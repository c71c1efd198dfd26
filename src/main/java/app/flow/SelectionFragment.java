/*
 * Lets the user pick an item from the shared UserProfile singleton: contacts in document mode,
 * document entries otherwise. On every resume loadUser shows a progress dialog and fetches the
 * user. onUserLoaded copies the response into the singleton and into the static AppConfig fields,
 * then runs proceedWithDocuments or proceedWithCards. These methods either move on automatically
 * or redraw the list and wait for a tap. Moving on can mean one item, no items, an identified
 * contact or an enabled entry. A tap goes through openAccount to PhoneNumberFragment with the item
 * at that position.
 */
package app.flow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import adapters.ReviewListAdapter;
import api.AppPreferences;
import api.JalnevelApi;
import api.ProgressDialogManager;

import app.country.Contact;
import app.country.ApiResponse;
import app.country.ConsentFlag;
import app.country.UserProfile;
import app.util.AppConfig;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;

import java.util.HashMap;

import res.IdRes;
import res.LayoutIds;
import res.StringIds;

/**
 * Selection step. Lists either the profile's contacts or its document
 * entries and lets the user pick one to continue with.
 */
public class SelectionFragment extends BaseFragment {

    /**
     * Forwarded as the final-step or skip-document flag. Together with isRegistered, it chooses
     * SetupProfileFragment over finishing the flow.
     */
    public boolean isStandalone;
    /**
     * Chooses the header texts, the list source (contacts or document entries), and which proceed
     * method runs after loading.
     */
    public boolean isDocumentMode;
    /**
     * Shows the step indicator at step 5 and is forwarded as the onboarding or show-steps flag.
     */
    public boolean isRegistered;
    public ReviewListAdapter accountAdapter;
    /**
     * personId and sessionToken are passed to every next fragment and, when the flow finishes OK,
     * returned as result data.
     */
    public String personId;
    public String sessionToken;

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setRegistered(boolean registered) {
        isRegistered = registered;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setDocumentMode(boolean documentMode) {
        this.isDocumentMode = documentMode;
    }

    public void setStandalone(boolean standalone) {
        isStandalone = standalone;
    }

    @Override
    public void onOptionalHook() {
        cancelSelection();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        inBackground = true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, Bundle savedState) {
        View rootView = inflater.inflate(LayoutIds.inflateSelectionLayout, parent, false);
        StepsLayout stepsConstraintLayout = rootView.findViewById(IdRes.stepsConstraintLayout);
        if (isRegistered) {
            // Unregistered flows hide the step indicator.
            stepsConstraintLayout.setStep(5, false);
        } else {
            stepsConstraintLayout.setVisibility(View.GONE);
        }
        TextView header = rootView.findViewById(IdRes.headerTextView);
        TextView body = rootView.findViewById(IdRes.infoTextView);
        if (isDocumentMode) {
            header.setText(StringIds.accountSelectionDocumentHeader);
            body.setText(StringIds.accountSelectionDocumentBodyText);
        } else {
            header.setText(StringIds.accountSelectionContractHeader);
            body.setText(StringIds.accountSelectionContractBody);
        }
        ListView accountList = rootView.findViewById(IdRes.optionsListView);
        // The button found under the cancelButton id acts as back and ends the flow as cancelled.
        View okButton = rootView.findViewById(IdRes.cancelButton);
        okButton.setOnClickListener(this::onBackClick);
        if (isDocumentMode) {
            // Document mode gives the adapter the contacts as its third argument; otherwise the
            // document entries go in as the second. The unused slot gets null.
            accountAdapter = new ReviewListAdapter(getActivity(), null, UserProfile.getInstance().getContacts());
        } else {
            accountAdapter = new ReviewListAdapter(getActivity(), UserProfile.getInstance().getDocumentEntries(), null);
        }
        accountList.setAdapter(accountAdapter);
        // The tapped position indexes the same list that openAccount reads, so both must use the
        // same source and order.
        accountList.setOnItemClickListener((parent1, view, position, id) ->
                onItemSelected(parent1, view, position, id));
        return rootView;
    }

    private void onBackClick(View view) {
        cancelSelection();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back to this screen fetches again and may move on
        // automatically again.
        loadUser();
    }

    private void onItemSelected(AdapterView parent, View view, int position, long id) {
        openAccount(position);
    }

    private void onUserLoaded(ApiResponse apiResponse) {
        // Dismisses before checking the status; a non-200 response does nothing else and leaves
        // the current list on screen.
        ProgressDialogManager.getInstance().dismiss();
        if (apiResponse.getStatus() == ApiResponse.ApiStatus.CODE200) {
            // The response headers map holds the parsed user under "user" and a map of settings
            // under "env".
            UserProfile fullUser = (UserProfile) apiResponse.getHeaders().get("user");
            UserProfile.getInstance().setSalutation(fullUser.getSalutation());
            UserProfile.getInstance().setPatronymic(fullUser.getPatronymic());
            UserProfile.getInstance().setGender(fullUser.getGender());
            UserProfile.getInstance().setBirthCountry(fullUser.getBirthCountry());
            UserProfile.getInstance().setCity(fullUser.getCity());
            UserProfile.getInstance().setDistrict(fullUser.getDistrict());
            UserProfile.getInstance().setDocumentEntries(fullUser.getDocumentEntries());
            UserProfile.getInstance().setContacts(fullUser.getContacts());
            UserProfile.getInstance().setVerificationStatus(fullUser.getVerificationStatus());
            UserProfile.getInstance().setStreet(fullUser.getStreet());
            UserProfile.getInstance().setPostalCode(fullUser.getPostalCode());
            UserProfile.getInstance().setCheckInfo(fullUser.getCheckInfo());
            UserProfile.getInstance().setConsentGiven(fullUser.isConsentGiven());
            UserProfile.getInstance().setPhoneVerified(fullUser.isPhoneVerified());
            // Each index change also clears the byte field paired with it here; if the server
            // index is unchanged, the stored bytes are kept.
            if (UserProfile.getInstance().getProfileImageIndex() != fullUser.getProfileImageIndex()) {
                UserProfile.getInstance().setProfileImageIndex(fullUser.getProfileImageIndex());
                UserProfile.getInstance().setSignatureBytes(null);
            }
            if (UserProfile.getInstance().getFrontImageIndex() != fullUser.getFrontImageIndex()) {
                UserProfile.getInstance().setFrontImageIndex(fullUser.getFrontImageIndex());
                UserProfile.getInstance().setBackImageBytes(null);
            }
            if (UserProfile.getInstance().getBackImageIndex() != fullUser.getBackImageIndex()) {
                UserProfile.getInstance().setBackImageIndex(fullUser.getBackImageIndex());
                UserProfile.getInstance().setFaceImageBytes(null);
            }
            // The settings are copied into static AppConfig fields and replace earlier values; a
            // missing key gives null.
            HashMap env = (HashMap) apiResponse.getHeaders().get("env");
            AppConfig.jalvoLiaToken = (String) env.get("jalvoLiaToken");
            AppConfig.jalvoLiaPublicKey = (String) env.get("jalvoLiaPublicKey");
            AppConfig.jalvoLiaProductionKey = (String) env.get("jalvoLiaProductionKey");
            AppConfig.qbAppId = (String) env.get("qbAppId");
            AppConfig.qbAuthKey = (String) env.get("qbAuthKey");
            AppConfig.qbAuthSecret = (String) env.get("qbAuthSecret");
            AppConfig.qbAccountKey = (String) env.get("qbAccountKey");
            AppConfig.qbApiEndpoint = (String) env.get("qbApiEndpoint");
            AppConfig.qbChatEndpoint = (String) env.get("qbChatEndpoint");
            if (isDocumentMode) {
                proceedWithDocuments();
            } else {
                proceedWithCards();
            }
        }
    }

    /**
     * position indexes the contacts in document mode and the document entries otherwise, matching
     * the adapter.
     */
    private void openAccount(int position) {
        PhoneNumberFragment phone = new PhoneNumberFragment();
        phone.setFirstName(personId);
        phone.setLastName(sessionToken);
        phone.setOnboarding(isRegistered);
        phone.setFinalStep(isStandalone);
        if (isDocumentMode) {
            phone.setContact(UserProfile.getInstance().getContacts().get(position));
        } else {
            phone.setPhone(UserProfile.getInstance().getDocumentEntries().get(position));
        }
        showFragment(phone);
    }

    private void cancelSelection() {
        // finishFlow runs before the flow is ended as USER_CANCELED.
        finishFlow();
        finishWithSetupProfile(IdentificationEnums.ResultCode.USER_CANCELED, null, null, null, false, true);
    }

    private void proceedWithDocuments() {
        // For example, two contacts with none identified in document mode redraw the list for a
        // choice, while one unidentified contact skips the list.
        if (UserProfile.getInstance().getContacts().size() >= 1) {
            boolean identifiedFound = false;
            for (Contact account : UserProfile.getInstance().getContacts()) {
                if (account.isIdentified()) {
                    identifiedFound = true;
                    break;
                }
            }
            if (!identifiedFound) {
                SelectionFragment self = this;
                // Exactly one unidentified contact goes straight to PhoneNumberFragment.
                if (UserProfile.getInstance().getContacts().size() == 1) {
                    PhoneNumberFragment phone = new PhoneNumberFragment();
                    phone.setFinalStep(isStandalone);
                    phone.setFirstName(personId);
                    phone.setLastName(sessionToken);
                    phone.setOnboarding(isRegistered);
                    phone.setContact(UserProfile.getInstance().getContacts().get(0));
                    self.showFragment(phone);
                } else if (isDocumentMode) {
                    self.accountAdapter.notifyDataSetChanged();
                } else {
                    SelectionFragment accountFragment = new SelectionFragment();
                    accountFragment.setRegistered(isRegistered);
                    accountFragment.setPersonId(personId);
                    accountFragment.setSessionToken(sessionToken);
                    accountFragment.setDocumentMode(true);
                    accountFragment.setStandalone(isStandalone);
                    self.showFragment(accountFragment);
                }
            } else if (isRegistered && isStandalone) {
                openSigning();
            } else {
                // Otherwise the app is marked signed up and the flow ends OK with personId,
                // sessionToken and the profile's postal code.
                AppPreferences.getInstance(requireContext()).setSignedUp(true);
                finishWithSetupProfile(IdentificationEnums.ResultCode.OK,
                        this.personId, this.sessionToken,
                        UserProfile.getInstance().getPostalCode(),
                        true,
                        false);
            }
        } else {
            // With no contacts, verification opens in email mode.
            PhoneVerificationFragment verify = new PhoneVerificationFragment();
            verify.setFlowId(personId);
            verify.setOperationId(sessionToken);
            verify.setShowSteps(isRegistered);
            verify.setUseEmail(true);
            verify.setSkipDocument(isStandalone);
            showFragment(verify);
        }
    }

    private void proceedWithCards() {
        // Any enabled entry hands over to the contact checks. Exactly one entry, with none
        // enabled, goes straight on. Several entries redraw the list.
        if (UserProfile.getInstance().getDocumentEntries().size() >= 1) {
            boolean enableFound = false;
            for (ConsentFlag flag : UserProfile.getInstance().getDocumentEntries()) {
                if (flag.isEnabled()) {
                    enableFound = true;
                    break;
                }
            }
            if (enableFound) {
                proceedWithDocuments();
            } else if (UserProfile.getInstance().getDocumentEntries().size() == 1) {
                PhoneNumberFragment phone = new PhoneNumberFragment();
                phone.setOnboarding(isRegistered);
                phone.setPhone(UserProfile.getInstance().getDocumentEntries().get(0));
                phone.setFirstName(personId);
                phone.setLastName(sessionToken);
                phone.setFinalStep(isStandalone);
                showFragment(phone);
            } else {
                accountAdapter.notifyDataSetChanged();
            }
        } else {
            // Same as the no-contacts case in proceedWithDocuments, but without email mode.
            PhoneVerificationFragment verify = new PhoneVerificationFragment();
            verify.setFlowId(personId);
            verify.setOperationId(sessionToken);
            verify.setShowSteps(isRegistered);
            verify.setSkipDocument(isStandalone);
            showFragment(verify);
        }
    }

    private void openSigning() {
        // personId and sessionToken are passed as user id and contact, under those setter names.
        SetupProfileFragment sign = new SetupProfileFragment();
        sign.setUserId(this.personId);
        sign.setContact(this.sessionToken);
        sign.setShowSteps(isRegistered);
        showFragment(sign);
    }

    private void loadUser() {
        // The progress dialog stays up until onUserLoaded dismisses it.
        ProgressDialogManager.getInstance().show();
        JalnevelApi apiClient = JalnevelApi.getInstance(getActivity());
        apiClient.getUser(this::onUserLoaded);
    }
}
