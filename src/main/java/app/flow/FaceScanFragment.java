/*
 * Drives a face-scan enrollment step and the routing that follows it. Pressing start requests a
 * session token. handleSessionTokenResponse stores the SDK settings from its env map, and
 * initJalvoLia initializes the SDK and launches a session with this fragment as processor. The
 * processor callback cancels the SDK's wait and parks the result; onResume picks it up once
 * faceScanDone is set, and handleFaceScanResult sends the scan through addDevice. A successful
 * login response loads the profile into the UserProfile singleton and AppConfig. It then either
 * continues onboarding or walks certificates, document entries and contacts to pick the next
 * fragment or finish.
 */
package app.flow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.jalnevel.sdk.unicredit.fragments.JalnevelBaseFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode;
import com.jalvolia.sdk.JalvoLiaAuditTrailImagesToReturn;
import com.jalvolia.sdk.JalvoLiaAuditTrailType;
import com.jalvolia.sdk.JalvoLiaFaceScanProcessor;
import com.jalvolia.sdk.JalvoLiaFaceScanResultCallback;
import com.jalvolia.sdk.JalvoLiaSDK;
import com.jalvolia.sdk.JalvoLiaSDKStatus;
import com.jalvolia.sdk.JalvoLiaSessionActivity;
import com.jalvolia.sdk.JalvoLiaSessionResult;
import com.jalvolia.sdk.JalvoLiaSessionStatus;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

import app.country.Contact;
import app.country.ApiResponse;
import app.country.ApiResponse.ApiStatus;
import app.country.Certificate2;
import app.country.ConsentFlag;
import app.country.ProductRecord;
import app.country.UserProfile;
import api.AppPreferences;
import api.JalnevelApi;
import api.ItemListStore;
import api.OtpGenerator;
import api.ProgressDialogManager;
import resources.R;
import app.util.CryptoUtils;
import app.util.AppConfig;

/**
 * Runs the face-scan step: gets a session token, starts a JalvoLiaSDK session, sends the scan to
 * addDevice, then loads the profile and routes to the next step. fromSetup picks the setup-flow
 * screens and routes. username and password are passed on to the next fragments as they stand.
 */
public class  FaceScanFragment extends JalnevelBaseFragment implements JalvoLiaFaceScanProcessor {

    /**
     * Set true just before the session is launched; together with pendingSessionResult it lets
     * onResume tell a returning scan from an ordinary resume.
     */
    public boolean faceScanDone;
    /**
     * Stored by processSessionWhileJalvoLiaSDKWaits, and consumed and cleared in onResume.
     */
    public JalvoLiaSessionResult pendingSessionResult;
    /**
     * Holds the decoded bytes of the first full and first low-quality audit-trail image, in that
     * order; built by handleFaceScanResult and sent with addDevice.
     */
    public ArrayList auditTrails;
    public String faceScanBase64;

    /**
     * Shows the steps indicator and picks the CameraPermissionFragment path in continueOnboarding;
     * it is also handed to each next fragment.
     */
    public boolean fromSetup;

    /**
     * Only read in handleLoginResponse, where it is passed to UserProfile.setPostalCode.
     */
    public String token;
    /**
     * Hashed with sessionId into the AH and PH headers, and passed as the second argument to
     * aesEncrypt. It is also handed to the next fragments as flow id, first name or person id.
     */
    public String username;
    public String password;
    public String sessionId;

    /**
     * Sent to identifyRa when the fragment is not in the setup flow.
     */
    public String deviceId;
    /**
     * Passed unchanged, with mode, to both requestSessionToken and addDevice.
     */
    public HashMap extras;


    /**
     * Each cancel-style handler in this class makes the same finishWithSetupProfile call with
     * USER_CANCELED and no result data; they differ only in the dialog button they are attached
     * to.
     */
    private void onRetryCancel(DialogInterface dialogInterface, int which) {
        finishWithSetupProfile(ResultCode.USER_CANCELED, null, null, null, false, true);
    }

    /**
     * Unlike the cancel handlers, confirming this dialog finishes with ResultCode.OK, still with
     * no result data.
     */
    public final void showErrorAndExit(String message) {
        showDialog(message, this::onOkClicked);
    }

    private void onOkClicked(DialogInterface dialog, int which) {
        finishWithSetupProfile(ResultCode.OK, null, null, null, false, true);
    }

