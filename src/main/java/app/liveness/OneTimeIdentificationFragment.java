/*
 * Runs the document-scan step of a one-time identification in a fragment. It prepares the scanning
 * library, starts a capture, takes its status callbacks, sends a completed result to
 * JalnevelApi.prepareUserData and shows the returned front and back images so the user can retake,
 * reset or submit. Submitting validates a copy of the profile, registers the data with the server
 * and, on success, hands over to IdentificationFragment. Failures end in a retry dialog, an error
 * dialog or finishWithOnetimeResult with a rejected result, and many are first recorded through
 * saveScanResult, which reads the shared fields scanResult, registerCheckResult and
 * registerCheckResultStatus. A one-minute timer and the anotherPageNeeded and returnToPrevious
 * flags decide in onResume whether the fragment pops back or cancels the identification.
 */
package app.liveness;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevel.sdk.unicredit.fragments.JalnevelBaseFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;
import com.jalnevel.sdk.unicredit.utils.OnetimeResultFactory;
import com.ralnevio.documentreader.api.o1_2;
import com.ralnevio.documentreader.api.DocumentReaderSession;

import api.JalnevelApi;
import api.ProgressDialogManager;
import api.TypefaceCache;

import app.R;
import app.country.ApiResponse;
import app.country.CountryChoice;
import app.country.UserProfile;
import documents.AttachedDocument;
import app.result.error.ChipErrorException;
import app.result.model.DocumentResults;
import app.util.AppLog;
import app.util.FileCapture;
import app.util.InputValidator;
import app.util.OperationType2;

