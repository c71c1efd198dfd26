/*
 * Drives the document-scanning step of an identification flow. It prepares the document reader
 * SDK, runs the scanner and sends the captured pages for parsing, then checks the parsed data and
 * submits a registration request. Control moves through callbacks in this order: onCreateView,
 * initRegulaSdk, onSdkInitialized, startScanning, onScanProgress, handleScanStatus,
 * onScanComplete, onUserDataReceived, onVerificationResponse, then navigateNext, onSetupResponse
 * and registerProfile. The public setters must be called before the fragment is shown, because
 * their values feed the stored-data comparison, the registration request and the later contact
 * registration. The fields scanResult, registerCheckResult and registerCheckStatus are written
 * just before each sendScanResult upload and are cleared when it answers. A one-minute Timer and
 * the scanInProgress and popOnResume flags decide what onResume does when the user returns to the
 * screen.
 */
package app.flow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;
import com.ralnevio.documentreader.api.o1_2;

import api.JalnevelApi;
import api.AppPreferences;
import api.OtpGenerator;
import api.ProgressDialogManager;
import api.TypefaceCache;

import app.R;
import app.country.Contact;
import app.country.ApiResponse;
import app.country.ConsentFlag;
import app.country.CountryChoice;
import app.country.UserProfile;
import app.util.AppConfig;
import app.util.AppLog;
import app.util.CryptoUtils;
import app.util.FileCapture;
import app.util.InputValidator;
import app.util.OperationType2;