    /**
     * The base-class hook ends the flow the same way as the back button.
     */
    @Override
    public void onOptionalHook() {
        cancelFlow();
    }

    public UserProfile.IdentifierType mode;

    public void setMode(UserProfile.IdentifierType mode) {
        this.mode = mode;
    }

    public void setFromSetup(boolean fromSetup) {
        this.fromSetup = fromSetup;
    }

    private void onErrorCancel(DialogInterface dialog, int which) {
        finishWithSetupProfile(ResultCode.USER_CANCELED, null, null, null, false, true);
    }

    private void onWarningCancel(DialogInterface dialog, int which) {
        finishWithSetupProfile(ResultCode.USER_CANCELED, null, null, null, false, true);
    }

    private void onJalvoLiaCancel(DialogInterface dialog, int which) {
        finishWithSetupProfile(ResultCode.USER_CANCELED, null, null, null, false, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inBackground = true;
    }

    private void onCancelClicked(DialogInterface dialog, int which) {
        finishWithSetupProfile(ResultCode.USER_CANCELED, null, null, null, false, true);
    }

    private void cancelFlow() {
        finishWithSetupProfile(ResultCode.USER_CANCELED, null, null, null, false, true);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_scan, container, false);
        setActionBarTitle(getResources().getString(R.string.face_scan_title));

        StepsLayout layout = view.findViewById(R.id.steps_layout);


        if (fromSetup)  {
            layout.setStep(3, false);
        } else {
            layout.setVisibility(View.GONE);
        }

        ImageView faceAnimation = view.findViewById(R.id.face_animation);
        // The cast needs the layout's face_animation image to hold an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        AnimationDrawable anim = (AnimationDrawable) faceAnimation.getDrawable();
        anim.start();

        Button startCta = view.findViewById(R.id.start_button);

        // Each press starts a fresh token request, so the start button also serves as retry after
        // a dismissed error dialog.
        startCta.setOnClickListener(this::onStartClick);

        Button back = view.findViewById(R.id.back_button);

        back.setOnClickListener(this::onBackClicked);

        return view;
    }


    private void onBackClicked(View v) {
        cancelFlow();
    }

    private void onStartClick(View v) {
        retryFaceScan();
    }


    public void setExtras(HashMap extras) {
        this.extras = extras;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both values must be present: a resume after a launched session with no stored result
        // does nothing. Clearing both afterwards keeps a later resume from submitting the same
        // scan again.
        if ((pendingSessionResult != null) && (faceScanDone)) {
            handleFaceScanResult(pendingSessionResult);
            faceScanDone = false;
            pendingSessionResult = null;
        }
    }