import valvono.processing.ImageProcessRequest;
import valvono.processing.OpticalCheckSettings;
import valvono.processing.ScanCheckSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class OneTimeIdentificationFragment extends JalnevelBaseFragment {
    /**
     * Delay in milliseconds before the timer set in startRegulaScan fires: 1000 * 60 = 60000 ms.
     */
    private static final int RESET_TIMEOUT = 1000 * 60; //1 minute
    /**
     * Filled in onCreate from the arguments written by newInstance. A key that is absent leaves
     * its default (0 or null). authToken and identificationId go with every cancel, register and
     * save call.
     */
    public int identificationId;
    public String authToken;
    public String externalReferenceId;
    public String referenceId;
    public int scenario;
    /**
     * Replaced with a new FileCapture on each initRegulaSdk call and handed to o1_2 in
     * startRegulaScan. At submission its first file's bytes are sent along with the profile, so
     * they come from the latest session.
     */
    public FileCapture processor;
    public TextView statusText;
    public RelativeLayout actionLayout;
    public RelativeLayout resultLayout;
    public ImageView frontImageView;
    public ImageView backImageView;
    public TextView placeholderText;
    /**
     * Set in startRegulaScan. It is cancelled when a final scan status arrives and is cancelled
     * and cleared in onDestroy.
     */
    public Timer timer;
    /**
     * Profile returned by prepareUserData. It is null until the first page result and again after
     * a reset, and saveScanResult is then called with null.
     */
    public UserProfile profile;
    /**
     * Front and back images shown to the user, plus the uncropped versions sent at registration.
     * The back pair stays null when the server response has no back image header.
     */
    public byte[] frontImage, frontUncroppedImage;
    public byte[] backImage, backUncroppedImage;
    /**
     * True while the result screen or the next-page action layout is waiting for the user.
     * onResume treats it as the user having left mid-step and cancels the identification.
     */
    public boolean anotherPageNeeded;
    /**
     * Set by the timer task or setReturnToPrevious. onResume consumes it by popping the back stack
     * once.
     */
    public boolean returnToPrevious;
    /**
     * Time in milliseconds when the latest scan started, sent with every saveScanResult call.
     */
    public long startTime;
    /**
     * Extra data for the next saveScanResult call. Callers set scanResult first; handleSaveResult
     * clears all three after each save responds.
     */
    public UserProfile.RegisterCheckResult registerCheckResult;
    public String registerCheckResultStatus;
    public UserProfile.DocumentScanResult scanResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inBackground is an inherited field set before any argument is read.
        inBackground = true;
        if (getArguments() != null) {
            if (getArguments().containsKey("ONE_TIME_IDENTIFICATION_ID")) {
                identificationId = getArguments().getInt("ONE_TIME_IDENTIFICATION_ID");
            }
            if (getArguments().containsKey("AUTH_TOKEN")) {
                authToken = getArguments().getString("AUTH_TOKEN");
            }
            if (getArguments().containsKey("EXTERNAL_REFERENCE_ID")) {
                externalReferenceId = getArguments().getString("EXTERNAL_REFERENCE_ID");
            }
            if (getArguments().containsKey("REFERENCE_ID")) {
                referenceId = getArguments().getString("REFERENCE_ID");
            }
            if (getArguments().containsKey("ONETIME_SCENARIO")) {
                scenario = getArguments().getInt("ONETIME_SCENARIO");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the screen, wires the retake, reset and submit buttons and starts the scan at
        // once. The steps layout and status text start hidden, and the loading animation runs from
        // the start.
        View root = inflater.inflate(R.layout.fragment_onetime_identification, container, false);
        StepsLayout steps = root.findViewById(R.id.steps_layout);
        steps.setVisibility(View.GONE);
        statusText = root.findViewById(R.id.status_text);
        statusText.setVisibility(View.INVISIBLE);
        actionLayout = root.findViewById(R.id.action_layout);
        Button retakeButton = root.findViewById(R.id.retake_button);
        resultLayout = root.findViewById(R.id.result_layout);
        frontImageView = root.findViewById(R.id.front_image);
        backImageView = root.findViewById(R.id.back_image);
        placeholderText = root.findViewById(R.id.back_placeholder_text);
        Button resetButton = root.findViewById(R.id.reset_button);
        Button submitButton = root.findViewById(R.id.submit_button);
        ImageView spinner = root.findViewById(R.id.loading_animation);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable frameAnimation = (AnimationDrawable) spinner.getDrawable();
        frameAnimation.start();
        retakeButton.setOnClickListener(this::onRetakeClicked);
        resetButton.setOnClickListener(this::onResetClicked);
        submitButton.setOnClickListener(this::onSubmitClicked);
        //start processing
        initRegulaSdk();
        return root;
    }

    /**
     * Checks the profile field by field and clears each field that fails. Each cleared field's
     * matching source is set to SourceDataUnknown, so the profile passed in is changed. For BGR,
     * only the getStreet, getPostalCode and age checks run; other countries skip the age check and
     * go through the expiry, issue date and name checks instead. Returns false if any required
     * check failed.
     */
    private boolean isProfileValid(UserProfile profile) {
        boolean valid = true;
        String documentNumber = profile.getStreet();
        // The value from getStreet must be non-null and pass isValidDocumentNumber for the
        // profile's country.
        if (documentNumber == null || !InputValidator.isValidDocumentNumber(profile.getCheckInfo().getCountry(), documentNumber)) {
            profile.setStreet("");
            profile.setResidenceSource(AttachedDocument.SourceDataUnknown);
            valid = false;
        }
        String postalCode = profile.getPostalCode();
        // The value from getPostalCode must pass isValidPersonalId for the same country.
        if (postalCode == null || !InputValidator.isValidPersonalId(profile.getCheckInfo().getCountry(), postalCode)) {
            profile.setPostalCode("");
            profile.setIssueDataSource(AttachedDocument.SourceDataUnknown);
            valid = false;
        }
        if (profile.getCheckInfo().getCountry().getAlpha3().equals(CountryChoice.Country.BGR.getAlpha3())) {
            // BGR rule: getPostalCode needs at least 6 characters, and its first six are parsed as
            // a birth date that must pass isAdult. A 5-character value fails before substring is
            // reached.
            if (profile.getPostalCode() == null || profile.getPostalCode().length() < 6 || !InputValidator.isAdult(InputValidator.parseBirthDate(profile.getPostalCode().substring(0, 6)))) {
                profile.setPostalCode("");
                profile.setIssueDataSource(AttachedDocument.SourceDataUnknown);
                valid = false;
            }
        } else {
            Date validUntil = profile.getValidUntil();
            if (validUntil == null || validUntil.before(new Date())) {
                // An expired or missing validUntil fails every non-KEN profile. For KEN it fails
                // only when getVerificationStatus is PASSPORT, so an expired KEN document of
                // another type stays valid.
                if (!profile.getCheckInfo().getCountry().getAlpha3().equals(CountryChoice.Country.KEN.getAlpha3()) || (profile.getCheckInfo().getCountry().getAlpha3().equals(CountryChoice.Country.KEN.getAlpha3()) && profile.getVerificationStatus() == IdentificationEnums.DocumentType.PASSPORT)) {
                    profile.setValidUntil(null);
                    profile.setDistrictSource(AttachedDocument.SourceDataUnknown);
                    valid = false;
                }
            }
            Date issueDate = profile.getIssueDate();
            // getIssueDate is checked with isAdult, not with a date range, and null fails.
            if (issueDate == null || !InputValidator.isAdult(issueDate)) {
                profile.setIssueDate(null);
                profile.setSignatureSource(AttachedDocument.SourceDataUnknown);
                valid = false;
            }
            //optional fields: cleared when invalid, but they do not fail the validation
            String salutation = profile.getSalutation();
            // An empty salutation or gender is allowed; only a non-empty invalid value is cleared.
            if (!salutation.isEmpty() && !InputValidator.isValidRequiredText80(salutation)) {
                profile.setSalutation("");
                profile.setFrontDataSource(AttachedDocument.SourceDataUnknown);
            }
            String gender = profile.getGender();
            if (!gender.isEmpty() && !InputValidator.isValidRequiredTextField(gender)) {
                profile.setGender("");
                profile.setNameDataSource(AttachedDocument.SourceDataUnknown);
            }
            String firstName = profile.getBirthCountry();
            // getBirthCountry and getDistrict are required. isValidFirstName and isValidLastName
            // decide them, with no separate null or empty check here.
            if (!InputValidator.isValidFirstName(firstName)) {
                profile.setBirthCountry("");
                profile.setSurnameDataSource(AttachedDocument.SourceDataUnknown);
                valid = false;
            }
            String district = profile.getDistrict();
            if (!InputValidator.isValidLastName(district)) {
                profile.setDistrict("");
                profile.setAddressDataSource(AttachedDocument.SourceDataUnknown);
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Sets up a new FileCapture on each call. When o1_2.a0().a() returns false, the license asset
     * is read into a buffer and passed to e0, and onInitResult continues the flow. Otherwise the
     * scan starts at once. Reset and both retry dialogs come back through here.
     */
    private void initRegulaSdk() {
        processor = new FileCapture();
        if (!o1_2.a0().a()) {
            try {
                // The progress dialog shown here is dismissed in onInitResult.
                ProgressDialogManager.getInstance().show();
                InputStream inputStream = getActivity().getAssets().open("regula.license");
                // The buffer size comes from available(), and a single read fills it.
                byte[] license = new byte[inputStream.available()];
                inputStream.read(license);
                AppLog.logInfo("Regula SDK - Initialize SDK success");
                o1_2.a0().e0(getActivity(), new ImageProcessRequest(license), (success, error) -> onInitResult(success, error));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            startRegulaScan();
        }
    }

    /**
     * Called with the result of the library setup. Success starts the scan. Failure logs the
     * error's message and shows the retry or cancel dialog. In both cases the progress dialog
     * shown in initRegulaSdk is dismissed first.
     */
    public final void onInitResult(boolean success, ChipErrorException error) {
        ProgressDialogManager.getInstance().dismiss();
        if (success) {
            AppLog.logInfo("Regula SDK - Initialize SDK start");
            startRegulaScan();
        } else {
            AppLog.logInfo(String.format("Regula SDK - Initialize SDK error - %s", error.getMessage()));
            showScanFailedDialog(R.string.scanFailed);
        }
    }

    @Override
    public void onOptionalHook() {
        // Cancels the identification on the server and, once that responds, finishes with a
        // user-cancelled rejection.
        JalnevelApi.getInstance(getActivity()).cancelOneIdentification(authToken, identificationId, response -> onCancelledByHook(response));
    }

    private void onCancelledByHook(ApiResponse cancelResponse) {
        finishWithOnetimeResult(IdentificationEnums.ResultCode.OK, OnetimeResultFactory.createRejectedResult(IdentificationEnums.RejectReason.IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS, externalReferenceId, referenceId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending reset task so it cannot run after the fragment is gone.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Sets the capture parameters (no auto capture, 200 ms timeout, 10 retries) and the optical
     * and liveness checks. It passes processor to o1_2 and then starts capture. startTime and the
     * reset timer are set here for each fresh scan, but not on retake.
     */
    private void startRegulaScan() {
        DocumentReaderSession.getInstance().getCoreParams().autoCaptureEnabled = false;
        DocumentReaderSession.getInstance().getCoreParams().flagAllowed = false;
        DocumentReaderSession.getInstance().getCoreParams().timeoutMs = 200;
        DocumentReaderSession.getInstance().getCoreParams().retryLimit = 10;
        OpticalCheckSettings opticalSettings = OpticalCheckSettings.create();
        opticalSettings.checkHolo = true;
        opticalSettings.checkEd = true;
        opticalSettings.checkOvi = true;
        opticalSettings.checkMli = true;
        opticalSettings.checkBlackAndWhiteCopy = true;
        opticalSettings.checkDynaprint = true;
        ScanCheckSettings scanCheckSettings = ScanCheckSettings.create();
        scanCheckSettings.livenessParams = opticalSettings;
        scanCheckSettings.checkLiveness = true;
        o1_2.a0().d().scanCheckSettings = scanCheckSettings;
        o1_2.a0().d().multipageProcessing = true;
        o1_2.a0().d0().b().i(false).a();
        o1_2.a0().d0().b().f(true).a();
        o1_2.a0().d0().b().g(1L).a();
        o1_2.a0().d0().b().e(1).a();
        o1_2.a0().d0().b().l(true).a();
        o1_2.a0().d0().b().k(true).a();
        o1_2.a0().d0().b().d(true).a();
        o1_2.a0().d0().b().j(false).a();
        o1_2.a0().d0().b().h(true).a();
        // One size value is shared by the two n and i calls below.
        Integer fontSize = 17;
        o1_2.a0().c0().a().e("#000000").a();
        o1_2.a0().c0().a().d("#000000").a();
        o1_2.a0().c0().a().m(TypefaceCache.getInstance().getTypeface("StagSans-Book-Cy-App.ttf")).a();
        o1_2.a0().c0().a().n(fontSize).a();
        o1_2.a0().c0().a().l("#FFFFFF").a();
        o1_2.a0().c0().a().h(TypefaceCache.getInstance().getTypeface("StagSans-Book-Cy-App.ttf")).a();
        o1_2.a0().c0().a().i(fontSize).a();
        o1_2.a0().c0().a().g("#FFFFFF").a();
        o1_2.a0().c0().a().f("#000000").a();
        o1_2.a0().c0().a().k(true).a();
        o1_2.a0().c0().a().j(true).a();
        o1_2.a0().c0().a().c(0.7f).a();
        // processor must be handed over before capture starts so that it belongs to this session.
        o1_2.a0().j0(processor);
        o1_2.a0().d0().b().c(true).a();
        o1_2.a0().c();
        startTime = new Date().getTime();
        startScanCapture();
        timer = new Timer();
        // After 60000 ms without a final status, the task calls o0 and sets returnToPrevious, and
        // onResume then pops the fragment. The task runs on the Timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                o1_2.a0().o0(getActivity());
                returnToPrevious = true;
            }
        }, RESET_TIMEOUT);
    }

    private void startScanCapture() {
        // Starts a capture with mrzAndLocateConfig. Every status comes back through
        // onScanCallback. Retake calls this without initializing again.
        o1_2.a0().k0(getActivity(), IdentificationEnums.mrzAndLocateConfig, (status, result, error) -> onScanCallback(status, result, error));
    }

    public final void onScanCallback(int status, DocumentResults result, ChipErrorException error) {
        //Completed, cancelled, error or timeout: stop the reset timer
        if (status == 3 || status == 0 || status == 4 || status == 6) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
        }
        // The status is handled 200 ms later on the current thread's Handler, not inside the
        // callback.
        new Handler().postDelayed(() -> onScanStatus(status, result, error), 200);
    }

    /**
     * Acts on each status. 0 goes to onPageCompleted after another 100 ms. 3 cancels the
     * identification on the server and then finishes as user-cancelled. 6 shows the retry dialog
     * without saving. 4 and unknown values save a scan error first; 4 also shows the retry dialog,
     * while unknown values only log. 1 only logs.
     */
    public final void onScanStatus(int status, DocumentResults result, ChipErrorException error) {
        switch (status) {
            case 0: //completed
                new Handler().postDelayed(() -> onPageCompleted(result, error), 100);
                break;
            case 3: //cancelled by user
                AppLog.logInfo("Regula SDK - Cancelled by user");
                o1_2.a0().o0(getActivity());
                JalnevelApi.getInstance(getActivity()).cancelOneIdentification(authToken, identificationId, response -> onCancelledScan(response));
                break;
            case 6: //timeout
                AppLog.logInfo("Regula SDK - Scanning timeout");
                o1_2.a0().o0(getActivity());
                showScanFailedDialog(R.string.scanFailed);
                break;
            case 4: //error
                scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
                saveScanResult(profile, false, null);
                // error is expected to be non-null for status 4, since its message is read without
                // a check.
                AppLog.logInfo(String.format("Regula SDK - Error string: %s", error.getMessage()));
                o1_2.a0().o0(getActivity());
                showScanFailedDialog(R.string.scanFailed);
                break;
            case 1: //not finished
                AppLog.logInfo("Regula SDK - Scanning is not finished");
                break;
            default:
                scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
                saveScanResult(profile, false, null);
                AppLog.logInfo("Regula SDK - Scanning is on DEFAULT");
        }
    }

    private void showCapturedImages() {
        // Shows the result screen for review. It also sets anotherPageNeeded, so leaving the app
        // at this point leads onResume to cancel the identification.
        anotherPageNeeded = true;
        actionLayout.setVisibility(View.INVISIBLE);
        statusText.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        // frontImage must be set before this call. A missing back image shows the placeholder and
        // its text instead.
        frontImageView.setImageBitmap(BitmapFactory.decodeByteArray(frontImage, 0, frontImage.length));
        if (backImage != null) {
            backImageView.setImageBitmap(BitmapFactory.decodeByteArray(backImage, 0, backImage.length));
            placeholderText.setVisibility(View.INVISIBLE);
        } else {
            backImageView.setImageResource(R.drawable.back_placeholder);
            placeholderText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the finished document result to the server with the progress dialog shown.
     * onDocumentResult dismisses that dialog on every path.
     */
    public final void fetchScanResult(DocumentResults result) {
        statusText.setVisibility(View.VISIBLE);
        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(getActivity()).prepareUserData(result, response -> onDocumentResult(response));
    }

    public final void onPageCompleted(DocumentResults result, ChipErrorException error) {
        // A non-zero morePagesAvailable means the document has another side. Only the action
        // layout is shown, and the scan is neither stopped nor sent until the user acts.
        if (result.morePagesAvailable != 0) {
            AppLog.logInfo("Regula SDK - Completed - There is another page");
            anotherPageNeeded = true;
            actionLayout.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.INVISIBLE);
        } else {
            // Last page: o0 is called before the result is used. A non-null error turns even a
            // completed scan into a saved scan error and the retry dialog.
            o1_2.a0().o0(getActivity());
            if (error == null) {
                AppLog.logInfo("Regula SDK - Completed");
                fetchScanResult(result);
            } else {
                scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
                saveScanResult(profile, false, null);
                AppLog.logInfo(String.format("Regula SDK - Completed, but with error or missing result. Error: %s", error.getMessage()));
                showScanFailedDialog(R.string.scanFailed);
            }
        }
    }

    /**
     * Handles the prepareUserData response. 200 stores the profile and images and shows them. 449
     * saves a scan error and shows "document not accepted". 478 saves a no-screen-scanning result
     * and offers go back or retry. Any other status saves a scan error and shows the shared error
     * dialog.
     */
    private void onDocumentResult(ApiResponse userResponse) {
        if (userResponse.getStatus() == ApiResponse.ApiStatus.CODE200) {
            UserProfile user = (UserProfile) userResponse.getHeaders().get("user");
            // frontImage takes getBackImageBytes and backImage takes getFaceImageBytes from the
            // returned profile. The uncropped images come from the response headers.
            frontImage = user.getBackImageBytes();
            frontUncroppedImage = (byte[]) userResponse.getHeaders().get("userIDFrontUncroppedImageData");
            // The back images are set only when the response carries a back uncropped image, so a
            // one-sided document leaves them as they were.
            if (userResponse.getHeaders().containsKey("userIDBackUncroppedImageData")) {
                backImage = user.getFaceImageBytes();
                backUncroppedImage = (byte[]) userResponse.getHeaders().get("userIDBackUncroppedImageData");
            }
            profile = user;
            ProgressDialogManager.getInstance().dismiss();
            showCapturedImages();
        } else if (userResponse.getStatus() == ApiResponse.ApiStatus.CODE449) { //checks were not ok
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            // profile is still the value from before this response here, which may be null.
            saveScanResult(profile, false, null);
            ProgressDialogManager.getInstance().dismiss();
            showScanFailedDialog(R.string.documentNotAccepted);
        } else if (userResponse.getStatus() == ApiResponse.ApiStatus.CODE478) {
            //screen check
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_NO_SCREEN_SCANNING;
            saveScanResult(profile, false, null);
            ProgressDialogManager.getInstance().dismiss();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(R.string.errorTitle);
            alertDialogBuilder.setMessage(R.string.code478Message);
            alertDialogBuilder.setNegativeButton(R.string.goBack, (dialog, which) -> onNegativeScanDialog(dialog, which));
            alertDialogBuilder.setPositiveButton(R.string.retry, (dialog, which) -> onRetryScanDialog(dialog, which));
            // Not cancelable, so the only ways out are the go back button (cancel identification)
            // and the retry button (initialize and scan again).
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        } else {
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            saveScanResult(profile, false, null);
            ProgressDialogManager.getInstance().dismiss();
            showErrorDialog(userResponse.getStatus(), false, true, externalReferenceId, referenceId);
        }
    }

    private void onNegativeScanDialog(DialogInterface dialog, int which) {
        // Cancels the identification on the server and finishes as user-cancelled when that
        // responds.
        JalnevelApi.getInstance(getActivity()).cancelOneIdentification(authToken, identificationId, response -> onCancelledAfterCheck(response));
    }

    private void onCancelledAfterCheck(ApiResponse cancelResponse) {
        finishWithOnetimeResult(IdentificationEnums.ResultCode.OK, OnetimeResultFactory.createRejectedResult(IdentificationEnums.RejectReason.IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS, externalReferenceId, referenceId));
    }

    private void onRetryScanDialog(DialogInterface dialog, int which) {
        initRegulaSdk();
    }

    /**
     * Submits only if isProfileValid passes on the copy. The original profile, with no fields
     * cleared, is what submitIdentification sends. On failure the progress dialog is dismissed and
     * the retry dialog is shown.
     */
    private void validateAndSubmit() {
        //validate a copy, so the scanned profile stays unchanged
        UserProfile submitProfile = new UserProfile();
        submitProfile.copyFrom(profile);
        // The image and signature bytes are set again after copyFrom.
        submitProfile.setSignatureBytes(profile.getSignatureBytes());
        submitProfile.setBackImageBytes(profile.getBackImageBytes());
        submitProfile.setFaceImageBytes(profile.getFaceImageBytes());
        submitProfile.setFrontImageBytes(profile.getFrontImageBytes());
        if (isProfileValid(submitProfile)) {
            submitIdentification();
        } else {
            ProgressDialogManager.getInstance().dismiss();
            showScanFailedDialog(R.string.documentNotAccepted);
        }
    }

    private void submitIdentification() {
        ProgressDialogManager.getInstance().show();
        // Sends the unchanged profile, both uncropped images and the first captured file for
        // registration. onSdkResult dismisses the progress dialog.
        JalnevelApi.getInstance(getActivity()).registerOneIdentificationData(authToken, identificationId, profile, frontUncroppedImage, backUncroppedImage, processor.getFirstFileBytes(), response -> onSdkResult(response));
    }

    private void onSubmitClicked(View view) {
        actionLayout.setVisibility(View.INVISIBLE);
        statusText.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);
        // Clearing the flag before submitting keeps onResume from cancelling while the request
        // runs.
        anotherPageNeeded = false;
        //start processing
        validateAndSubmit();
    }

    private void onResetClicked(View view) {
        //hide actions and status text
        actionLayout.setVisibility(View.INVISIBLE);
        statusText.setVisibility(View.INVISIBLE);
        //hide result
        resultLayout.setVisibility(View.INVISIBLE);
        profile = null;
        // Drops every image from the last scan so a back image from it cannot carry over into the
        // next document.
        frontImage = frontUncroppedImage = backImage = backUncroppedImage = null;
        anotherPageNeeded = false;
        // Starts over through initialization, so a new FileCapture, startTime and timer are set
        // up.
        initRegulaSdk();
    }

    private void onRetakeClicked(View v) {
        anotherPageNeeded = false;
        actionLayout.setVisibility(View.GONE);
        // m0 is called before capture restarts. Unlike reset, the profile, images, processor and
        // timer are left as they are.
        o1_2.a0().m0();
        startScanCapture();
    }

    /**
     * Maps the registration response to a scan result and a follow-up step. On 200 the result is
     * saved as passed and the liveness step starts at once, without waiting for the save. For
     * every other status the result is saved as not passed, and the callback runs only after the
     * save responds: it either finishes with the matching rejection or shows the error dialog.
     */
    public final void onSdkResult(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();
        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            HashMap data = response.getHeaders();
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SUCCESSFUL;
            saveScanResult(profile, true, null);
            startZoomLiveness((String) data.get("zoomToken"), (String) data.get("zoomProductionKey"), (String) data.get("zoomPublicKey"));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE449) {
            // 449 counts the scan itself as successful; the rejection comes from the register
            // check values saved with it.
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SUCCESSFUL;
            HashMap data = response.getHeaders();
            // 449 needs a registerCheckResult header that parses as an int. If the header is
            // missing, requireNonNull throws; if it is not numeric, parseInt throws.
            registerCheckResult = UserProfile.RegisterCheckResult.fromCode(Integer.parseInt(Objects.requireNonNull(data.get("registerCheckResult")).toString()));
            registerCheckResultStatus = (String) data.get("registerCheckResultStatus");
            saveScanResult(profile, false, result -> showRegisterCheckFailed(result));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE456) {
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_MISSING_PROFILE_PICTURE;
            saveScanResult(profile, false, result -> showMissingProfilePicture(result));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE469) {
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            saveScanResult(profile, false, result -> showRegisterCheckNotPassed(result));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE479) {
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_AGE;
            saveScanResult(profile, false, result -> showUnsupportedAge(result));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE486) {
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_ONETIME_IDENTIFICATION_EXPIRED;
            saveScanResult(profile, false, result -> showProcessExpired(result));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE492) {
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_IDENTIFICATION_NUMBER_MISS_MATCH;
            saveScanResult(profile, false, result -> showIdNumberMismatch(result));
        } else if (response.getStatus() == ApiResponse.ApiStatus.CODE495) {
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_DOCUMENT_TYPE_MISS_MATCH;
            saveScanResult(profile, false, result -> showDocumentTypeMismatch(result));
        } else {
            scanResult = UserProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            saveScanResult(profile, false, result -> showScanError(response, result));
        }
    }

    /**
     * Posts the current shared fields together with startTime, identificationId and scenario.
     * After the response the fields are cleared and the optional callback runs, so callers must
     * set scanResult before each call.
     */
    public final void saveScanResult(UserProfile profile, boolean documentPassed, JalnevelApi.ResponseCallback callback) {
        JalnevelApi.getInstance(getActivity()).saveScanDocument(profile, scanResult, registerCheckResult, registerCheckResultStatus, startTime, documentPassed, OperationType2.ONETIME_IDENTIFICATION, identificationId, scenario, response -> handleSaveResult(callback, response));
    }

    public final void handleSaveResult(JalnevelApi.ResponseCallback callback, ApiResponse response) {
        // Clearing here stops a later save from resending this outcome's values.
        // registerCheckResultStatus goes back to an empty string, not null.
        scanResult = null;
        registerCheckResult = null;
        registerCheckResultStatus = "";
        if (callback != null) {
            callback.onResponse(response);
        }
    }

    /**
     * The error dialog gets the registration response's status; the save response is not used.
     */
    public final void showScanError(ApiResponse response, @SuppressWarnings("unused") ApiResponse result) {
        showErrorDialog(response.getStatus(), false, false, externalReferenceId, referenceId);
    }

    /**
     * Reached from a 449 registration response and rejects with the same reason as a 469 response.
     */
    private void showRegisterCheckFailed(@SuppressWarnings("unused") ApiResponse ignored) {
        finishWithOnetimeResult(IdentificationEnums.ResultCode.OK, OnetimeResultFactory.createRejectedResult(IdentificationEnums.RejectReason.IDENTIFICATION_UNSUCCESS_REASON_REGISTER_CHECK_NOT_PASS, externalReferenceId, referenceId));
    }

    public final void showMissingProfilePicture(@SuppressWarnings("unused") ApiResponse ignored) {
        finishWithOnetimeResult(IdentificationEnums.ResultCode.OK, OnetimeResultFactory.createRejectedResult(IdentificationEnums.RejectReason.IDENTIFICATION_UNSUCCESS_REASON_NO_USER_PROFILE_PICTURE, externalReferenceId, referenceId));
    }

    public final void showRegisterCheckNotPassed(@SuppressWarnings("unused") ApiResponse ignored) {
        finishWithOnetimeResult(IdentificationEnums.ResultCode.OK, OnetimeResultFactory.createRejectedResult(IdentificationEnums.RejectReason.IDENTIFICATION_UNSUCCESS_REASON_REGISTER_CHECK_NOT_PASS, externalReferenceId, referenceId));
    }

    public final void showUnsupportedAge(@SuppressWarnings("unused") ApiResponse ignored) {
        finishWithOnetimeResult(IdentificationEnums.ResultCode.OK, OnetimeResultFactory.createRejectedResult(IdentificationEnums.RejectReason.IDENTIFICATION_UNSUCCESS_REASON_NOT_SUPPORTED_AGES, externalReferenceId, referenceId));
    }

    public final void showProcessExpired(@SuppressWarnings("unused") ApiResponse ignored) {
        finishWithOnetimeResult(IdentificationEnums.ResultCode.OK, OnetimeResultFactory.createRejectedResult(IdentificationEnums.RejectReason.IDENTIFICATION_UNSUCCESS_REASON_PROCESS_EXPIRED, externalReferenceId, referenceId));
    }

    public final void showIdNumberMismatch(@SuppressWarnings("unused") ApiResponse ignored) {
        finishWithOnetimeResult(IdentificationEnums.ResultCode.OK, OnetimeResultFactory.createRejectedResult(IdentificationEnums.RejectReason.IDENTIFICATION_UNSUCCESS_REASON_ID_NUMBER_OR_COUNTRY_DOES_NOT_MATCH, externalReferenceId, referenceId));
    }

    public final void showDocumentTypeMismatch(@SuppressWarnings("unused") ApiResponse ignored) {
        finishWithOnetimeResult(IdentificationEnums.ResultCode.OK, OnetimeResultFactory.createRejectedResult(IdentificationEnums.RejectReason.IDENTIFICATION_UNSUCCESS_REASON_DOCUMENT_NOT_MATCH, externalReferenceId, referenceId));
    }

    /**
     * Opens IdentificationFragment with the same identification values, scenario and the three
     * keys from the registration response.
     */
    public final void startZoomLiveness(String zoomToken, String zoomProdKey, String zoomPublicKey) {
        ProgressDialogManager.getInstance().dismiss();
        showFragment(IdentificationFragment.newInstance(identificationId, authToken, externalReferenceId, referenceId, zoomToken, zoomProdKey, zoomPublicKey, scenario));
    }

    /**
     * Shared retry dialog with a chosen message and no back-button dismissal. Retry goes through
     * initRegulaSdk and cancel goes through onDialogCancel.
     */
    private void showScanFailedDialog(int messageId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.dialogTheme);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(R.string.errorTitle);
        alertDialog.setMessage(getString(messageId));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (di, which) -> onDialogCancel(di, which));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.retry), (di, which) -> onInitDialogRetry(di, which));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void onInitDialogRetry(DialogInterface dialog, int which) {
        //retry scan
        initRegulaSdk();
    }

    private void onDialogCancel(DialogInterface dialog, int which) {
        // The rejection is sent only after the server's cancel responds; its response is not
        // checked.
        JalnevelApi.getInstance(getActivity()).cancelOneIdentification(authToken, identificationId, response -> onCancelledByUser(response));
    }

    private void onCancelledByUser(@SuppressWarnings("unused") ApiResponse cancelResponse) {
        finishWithOnetimeResult(IdentificationEnums.ResultCode.OK, OnetimeResultFactory.createRejectedResult(IdentificationEnums.RejectReason.IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS, externalReferenceId, referenceId));
    }

    public final void onCancelledScan(@SuppressWarnings("unused") ApiResponse cancelResponse) {
        finishWithOnetimeResult(IdentificationEnums.ResultCode.OK, OnetimeResultFactory.createRejectedResult(IdentificationEnums.RejectReason.IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS, externalReferenceId, referenceId));
    }

    /**
     * Runs the deferred actions set while the fragment was in the background. A fired reset timer
     * pops the back stack. A pending page or result review calls o0 and cancels the
     * identification, ending as user-cancelled. Each flag is cleared first, so each action runs
     * once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (returnToPrevious) {
            returnToPrevious = false;
            getActivity().getSupportFragmentManager().popBackStack();
        }
        if (anotherPageNeeded) {
            anotherPageNeeded = false;
            o1_2.a0().o0(getActivity());
            JalnevelApi.getInstance(getActivity()).cancelOneIdentification(authToken, identificationId, response -> onCancelledOnResume(response));
        }
    }

    private void onCancelledOnResume(ApiResponse cancelResponse) {
        finishWithOnetimeResult(IdentificationEnums.ResultCode.OK, OnetimeResultFactory.createRejectedResult(IdentificationEnums.RejectReason.IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS, externalReferenceId, referenceId));
    }

    /**
     * Lets other code set the flag so the next onResume pops back.
     */
    public static void setReturnToPrevious(OneTimeIdentificationFragment fragment, boolean returnToPrevious) {
        fragment.returnToPrevious = returnToPrevious;
    }

    /**
     * Puts the identification values under the same keys that onCreate reads back.
     */
    public static OneTimeIdentificationFragment newInstance(int identificationId, String authToken, String externalReferenceId, String referenceId, int scenario) {
        OneTimeIdentificationFragment fragment = new OneTimeIdentificationFragment();
        Bundle args = new Bundle();
        args.putInt("ONE_TIME_IDENTIFICATION_ID", identificationId);
        args.putString("AUTH_TOKEN", authToken);
        args.putString("EXTERNAL_REFERENCE_ID", externalReferenceId);
        args.putString("REFERENCE_ID", referenceId);
        args.putInt("ONETIME_SCENARIO", scenario);
        fragment.setArguments(args);
        return fragment;
    }
}