import app.result.model.DocumentResults;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class DocumentScanFragment extends BaseFragment {

    public String firstName;
    public String lastName;

    public String documentNumber;
    public String phoneNumber;

    /**
     * Set while a scanned result or the next-page prompt is on screen. If the fragment resumes
     * while it is set, onResume clears it and ends the flow as USER_CANCELED. The rescan, retake
     * and manual buttons each clear it before acting, so leaving through a button does not take
     * that path.
     */
    public boolean scanInProgress;

    /**
     * Raised only by the timeout TimerTask through setPopOnResume. The timer thread never touches
     * the fragment manager itself; the pop happens on the next onResume, which also resets the
     * flag so the pop runs once.
     */
    public boolean popOnResume;

    /**
     * When true, parsed data is only validated and not compared with the stored values, and
     * navigateNext opens CameraPermissionFragment instead of calling identifyRa. The flag is also
     * passed to ContactRegistrationFragment as its onboarding flag.
     */
    public boolean loginFlow;

    /**
     * Copy of the parsed document data built in onUserDataReceived. It is sent to registerUser and
     * with every scan-result upload, and a retake sets it back to null.
     */
    public UserProfile userProfile;

    /**
     * Outcome reported by the next sendScanResult; resetScanState sets it back to null once that
     * upload answers.
     */
    public UserProfile.DocumentScanResult scanResult;

    /**
     * Assigned only on the CODE200 and CODE449 branches of onVerificationResponse; every other
     * upload sends whatever value it holds at that moment.
     */
    public UserProfile.RegisterCheckResult registerCheckResult;

    /**
     * Status text from the CODE449 header; resetScanState resets it to an empty string rather than
     * to null.
     */
    public String registerCheckStatus;

    /**
     * Compared with the parsed street value in matchesStoredData when loginFlow is false. A null
     * value here never matches, because String.equals(null) is false.
     */
    public String storedDocumentNumber;

    /**
     * Must equal the parsed postal code value exactly for the non-login flow to continue.
     */
    public String storedPersonalId;

    /**
     * Uncropped page images taken from the parse-response headers; these, not the cropped images,
     * are sent to registerUser.
     */
    public byte[] frontUncroppedImage;

    /**
     * Cropped images used only by the result layout. frontImage must be non-null when
     * showScannedResult runs, while a null backImage switches the layout to the placeholder.
     */
    public byte[] frontImage;

    public byte[] backUncroppedImage;

    public byte[] backImage;

    /**
     * Identifier passed to identifyRa in the non-login branch of navigateNext.
     */
    public String storedIdentifier;

    /**
     * Milliseconds since the epoch, taken just before the scanner is launched; each scan-result
     * upload sends it.
     */
    public long scanStartTime;

    /**
     * The keys "AH", "PH" and "AG" are read from this map after a successful registration, and the
     * whole map goes to registerUser, so it must be set before anything is submitted.
     */
    public HashMap authData;

    public RelativeLayout resultLayout;
    public ImageView frontImageView;
    public ImageView backImageView;
    public RelativeLayout scanLayout;
    public TextView hintText;
    public TextView backMissingText;

    /**
     * A new instance is created on every initialisation; submitVerification sends its first file
     * bytes.
     */
    public FileCapture scanConfig;

    /**
     * Started in startScanning and cancelled by any final scanner status or by onDestroy; only
     * onDestroy also sets it to null.
     */
    public Timer timeoutTimer;

    public StepsLayout stepsLayout;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setStoredDocumentNumber(String storedDocumentNumber) {
        this.storedDocumentNumber = storedDocumentNumber;
    }

    public void setAuthData(HashMap authData) {
        this.authData = authData;
    }

    /**
     * Ends the flow as USER_CANCELED, the same result a cancel inside the scanner produces.
     */
    @Override
    public void onOptionalHook() {
        finishWithSetupProfile(IdentificationEnums.ResultCode.USER_CANCELED, null, null, null, false, true);
    }

    /**
     * The identifier is stored in documentNumber, which isProfileComplete later checks with
     * isValidEmail and registerProfile uses as the contact email.
     */
    public void setIdentifier(String identifier) {
        this.documentNumber = identifier;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inBackground = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);

        stepsLayout = view.findViewById(R.id.stepsLayout);
        // Marks step 3 in the shared step indicator.
        stepsLayout.setStep(3, false);

        hintText = view.findViewById(R.id.hint_text);
        hintText.setVisibility(View.INVISIBLE);
        scanLayout = view.findViewById(R.id.scan_layout);
        Button rescanButton = view.findViewById(R.id.rescan_button);
        resultLayout = view.findViewById(R.id.result_layout);
        frontImageView = view.findViewById(R.id.front_image_view);
        backImageView = view.findViewById(R.id.back_image_view);
        backMissingText = view.findViewById(R.id.back_missing_text);
        Button retakeButton = view.findViewById(R.id.retake_button);
        Button manualScanButton = view.findViewById(R.id.manual_scan_button);
        ImageView instructionsHintImage = view.findViewById(R.id.instruction);
        // The instruction image's drawable must be an AnimationDrawable, otherwise this cast
        // throws ClassCastException.
        AnimationDrawable hintAnimation = (AnimationDrawable) instructionsHintImage.getDrawable();
        hintAnimation.start();

        rescanButton.setOnClickListener(v -> onRescanClicked(v));
        retakeButton.setOnClickListener(v -> onRetakeClicked(v));
        manualScanButton.setOnClickListener(v -> onManualScanClicked(v));

        // Initialisation runs on every view creation, so recreating the view starts the scan flow
        // over.
        initRegulaSdk();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the one-minute task from running after the fragment is destroyed;
        // purge removes the cancelled task from the timer queue.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }
    }

    /**
     * Takes the fragment as an explicit argument; the timeout task calls it with
     * DocumentScanFragment.this.
     */
    public static void setPopOnResume(DocumentScanFragment fragment, boolean popOnResume) {
        fragment.popOnResume = popOnResume;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Deferred pop requested by the timeout; the flag is cleared first so the pop happens only
        // once.
        if (popOnResume) {
            popOnResume = false;
            getActivity().getSupportFragmentManager().popBackStack();
        }

        // Returning here while a result or page prompt was showing counts as a cancellation: the
        // flag is cleared, the o1_2 call is made and the flow finishes with USER_CANCELED.
        if (scanInProgress) {
            scanInProgress = false;
            o1_2.a0().o0(getActivity());
            finishWithSetupProfile(IdentificationEnums.ResultCode.USER_CANCELED, null, null, null, false, true);
        }
    }

    public void setLoginFlow(boolean loginFlow) {
        this.loginFlow = loginFlow;
    }

    public void setStoredPersonalId(String storedPersonalId) {
        this.storedPersonalId = storedPersonalId;
    }

    public void setStoredIdentifier(String storedIdentifier) {
        this.storedIdentifier = storedIdentifier;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    private void initRegulaSdk() {
        scanConfig = new FileCapture();
        // When a() on the shared o1_2 instance returns false, the license asset is read and
        // initialisation is requested, with onSdkInitialized as the callback. Otherwise scanning
        // starts at once and no progress dialog is shown.
        if (!o1_2.a0().a()) {
            try {
                // Shown here and dismissed at the start of onSdkInitialized, whether or not
                // initialisation succeeds.
                ProgressDialogManager.getInstance().show();
                InputStream license = getActivity().getAssets().open("regula.license");
                byte[] licenseData = new byte[license.available()];
                license.read(licenseData);
                AppLog.logInfo("Regula SDK - Initialize SDK success");
                o1_2.a0().e0(getActivity(), new valvono.processing.ImageProcessRequest(licenseData), (success, e) -> onSdkInitialized(success, e));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            startScanning();
        }
    }

    private void showScannedResult() {
        // Raised so that leaving and returning while the result is shown cancels the flow in
        // onResume.
        scanInProgress = true;

        scanLayout.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        // frontImage is decoded without a null check, so callers must have set it;
        // onUserDataReceived fills it from the parsed user's getBackImageBytes value.
        frontImageView.setImageBitmap(BitmapFactory.decodeByteArray(frontImage, 0, frontImage.length));
        if (backImage != null) {
            backImageView.setImageBitmap(BitmapFactory.decodeByteArray(backImage, 0, backImage.length));
            backMissingText.setVisibility(View.INVISIBLE);
        } else {
            backImageView.setImageResource(R.drawable.back_side_placeholder);
            backMissingText.setVisibility(View.VISIBLE);
        }
    }

    private void startScanning() {
        Typeface typeface = TypefaceCache.getInstance().getTypeface("UniCredit CY-Light.ttf");
        // Automatic capture is switched off in the shared core parameters before the session
        // starts.
        com.ralnevio.documentreader.api.DocumentReaderSession.getInstance().getCoreParams().autoCaptureEnabled = false;

        // All six optical checks are enabled and attached as the liveness parameters of the
        // scan-check settings. Those settings are then placed on the request object returned by
        // d(), with scanCheckEnabled set.
        valvono.processing.OpticalCheckSettings checkParams = valvono.processing.OpticalCheckSettings.create();
        checkParams.checkHolo = Boolean.TRUE;
        checkParams.checkEd = Boolean.TRUE;
        checkParams.checkOvi = Boolean.TRUE;
        checkParams.checkMli = Boolean.TRUE;
        checkParams.checkBlackAndWhiteCopy = Boolean.TRUE;
        checkParams.checkDynaprint = Boolean.TRUE;

        valvono.processing.ScanCheckSettings authenticityParams = valvono.processing.ScanCheckSettings.create();
        authenticityParams.livenessParams = checkParams;
        authenticityParams.checkLiveness = Boolean.TRUE;

        processing.RecognitionRequest processParams = o1_2.a0().d();
        processParams.scanCheckSettings = authenticityParams;
        processParams.scanCheckEnabled = Boolean.TRUE;

        // Each of these lines applies one value through its own builder chain ending in a().
        o1_2.a0().d0().b().i(false).a();
        o1_2.a0().d0().b().f(true).a();
        o1_2.a0().d0().b().g(1L).a();
        o1_2.a0().d0().b().e(1).a();
        o1_2.a0().d0().b().d(true).a();
        o1_2.a0().d0().b().j(false).a();
        o1_2.a0().d0().b().h(true).a();

        // The colour strings, the typeface, the size 17 and the 0.7F value are passed through the
        // same pattern of one value per chain.
        o1_2.a0().c0().a().e("#00AFD0").a();
        o1_2.a0().c0().a().d("#00AFD0").a();
        o1_2.a0().c0().a().m(typeface).a();
        o1_2.a0().c0().a().n(17).a();
        o1_2.a0().c0().a().h(typeface).a();
        o1_2.a0().c0().a().i(17).a();
        o1_2.a0().c0().a().g("#FFFFFF").a();
        o1_2.a0().c0().a().f("#00AFD0").a();
        o1_2.a0().c0().a().k(true).a();
        o1_2.a0().c0().a().j(true).a();
        o1_2.a0().c0().a().c(0.7F).a();

        // The fresh FileCapture from initRegulaSdk is registered here, and submitVerification
        // later reads its first file bytes from this same object.
        o1_2.a0().j0(scanConfig);
        o1_2.a0().d0().b().c(true).a();
        o1_2.a0().c();

        // The start time is taken before launch so the upload covers the whole scanning session.
        scanStartTime = new Date().getTime();
        launchScanner();

        // Stop the scanner and leave the screen if scanning has not finished within a minute
        timeoutTimer = new Timer();
        // The task runs on the Timer's own background thread, so it only sets popOnResume, and the
        // screen is left on the next onResume. Every final status in onScanProgress cancels this
        // timer first.
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                o1_2.a0().o0(DocumentScanFragment.this.getActivity());
                setPopOnResume(DocumentScanFragment.this, true);
            }
        }, 60000L);
    }

    private void launchScanner() {
        // onRescanClicked reuses this to scan another page with the same configuration; every
        // status update goes to onScanProgress.
        o1_2.a0().k0(getActivity(), IdentificationEnums.mrzAndLocateConfig, (status, results, e) -> onScanProgress(status, results, e));
    }

    private void onUserDataReceived(ApiResponse response) {
        // Only CODE200 carries a parsed user. CODE449, CODE478 and any other status each upload a
        // failed scan result before showing their dialog.
        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            UserProfile user = (UserProfile) response.getHeaders().get("user");
            // A fresh UserProfile is built field by field, so only the listed fields of the header
            // object are kept; later steps read from this copy.
            userProfile = new UserProfile();
            userProfile.setCheckInfo(user.getCheckInfo());
            userProfile.setVerificationStatus(user.getVerificationStatus());
            userProfile.setStreet(user.getStreet());
            userProfile.setPostalCode(user.getPostalCode());
            userProfile.setBackImageBytes(user.getBackImageBytes());
            userProfile.setFaceImageBytes(user.getFaceImageBytes());
            userProfile.setIdentifierType(user.getIdentifierType());
            userProfile.setIssueDate(user.getIssueDate());
            userProfile.setFrontDataSource(user.getFrontDataSource());
            userProfile.setNameDataSource(user.getNameDataSource());
            userProfile.setSurnameDataSource(user.getSurnameDataSource());
            userProfile.setAddressDataSource(user.getAddressDataSource());
            userProfile.setIssueDataSource(user.getIssueDataSource());
            userProfile.setExpiryDataSource(user.getExpiryDataSource());
            userProfile.setFaceSource(user.getFaceSource());
            userProfile.setBirthDataSource(user.getBirthDataSource());
            userProfile.setDocumentTypeSource(user.getDocumentTypeSource());
            userProfile.setSignatureSource(user.getSignatureSource());
            userProfile.setNationalitySource(user.getNationalitySource());
            userProfile.setResidenceSource(user.getResidenceSource());
            userProfile.setPlaceOfBirthSource(user.getPlaceOfBirthSource());
            userProfile.setDistrictSource(user.getDistrictSource());
            userProfile.setPostalSource(user.getPostalSource());

            // The front image comes from the getBackImageBytes value and the back image, further
            // down, from getFaceImageBytes; both are then shown by showScannedResult.
            frontImage = user.getBackImageBytes();
            frontUncroppedImage = (byte[]) response.getHeaders().get("userIDFrontUncroppedImageData");
            // The back images are taken only when this header is present and cleared otherwise.
            // showScannedResult shows the placeholder and the missing-side text when backImage is null.
            if (response.getHeaders().containsKey("userIDBackUncroppedImageData")) {
                backImage = user.getFaceImageBytes();
                backUncroppedImage = (byte[]) response.getHeaders().get("userIDBackUncroppedImageData");
            } else {
                backImage = null;
                backUncroppedImage = null;
            }

            // Rejects any country whose alpha-3 code differs from that of
            // CountryChoice.Country.BGR, and then any verification status not equal to
            // DocumentType.ID. Each rejection uploads its result, dismisses the progress dialog
            // and offers Close or Retry.
            if (!user.getCheckInfo().getCountry().getAlpha3().equals(CountryChoice.Country.BGR.getAlpha3())) {
                scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_COUNTRY;
                sendScanResult(false);
                ProgressDialogManager.getInstance().dismiss();
                showErrorDialog(R.string.country_not_supported_message);
            } else if (!user.getVerificationStatus().equals(IdentificationEnums.DocumentType.ID)) {
                scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_DOCUMENT;
                sendScanResult(false);
                ProgressDialogManager.getInstance().dismiss();
                showErrorDialog(R.string.document_not_supported_message);
            } else {
                // Runs before the progress dialog is dismissed. It blanks invalid fields in place,
                // so a false result leaves empty strings in userProfile.
                boolean correctedImage = validateAndCorrectProfile(userProfile);

                ProgressDialogManager.getInstance().dismiss();
                // In the login flow, passing validation is enough; otherwise the parsed values
                // must also match storedDocumentNumber and storedPersonalId. These branches upload
                // no scan result, since onVerificationResponse does that later.
                if (loginFlow) {
                    if (correctedImage) {
                        showScannedResult();
                    } else {
                        showErrorDialog(R.string.invalid_document_data_message);
                    }
                } else {
                    if (correctedImage) {
                        boolean matchingData = matchesStoredData(userProfile);
                        if (matchingData) {
                            showScannedResult();
                        } else {
                            // The mismatch dialog has only an OK button, which finishes the flow
                            // with ResultCode.OK.
                            AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme).create();
                            alert.setTitle(R.string.error_dialog_title);
                            alert.setMessage(getString(R.string.data_mismatch_message));
                            alert.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_ok), (dialog, which) -> onPhotoMismatchOk(dialog, which));
                            alert.setCancelable(false);
                            alert.show();
                        }
                    } else {
                        showErrorDialog(R.string.invalid_document_data_message);
                    }
                }
            }
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE449) {
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            sendScanResult(false);
            ProgressDialogManager.getInstance().dismiss();
            showErrorDialog(R.string.invalid_document_data_message);
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE478) {
            // CODE478 offers OK, which finishes the flow, or Scan again, which reruns
            // initRegulaSdk with a new FileCapture.
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_NO_SCREEN_SCANNING;
            sendScanResult(false);
            ProgressDialogManager.getInstance().dismiss();
            AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme).create();
            alert.setTitle(R.string.error_dialog_title);
            alert.setMessage(getString(R.string.screen_scanning_message));
            alert.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_ok), this::onScreenScanOk);
            alert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_scan_again), (dialog, which) -> onScanAgain(dialog, which));
            alert.setCancelable(false);
            alert.show();
        } else {
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            sendScanResult(false);
            ProgressDialogManager.getInstance().dismiss();
            // Any other status goes to the inherited showErrorCode under the SETUP_PROFILE_RESULT
            // key.
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, true);
        }
    }

    /**
     * Returns true only when all three checks pass. Every check runs even after an earlier
     * failure, and each failure clears its field to an empty string. Example: a postal code of
     * 12345 that passes isValidPersonalId is still cleared by the third check, because it is
     * shorter than six characters. A value of six or more characters has its first six parsed by
     * parseBirthDate, and the result is passed to isAdult.
     */
    private boolean validateAndCorrectProfile(UserProfile profile) {
        boolean invalidProfile = false;

        if (profile.getStreet() == null || !InputValidator.isValidDocumentNumber(profile.getCheckInfo().getCountry(), profile.getStreet())) {
            profile.setStreet("");
            invalidProfile = true;
        }

        if (profile.getPostalCode() == null || !InputValidator.isValidPersonalId(profile.getCheckInfo().getCountry(), profile.getPostalCode())) {
            profile.setPostalCode("");
            invalidProfile = true;
        }

        // If the second check already cleared the field, length 0 makes this check fail as well,
        // and clearing it again changes nothing.
        if (profile.getPostalCode() == null
                || profile.getPostalCode().length() < 6
                || !InputValidator.isAdult(InputValidator.parseBirthDate(profile.getPostalCode().substring(0, 6)))) {
            profile.setPostalCode("");
            invalidProfile = true;
        }

        return !invalidProfile;
    }

    /**
     * Called only after validateAndCorrectProfile returned true, so getPostalCode is non-null
     * here. The postal code and the street must both equal the stored values exactly, letter case
     * included; a stored number that differs only in case fails.
     */
    private boolean matchesStoredData(UserProfile profile) {
        boolean invalidProfile = false;

        if (!profile.getPostalCode().equals(storedPersonalId)) {
            invalidProfile = true;
        }

        if (profile.getStreet() == null || !profile.getStreet().equals(storedDocumentNumber)) {
            invalidProfile = true;
        }

        return !invalidProfile;
    }

    /**
     * The upload always uses OperationType2.USER_REGISTER and the start time of the current scan.
     * Its answer, whatever its status, goes to resetScanState.
     */
    private void sendScanResult(boolean success) {
        JalnevelApi.getInstance(getActivity()).uploadScanResult(userProfile, scanResult, registerCheckResult, registerCheckStatus, scanStartTime, success, OperationType2.USER_REGISTER, (response) -> resetScanState(response));
    }

    private void resetScanState(ApiResponse response) {
        // Clearing after the upload answers means the next outcome starts from null values, while
        // registerCheckStatus becomes an empty string.
        scanResult = null;
        registerCheckResult = null;
        registerCheckStatus = "";
    }

    /**
     * The dialog cannot be cancelled, so the user must choose Close, which finishes with
     * ResultCode.OK, or Retry, which restarts from initRegulaSdk.
     */
    private void showErrorDialog(int message) {
        AlertDialog errorDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme).create();
        errorDialog.setTitle(R.string.error_dialog_title);
        errorDialog.setMessage(getString(message));
        errorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_close), (dialog, which) -> onCodeErrorOk(dialog, which));
        errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_retry), (dialog, which) -> onInitRetry(dialog, which));
        errorDialog.setCancelable(false);
        errorDialog.show();
    }

    /**
     * Used when the scanner reported more pages. The rescan layout is hidden with GONE and
     * launchScanner runs again after the m0 call; no new timeout timer is started for this page.
     */
    private void onRescanClicked(View view) {
        scanInProgress = false;
        scanLayout.setVisibility(View.GONE);
        o1_2.a0().m0();
        launchScanner();
    }

    /**
     * Drops the previous profile and all images, then restarts from initRegulaSdk. That builds a
     * new FileCapture and, once startScanning runs, a new timeout timer.
     */
    private void onRetakeClicked(View view) {
        scanLayout.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);
        userProfile = null;
        frontUncroppedImage = null;
        backUncroppedImage = null;
        frontImage = null;
        backImage = null;
        scanInProgress = false;
        initRegulaSdk();
    }

    /**
     * Submits the scanned data as shown. The progress dialog shown here stays up until
     * navigateNext, onSetupResponse or a failure branch of onVerificationResponse dismisses it.
     */
    private void onManualScanClicked(View view) {
        scanLayout.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);
        scanInProgress = false;

        ProgressDialogManager.getInstance().show();
        submitVerification();
    }

    /**
     * The login flow opens CameraPermissionFragment, passing firstName as the document type and
     * lastName as the flow id. Otherwise identifyRa is called with storedIdentifier, and its
     * answer goes to onSetupResponse while the progress dialog is still shown.
     */
    private void navigateNext() {
        if (loginFlow) {
            ProgressDialogManager.getInstance().dismiss();
            CameraPermissionFragment fragment = new CameraPermissionFragment();
            fragment.setEmailMode(false);
            fragment.setDocumentType(firstName);
            fragment.setFlowId(lastName);
            showFragment(fragment);
        } else {
            JalnevelApi.getInstance(getActivity()).identifyRa(storedIdentifier, (response) -> onSetupResponse(response));
        }
    }

    private void onSetupResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();
        // Any status other than CODE204 and CODE1102 calls rollbackCounter with 2 before the
        // status is handled. Example: CODE456 does the rollback, then shows the profile-missing
        // dialog, whose OK finishes with ResultCode.OK.
        if (response.getStatus() != ApiResponse.ApiStatus.CODE204 && response.getStatus() != ApiResponse.ApiStatus.CODE1102) {
            OtpGenerator.getInstance().rollbackCounter(getActivity(), 2);
        }

        if (response.getStatus() == ApiResponse.ApiStatus.CODE204) {
            // Consent is recorded on the shared profile before registerProfile either opens
            // contact setup or adds the contact.
            UserProfile.getInstance().setConsentGiven(true);
            registerProfile();
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE456) {
            showDialog(getString(R.string.profile_missing_message), (dialog, which) -> onProfileMissingOk(dialog, which));
        } else {
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, true);
        }
    }

    /**
     * token is the value generated in submitVerification for this request.
     */
    private void onVerificationResponse(String token, ApiResponse response) {
        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            UserProfile user = (UserProfile) response.getHeaders().get("user");

            // The shared UserProfile receives the server copy first. It then receives the retry
            // count, the reference number, the token as session token, and values from authData
            // and from the local userProfile, all set after copyFrom.
            UserProfile.getInstance().copyFrom(user);
            UserProfile.getInstance().setRetryCount(user.getRetryCount());
            UserProfile.getInstance().setReferenceNumber(user.getReferenceNumber());
            UserProfile.getInstance().setSessionToken(token);

            UserProfile.getInstance().setProcessId((String) authData.get("AH"));
            UserProfile.getInstance().setRequestId((String) authData.get("PH"));
            UserProfile.getInstance().setCheckInfo(userProfile.getCheckInfo());
            UserProfile.getInstance().setStreet(userProfile.getStreet());
            UserProfile.getInstance().setPostalCode(userProfile.getPostalCode());

            // The "photo" header holds Base64 text; flag 0 is Base64.DEFAULT, and the decoded
            // bytes are stored as signature bytes.
            byte[] base64Photo = ((String) response.getHeaders().get("photo")).getBytes();
            byte[] photoBuffer = Base64.decode(base64Photo, 0);
            UserProfile.getInstance().setSignatureBytes(photoBuffer);

            // A new random IV is saved before the reference number and session token are encrypted
            // and the registration is stored.
            String newIv = CryptoUtils.generateRandomHex();
            AppPreferences.getInstance(requireContext()).setIv(newIv);

            // The credential text is salutation and gender joined by one space; for example, "A"
            // and "B" give "A B".
            String userCred = String.format("%s %s", UserProfile.getInstance().getSalutation(), UserProfile.getInstance().getGender());
            // Both values go through encryptRsaWithAssetPair, with firstName as the second
            // argument.
            String otpSecretCiphered = CryptoUtils.encryptRsaWithAssetPair(UserProfile.getInstance().getReferenceNumber(), firstName, requireContext());
            String tokenCiphered = CryptoUtils.encryptRsaWithAssetPair(UserProfile.getInstance().getSessionToken(), firstName, requireContext());
            AppPreferences.getInstance(requireContext()).setRegistration(UserProfile.getInstance().getRetryCount(), userCred, (String) authData.get("AG"), otpSecretCiphered, tokenCiphered);

            // Values from the "env" header are copied into static AppConfig fields; a key missing
            // from the map leaves its field null.
            HashMap<String, String> env = (HashMap<String, String>) response.getHeaders().get("env");
            AppConfig.jalvoLiaToken = env.get("jalvoLiaToken");
            AppConfig.jalvoLiaPublicKey = env.get("jalvoLiaPublicKey");
            AppConfig.jalvoLiaProductionKey = env.get("jalvoLiaProductionKey");
            AppConfig.qbAppId = env.get("qbAppId");
            AppConfig.qbAuthKey = env.get("qbAuthKey");
            AppConfig.qbAuthSecret = env.get("qbAuthSecret");
            AppConfig.qbAccountKey = env.get("qbAccountKey");
            AppConfig.qbApiEndpoint = env.get("qbApiEndpoint");
            AppConfig.qbChatEndpoint = env.get("qbChatEndpoint");

            // The address line is copied into the local profile before sendScanResult passes that
            // profile on.
            userProfile.setAddressLine(user.getAddressLine());

            // Success reports both results and then continues through navigateNext; the progress
            // dialog is not dismissed on this path.
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SUCCESSFUL;
            registerCheckResult = UserProfile.RegisterCheckResult.REGISTER_CHECK_RESULT_SUCCESSFUL;
            sendScanResult(true);
            navigateNext();
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE433) {
            // CODE433, CODE456 and CODE479 each pop back to the IdentificationFragment entry once
            // their dialog is confirmed; flag 0 keeps that entry on the stack.
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_PROFILE_EXISTS;
            sendScanResult(false);
            ProgressDialogManager.getInstance().dismiss();
            showDialog(getResources().getString(R.string.profile_exists_message), (dialog, which) -> onProfileExistsConfirm(dialog, which));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE449) {
            // The register-check code is unboxed from an Integer header. The scan itself is
            // reported as successful, but the upload marks the attempt as failed.
            registerCheckResult = UserProfile.RegisterCheckResult.fromCode((Integer) response.getHeaders().get("registerCheckResult"));
            registerCheckStatus = (String) response.getHeaders().get("registerCheckResultStatus");
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SUCCESSFUL;
            sendScanResult(false);
            ProgressDialogManager.getInstance().dismiss();
            showDialog(getResources().getString(R.string.register_check_failed_message), (dialog, which) -> onRegisterCheckOk(dialog, which));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE456) {
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_MISSING_PROFILE_PICTURE;
            sendScanResult(false);
            ProgressDialogManager.getInstance().dismiss();
            showDialog(getResources().getString(R.string.missing_profile_picture_message), (dialog, which) -> onMissingPictureConfirm(dialog, which));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE469) {
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            sendScanResult(false);
            ProgressDialogManager.getInstance().dismiss();
            showDialog(getResources().getString(R.string.register_check_failed_message), (dialog, which) -> onScanErrorOk(dialog, which));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE479) {
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_AGE;
            sendScanResult(false);
            ProgressDialogManager.getInstance().dismiss();
            showDialog(getResources().getString(R.string.age_not_supported_message), (dialog, which) -> onAgeRestrictedConfirm(dialog, which));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE1102) {
            // CODE1102 uploads nothing and offers OK, which finishes the flow, or Retry, which
            // calls submitVerification again with a new token and a reset counter.
            ProgressDialogManager.getInstance().dismiss();
            AlertDialog.Builder errorAlert = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
            errorAlert.setTitle(R.string.error_dialog_title);
            errorAlert.setMessage(R.string.verification_error_message);
            errorAlert.setNegativeButton(R.string.button_ok, (dialog, which) -> onSetupErrorOk(dialog, which));
            errorAlert.setPositiveButton(R.string.button_retry, (dialog, which) -> onRetryVerification(dialog, which));
            errorAlert.setCancelable(false);
            errorAlert.show();
        } else {
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            sendScanResult(false);
            ProgressDialogManager.getInstance().dismiss();
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", false, true);
        }
    }

    private void onProfileExistsConfirm(DialogInterface d, int id) {
        getActivity().getSupportFragmentManager().popBackStack(IdentificationFragment.class.getSimpleName(), 0);
    }

    /**
     * The register-check, scan-error, setup-error, profile-missing and photo-mismatch
     * confirmations all finish with ResultCode.OK rather than a cancel code.
     */
    private void onRegisterCheckOk(DialogInterface d, int id) {
        finishWithSetupProfile(IdentificationEnums.ResultCode.OK, null, null, null, false, true);
    }

    private void onMissingPictureConfirm(DialogInterface d, int id) {
        getActivity().getSupportFragmentManager().popBackStack(IdentificationFragment.class.getSimpleName(), 0);
    }

    private void onScanErrorOk(DialogInterface d, int id) {
        finishWithSetupProfile(IdentificationEnums.ResultCode.OK, null, null, null, false, true);
    }

    private void onAgeRestrictedConfirm(DialogInterface d, int id) {
        getActivity().getSupportFragmentManager().popBackStack(IdentificationFragment.class.getSimpleName(), 0);
    }

    private void onSetupErrorOk(DialogInterface d, int id) {
        finishWithSetupProfile(IdentificationEnums.ResultCode.OK, null, null, null, false, true);
    }

    /**
     * Retry resubmits the same userProfile and images without scanning again.
     */
    private void onRetryVerification(DialogInterface d, int id) {
        submitVerification();
    }

    private void onProfileMissingOk(DialogInterface d, int id) {
        finishWithSetupProfile(IdentificationEnums.ResultCode.OK, null, null, null, false, true);
    }

    private void onPhotoMismatchOk(DialogInterface d, int id) {
        finishWithSetupProfile(IdentificationEnums.ResultCode.OK, null, null, null, false, true);
    }

    /**
     * phoneNumber must be non-null here. Incomplete phone or email data sends the user to contact
     * setup; otherwise phone and email are registered together through addContact.
     */
    private void registerProfile() {
        if (!isProfileComplete()) {
            navigateToSetupProfile();
        } else {
            ConsentFlag document = new ConsentFlag();
            // A + is added only when the number contains none: 359888123 becomes +359888123, while
            // a number that already has a + anywhere is kept as given.
            if (!phoneNumber.contains("+")) {
                document.setText(String.format("+%s", phoneNumber));
            } else {
                document.setText(phoneNumber);
            }

            Contact contact = new Contact();
            // documentNumber holds the value from setIdentifier and is used here as the email.
            contact.setEmail(documentNumber);
            contact.setPrimary(true);

            JalnevelApi.getInstance(getActivity()).addContact(document, contact, (response) -> onRegistrationResponse(document, contact, response));
        }
    }

    private boolean isProfileComplete() {
        // Every + is removed before the numeric check, so +359 is checked as 359.
        boolean hasValidPhone = InputValidator.isValidNumericCode(phoneNumber.replace("+", ""));
        if (!hasValidPhone) {
            return false;
        }

        // The email check runs only on a non-null, non-empty value.
        return documentNumber != null
                && !documentNumber.isEmpty()
                && InputValidator.isValidEmail(documentNumber);
    }

    /**
     * Opens contact setup prefilled with the names, the phone and documentNumber as the email;
     * loginFlow becomes its onboarding flag.
     */
    private void navigateToSetupProfile() {
        ContactRegistrationFragment fragment = new ContactRegistrationFragment();
        fragment.setFirstName(firstName);
        fragment.setLastName(lastName);
        fragment.setPrefilledPhone(phoneNumber);
        fragment.setPrefilledEmail(documentNumber);
        fragment.setOnboarding(loginFlow);
        showFragment(fragment);
    }

    private void onRegistrationResponse(ConsentFlag document, Contact contact, ApiResponse response) {
        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            document.setEnabled(true);
            contact.enabled = true;
            UserProfile.getInstance().addDocument(document);
            UserProfile.getInstance().addContact(contact);
            // The primary header is cast to Boolean and unboxed, so it must be present on a
            // CODE200 answer.
            if ((Boolean) response.getHeaders().get("primary")) {
                UserProfile.getInstance().selectContact(contact);
            }
            AppPreferences.getInstance(requireContext()).setSignedUp(true);
            // Finishes with the names and the shared profile's postal code, passing true and false
            // where the other exits pass false and true.
            finishWithSetupProfile(IdentificationEnums.ResultCode.OK, firstName, lastName, UserProfile.getInstance().getPostalCode(), true, false);
        } else {
            // The error is shown first; only codes accepted by isRetryableCode then reopen contact
            // setup.
            showErrorCode(response.getStatus(), "SETUP_PROFILE_RESULT", true, false);
            if (isRetryableCode(response.getStatus())) {
                navigateToSetupProfile();
            }
        }
    }

    private void onScreenScanOk(DialogInterface d, int id) {
        finishWithSetupProfile(IdentificationEnums.ResultCode.OK, null, null, null, false, true);
    }

    /**
     * Scan again and Retry both restart from initRegulaSdk, which builds a new FileCapture.
     */
    private void onScanAgain(DialogInterface d, int id) {
        initRegulaSdk();
    }

    private void onCodeErrorOk(DialogInterface d, int id) {
        finishWithSetupProfile(IdentificationEnums.ResultCode.OK, null, null, null, false, true);
    }

    private void onInitRetry(DialogInterface d, int id) {
        initRegulaSdk();
    }

    /**
     * Each submission creates a new random token and sets it as the OTP secret with counter 0. It
     * also writes 0 to counterOTP in the jalnevel preferences; commit writes synchronously, so the
     * stored counter is 0 before the request is sent.
     */
    private void submitVerification() {
        String token = CryptoUtils.randomSha256Hex();
        OtpGenerator.getInstance().setSecretAndCounter(token, 0L);
        SharedPreferences prefs = getActivity().getSharedPreferences("jalnevel", Context.MODE_PRIVATE);
        prefs.edit().putLong("counterOTP", 0L).commit();

        // The uncropped images and the first file of scanConfig are sent with the profile. The
        // token is captured for onVerificationResponse, which stores it as the session token.
        JalnevelApi.getInstance(getActivity()).registerUser(userProfile, frontUncroppedImage, backUncroppedImage, scanConfig.getFirstFileBytes(), token, authData,
                (response) -> onVerificationResponse(token, response)
        );
    }

    /**
     * The hint stays visible while prepareUserData runs; every branch of onUserDataReceived
     * dismisses the progress dialog shown here.
     */
    private void fetchScanDetails(DocumentResults results) {
        hintText.setVisibility(View.VISIBLE);

        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(getActivity()).prepareUserData(results, (response) -> onUserDataReceived(response));
    }

    /**
     * Runs 200 ms after onScanProgress received the status. Status 0 waits another 100 ms before
     * onScanComplete, about 300 ms after the callback in all. Status 1 only logs; 3 finishes as
     * USER_CANCELED; 4 uploads a scan error and shows the error dialog; 6 shows the error dialog
     * without any upload.
     */
    private void handleScanStatus(int status,
                                  DocumentResults results,
                                  app.result.error.ChipErrorException e) {
        switch (status) {
            case 0:
                new Handler().postDelayed(() -> onScanComplete(results, e), 100);
                break;
            case 6:
                AppLog.logInfo("Regula SDK - Scanning timeout");
                o1_2.a0().o0(getActivity());
                showErrorDialog(R.string.scan_error_message);
                break;
            // default sits between the cases but matches only statuses that have no case of their
            // own. It uploads a scan error without showing a dialog, and the break stops it from
            // running into case 1.
            default:
                scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
                sendScanResult(false);
                AppLog.logInfo("Regula SDK - Scanning is on DEFAULT");
                break;
            case 1:
                AppLog.logInfo("Regula SDK - Scanning is not finished");
                break;
            case 3:
                AppLog.logInfo("Regula SDK - Cancelled by user");
                o1_2.a0().o0(getActivity());
                finishWithSetupProfile(IdentificationEnums.ResultCode.USER_CANCELED, null, null, null, false, true);
                break;
            case 4:
                scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
                sendScanResult(false);
                // e must be non-null for status 4, because its message is read without a check.
                AppLog.logInfo(String.format("Regula SDK - Error string: %s", e.getMessage()));
                o1_2.a0().o0(getActivity());
                showErrorDialog(R.string.scan_error_message);
                break;
        }
    }

    private void onScanComplete(DocumentResults results, app.result.error.ChipErrorException e) {
        // A nonzero morePagesAvailable keeps the scanner session open and shows the rescan layout. The scanner is
        // stopped and the result processed only when it is 0.
        if (results.morePagesAvailable != 0) {
            AppLog.logInfo("Regula SDK - Completed - There is another page");
            scanInProgress = true;
            scanLayout.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.INVISIBLE);
        } else {
            o1_2.a0().o0(getActivity());
            // With no exception the results are sent for parsing; with one, a scan error is
            // uploaded and the Close or Retry dialog appears.
            if (e == null) {
                AppLog.logInfo("Regula SDK - Completed");
                fetchScanDetails(results);
            } else {
                scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
                sendScanResult(false);
                AppLog.logInfo(String.format("Regula SDK - Completed, but with error or missing result. Error: %s", e.getMessage()));
                showErrorDialog(R.string.scan_error_message);
            }
        }
    }

    /**
     * Dismisses the progress dialog from initRegulaSdk before either branch; on failure, Retry
     * runs initialisation again.
     */
    private void onSdkInitialized(boolean success, app.result.error.ChipErrorException e) {
        ProgressDialogManager.getInstance().dismiss();
        if (success) {
            AppLog.logInfo("Regula SDK - Initialize SDK start");
            startScanning();
        } else {
            AppLog.logInfo(String.format("Regula SDK - Initialize SDK error - %s", e.getMessage()));
            showErrorDialog(R.string.scan_error_message);
        }
    }

    /**
     * Only the statuses listed below stop the timer; status 1 and any other status leave it
     * running.
     */
    private void onScanProgress(int status,
                                DocumentResults results,
                                app.result.error.ChipErrorException e) {

        // Any final scanner state cancels the timeout
        if (status == 3
                || status == 0
                || status == 4
                || status == 6) {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer.purge();
            }
        }

        // Handling is posted 200 ms later on a Handler bound to the calling thread's Looper,
        // rather than run inside the callback.
        new Handler().postDelayed(() -> handleScanStatus(status, results, e), 200);
    }
}