    /**
     * Returns no verdict to the SDK; it cancels the callback at once and stores the result, and
     * all network work waits for onResume.
     */
    @Override
    public void processSessionWhileJalvoLiaSDKWaits(JalvoLiaSessionResult jalvoLiaSessionResult, JalvoLiaFaceScanResultCallback jalvoLiaFaceScanResultCallback) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        jalvoLiaFaceScanResultCallback.cancel();
        pendingSessionResult = jalvoLiaSessionResult;
    }

    /**
     * Reached when the loaded profile has no consent. In setup it closes the progress dialog and
     * opens CameraPermissionFragment in email mode, passing username as flow id and password as
     * document type. Otherwise identifyRa runs, and handleActivationResult closes the dialog.
     */
    private  void continueOnboarding() {
            if (fromSetup) {
                ProgressDialogManager.getInstance().dismiss();
                CameraPermissionFragment cameraPermissionFragment = new CameraPermissionFragment();
                cameraPermissionFragment.setEmailMode(true);
                cameraPermissionFragment.setFlowId(username);
                cameraPermissionFragment.setDocumentType(password);
                showFragment(cameraPermissionFragment);
            } else {
                JalnevelApi.getInstance(getActivity()).identifyRa(deviceId, this::handleActivationResult);
            }
    }

    private void retryFaceScan() {
        requestJalvoLiaSession();
    }


    /**
     * Shown for CODE438. OK has no listener, so it only closes the dialog and leaves the user here
     * to press start again; "try later" cancels the flow.
     */
    private void showDeclineDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.error);
        builder.setMessage(R.string.clause);

        builder.setPositiveButton(getString(R.string.ok), null);
        builder.setNegativeButton(getString(R.string.try_later), this::onRetryCancel);

        // Not cancelable, so a back press cannot dismiss it without choosing a button.
        builder.setCancelable(false);
        builder.show();
    }

    private void showRemainingTimeDialog(String remaining) {
        // The remainingTime header value is inserted into the retries_exceeded format string; the
        // only button ends the flow.
        String msg = String.format(getString(R.string.retries_exceeded), remaining);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.error);
        builder.setMessage(msg);

        builder.setNegativeButton(getString(R.string.try_later), this::onJalvoLiaCancel);

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shown for CODE482, with the same OK-stays and try-later-cancels buttons as the decline
     * dialog.
     */
    private void showBlockedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.error);
        builder.setMessage(R.string.face_tec_api_busy);

        builder.setPositiveButton(getString(R.string.ok), null);
        builder.setNegativeButton(getString(R.string.try_later), this::onWarningCancel);

        builder.setCancelable(false);
        builder.show();
    }

    private void requestJalvoLiaSession() {
        // The progress dialog stays up through the token request and SDK initialization.
        // handleSessionTokenResponse closes it on its early exits, and onCompletion closes it
        // otherwise.
        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(getActivity()).requestSessionToken(mode, extras, this::handleSessionTokenResponse);
    }

    /**
     * fullMessage is true when the token request fails and false when a returned scan is
     * incomplete or unsuccessful.
     */
    private void showFaceScanErrorDialog(boolean fullMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.error);
        if (fullMessage) {
            builder.setMessage(R.string.face_tec_unknown_error);
        } else {
            builder.setMessage(R.string.face_tec_failure);
        }

        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.try_later, this::onErrorCancel);

        builder.setCancelable(false);
        builder.show();
    }

    private void initJalvoLia(final String sToken) {

        // The SDK is set to return HEIGHT_640 audit-trail images, up to six; handleFaceScanResult
        // keeps only the first of each kind.
        JalvoLiaAuditTrailType type = JalvoLiaAuditTrailType.HEIGHT_640;

        JalvoLiaSDK.setAuditTrailType(type);
        JalvoLiaSDK.setMaxAuditTrailImages(JalvoLiaAuditTrailImagesToReturn.UP_TO_SIX);


        JalvoLiaSDK.InitializeCallback initializeCallback = new JalvoLiaSDK.InitializeCallback() {
            private void showInitError() {
                showJalvoLiaMessage(FaceScanFragment.this, getString(R.string.face_tec_unknown_error));
            }

            @Override
            public void onCompletion(final boolean successful) {
                // Closes the progress dialog opened in requestJalvoLiaSession.
                ProgressDialogManager.getInstance().dismiss();
                JalvoLiaSDKStatus status = JalvoLiaSDK.getStatus(getActivity());

                // Both the callback flag and the SDK status must agree before launch. faceScanDone
                // is set first so onResume recognizes the session's return.
                if (successful && status == JalvoLiaSDKStatus.INITIALIZED) {
                    setFaceScanFlag(FaceScanFragment.this, true);
                    JalvoLiaSessionActivity.createAndLaunchSession(getActivity(), FaceScanFragment.this, sToken);
                } else {
                    // The message is posted to the UI thread before the fragment's showMessage
                    // runs.
                    getActivity().runOnUiThread(this::showInitError);
                }
            }
        };

        JalvoLiaSDK.setAuditTrailType(type);

        // An empty production key selects development mode. The three values were stored from the
        // env map just before this call.
        if (AppConfig.jalvoLiaProductionKey.isEmpty()) {
            JalvoLiaSDK.initializeInDevelopmentMode(getActivity(), AppConfig.jalvoLiaToken, AppConfig.jalvoLiaPublicKey, initializeCallback);
        } else {
            JalvoLiaSDK.initializeInProductionMode(getActivity(), AppConfig.jalvoLiaProductionKey, AppConfig.jalvoLiaToken, AppConfig.jalvoLiaPublicKey, initializeCallback);
        }
    }

    /**
     * Static helpers that let the anonymous initialize callback reach this fragment's field and
     * showMessage.
     */
    public static void setFaceScanFlag(FaceScanFragment fragment, boolean flag) {
        fragment.faceScanDone = flag;
    }

    public static void showJalvoLiaMessage(FaceScanFragment fragment, String message) {
        fragment.showMessage(message);
    }

    /**
     * Called from addDevice's callback with the hashes and OTP secret that submitEnrollment built.
     * On CODE200 the progress dialog stays open while the profile loads. Every other status closes
     * it and shows a dialog: 438 decline, 447 or 483 rejection that cancels, 482 busy, and
     * anything else a generic error.
     */
    public final void handleLoginResponse(String sAH, String sPH, String otp, ApiResponse response) {
        if (response.getStatus() == ApiStatus.CODE200) {
            // The header values are cast to the types the API layer stores. A different type
            // throws ClassCastException before any later field is set.
            UserProfile.getInstance().setRetryCount((Integer) response.getHeaders().get("userID"));
            UserProfile.getInstance().setReferenceNumber((String) response.getHeaders().get("authToken"));
            UserProfile.getInstance().setProcessId(sAH);
            UserProfile.getInstance().setRequestId(sPH);
            UserProfile.getInstance().setPostalCode(token);
            UserProfile.getInstance().setSessionToken(otp);
            loadUserProfile();
        } else if (response.getStatus() == ApiStatus.CODE438) {
            ProgressDialogManager.getInstance().dismiss();
            showDeclineDialog();
        } else if (response.getStatus() == ApiStatus.CODE447 || response.getStatus() == ApiStatus.CODE483) {
            ProgressDialogManager.getInstance().dismiss();
            showDialog(getString(R.string.identification_rejected), this::onCancelClicked);
        } else if (response.getStatus() == ApiStatus.CODE482) {
            ProgressDialogManager.getInstance().dismiss();
            showBlockedDialog();
        } else {
            ProgressDialogManager.getInstance().dismiss();
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, true);
        }
    }

    /**
     * With consent but no verified phone, an initial certificate is requested first and
     * handleSetupResponse continues. Otherwise certificates are loaded directly.
     */
    private void startNextStep() {
         if (UserProfile.getInstance().isConsentGiven() && (!UserProfile.getInstance().isPhoneVerified())) {
            JalnevelApi.getInstance(getActivity()).requestInitialCert(this::handleSetupResponse);
        } else {
            loadCertificates();
        }
    }

    /**
     * Returns true only when the email is verified and no certificate is ACTIVE. For example, a
     * verified email with an empty certificate list gives true, and an unverified email gives
     * false whatever the certificates.
     */
    public static boolean isSigningRequired(UserProfile profile) {
        if (!profile.isEmailVerified()) {
            return false;
        }

        if (hasActiveCertificate(profile)) {
            return false;
        }

        return true;
    }

    public static boolean hasActiveCertificate(UserProfile profile) {
        // An empty list returns false.
        for (Certificate2 cert : (ArrayList<Certificate2>) profile.getCertificates()) {
            if (cert.getStatus() == Certificate2.ContractStatus.ACTIVE) {
                return true;
            }
        }

        return false;
    }

    /**
     * Passed as the action to ensureAuthorization, so routing continues whether or not the signing
     * request succeeds.
     */
    private void retryCertificates() {
        routeCertificateStep();
    }

    private void loadCertificates() {
        JalnevelApi.getInstance(getActivity()).getCertificates(this::handleCertificatesLoaded);
    }

    /**
     * A failed load still routes onward, using whatever certificates UserProfile already held.
     */
    private void handleCertificatesLoaded(ApiResponse response) {
        if (response.getStatus() == ApiStatus.CODE200) {
            ArrayList certs = (ArrayList) response.getHeaders().get("certificates");
            UserProfile.getInstance().setCertificates(certs);

            if (isSigningRequired(UserProfile.getInstance())) {
                ensureAuthorization(Certificate2.CertificateCoverage.COVERAGE_20000, Certificate2.CertificateType.KEP, this::retryCertificates);
            } else {
                routeCertificateStep();
            }
        } else {
            routeCertificateStep();
        }
    }

    /**
     * Uses the first cached product if ItemListStore has any. Otherwise it loads them with
     * getRauths, caches them and then uses the first. In every path action runs once: directly on
     * a failed load, or after the issue request finishes.
     */
    public final void ensureAuthorization(
            final Certificate2.CertificateCoverage coverage,
            final Certificate2.CertificateType type,
            final Runnable action) {
        if (ItemListStore.getInstance().getItems() != null &&
                ItemListStore.getInstance().getItems().size() > 0) {
            createSigningRequest((ProductRecord) ItemListStore.getInstance().getItems().get(0),
                    coverage, type, action);
        } else {
            ProgressDialogManager.getInstance().show();
            JalnevelApi.getInstance(getActivity()).getRauths((response) -> {
                this.onAuthorizationLoaded(coverage, type, action, response);});

        }
    }

    public final void onAuthorizationLoaded(
            final Certificate2.CertificateCoverage coverage,
            final Certificate2.CertificateType type,
            final Runnable action,
            final ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiStatus.CODE200) {
            // The fetched list replaces the cache, so a later ensureAuthorization call skips the
            // network request.
            ArrayList<ProductRecord> products = (ArrayList<ProductRecord>)response.getHeaders().get("rauths");
            ItemListStore.getInstance().setItems(products);
            createSigningRequest((ProductRecord) ItemListStore.getInstance().getItems().get(0),
                    coverage, type, action);
        } else {
            action.run();
        }
    }

    /**
     * Builds a certificate request with FZ format, the NAMES field, no PIN, and check info taken
     * from the loaded profile; issueCertificate's result goes to onRequestFinished.
     */
    public final void createSigningRequest(
            final ProductRecord product,
            final Certificate2.CertificateCoverage coverage,
            final Certificate2.CertificateType type,
            final Runnable action) {
        Certificate2 cert = new Certificate2();
        cert.setProduct(product);
        cert.setType(type);
        cert.setSignatureFormat(Certificate2.SignatureFormat.FZ);
        cert.setField(Certificate2.CertificateField.NAMES);
        cert.setCheckInfo(UserProfile.getInstance().getCheckInfo());
        cert.setCoverage(coverage);
        cert.setPinRequired(false);

        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(getActivity()).issueCertificate(
                cert, (response) -> {
                    this.onRequestFinished(action, response);

                });
    }

    public final void onRequestFinished(
            final Runnable action,
            final ApiResponse response) {
        // Any status other than CODE200 or CODE1102 rolls the OTP counter back by 1 before the
        // action runs.
        if ((response.getStatus() != ApiStatus.CODE200) &&
                (response.getStatus() != ApiStatus.CODE1102)) {
            OtpGenerator.getInstance().rollbackCounter(getActivity(),1);
        }

        ProgressDialogManager.getInstance().dismiss();
        action.run();
    }



    private void loadUserProfile() {
        JalnevelApi.getInstance(getActivity()).getUser(this::handleProfileLoaded);
    }

    /**
     * Copies the fetched profile fields into the singleton. The reference number, retry count and
     * session token set by handleLoginResponse are left as they are.
     */
    private void handleProfileLoaded(ApiResponse response) {
        if (response.getStatus() == ApiStatus.CODE200) {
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
            UserProfile.getInstance().setEmailVerified(userProfile.isEmailVerified());

            // Each changed index also clears one stored byte array as paired here: the profile
            // index clears signature bytes, the front index clears back-image bytes, and the back
            // index clears face-image bytes. Unchanged indexes keep theirs.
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


            // The profile response must carry an env map. Its keys replace the SDK settings held
            // in AppConfig.
            final HashMap env = (HashMap) response.getHeaders().get("env");

            AppConfig.jalvoLiaToken = (String) env.get("jalvoLiaToken");
            AppConfig.jalvoLiaPublicKey = (String) env.get("jalvoLiaPublicKey");
            AppConfig.jalvoLiaProductionKey = (String) env.get("jalvoLiaProductionKey");

            // The qb settings are replaced the same way, so missing keys leave those AppConfig
            // fields null.
            AppConfig.qbAppId = (String) env.get("qbAppId");
            AppConfig.qbAuthKey = (String) env.get("qbAuthKey");
            AppConfig.qbAuthSecret = (String) env.get("qbAuthSecret");
            AppConfig.qbAccountKey = (String) env.get("qbAccountKey");
            AppConfig.qbApiEndpoint = (String) env.get("qbApiEndpoint");
            AppConfig.qbChatEndpoint = (String) env.get("qbChatEndpoint");

            // A new IV is stored; the two aesEncrypt calls below each take their own.
            AppPreferences.getInstance(requireContext()).setIv(CryptoUtils.generateRandomHex());

            // The name is built from salutation and gender, joined by one space.
            String sFullName = String.format("%s %s", UserProfile.getInstance().getSalutation(), UserProfile.getInstance().getGender());
            // Both stored values are encrypted with username as the second argument. The session
            // token here is the OTP secret created in submitEnrollment.
            String sRef = CryptoUtils.aesEncrypt(requireContext(), UserProfile.getInstance().getReferenceNumber(), username);
            String sPhone = CryptoUtils.aesEncrypt(requireContext(), UserProfile.getInstance().getSessionToken(), username);

            // Registration is saved with the retry count taken from the login's userID header, the
            // built name, sessionId and the two encrypted values.
            AppPreferences.getInstance(requireContext()).setRegistration(UserProfile.getInstance().getRetryCount(), sFullName, sessionId, sRef, sPhone);
            if (UserProfile.getInstance().isConsentGiven()) {
                startNextStep();
            } else {
                continueOnboarding();
            }
        } else {
            ProgressDialogManager.getInstance().dismiss();
            // Unlike the other error paths here, the third argument is true.
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", true, true);
        }
    }

    /**
     * Any verified document entry moves on to routeSigningStep. With none verified, exactly one
     * entry opens PhoneNumberFragment for it, several open SelectionFragment, and an empty list
     * opens PhoneVerificationFragment. For example, two unverified entries lead to
     * SelectionFragment.
     */
    private void routeCertificateStep() {
        if (UserProfile.getInstance().getDocumentEntries().size() >= 1) {
            for (Object entry : UserProfile.getInstance().getDocumentEntries()) {
                if (((ConsentFlag) entry).isVerified()) {
                    routeSigningStep();

                    return;
                }
            }

            if (UserProfile.getInstance().getDocumentEntries().size() == 1) {
                PhoneNumberFragment fragment = new PhoneNumberFragment();
                fragment.setOnboarding(fromSetup);
                fragment.setPhone((ConsentFlag) UserProfile.getInstance().getDocumentEntries().get(0));
                fragment.setFirstName(username);
                fragment.setLastName(password);

                showFragment(fragment);
            } else {
                SelectionFragment selectionFragment = new SelectionFragment();
                selectionFragment.setRegistered(fromSetup);
                selectionFragment.setPersonId(username);
                selectionFragment.setSessionToken(password);

                showFragment(selectionFragment);
            }
        } else {
            PhoneVerificationFragment verificationFragment = new PhoneVerificationFragment();
            verificationFragment.setShowSteps(fromSetup);
            verificationFragment.setFlowId(username);
            verificationFragment.setOperationId(password);

            showFragment(verificationFragment);
        }
    }

    /**
     * Follows the same pattern as routeCertificateStep, over contacts. A verified contact marks
     * the user signed up and finishes with OK. The postal code passed there is the one copied from
     * the fetched profile, which replaced the login token.
     */
    private void routeSigningStep() {
        if (UserProfile.getInstance().getContacts().size() >= 1) {
            for (Object entry : UserProfile.getInstance().getContacts()) {
                if (((Contact) entry).isVerified()) {
                    AppPreferences.getInstance(requireContext()).setSignedUp(true);
                    finishWithSetupProfile(ResultCode.OK, username, password,
                            UserProfile.getInstance().getPostalCode(),
                            true, false);

                    return;
                }
            }

            if (UserProfile.getInstance().getContacts().size() == 1) {
                PhoneNumberFragment fragment = new PhoneNumberFragment();
                fragment.setOnboarding(fromSetup);
                fragment.setContact((Contact) UserProfile.getInstance().getContacts().get(0));
                fragment.setFirstName(username);
                fragment.setLastName(password);

                showFragment(fragment);
            } else {
                SelectionFragment selectionFragment = new SelectionFragment();
                selectionFragment.setRegistered(fromSetup);
                selectionFragment.setPersonId(username);
                selectionFragment.setSessionToken(password);
                // Document mode and, below, setUseEmail are what set these screens apart from the
                // ones opened by routeCertificateStep.
                selectionFragment.setDocumentMode(true);

                showFragment(selectionFragment);
            }
        } else {
            PhoneVerificationFragment verificationFragment = new PhoneVerificationFragment();
            verificationFragment.setShowSteps(fromSetup);
            verificationFragment.setUseEmail(true);
            verificationFragment.setFlowId(username);
            verificationFragment.setOperationId(password);

            showFragment(verificationFragment);
        }
    }

    /**
     * Handles identifyRa. Any status other than CODE204 or CODE1102 rolls the OTP counter back by
     * 2. CODE204 marks consent and loads certificates, and CODE456 ends with the
     * document-number-used message.
     */
    private void handleActivationResult(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if ((response.getStatus() != ApiStatus.CODE204) && (response.getStatus() != ApiStatus.CODE1102)) {
            OtpGenerator.getInstance().rollbackCounter(getActivity(), 2);
        }

        if (response.getStatus() == ApiStatus.CODE204) {
            UserProfile.getInstance().setConsentGiven(true);
            loadCertificates();
        } else if (response.getStatus() == ApiStatus.CODE456) {
            showErrorAndExit(getString(R.string.identification_document_number_used));
        } else {
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, true);
        }
    }

    /**
     * Handles requestInitialCert with the same rollback rule. CODE204 marks the phone verified and
     * routes through the document entries.
     */
    private void handleSetupResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if ((response.getStatus() != ApiStatus.CODE204) && (response.getStatus() != ApiStatus.CODE1102)) {
            OtpGenerator.getInstance().rollbackCounter(getActivity(), 2);
        }

        if (response.getStatus() == ApiStatus.CODE204) {
            UserProfile.getInstance().setPhoneVerified(true);
            routeCertificateStep();
        } else {
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, true);
        }
    }

    private void handleSessionTokenResponse(ApiResponse response) {
        if (response.getStatus() == ApiStatus.CODE200) {
            // A remainingTime header on a CODE200 response means no session is given; the user
            // only sees the wait dialog.
            if (response.getHeaders().containsKey("remainingTime")) {
                ProgressDialogManager.getInstance().dismiss();

                String remainingTime = (String) response.getHeaders().get("remainingTime");
                showRemainingTimeDialog(remainingTime);
            } else {
                // The env keys must be stored before initJalvoLia, which reads them from AppConfig.
                HashMap env = (HashMap) response.getHeaders().get("env");

                AppConfig.jalvoLiaToken = (String) env.get("jalvoLiaToken");
                AppConfig.jalvoLiaPublicKey = (String) env.get("jalvoLiaPublicKey");
                AppConfig.jalvoLiaProductionKey = (String) env.get("jalvoLiaProductionKey");

                // The token is handed through initJalvoLia to createAndLaunchSession.
                String sessionToken = (String) response.getHeaders().get("sessionToken");

                initJalvoLia(sessionToken);
            }
        } else {
            ProgressDialogManager.getInstance().dismiss();
            showFaceScanErrorDialog(true);
        }
    }

    /**
     * Builds the AH and PH headers from username and sessionId and creates a random OTP secret. It
     * resets the counter to 0 both in OtpGenerator and in the "jalnevel" preferences, then calls
     * addDevice. The lambda captures the hashes and secret so handleLoginResponse can store them.
     */
    private void submitEnrollment() {
        String sAH = CryptoUtils.hashSha256Salted(username, sessionId);
        String sPH = CryptoUtils.hashSha256Mixed(username, sessionId);

        HashMap headers = new HashMap<>();
        headers.put("AH", sAH);
        headers.put("PH", sPH);

        String otp = CryptoUtils.randomSha256Hex();

        OtpGenerator.getInstance().setSecretAndCounter(otp, 0L);
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("jalnevel", Context.MODE_PRIVATE).edit();
        editor.putLong("counterOTP", 0L);
        // commit writes synchronously, so the reset counter is saved before the request starts.
        editor.commit();

        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(getActivity()).addDevice(
                mode, extras, otp, headers, faceScanBase64, auditTrails,
                (response) -> {
                    this.handleLoginResponse(sAH, sPH, otp, response);

                });
    }

    /**
     * Rejects the result if the session did not complete successfully, there is no face scan, or
     * either audit-trail array is empty. Only element 0 of each array is decoded, so of six
     * returned images just one full and one low-quality image are sent.
     */
    private void handleFaceScanResult(JalvoLiaSessionResult inputResult) {
        final JalvoLiaSessionResult result = inputResult;
        if (result.getStatus() != JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY || result.getFaceScanBase64() == null) {
            showFaceScanErrorDialog(false);
            return;
        }

        if (result.getAuditTrailCompressedBase64().length == 0 || result.getLowQualityAuditTrailCompressedBase64().length == 0) {
            showFaceScanErrorDialog(false);
            return;
        }

        faceScanBase64 = result.getFaceScanBase64();

        final String[] auditTrailImages = result.getAuditTrailCompressedBase64();
        final String[] lowQualityImages = result.getLowQualityAuditTrailCompressedBase64();

        auditTrails = new ArrayList<>();

        auditTrails.add(Base64.decode(auditTrailImages[0], Base64.DEFAULT));
        auditTrails.add(Base64.decode(lowQualityImages[0], Base64.DEFAULT));
        submitEnrollment();
    }

}
